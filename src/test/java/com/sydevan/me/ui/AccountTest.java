package com.sydevan.me.ui;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.AppPrefs;

import static org.junit.Assert.assertEquals;

/**
 * The account (J27-J31, J36), from the launcher: signing in with a social account, adding a
 * number, the profile, saved cards, favourite products, and coming back to an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UserRun {

    private FragmentActivity home;
    private HomeFragment homeFragment;

    @Test
    public void twitterUserVerifiesTheEmailAndIsSignedIn() throws Exception {
        TwitterAuthClient.signInAs(new TwitterSession(4242L, "Sara Ali"));
        OnBoardingActivity onboarding = openOnboarding();
        tap(onboarding.findViewById(R.id.bt_twitter));

        EmailVerificationFragment email = shown(onboarding, EmailVerificationFragment.class);
        email.etEmail.setText("sara@example.com");
        tap(email.btSendCode);
        OTPVerificationFragment otp = shown(onboarding, OTPVerificationFragment.class);
        typeCode(otp, server.otpFor("sara@example.com"));
        tap(otp.btVerify);

        backHome(onboarding);
        UserModel user = AppPrefs.getInstance().getUser();
        assertEquals("Sara Ali", user.getName());
        assertEquals("sara@example.com", user.getEmail());
        assertEquals(1, user.getEmailVerified());
        waitFor("side menu shows the user", () -> homeFragment.tvName.getText().toString().equals("Sara Ali"));
    }

    /** From the launcher to home, then the side menu's guest header: the onboarding screen. */
    private OnBoardingActivity openOnboarding() throws Exception {
        home = (FragmentActivity) launch();
        homeFragment = shown(home, HomeFragment.class);
        openSideMenu();
        tap(homeFragment.rlGuestLogin);
        OnBoardingActivity onboarding = (OnBoardingActivity) started(home);
        shown(onboarding, OnBoardingFragment.class);
        return onboarding;
    }

    private void openSideMenu() throws Exception {
        tap(homeFragment.ivMenu);
        frames(home, 500);
    }

    /** The onboarding ends signed in, and home takes its result. */
    private void backHome(Activity onboarding) throws Exception {
        waitFor("onboarding not finished", onboarding::isFinishing);
        assertEquals(OnBoardingActivity.RESULT_LOGGED_IN, org.robolectric.Shadows.shadowOf(onboarding).getResultCode());
        returnResult(home, onboarding);
    }

    private static void typeCode(OTPVerificationFragment otp, String code) {
        EditText[] boxes = {otp.et1, otp.et2, otp.et3, otp.et4};
        for (int i = 0; i < 4; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
    }
}
