/*
 * Adapts the shared store picker to pickup. It supplies the order type and title, keeps only
 * stores that offer takeaway, and returns ObserverCallback instances to receive the nearest-store
 * and country lookups. Confirming a country shows the loading state, then starts the country load.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import androidx.lifecycle.Observer;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.location.StorePickerFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.AppDialogs;
import app.common.ObserverCallback;

/**
 * Store pickup screen: the user picks the city and store to collect the order from.
 * Arguments: isForCheckout, isForCart, IsForScan, deal.
 */
public class DeliveryPickupFragment extends StorePickerFragment {

    public static final int FRAGMENT_ID = 1;

    /** Host of the pickup screen. */
    public interface DeliveryPickupListener extends StorePickerListener {
    }

    @Override
    public String getOrderType() {
        // Order type this screen reports for its orders.
        return "STORE";
    }

    @Override
    public int getTitleRes() {
        return R.string.pickup;
    }

    /** Stores that take away orders. */
    @Override
    public List<Store> filterStores(List<Store> stores) {
        // Builds a new list, so the caller's list is left unchanged; an empty input gives an empty
        // result.
        List<Store> pickupStores = new ArrayList<>();
        for (Store store : stores) {
            // A store with no services object is left out, and only a takeaway flag of exactly 1
            // counts.
            if (store.getServices() != null && store.getServices().getTak() == 1) {
                pickupStores.add(store);
            }
        }
        return pickupStores;
    }

    @Override
    public Observer<Object> nearestStoreObserver(Location location) {
        return new ObserverCallback(this, location);
    }

    @Override
    public AppDialogs.CountryListener getCountryListener() {
        return new AppDialogs.CountryListener() {
            @Override
            public void onCountryConfirmed(ContrySpecificValidation validation) {
                showLoading();
                // The observer is tied to getViewLifecycleOwner, so a result that arrives after
                // the view is destroyed is not delivered to this fragment.
                viewModel.loadCountry(validation.getCountry().toUpperCase())
                        .observe(getViewLifecycleOwner(), new ObserverCallback(DeliveryPickupFragment.this, validation));
            }
        };
    }
}
