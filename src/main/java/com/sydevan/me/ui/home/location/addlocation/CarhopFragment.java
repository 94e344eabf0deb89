/*
 * Narrows the store picker to carhop stores, hides the instruction input and shows the view
 * model's carhop note in its place. Proceed opens a bottom sheet for the car details, and only
 * onCarDetailsSubmitted runs the base registration. When registration answers, the address id and
 * car details are written back with updateStore before the base class hands the store to the host.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.location.StorePickerFragment;

import java.util.List;

import app.common.AppDialogs;
import app.common.CallbackDispatcher2;
import app.common.CarhopObserver;
import app.common.ObserverCallback;

/**
 * Carhop screen: the user picks a carhop store, then gives the car details in a bottom
 * sheet, and the order is served at the car. Arguments: isForCheckout, isForCart, IS_FOR_SCAN,
 * deal.
 */
public class CarhopFragment extends StorePickerFragment implements AppDialogs.CarhopListener {

    public static final int FRAGMENT_ID = 6;

    /** Host of the carhop screen. */
    public interface CarhopListener extends StorePickerListener {
    }

    /** The carhop stores last received. */
    public List carhopItems;
    /** The car details given for the chosen store. */
    public String carDetails;
    public BottomSheetDialog carhopSheet;

    @Override
    public String getScanKey() {
        // This screen's scan argument uses its own key, read by the base onCreate.
        return "IS_FOR_SCAN";
    }

    @Override
    public String getOrderType() {
        return "CARHOP";
    }

    @Override
    public int getTitleRes() {
        return R.string.carhop;
    }

    @Override
    public List<Store> filterStores(List<Store> stores) {
        // The view model decides which stores are carhop ones; every base count and lookup goes
        // through this.
        return viewModel.filterCarHopStores(stores);
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tilDeliveryInstructions.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setText(viewModel.getCarhopNote());
        // Store answers go to CarhopObserver for this fragment, alongside the base observers.
        viewModel.storesEvent.observe(getViewLifecycleOwner(), new CarhopObserver(this, 2));
    }

    @Override
    public void observeFailures() {
        // Replaces the base failure observer, so failures reach CarhopObserver instead of
        // onFailureEvent.
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new CarhopObserver(this, 0));
    }

    @Override
    public void showStores(List<Store> stores) {
        // Keeps the list as received, before filtering, then lets the base filter and show it.
        carhopItems = stores;
        super.showStores(stores);
    }

    /** Proceed asks for the car details first. */
    @Override
    public void proceedToCheckout() {
        if (selectedStore == null) {
            showError(getString(R.string.select_store_msg));
            return;
        }
        // Nothing is registered here; the sheet reports back through onCarDetailsSubmitted.
        carhopSheet = AppDialogs.showCarhopBottomSheet(getActivity(), selectedStore, this);
    }

    /** The car details were given in the sheet: the store is registered. */
    @Override
    public void onCarDetailsSubmitted(Store store, String details) {
        carDetails = details;
        // The sheet's store replaces the selection, and the base method registers it directly
        // without opening the sheet again.
        selectedStore = store;
        super.proceedToCheckout();
    }

    /** The registered store keeps the car details, as a drive-thru's keeps its (updateStore). */
    @Override
    public void onStoreRegistered(Event<Address> event) {
        // Runs before super, so the registered address id and the car details are set on the store
        // before the host receives it.
        if (event != null && !event.isAlreadyHandled() && event.peekContent() != null && selectedStore != null) {
            selectedStore.setId(event.peekContent().id);
            viewModel.updateStore(selectedStore, getOrderType(), carDetails, null);
        }
        super.onStoreRegistered(event);
    }

    @Override
    public Observer<Object> nearestStoreObserver(Location location) {
        return new ObserverCallback(this, location);
    }

    @Override
    public AppDialogs.CountryListener getCountryListener() {
        return new CallbackDispatcher2(this);
    }
}
