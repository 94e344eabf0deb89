/*
 * Routes an OTP answer into the saved-cards view model's live data, wrapping each value in a new
 * Event.
 */
package app.common;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * Takes the answer to the OTP the saved-cards screen asked for, to verify the user's number: the
 * OTP's data goes to the view model's otpResponse, a failure (or an answer without data) to its
 * failureEvent.
 */
public final class OtpResponseObserver implements Observer<Result<OtpResponseData>> {
    public final SavedCardsViewModel viewModel;

    public OtpResponseObserver(SavedCardsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Result<OtpResponseData> result) {
        // A null value, which LiveData may deliver, is ignored, so neither field changes.
        if (result == null) return;
        // Success alone is not enough: data must be present too, or the failure branch runs.
        if (result.isSuccessful() && result.getData() != null) {
            viewModel.otpResponse.setValue(new Event<>(result.getData()));
        } else {
            viewModel.failureEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
