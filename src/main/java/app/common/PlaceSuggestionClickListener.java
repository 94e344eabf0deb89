/*
 * Closes the search UI (keyboard, dropdown and no-result popup) and then asks the fragment's
 * PlacesHelper for the chosen place by its id. It reaches directly into the fragment's fields, so
 * these must already be set up.
 */
package app.common;

import android.view.View;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * A place prediction picked on the delivery map: the suggestions close and the place's details
 * are asked for, which moves the map there (see PlacesHelper).
 */
public final class PlaceSuggestionClickListener {
    public final LocationFragment fragment;

    public PlaceSuggestionClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    public void onPredictionClicked(AutocompletePrediction prediction) {
        fragment.hideKeyboard();
        fragment.etSearchAddress.dismissDropDown();
        fragment.llNoResultPopup.setVisibility(View.GONE);
        // fetchPlace ends the current autocomplete session, so the next text typed starts a new
        // token.
        fragment.placesHelper.fetchPlace(prediction.getPlaceId());
    }
}
