/*
 * Handles OTP LiveData updates for the main fragment: id 0 processes a new OTP response event, and
 * any other id only hides the loading indicator.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

public final class OtpRequestObserver implements ChangeObserver {
    public final int callbackId;
    public final MainFragment fragment;

    public OtpRequestObserver(MainFragment mainFragment, int i) {
        this.callbackId = i;
        this.fragment = mainFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.callbackId;
        MainFragment mainFragment = this.fragment;
        switch (i) {
            case 0:
                MainFragment mainFragment2 = mainFragment;
                Event event = (Event) obj;
                // Runs once per event: it clears the resend flag, keeps the returned OTP id, logs
                // the request as email or phone verification, and shows the server message.
                if (!event.isAlreadyHandled()) {
                    mainFragment2.hideLoading();
                    Result result = (Result) event.getData();
                    mainFragment2.resendRequested = false;
                    // The result must carry OtpResponseData here; it is not null-checked.
                    mainFragment2.otpId = ((OtpResponseData) result.getData()).getOtpid();
                    mainFragment2.viewModel.logVerificationEvent(mainFragment2.isEmailVerification ? "EmailIDVerification" : "PhoneNumberVerification", "RequestOTP", "ClickOnRequestAgain", null, null, null);
                    mainFragment2.showMessage(result.getMsg());
                    return;
                }
                return;
            default:
                mainFragment.hideLoading();
                return;
        }
    }
}
