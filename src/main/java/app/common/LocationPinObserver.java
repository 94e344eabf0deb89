/*
 * Shared observer for the delivery map screen that switches on kind. Kind 0 only records the user
 * as experienced, and kind 1 updates the map overlay and the confirm button from the pin check.
 * Both kinds write straight into the fragment's public fields and views.
 */
package app.common;

import android.text.TextUtils;
import android.view.View;

import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * Observer of the delivery map screen's pin; the constructor's kind says what it receives:
 * 0, the user moved the pin themselves (TRUE): from now on they count as knowing the map, so the
 * pin's hint no longer opens by itself;
 * 1, the backend's check of the pin (a Result of LocationValidator): a store serves it, so the
 * address can be completed, or the reason it is not deliverable is shown.
 */
public final class LocationPinObserver implements ChangeObserver<Object> {
    public final LocationFragment fragment;
    public final int kind;

    public LocationPinObserver(LocationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // Kind 0 skips the view check because it touches only the view model, so it still applies
        // after the view is gone.
        if (kind == 0) {
            // FALSE or null leaves the flag unchanged; this observer never sets it back to false.
            if (Boolean.TRUE.equals(value)) {
                fragment.viewModel.setOldUser(true);
            }
            return;
        }
        Result<LocationValidator> result = (Result<LocationValidator>) value;
        if (fragment.getView() == null || result == null) {
            return;
        }
        // A successful result, its data and a store must all be present; a success without a store
        // is treated as not deliverable.
        if (result.isSuccessful() && result.getData() != null && result.getData().getStore() != null) {
            fragment.setOutsideVisibility(View.GONE, View.VISIBLE);
            fragment.tvMarkerTitle.setVisibility(View.GONE);
            fragment.vTriange.setVisibility(View.GONE);
            // Set before the confirm button is refreshed, so updateConfirmButton sees that the
            // address text is present.
            fragment.hasAddressText = true;
            fragment.updateConfirmButton();
        } else {
            // The backend's message is preferred; a missing failure response or an empty message
            // falls back to the view model's non-serviceable country text.
            String message = result.getFailureResponse() != null ? result.getFailureResponse().getMessage() : null;
            fragment.showNonDeliverable(TextUtils.isEmpty(message) ? fragment.viewModel.getNonServiceableCountryError() : message);
        }
    }
}
