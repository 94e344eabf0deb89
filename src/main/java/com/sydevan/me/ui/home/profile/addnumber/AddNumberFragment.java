/*
 * Collects a phone number and submits it with the chosen country code. onCreate resolves the
 * country from the stored country key, falling back to the stored default code. It also observes
 * numberResult for the fragment's whole life. onViewCreated wires the input, the country sheet and
 * observers for the cart, validation errors and failures. A country picked in the sheet reaches
 * applyCountry through CallbackDispatcher, and applyCountry asks the backend and passes its answer
 * to ObserverCallback.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;

import app.common.AddNumberViewModel;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.CallbackDispatcher;
import app.common.ConfigWithLanguage;
import app.common.EditorActionHandler;
import app.common.LiveDataObserver;
import app.common.MultiTypeObserver;
import app.common.ObserverCallback;
import app.common.SwitchObserver;

/**
 * Adding a phone number to the signed-in user's profile (from the profile, or from checkout when
 * the user has none): the number, in the current country or another one; an OTP is sent to it and
 * its screen opened. Argument "IS_PROFILE": opened from the profile.
 */
public class AddNumberFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface AddNumberListener {
        void openOtpVerification(String phoneNumber, String countryCode, String country, boolean isNumberAlreadyExist,
                                 boolean isFromAddNumber, boolean isFromCheckout, String profileVia, boolean verifyLater,
                                 String otpId);

        void goBack();

        /** Signs the user out, as the side menu's logout does. */
        void logout();
    }

    public static final String ARG_IS_PROFILE = "IS_PROFILE";

    public AppCompatTextView tvCountryCode;
    public AppCompatTextView tvChangeCountry;
    public TextInputLayout tlMobileNumber;
    public TextInputEditText etMobileNumber;
    public AppCompatButton btSubmit;

    /**
     * Set in onAttach, which runs before onCreate, so the sessionListener below can call it.
     */
    public AddNumberListener navigator;
    public AddNumberViewModel viewModel;
    /** Whether the screen was opened from the profile (else from checkout). */
    public boolean isFromProfile;
    /** The country the number belongs to. */
    public ContrySpecificValidation countryConfig;
    /**
     * The code shown before the number and sent with it. It comes from countryConfig, else from
     * the stored "defaultCCode", and is "" if that is missing too.
     */
    public String countryCode;
    /** A new country is applied without asking when the cart is empty (a change empties it). */
    public boolean skipConfirmDialog = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof AddNumberListener)) {
            throw new IllegalStateException("Host must implement AddNumberListener");
        }
        navigator = (AddNumberListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing flag mean the screen was opened from checkout.
        isFromProfile = getArguments() != null && getArguments().getBoolean(ARG_IS_PROFILE);
        // findCountryByName is given the stored country key. A null result sends the code to the
        // stored fallback on the next line.
        countryConfig = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
        countryCode = countryConfig != null ? countryConfig.getDefaultCCode()
                : AppPrefs.getInstance().prefs.getString("defaultCCode", "");
        viewModel = new ViewModelProvider(this).get(AddNumberViewModel.class);
        viewModel.sessionListener = navigator::logout;
        // Followed for the screen's life rather than its view's: the view made again on the way
        // back from the code's screen is not handed the answer again (and the code's screen not
        // opened again).
        Transformations.map(viewModel.numberResult, Event::new).observe(this, new LiveDataObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_number, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCountryCode = view.findViewById(R.id.tv_country_code);
        tvChangeCountry = view.findViewById(R.id.tv_change_country);
        tlMobileNumber = view.findViewById(R.id.tl_phone_number);
        etMobileNumber = view.findViewById(R.id.et_mobile_number);
        btSubmit = view.findViewById(R.id.bt_submit);

        tvCountryCode.setText(countryCode);
        // The stored phone length caps what can be typed, so further characters are dropped.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppPrefs.getInstance().getPhoneLength())});
        etMobileNumber.setOnEditorActionListener(new EditorActionHandler(this));
        btSubmit.setOnClickListener(v -> submit());
        tvChangeCountry.setOnClickListener(v -> showCountries());
        view.findViewById(R.id.iv_back).setOnClickListener(v -> navigator.goBack());

        // A null or empty cart sets skipConfirmDialog to true, and any item sets it to false,
        // updated on each cart change while the view lives.
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(),
                items -> skipConfirmDialog = items == null || items.isEmpty());
        viewModel.validationError.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
    }

    public void submit() {
        // Clears the previous attempt's error before a new one is checked.
        tlMobileNumber.setError(null);
        hideKeyboard();
        showLoading();
        // A null text is sent as "", and the number is trimmed. Validation errors and failures
        // come back through the observers in onViewCreated.
        viewModel.submitMobileNumber(countryCode, etMobileNumber.getText() == null ? "" : etMobileNumber.getText().toString().trim());
    }

    public void showCountries() {
        ConfigWithLanguage config = AppContainer.getInstance().cache.getConfigData();
        // The sheet needs the configured country list and a context. Without them the tap does
        // nothing.
        if (config == null || config.config == null || getContext() == null) return;
        AppDialogs.showChangeCountrySheet(getContext(), getString(R.string.select_country),
                getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                getString(R.string.done), config.config.getContrySpecificValidation(), false,
                false, true, false, false, new CallbackDispatcher(this));
    }

    /**
     * Moves the profile to the country; once the backend has answered, the app continues in it
     * (ObserverCallback).
     */
    public void applyCountry(ContrySpecificValidation country) {
        // The chosen country and code apply on screen before the backend answers, and the old
        // number's error is cleared. For example, a country whose default code is "+20" shows
        // "+20" at once.
        countryConfig = country;
        countryCode = country.getDefaultCCode();
        tvCountryCode.setText(countryCode);
        tlMobileNumber.setError(null);
        showLoading();
        // The observer follows the view's lifecycle and receives the chosen country, so the answer
        // is handled together with it.
        viewModel.switchCountry(country.getCountry()).observe(getViewLifecycleOwner(), new ObserverCallback(this, country));
    }
}
