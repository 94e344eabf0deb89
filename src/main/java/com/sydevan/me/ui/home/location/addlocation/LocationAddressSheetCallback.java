/*
 * Receives the results of the address bottom sheet and passes them to a LocationFragment. A
 * submitted address is saved through the fragment, either at once or after the user confirms a
 * cart-clearing dialog. Open, close and error events become keyboard, focus and error-display
 * calls on the same fragment. Every value it reads (the pending country and state indexes, the
 * saved addresses and the view model) lives on the fragment, so the callback must be built with
 * the fragment that owns the sheet.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.R;

import app.common.AppDialogs;
import app.common.GeoUtils;

public class LocationAddressSheetCallback implements LocationAddressBottomSheet.Callback {
    /**
     * Held for the callback's whole life; every callback method reads state or calls through it.
     */
    public final LocationFragment fragment;

    public LocationAddressSheetCallback(LocationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When offline, it returns early with the no-internet message, so nothing is saved and no
     * dialog is shown. Otherwise it saves at once when the saved-address list is empty or no
     * country or state change is pending. In every other case it asks for confirmation first.
     */
    @Override
    public void onAddressSubmitted(
            boolean primaryAddress,
            String addressLine,
            String area,
            String city,
            String stateCode,
            String zipCode,
            String latLong,
            String landmark
    ) {
        if (!GeoUtils.isNetworkConnected()) {
            fragment.showError(fragment.getString(R.string.txt_no_internet));
            return;
        }

        // True when the pending country index differs from the view model's selection, or when any
        // pending state index other than NO_INDEX is set. Example: pending country 2, selected
        // country 2 and pending state NO_INDEX give false, so the address saves directly.
        boolean stateChanged =
                fragment.pendingCountryIndex != fragment.viewModel.getSelectedCountryIndex()
                        || fragment.pendingStateIndex != LocationFragment.NO_INDEX;

        // A null savedAddresses list does not count as empty, so with a change pending it still
        // leads to the confirmation dialog.
        if ((fragment.savedAddresses != null
                && fragment.savedAddresses.size() == 0)
                || !stateChanged) {

            // The search field's suggestion dropdown is closed before saving on both paths.
            fragment.etSearchAddress.dismissDropDown();
            fragment.saveAddress(
                    primaryAddress,
                    addressLine,
                    area,
                    city,
                    stateCode,
                    zipCode,
                    latLong,
                    landmark
            );

        } else {

            // The selected country or state differs from the current one, so confirm before switching.
            AppDialogs.showOptionsDialog(
                    fragment.getActivity(),
                    fragment.viewModel.dataHolder.getCartDropTitle(),
                    fragment.viewModel.dataHolder.getCartDropMessage(),
                    fragment.viewModel.dataHolder.getCartDropYesText(),
                    fragment.viewModel.dataHolder.getCartDropNoText(),
                    true,
                    new AppDialogs.DialogActionListener() {
                        @Override
                        public void onPositiveClick() {

                            fragment.etSearchAddress.dismissDropDown();
                            // The cart is cleared only after the user accepts, and always before
                            // the new address is saved.
                            fragment.viewModel.dataHolder.clearCart();

                            fragment.saveAddress(
                                    primaryAddress,
                                    addressLine,
                                    area,
                                    city,
                                    stateCode,
                                    zipCode,
                                    latLong,
                                    landmark
                            );
                        }

                        // Declining saves nothing and leaves the cart and the pending selection
                        // unchanged.
                        @Override
                        public void onNegativeClick() {
                        }
                    }
            );
        }
    }

    @Override
    public void onSheetOpened() {
        // Runs each time the sheet opens, so the fragment can switch its keyboard mode while the
        // sheet covers it.
        fragment.setKeyboardMode();
    }

    @Override
    public void onErrorMessage(String message) {
        fragment.showError(message);
    }

    @Override
    public void onSheetClosed() {
        fragment.focusSearch();
    }
}
