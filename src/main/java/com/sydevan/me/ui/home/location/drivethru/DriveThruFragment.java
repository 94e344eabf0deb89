/*
 * A StorePickerFragment for drive-thru orders that also asks which car to look for. It keeps the
 * last list given to showStores, watches store events and QR configuration errors through
 * DriveThruObserver, and sends the registration answer to DriveThruObserver2. Before the base
 * checkout runs, it copies the typed car text and the chosen store's instructions into fields.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.location.Location;
import android.view.View;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.Observer;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.qrscanner.QRConfigErrors;
import com.sydevan.me.ui.home.location.StorePickerFragment;

import java.util.List;

import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.CallbackDispatcher2;
import app.common.DriveThruObserver2;
import app.common.DriveThruObserver;
import app.common.ObserverCallback;

/**
 * Drive-thru screen: the user picks a drive-thru store, by hand, nearest to the device, by
 * code or by QR code, and says which car to look for. Arguments: isForCheckout, isForCart,
 * IsForScan, deal.
 */
public class DriveThruFragment extends StorePickerFragment {

    public static final int FRAGMENT_ID = 5;

    /** Host of the drive-thru screen. */
    public interface DriveThruListener extends StorePickerListener {
    }

    /** The stores last received, before filtering. */
    public List storeList;
    /** What the user wrote about the car. */
    public String vehicleInfo;
    /** The chosen store's pickup instructions, sent with the car details. */
    public String notes;

    @Override
    public String getOrderType() {
        return "DRIVETHRU";
    }

    @Override
    public int getTitleRes() {
        return R.string.drive_through;
    }

    @Override
    public boolean isCodeEntryEnabled() {
        return true;
    }

    @Override
    public List<Store> filterStores(List<Store> stores) {
        return viewModel.filterDriveThruStores(stores);
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDeliveryInstructionTitle.setText(R.string.s1_vehicle_details);
        viewModel.storesEvent.observe(getViewLifecycleOwner(), new DriveThruObserver(this, 1));
        // A fresh LiveData is made for each view and observed before the cache is asked to fill
        // it, so the QR errors reach this view's observer and are dropped with the view.
        MutableLiveData<QRConfigErrors> qrErrors = new MutableLiveData<>();
        qrErrors.observe(getViewLifecycleOwner(), new DriveThruObserver(this, 2));
        AppContainer.getInstance().cache.getQRConfigErrors(qrErrors);
    }

    @Override
    public void showStores(List<Store> stores) {
        // Stored before the base call, so anything the base call starts already sees the new list.
        storeList = stores;
        super.showStores(stores);
    }

    /** The registration answer goes to DriveThruObserver2, which adds the car details. */
    @Override
    public void observeRegistration() {
        viewModel.addressEvent.observe(getViewLifecycleOwner(), new DriveThruObserver2(this, 1));
    }

    @Override
    public void proceedToCheckout() {
        // The text is trimmed, and a null text gives an empty string; notes below is null instead
        // when no store is chosen.
        vehicleInfo = tvDeliveryInstructions.getText() != null ? tvDeliveryInstructions.getText().toString().trim() : "";
        notes = selectedStore != null ? selectedStore.getDeliveryInstructions() : null;
        // Both fields are filled before the base checkout runs, so anything it starts already sees
        // the current car text and store notes.
        super.proceedToCheckout();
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
