/*
 * Runs the code-entry screen as four single-digit boxes. Their watchers move focus forward and, on
 * the last digit, call verifyOtp; key listeners move focus back on delete. Arguments are read once
 * in onCreate, both into fields and into the fragment-scoped view model, which sends and checks
 * the code. Its answers come back through observers on userLiveData, otpSentLiveData and
 * failureEvent, each bound to this fragment. A CountDownTimer gates resendOtp, and on success the
 * fragment pops itself before calling the host listener.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.R;
import com.sydevan.me.data.model.UserModel;

import java.util.Locale;

import app.common.BaseFragment;
import app.common.CustomizationTextFormatter;
import app.common.LiveDataObserver;
import app.common.MultiTypeObserver;
import app.common.OtpKeyListener;
import app.common.SwitchObserver;

/**
 * The OTP screen: the four digits of the code sent to the user's phone (or email), typed or filled
 * in from the SMS, then checked with the backend; the code can be sent again once the timer has
 * run out. A verified user is reported to the host. Opened by the home screens and the onboarding
 * with the number, its country, the OTP's id and where the verification started (arguments below).
 */
public class OTPVerificationFragment extends BaseFragment {

    /** What the host does once the number is verified. */
    public interface OTPVerificationListener {
        /**
         * fromForceDirection: the verification was asked for by checkout; isForSignUp: not null
         * when the verified user still has to complete the sign-up.
         */
        void onNumberVerified(boolean fromForceDirection, String isForSignUp);
    }

    /**
     * Argument keys; the email screen reads the first three of them too, so its bundle and this
     * one share names.
     */
    public static final String ARG_PHONE_NUMBER = "phone_number";
    public static final String ARG_COUNTRY_CODE = "country_code";
    public static final String ARG_COUNTRY = "country";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_IS_NUMBER_ALREADY_EXIST = "IS_NUMBER_ALREDY_EXIST";
    public static final String ARG_IS_FROM_ADD_NUMBER = "IS_FROM_ADD_NUMBER";
    public static final String ARG_IS_FROM_CHECKOUT = "IS_FROM_CHECKOUT";
    public static final String ARG_PROFILE_VIA = "PROFILE_VIA";
    public static final String ARG_VERIFY_LATER = "VERIFY_LATER";
    public static final String ARG_OTP_ID = "OTP_ID";

    /** Seconds before the code can be sent again. */
    public static final int RESEND_SECONDS = 30;

    public AppCompatEditText et1;
    public AppCompatEditText et2;
    public AppCompatEditText et3;
    public AppCompatEditText et4;
    public AppCompatTextView tvOtpSentTo;
    public AppCompatTextView tvOtpError;
    public AppCompatTextView tvTimer;
    public AppCompatTextView tvResend;
    public AppCompatButton btVerify;

    public OTPVerificationListener listener;
    public OTPVerificationViewModel viewModel;
    public CountDownTimer timer;
    /** Set while the code from the SMS is put in the boxes, so that they do not move focus. */
    private boolean fillingCode;

    public String phoneNumber;
    public String countryCode;
    public String country;
    public boolean isNumberAlreadyExist;
    public boolean isFromAddNumber;
    public boolean isFromCheckout;
    public String profileVia;
    public boolean verifyLater;
    /** The id of the OTP last sent; a resend replaces it. */
    public String otpId;
    /** Whether the code went to an email rather than a phone. */
    public boolean isEmailVerification;
    /** Set while a resend is on its way; a failed one clears the code and restarts the timer. */
    public boolean resendRequested;
    /** The id of a verified user who still has to complete the sign-up; null for an existing user. */
    public String registrationToken;

    public int getLayoutId() {
        return R.layout.fragment_otp_verification;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OTPVerificationListener)) {
            throw new IllegalStateException("Host must implement OTPVerificationListener");
        }
        listener = (OTPVerificationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every string is null and every flag is false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        phoneNumber = args.getString(ARG_PHONE_NUMBER);
        countryCode = args.getString(ARG_COUNTRY_CODE);
        country = args.getString(ARG_COUNTRY);
        isNumberAlreadyExist = args.getBoolean(ARG_IS_NUMBER_ALREADY_EXIST);
        isFromAddNumber = args.getBoolean(ARG_IS_FROM_ADD_NUMBER);
        isFromCheckout = args.getBoolean(ARG_IS_FROM_CHECKOUT);
        profileVia = args.getString(ARG_PROFILE_VIA);
        verifyLater = args.getBoolean(ARG_VERIFY_LATER);
        otpId = args.getString(ARG_OTP_ID);
        String email = args.getString(ARG_EMAIL);
        // The email argument alone decides the mode. Any non-empty value shows the email in the
        // header and makes the view model use the EMAIL channel.
        isEmailVerification = !CustomizationTextFormatter.isEmpty(email);
        // Fragment-scoped, so the same instance survives configuration changes; its fields are
        // rewritten from the arguments each time onCreate runs.
        viewModel = new ViewModelProvider(this).get(OTPVerificationViewModel.class);
        viewModel.mobileNumber = phoneNumber;
        viewModel.countryCode = countryCode;
        viewModel.country = country;
        viewModel.email = email;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et1 = view.findViewById(R.id.et_otp_1);
        et2 = view.findViewById(R.id.et_otp_2);
        et3 = view.findViewById(R.id.et_otp_3);
        et4 = view.findViewById(R.id.et_otp_4);
        tvOtpSentTo = view.findViewById(R.id.tv_otp_sent_to);
        tvOtpError = view.findViewById(R.id.tv_otp_error);
        tvTimer = view.findViewById(R.id.tv_timer);
        tvResend = view.findViewById(R.id.tv_resend);
        btVerify = view.findViewById(R.id.bt_verify);

        // Shows the email in email mode; otherwise it shows the code and the number joined by a
        // space, for example "+1 5550100".
        tvOtpSentTo.setText(getString(R.string.acc_otp_sent_to,
                isEmailVerification ? viewModel.email : countryCode + " " + phoneNumber));
        // Each watcher knows the box after it. The last one has none, so a digit there triggers
        // the check instead of a focus move.
        et1.addTextChangedListener(new DigitWatcher(et1, et2));
        et2.addTextChangedListener(new DigitWatcher(et2, et3));
        et3.addTextChangedListener(new DigitWatcher(et3, et4));
        et4.addTextChangedListener(new DigitWatcher(et4, null));
        // Only boxes two and three go back on delete: box one has nothing before it, and box four
        // uses OtpKeyListener.
        et2.setOnKeyListener((v, keyCode, event) -> moveBackOnDelete(keyCode, event, et2, et1));
        et3.setOnKeyListener((v, keyCode, event) -> moveBackOnDelete(keyCode, event, et3, et2));
        et4.setOnKeyListener(new OtpKeyListener(this));
        btVerify.setOnClickListener(v -> verifyOtp());
        tvResend.setOnClickListener(v -> resendOtp());
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().onBackPressed());

        observeViewModel();
        // The resend link is disabled from the moment the screen opens until the first wait ends.
        restartTimer();
        et1.requestFocus();
    }

    public void observeViewModel() {
        // userLiveData answers a verifyOtp call; the LiveDataObserver bound to this fragment
        // receives it.
        viewModel.userLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        observeOtpRequests();
    }

    /**
     * The codes sent again, and the failures of sending and checking them.
     */
    public void observeOtpRequests() {
        viewModel.otpSentLiveData.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
    }

    /** The code typed so far: the digits of the four boxes in order. */
    public String getOtp() {
        // Each box is trimmed, and an empty one adds nothing, so the length counts the filled
        // boxes: boxes holding 1, 2, empty and 4 give "124".
        return text(et1) + text(et2) + text(et3) + text(et4);
    }

    public void verifyOtp() {
        String otp = getOtp();
        // Fewer than four characters shows an error and sends nothing. Only the length is checked,
        // so four or more characters pass.
        if (otp.length() < 4) {
            showOtpError(getString(R.string.acc_otp_incomplete));
            return;
        }
        // Hides a previous error before the new request.
        tvOtpError.setVisibility(View.GONE);
        hideKeyboard();
        showLoading();
        viewModel.verifyOtp(otpId, otp);
    }

    /**
     * Sends the code again; allowed only once the timer has run out.
     */
    public void resendOtp() {
        // While timer is non-null the wait has not run out, so a tap does nothing; only onFinish
        // and cancelTimer clear it.
        if (timer != null) return;
        // Cleared and restarted before the request is made, so the next resend is blocked for
        // RESEND_SECONDS whatever the answer.
        clearOtpFields();
        restartTimer();
        resendRequested = true;
        showLoading();
        // true marks the request as a resend.
        viewModel.sendOtp(true);
    }

    /**
     * The code was right: the screen closes and the host takes over.
     */
    public void onUserVerified(UserModel user) {
        // Stopped so its callbacks do not write to the views after the screen is popped.
        cancelTimer();
        // Any profile step other than 1 keeps the user's id: step 0 gives the id and step 1 gives
        // null. A null user also gives null.
        registrationToken = user != null && user.getProfileStep() != 1 ? user.getId() : null;
        // Closed first, so that the host finds the screens under it (the add-number screen, the
        // profile) when it moves on.
        FragmentManager manager = getParentFragmentManager();
        // Popping after the state is saved would throw, so the pop is skipped then, and the
        // listener is still called.
        if (!manager.isStateSaved()) {
            manager.popBackStackImmediate();
        }
        listener.onNumberVerified(isFromCheckout, registrationToken);
    }

    /** Fills in the code read from the SMS and checks it. */
    public void setOtpCode(String code) {
        // Codes shorter than four characters, and calls before the view exists, are ignored; only
        // the first four characters are used.
        if (code == null || code.length() < 4 || et1 == null) return;
        // The flag stops DigitWatcher from moving focus or verifying on each setText, so verifyOtp
        // runs exactly once below.
        fillingCode = true;
        et1.setText(code.substring(0, 1));
        et2.setText(code.substring(1, 2));
        et3.setText(code.substring(2, 3));
        et4.setText(code.substring(3, 4));
        fillingCode = false;
        verifyOtp();
    }

    /** A wrong or expired code: the message shows under the boxes. */
    public void showOtpError(String message) {
        tvOtpError.setText(message);
        tvOtpError.setVisibility(View.VISIBLE);
    }

    public void showMessage(String message) {
        if (getContext() != null && !CustomizationTextFormatter.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void clearOtpFields() {
        // Each setText("") leaves no single character, so the watchers return without acting.
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        tvOtpError.setVisibility(View.GONE);
        et1.requestFocus();
    }

    /**
     * Starts the wait before the code can be sent again from the beginning.
     */
    public void restartTimer() {
        // Cancelling first means that at most one timer ticks at a time.
        cancelTimer();
        tvResend.setEnabled(false);
        // Half alpha shows the link as disabled; onFinish restores it.
        tvResend.setAlpha(0.5f);
        tvTimer.setVisibility(View.VISIBLE);
        tvTimer.setText(formatSeconds(RESEND_SECONDS));
        // Counts RESEND_SECONDS times 1 000 ms, in ticks of 1 000 ms; the text set above covers
        // the moment before the first tick.
        timer = new CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the display from reaching zero early: 29 400 ms left shows
                // 00:30, and 28 900 ms shows 00:29.
                tvTimer.setText(formatSeconds((int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                // Clearing the field here is what lets resendOtp go ahead.
                timer = null;
                tvTimer.setVisibility(View.GONE);
                tvResend.setEnabled(true);
                tvResend.setAlpha(1f);
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static String formatSeconds(int seconds) {
        // The minutes are always 00, which fits waits under a minute. Locale.ENGLISH keeps Western
        // digits whatever the device locale, so 5 gives "00:05".
        return String.format(Locale.ENGLISH, "00:%02d", seconds);
    }

    private static String text(EditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    /** Delete on an empty box moves to the one before it; the box still gets the key. */
    private static boolean moveBackOnDelete(int keyCode, KeyEvent event, EditText box, EditText previous) {
        // Only the key-down is acted on, so one press moves back one box, not two.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && text(box).isEmpty()) {
            previous.requestFocus();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Stopped before the views go, since its callbacks write to tvTimer and tvResend.
        cancelTimer();
        super.onDestroyView();
    }

    /**
     * A digit typed in a box moves on to the next one; in the last box it checks the code.
     */
    private final class DigitWatcher implements TextWatcher {
        private final EditText box;
        private final EditText next;

        DigitWatcher(EditText box, EditText next) {
            this.box = box;
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a single character in the focused box counts. The fillingCode flag, an emptied
            // box and a box without focus all stop here.
            if (fillingCode || s.length() != 1 || !box.hasFocus()) return;
            // A new digit hides the last error.
            tvOtpError.setVisibility(View.GONE);
            if (next != null) {
                next.requestFocus();
            } else if (getOtp().length() == 4) {
                verifyOtp();
            }
        }
    }
}
