/*
 * Reads a mobile number, checks it against the current country's pattern and asks the backend for
 * an OTP, or signs the user in through Google, Facebook or Twitter. onCreateView binds the views,
 * and onViewCreated then wires them and gets both view models from the activity, so their state
 * outlives this view and is shared with anything else in the activity that asks for them. Each OTP
 * or social request shows the loading view. Its answer comes back through LiveData observed with
 * the view's lifecycle, whose observers hide loading and pass the result to the host activity or
 * to handleFailure.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SocialLoginRequest;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.List;
import java.util.regex.Pattern;

import app.common.AnalyticsTracker;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppViewModelFactory;
import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.CallbackDispatcher;
import app.common.ConfigWithLanguage;
import app.common.CustomizationTextFormatter;
import app.common.EditorActionHandler2;
import app.common.ErrorViewModel;
import app.common.OnBoardingObserver;
import app.common.PhoneNumberWatcher;
import app.common.ResourceProvider;
import signin.FacebookLoginService;
import signin.GoogleSignInService;

/**
 * The first onboarding step: the user's mobile number in the current country (which can be
 * changed here); the continue button, once the number has the country's length and pattern, asks
 * the backend for an OTP and then the activity opens the code's screen. Google, Facebook and
 * Twitter sign the user in with the account the medium hands back (ErrorViewModel); the activity
 * goes on with the user the backend answers.
 */
public class OnBoardingFragment extends BaseFragment {

    public TextInputLayout tlPhoneNumber;
    public TextInputEditText etMobileNumber;
    public AppCompatButton btSelect;
    public AppCompatTextView tvCountryCode;
    public OnBoardingViewModel viewModel;
    public ErrorViewModel socialViewModel;
    /**
     * Stays null when the fragment is attached to any other activity; every use checks it, so the
     * steps that need the activity then do nothing.
     */
    public OnBoardingActivity host;
    /** The countries the user may pick. */
    public List<ContrySpecificValidation> items;
    /** Whether a leading 0 was removed from the number typed. */
    public boolean prefixStripped;

    /**
     * Back to the inactive look of the continue button, for a number that is not complete.
     */
    public static void clearPhoneInput(OnBoardingFragment fragment) {
        // Only the button's look changes: the text, its error and the click listener stay, so a
        // tap still reaches requestOtp, which checks the number itself.
        fragment.btSelect.setBackgroundResource(R.drawable.confirm_address_btn_disabled);
        fragment.btSelect.setTextColor(ResourceProvider.getInstance().getColor(R.color.disable_color));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not an OnBoardingActivity leaves host null rather than failing.
        if (context instanceof OnBoardingActivity) {
            host = (OnBoardingActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        tlPhoneNumber = view.findViewById(R.id.tl_phone_number);
        etMobileNumber = view.findViewById(R.id.et_mobile_number);
        btSelect = view.findViewById(R.id.bt_select);
        tvCountryCode = view.findViewById(R.id.tv_country_code);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so phone and isResend live as long as the activity and are seen
        // by any fragment there that asks for this view model.
        viewModel = new ViewModelProvider(requireActivity()).get(OnBoardingViewModel.class);
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new OnBoardingObserver(this, 0));
        viewModel.countries.observe(getViewLifecycleOwner(), new OnBoardingObserver(this, 1));
        // As a LiveData, otpResult hands its last value to each new observer, so a recreated view
        // gets the last OTP answer again through onOtpResult.
        viewModel.otpResult.observe(getViewLifecycleOwner(), this::onOtpResult);
        viewModel.loadCountries();
        // Also activity-scoped, but built through the app's factory with the AppContainer.
        socialViewModel = new ViewModelProvider(requireActivity(), new AppViewModelFactory(AppContainer.getInstance())).get(ErrorViewModel.class);
        socialViewModel.userLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            // Social sign-in leaves loading shown on success; it is hidden here or in the failure
            // observer below, once the backend answers.
            hideLoading();
            if (host != null) host.onSocialSignIn(event.getData());
        });
        socialViewModel.failureEvent.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            hideLoading();
            handleFailure(event.getData());
        });

        // An empty string when no default code has been stored.
        tvCountryCode.setText(viewModel.getCountryCode());
        // The button starts in its inactive look until the watcher sees a complete number.
        clearPhoneInput(this);
        etMobileNumber.addTextChangedListener(new PhoneNumberWatcher(this));
        etMobileNumber.setOnEditorActionListener(new EditorActionHandler2(this));
        btSelect.setOnClickListener(v -> requestOtp());
        view.findViewById(R.id.tv_change_country).setOnClickListener(v -> showCountries());
        view.findViewById(R.id.tv_skip).setOnClickListener(v -> {
            if (host != null) host.skipOnBoarding();
        });
        view.findViewById(R.id.bt_google).setOnClickListener(v -> signInWithGoogle());
        view.findViewById(R.id.bt_facebook).setOnClickListener(v -> logInWithFacebook());
        view.findViewById(R.id.bt_twitter).setOnClickListener(v -> signInWithTwitter());
    }

    public void signInWithGoogle() {
        showLoading();
        // On cancel, loading is hidden here; on success it stays until socialViewModel answers
        // through userLiveData or failureEvent.
        GoogleSignInService.signIn(requireActivity(), new GoogleSignInService.Callback() {
            @Override
            public void onSignedIn(GoogleSignInService.Account account) {
                socialViewModel.socialLogin(new SocialLoginRequest("GOOGLE", account.getId(), account.getDisplayName(), account.getEmail()));
            }

            @Override
            public void onCancelled() {
                hideLoading();
            }
        });
    }

    public void logInWithFacebook() {
        showLoading();
        FacebookLoginService.logIn(requireActivity(), new FacebookLoginService.Callback() {
            @Override
            public void onLoggedIn(FacebookLoginService.Account account) {
                // Same flow as Google: the provider account is forwarded with a different provider
                // tag, and only a cancel hides loading here.
                socialViewModel.socialLogin(new SocialLoginRequest("FB", account.getId(), account.getName(), account.getEmail()));
            }

            @Override
            public void onCancelled() {
                hideLoading();
            }
        });
    }

    public void signInWithTwitter() {
        showLoading();
        new TwitterAuthClient().authorize(requireActivity(), new Callback<TwitterSession>() {
            @Override
            public void onSuccess(com.twitter.sdk.android.core.Result<TwitterSession> result) {
                // The numeric Twitter user id is sent as text, and no e-mail is passed since the
                // session gives none here.
                socialViewModel.socialLogin(new SocialLoginRequest("TWITTER", String.valueOf(result.data.getUserId()),
                        result.data.getUserName(), null));
            }

            @Override
            public void onFailure(TwitterException exception) {
                // Covers both a cancel and a failed authorisation; either just hides loading.
                hideLoading();
            }
        });
    }

    /**
     * The number as the backend takes it: digits only, without a leading 0.
     */
    public String formatMobileNumber(String number) {
        // Any non-digit goes first, then one leading 0: "0 50-123" gives "050123", then "50123";
        // "00971" keeps one 0 as "0971"; null gives "".
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.startsWith("0") ? digits.substring(1) : digits;
    }

    /** Continue: a valid number is sent for an OTP; any other gets the country's error. */
    public void requestOtp() {
        // A null text is treated as empty, which then fails the check below.
        String number = formatMobileNumber(etMobileNumber.getText() == null ? "" : etMobileNumber.getText().toString().trim());
        // Pattern.matches needs the whole number to match: with the default "[0-9]{9}",
        // "501234567" passes and "50123456" fails. Empty is rejected whatever the pattern, and a
        // malformed stored pattern throws PatternSyntaxException.
        if (number.isEmpty() || !Pattern.matches(viewModel.getPhonePattern(), number)) {
            tlPhoneNumber.setError(viewModel.getInvalidPhoneMessage());
            return;
        }
        hideKeyboard();
        showLoading();
        // Must be set before requestOtp, which reads it into the request as "SEND" or "RESEND".
        viewModel.isResend = false;
        // Answers come through onOtpResult, or through failureEvent for unsuccessful ones that
        // carry a failure body.
        viewModel.requestOtp(number);
    }

    public void showCountries() {
        // Does nothing until at least one country is known, or once the fragment has no context.
        if (items == null || items.isEmpty() || getContext() == null) return;
        // The fifth argument tells the sheet whether the user is a guest (guest flag 1).
        AppDialogs.showChangeCountrySheet(getContext(), getString(R.string.select_country),
                getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                getString(R.string.done), items, AppPrefs.getInstance().getIsGuestFlag() == 1,
                false, false, false, false, new CallbackDispatcher(this));
    }

    /**
     * The user chose a country: the number is asked again with that country's code.
     */
    public void onCountrySelected(ContrySpecificValidation country) {
        hideLoading();
        if (country == null) return;
        tvCountryCode.setText(country.getDefaultCCode());
        // The typed number was meant for the previous code, so it and any error are cleared and
        // the button goes back to inactive.
        etMobileNumber.setText("");
        tlPhoneNumber.setError(null);
        clearPhoneInput(this);
    }

    private void onOtpResult(Result<OtpResponseData> result) {
        if (result == null) return;
        hideLoading();
        // The number passed on is viewModel.phone, the formatted one actually sent, not the
        // field's raw text.
        if (result.isSuccessful() && result.getData() != null) {
            if (host != null) {
                host.openOtpVerification(viewModel.phone, tvCountryCode.getText().toString(),
                        AppPrefs.getInstance().getCountryKey(), result.getData().getOtpid());
            }
        } else if (result.getFailureResponse() != null) {
            handleFailure(result.getFailureResponse());
        } else {
            showError(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * The onboarding steps' shared state: the countries, the OTP request and its answer, and the
     * result the activity ends with.
     */
    public static class OnBoardingViewModel extends AnalyticsTracker {
        /** Whether the next OTP request is a resend of the last one. */
        public boolean isResend;
        /** The number the last OTP was asked for. */
        public String phone;
        public final MutableLiveData<List<ContrySpecificValidation>> countries = new MutableLiveData<>();
        public final MutableLiveData<Result<OtpResponseData>> otpResult = new MutableLiveData<>();
        /** The result code the onboarding ends with (101 logged in, 1122 go on as a guest). */
        public final MutableLiveData<Event<Integer>> resultEvent = new MutableLiveData<>();

        public void loadCountries() {
            // Without cached config, countries keeps whatever it held before, or nothing on first
            // use.
            ConfigWithLanguage config = AppContainer.getInstance().cache.getConfigData();
            if (config != null && config.config != null) {
                countries.setValue(config.config.getContrySpecificValidation());
            }
        }

        public String getCountryCode() {
            return AppPrefs.getInstance().prefs.getString("defaultCCode", "");
        }

        /** The pattern of a valid mobile number in the current country. */
        public String getPhonePattern() {
            // Arabic and other languages have separate stored patterns.
            String pattern = AppPrefs.getInstance().prefs.getString(AppPrefs.getInstance().isArabic() ? "phnRegexAr" : "phnRegex", null);
            // With no stored pattern, any digits of the stored length pass: a length of 9 gives
            // "[0-9]{9}".
            return CustomizationTextFormatter.isEmpty(pattern) ? "[0-9]{" + AppPrefs.getInstance().getPhoneLength() + "}" : pattern;
        }

        public String getInvalidPhoneMessage() {
            return ResourceProvider.getInstance().getString(R.string.onboarding_invalid_phone);
        }

        /**
         * Asks the backend to send an OTP to the number; the answer arrives in otpResult.
         */
        public void requestOtp(String number) {
            // Kept before sending so the OTP screen is opened with the number this request used.
            phone = number;
            OTPRequestModel request = new OTPRequestModel(number, getCountryCode(), AppPrefs.getInstance().getCountryKey(),
                    "SMS", isResend ? "RESEND" : "SEND", null);
            // The call is asynchronous, so results are posted: postValue works from any thread and
            // delivers on the main thread, keeping only the latest of quick successive posts.
            AppContainer.getInstance().apiClient.apiService.sendOTP(request).enqueue(new NetworkCallback<OtpResponseData>() {
                @Override
                public void onResponse(Result<OtpResponseData> result) {
                    if (!result.isSuccessful() && result.getFailureResponse() != null) {
                        failureEvent.postValue(new Event<>(result.getFailureResponse()));
                        return;
                    }
                    otpResult.postValue(result);
                }
            });
        }

        /**
         * Makes the country current; the stored user follows once it is, null if the country
         * is not one the app serves.
         */
        public LiveData<UserModel> loadCountry(String country) {
            // The answer is set before returning, so an observer gets it at once. Matching ignores
            // case ("ae" finds "AE"), and a null or unknown country, or no list, gives null.
            MutableLiveData<UserModel> user = new MutableLiveData<>();
            List<ContrySpecificValidation> list = countries.getValue();
            boolean known = false;
            if (list != null) {
                for (ContrySpecificValidation validation : list) {
                    if (validation != null && validation.getCountry() != null && validation.getCountry().equalsIgnoreCase(country)) {
                        known = true;
                        break;
                    }
                }
            }
            if (known) {
                AppPrefs.getInstance().setCountry(country);
                AppContainer.getInstance().refresh(false, "");
                UserModel stored = AppPrefs.getInstance().getUser();
                // A known country always yields a user, an empty UserModel when none is stored, so
                // null only ever means an unknown country.
                user.setValue(stored != null ? stored : new UserModel());
            } else {
                user.setValue(null);
            }
            return user;
        }
    }
}
