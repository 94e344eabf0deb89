/*
 * On the OTP screen, moves focus from the fourth field back to the third when delete is pressed
 * while the fourth field is empty.
 */
package app.common;

import android.view.KeyEvent;
import android.view.View;

import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

public final class OtpKeyListener implements View.OnKeyListener {
    public final OTPVerificationFragment fragment;

    public OtpKeyListener(OTPVerificationFragment oTPVerificationFragment) {
        this.fragment = oTPVerificationFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        OTPVerificationFragment oTPVerificationFragment = this.fragment;
        // 67 is KEYCODE_DEL and action 0 is ACTION_DOWN. Returning false in every case lets the
        // key event continue to the view.
        if (i != 67 || keyEvent.getAction() != 0 || !oTPVerificationFragment.et4.getText().toString().isEmpty()) {
            return false;
        }
        oTPVerificationFragment.et3.requestFocus();
        return false;
    }
}
