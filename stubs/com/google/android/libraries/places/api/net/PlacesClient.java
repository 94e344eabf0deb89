package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;

import java.util.Collections;

/**
 * Stand-in for the Places SDK client (see Places). Searches complete at once with no
 * predictions; fetching a place by id completes with an empty place (no name, address or
 * coordinates), since no prediction ever names one.
 */
public final class PlacesClient {

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.emptyList()));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forResult(new FetchPlaceResponse(new Place(request.getPlaceId(), null, null, null)));
    }
}
