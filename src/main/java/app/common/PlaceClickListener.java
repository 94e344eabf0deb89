/*
 * Turns an item click of an AdapterView into the same handling as a row tap. It reads the
 * prediction at the clicked position and passes it to a new PlaceSuggestionClickListener for the
 * same fragment.
 */
package app.common;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * A prediction chosen from the delivery map's suggestion list without tapping its row (as with
 * the keyboard): handled like a tap (PlaceSuggestionClickListener).
 */
public final class PlaceClickListener implements AdapterView.OnItemClickListener {
    public final LocationFragment fragment;

    public PlaceClickListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds AutocompletePrediction items, as
        // PlacesSuggestionAdapter does.
        AutocompletePrediction prediction = (AutocompletePrediction) parent.getItemAtPosition(position);
        new PlaceSuggestionClickListener(fragment).onPredictionClicked(prediction);
    }
}
