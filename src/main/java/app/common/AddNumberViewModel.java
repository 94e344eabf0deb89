package app.common;

import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;

/**
 * Adding a phone number to the profile: the result of sending it, or the failure, posted through
 * the one failure object this view model keeps.
 */
public class AddNumberViewModel extends AnalyticsTracker {
    public final EventLiveData<Result<?>> numberResult = new EventLiveData<>();
    public final FailureResponse failureResponse = new FailureResponse();
}
