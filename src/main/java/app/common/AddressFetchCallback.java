/*
 * Handles the answer to the saved-addresses fetch. On success it stores any returned addresses
 * through the CartController and records SUCCESS in preferences. On failure it records FAILURE and
 * publishes the failure response as a one-shot Event.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * Answer to fetching the signed-in user's saved addresses at start: they are stored in t_address
 * under the current country and the fetch is marked done (pref address_apip_status), so it is
 * not asked again; a failure is marked too, and reported to the failure event.
 */
public class AddressFetchCallback extends NetworkCallback<List<Address>> {
    public final CartController repository;
    public final MutableLiveData<Event<FailureResponse>> failureEvent;

    public AddressFetchCallback(CartController repository, MutableLiveData<Event<FailureResponse>> failureEvent) {
        this.repository = repository;
        this.failureEvent = failureEvent;
    }

    @Override
    public void onResponse(Result<List<Address>> result) {
        if (result.isSuccessful()) {
            // A successful answer with no data still counts as done, so the SUCCESS status is set
            // in both cases.
            if (result.getData() != null) {
                repository.saveAddresses(result.getData());
            }
            repository.repository.prefs.setAddressApiStatus(Result.Status.SUCCESS);
        } else {
            repository.repository.prefs.setAddressApiStatus(Result.Status.FAILURE);
            // Wrapped in an Event, whose handled flag lets observers skip a failure that was
            // already dealt with.
            failureEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
