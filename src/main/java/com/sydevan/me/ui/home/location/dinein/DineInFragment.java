/*
 * A StorePickerFragment for dine-in orders: it fixes the order type, title and hints, turns code
 * entry on, narrows stores through the view model's dine-in filter, and sends string and failure
 * events to DineInObserver in modes 1 and 0. A QR code read opens the store by that code.
 * forceRefresh is taken from the scan argument at creation and passed to openStore, so a
 * scan-opened screen registers the found store at once.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.location.StorePickerFragment;

import java.util.List;

import app.common.AppDialogs;
import app.common.CallbackDispatcher2;
import app.common.DineInObserver;
import app.common.ObserverCallback;

/**
 * Dine-in screen: the user says which restaurant they sit in, by store code, QR code, the
 * nearest store to the device, or city and store. Arguments: isForCheckout, isForCart,
 * IsForScan, deal.
 */
public class DineInFragment extends StorePickerFragment {

    /** Host of the dine-in screen. */
    public interface DineInListener extends StorePickerListener {
    }

    /** Opened from a scan: a store found by its code is registered at once. */
    public boolean forceRefresh;

    public static DineInFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        // The scan flag is stored under "IsForScan" with a capital I, unlike the other keys, so
        // anything reading it must use that exact spelling.
        args.putBoolean("IsForScan", isForScan);
        args.putParcelable("deal", deal);
        DineInFragment fragment = new DineInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once at creation, so every later code read on this screen passes the same value to
        // openStore.
        forceRefresh = isForScan;
    }

    @Override
    public String getOrderType() {
        return "DINEIN";
    }

    @Override
    public int getTitleRes() {
        return R.string.dine_in;
    }

    @Override
    public boolean isCodeEntryEnabled() {
        return true;
    }

    @Override
    public List<Store> filterStores(List<Store> stores) {
        // Only stores kept by the view model's dine-in filter are offered.
        return viewModel.filterDineInStores(stores);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDeliveryInstructionTitle.setText(R.string.dine_in_header_text);
        tvDeliveryInstructions.setHint(R.string.dine_in_hint_text);
        tvStoreManuallyLabel.setText(R.string.s1_enter_store_code);
        tvManualStoreLabel.setText(R.string.s1_store_code_hint);
        viewModel.stringEvent.observe(getViewLifecycleOwner(), new DineInObserver(this, 1));
    }

    @Override
    public void observeFailures() {
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new DineInObserver(this, 0));
    }

    @Override
    public void onQRCodeRead(String code) {
        // The code is kept as currentInput before the store is opened, so the screen still holds
        // what was read.
        currentInput = code;
        openStore(code, getOrderType(), false, forceRefresh);
    }

    /** Drops the chosen store and the typed code, as on a fresh screen. */
    public void resetDineInState() {
        clearSelection();
        resetState();
        etManualStore.setText("");
        // The QR preview is hidden as well, so a reset screen shows no earlier scan.
        qrCodeView.setVisibility(View.GONE);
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
