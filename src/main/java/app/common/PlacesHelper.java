/*
 * Wraps the Places client for the search field. findPredictions builds a request with the shared
 * session token and, when the stored country is known, a country filter; the answer, or an empty
 * list, goes to the Callback. fetchPlace sends the same token, clears it, and passes the fetched
 * place to CallbackDispatcher2. Both the client and the token are created lazily on first use.
 */
package app.common;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.sydevan.me.data.model.ContrySpecificValidation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Google Places for the delivery map's search field: predictions for the text typed, limited to
 * the current country, and the details of the prediction picked (handed to the screen by
 * CallbackDispatcher2). One session token spans the searches and the pick that ends them.
 */
public class PlacesHelper {

    /** The screen that shows the predictions; it must be a fragment. */
    public interface Callback {
        void showPlacePredictions(List<AutocompletePrediction> predictions);
    }

    /**
     * The listener is cast to Fragment when the client is first built, so a Callback that is not a
     * Fragment fails there with a ClassCastException.
     */
    public final Callback listener;
    public PlacesClient placesClient;
    public AutocompleteSessionToken sessionToken;

    public PlacesHelper(Callback listener) {
        this.listener = listener;
    }

    /** Asks for the predictions of the text; a failed search counts as one without predictions. */
    public void findPredictions(String query) {
        FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setSessionToken(session());
        // The country is looked up by the stored country key. If nothing is found, or it has no
        // short name, the search is not limited to a country.
        ContrySpecificValidation country = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
        if (country != null && country.getShortCountryName() != null) {
            builder.setCountry(country.getShortCountryName());
        }
        client().findAutocompletePredictions(builder.build())
                .addOnSuccessListener(response -> listener.showPlacePredictions(response.getAutocompletePredictions()))
                .addOnFailureListener(e -> listener.showPlacePredictions(Collections.emptyList()));
    }

    /** Asks for the name, address and coordinates of the place predicted; this ends the session. */
    public void fetchPlace(String placeId) {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, fields).setSessionToken(session()).build();
        // The token is cleared only after session() has placed it on the request, so the fetch
        // closes the current session and the next findPredictions gets a fresh token. Clearing it
        // before building the request would send a new token with the fetch.
        sessionToken = null;
        client().fetchPlace(request).addOnSuccessListener(new CallbackDispatcher2(this));
    }

    private PlacesClient client() {
        if (placesClient == null) {
            // requireContext throws if the fragment is not attached, so the first search or fetch
            // must happen while the screen is attached.
            placesClient = Places.createClient(((Fragment) listener).requireContext());
        }
        return placesClient;
    }

    private AutocompleteSessionToken session() {
        // A single token is reused for every prediction request until fetchPlace clears it.
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance();
        }
        return sessionToken;
    }
}
