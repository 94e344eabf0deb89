/*
 * Collects an email address, checks its form locally and asks the fragment-scoped OTP view model
 * to send a code to it. The phone number, country code and country from the arguments are carried
 * over, so the request names the same user. The view model's otpSentLiveData answer goes to a
 * LiveDataObserver bound to this fragment, and its failureEvent goes to the base class's
 * handleFailure.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;

import app.common.BaseFragment;
import app.common.CustomizationTextFormatter;
import app.common.LiveDataObserver;

/**
 * Verifying the user's email: a code is sent to the address typed, then the host opens the OTP
 * screen for it (LiveDataObserver kind 21). Arguments: the user's "phone_number", "country_code"
 * and "country", which the verification goes with.
 */
public class EmailVerificationFragment extends BaseFragment {

    /** What the host does once the code is sent. */
    public interface EmailVerificationListener {
        /**
         * Receives what the next screen is given: the phone data carried over, the id of the sent
         * OTP, and the email the code went to.
         */
        void openOtpScreen(boolean isNumberAlreadyExist, String mobileNumber, String countryCode, String country,
                           String otpId, String email, boolean isFromCheckout, String profileVia);
    }

    public TextInputLayout tlEmail;
    public TextInputEditText etEmail;
    public AppCompatButton btSendCode;
    public EmailVerificationListener listener;
    public OTPVerificationViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach, so a host without the listener fails at once instead of when a code
        // comes back.
        if (!(context instanceof EmailVerificationListener)) {
            throw new IllegalStateException("Host must implement EmailVerificationListener");
        }
        listener = (EmailVerificationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give an empty bundle, so the three view model fields become null
        // instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes along with any request in flight.
        viewModel = new ViewModelProvider(this).get(OTPVerificationViewModel.class);
        viewModel.mobileNumber = args.getString(OTPVerificationFragment.ARG_PHONE_NUMBER);
        viewModel.countryCode = args.getString(OTPVerificationFragment.ARG_COUNTRY_CODE);
        viewModel.country = args.getString(OTPVerificationFragment.ARG_COUNTRY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_email_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tlEmail = view.findViewById(R.id.tl_email);
        etEmail = view.findViewById(R.id.et_email);
        btSendCode = view.findViewById(R.id.bt_send_code);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().onBackPressed());
        btSendCode.setOnClickListener(v -> sendCode());
        // Bound to the view lifecycle, so a recreated view does not keep the old view's observers.
        viewModel.otpSentLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), event -> {
            // A null or already handled event is skipped, so a failure that LiveData delivers
            // again to a new observer is not shown twice.
            if (event == null || event.isAlreadyHandled()) return;
            handleFailure(event.getData());
        });
    }

    public void sendCode() {
        String email = etEmail.getText() == null ? "" : etEmail.getText().toString().trim();
        // An invalid address stops here with an error on the layout; nothing is sent and no
        // loading is shown.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            tlEmail.setError(getString(R.string.invalid_email));
            return;
        }
        // Clears an error left by an earlier invalid attempt.
        tlEmail.setError(null);
        hideKeyboard();
        showLoading();
        // The email is set before sendOtp, which picks the EMAIL channel because the email is not
        // empty.
        viewModel.email = email;
        viewModel.sendOtp(false);
    }

    /**
     * A null or empty message, or a detached fragment, shows nothing.
     */
    public void showMessage(String message) {
        if (getContext() != null && !CustomizationTextFormatter.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
