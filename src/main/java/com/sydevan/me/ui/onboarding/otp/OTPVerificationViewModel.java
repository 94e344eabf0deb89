/*
 * Holds where the code goes and runs the two backend calls: sendOtp through OtpHost and verifyOtp
 * through LoginPresenter. Each call returns its own MediatorLiveData. That source is added to a
 * long-lived public LiveData, removed on its first result, and turned into an Event on either the
 * success stream or failureEvent. The fragments set mobileNumber, countryCode, country and email
 * before calling; a non-empty email selects the EMAIL channel, otherwise SMS is used.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.os.Bundle;
import androidx.lifecycle.MediatorLiveData;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;

import app.common.AnalyticsTracker;
import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.CustomizationTextFormatter;
import app.common.LoginPresenter;
import app.common.OtpHost;
import app.common.ResourceProvider;

/**
 * The OTP screens (code entry and email verification): the number or email the code goes to,
 * sending the code, and checking it. A checked code gives the user, who is stored as signed in;
 * failures go to failureEvent.
 */
public class OTPVerificationViewModel extends AnalyticsTracker {
    public final LoginPresenter loginPresenter = new LoginPresenter(AppContainer.getInstance());
    public final OtpHost otpHost = new OtpHost(AppContainer.getInstance());
    public String mobileNumber;
    public String countryCode;
    public String country;
    /** The email the code goes to; null when it goes to the phone. */
    public String email;
    /** The user whose code was verified. */
    public final MediatorLiveData<Event<UserModel>> userLiveData = new MediatorLiveData<>();
    /** Each code sent (the answer names the OTP's id and the backend's message). */
    public final MediatorLiveData<Event<Result<OtpResponseData>>> otpSentLiveData = new MediatorLiveData<>();

    /**
     * Sends a code to the email when there is one, else by SMS to the number.
     */
    public void sendOtp(boolean resend) {
        // "RESEND" or "SEND" goes into the request as the send mode; no otp id is passed when
        // sending.
        String sendOtpVia = resend ? "RESEND" : "SEND";
        // The EMAIL form takes the email as an extra argument after the number; both forms carry
        // the number, code and country.
        OTPRequestModel request = CustomizationTextFormatter.isEmpty(email)
                ? new OTPRequestModel(mobileNumber, countryCode, country, "SMS", sendOtpVia, null)
                : new OTPRequestModel(mobileNumber, email, countryCode, country, "EMAIL", sendOtpVia, null);
        MediatorLiveData<Result<OtpResponseData>> source = otpHost.sendOtp(request);
        otpSentLiveData.addSource(source, result -> {
            // Removed on the first result, so each request delivers once and later sends do not
            // leave old sources attached.
            otpSentLiveData.removeSource(source);
            // A success without data is turned into a failure by failureOf.
            if (result.isSuccessful() && result.getData() != null) {
                otpSentLiveData.setValue(new Event<>(result));
            } else {
                failureEvent.setValue(new Event<>(failureOf(result)));
            }
        });
    }

    /**
     * Checks the code typed for the OTP with the id.
     */
    public void verifyOtp(String otpId, String otp) {
        OTPRequestModel request = CustomizationTextFormatter.isEmpty(email)
                ? new OTPRequestModel(mobileNumber, countryCode, country, "SMS", null, otpId)
                : new OTPRequestModel(mobileNumber, email, countryCode, country, "EMAIL", null, otpId);
        // The typed code is set separately; the constructor takes the otp id as its last argument.
        request.setOtp(otp);
        MediatorLiveData<Result<UserModel>> source = loginPresenter.verifyOtp(request);
        userLiveData.addSource(source, result -> {
            userLiveData.removeSource(source);
            if (result.isSuccessful() && result.getData() != null) {
                // The user is saved before observers are told, so a screen reacting to
                // userLiveData already finds them stored.
                AppPrefs.getInstance().saveUser(result.getData());
                userLiveData.setValue(new Event<>(result.getData()));
            } else {
                failureEvent.setValue(new Event<>(failureOf(result)));
            }
        });
    }

    /**
     * The failure of a result; an answer without data counts as a failure too.
     */
    private static FailureResponse failureOf(Result<?> result) {
        // Keeps the backend's own failure when there is one. Otherwise it builds a generic message
        // with ERROR status, for example for a successful answer whose data is null.
        if (result.getFailureResponse() != null) return result.getFailureResponse();
        FailureResponse failure = new FailureResponse();
        failure.setMessage(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong));
        failure.setStatus(FailureResponse.Status.ERROR);
        return failure;
    }

    /**
     * Logs a step of the verification under its category ("PhoneNumberVerification" or
     * "EmailIDVerification"); empty values are left out.
     */
    public void logVerificationEvent(String category, String action, String label, String userType, String status,
                                     String recentlyVerified) {
        // Category, action and label are always put, even when null or empty; the three optional
        // keys are put only when non-empty.
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", action);
        bundle.putString("EventLabel", label);
        if (!CustomizationTextFormatter.isEmpty(userType)) bundle.putString("UserType", userType);
        if (!CustomizationTextFormatter.isEmpty(status)) bundle.putString("Status", status);
        if (!CustomizationTextFormatter.isEmpty(recentlyVerified)) bundle.putString("OTPVerification", recentlyVerified);
        // Nothing is logged while App.firebaseAnalytics is null; otherwise the category is used as
        // the event name.
        if (App.firebaseAnalytics != null) {
            App.firebaseAnalytics.logEvent(category, bundle);
        }
    }
}
