/*
 * Fills a sign-up form from the stored user and keeps Continue enabled only while the form is
 * valid. The form is sent through SignUpViewModel, whose signUpEvent answer either shows the
 * email-taken message or tells the host. A second view model, ProfileUpdateViewModel, handles a
 * country change for a signed-in user and hands the returned user to SignUpViewModel.setUser. The
 * fill itself starts with viewModel.loadUser, whose userLoaded signal writes email, number and
 * name. The country sheet reports back through a CallbackDispatcher2 bound to this fragment.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

import java.util.Collections;
import java.util.List;

import app.common.AddressItem;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.CallbackDispatcher2;
import app.common.ConfigWithLanguage;
import app.common.CustomizationTextFormatter;
import app.common.EditorActionHandler;
import app.common.PrefsWriter2;
import app.common.ProfileUpdateViewModel;
import app.common.ResourceProvider;
import app.common.SignUpViewModel;

/**
 * The last onboarding step of a user whose number was just verified but who has no profile yet:
 * name, email, and the number and country they start with; the country can be changed here.
 * Continue sends the sign-up; once it is accepted the host is told.
 */
public class CreateProfileFragment extends BaseFragment {

    /** What the host does once the profile is created. */
    public interface CreateProfileListener {
        void onProfileCreated();
    }

    /**
     * Key of the only argument; onCreate turns a missing value into an empty string.
     */
    public static final String ARG_SOURCE_SCREEN = "screen";
    /** Status code of a sign-up whose email belongs to another account. */
    public static final int STATUS_EMAIL_EXISTS = 216;

    public TextInputEditText etName;
    public TextInputEditText etEmail;
    public TextInputEditText etMobileNumber;
    public AppCompatTextView tvCountryCode;
    public AppCompatTextView tvChangeCountry;
    public AppCompatButton btContinue;

    public CreateProfileListener listener;
    public SignUpViewModel viewModel;
    public ProfileUpdateViewModel profileUpdateViewModel;
    /** The user the form was filled from. */
    public UserModel userModel;
    /** The cart's lines: with any, a signed-in user confirms a change of country first. */
    public List<AddressItem> addresses;
    /** The screen the onboarding was opened from ("ProfileFragment", "CheckOutFragment", ...). */
    public String sourceScreen;

    public static CreateProfileFragment newInstance(String sourceScreen) {
        return withArguments(new CreateProfileFragment(), sourceScreen);
    }

    /**
     * Generic, so a subclass instance gets the same argument and comes back as its own type
     * without a cast.
     */
    static <F extends CreateProfileFragment> F withArguments(F fragment, String sourceScreen) {
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE_SCREEN, sourceScreen);
        fragment.setArguments(args);
        return fragment;
    }

    public int getLayoutId() {
        return R.layout.fragment_create_profile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof CreateProfileListener)) {
            throw new IllegalStateException("Host must implement CreateProfileListener");
        }
        listener = (CreateProfileListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sourceScreen is never null after this: a missing bundle or key gives "".
        String screen = getArguments() != null ? getArguments().getString(ARG_SOURCE_SCREEN) : null;
        sourceScreen = screen != null ? screen : "";
        // Both view models are scoped to this fragment and created before the view, so
        // observeViewModel can use them.
        viewModel = new ViewModelProvider(this).get(SignUpViewModel.class);
        profileUpdateViewModel = new ViewModelProvider(this).get(ProfileUpdateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etName = view.findViewById(R.id.et_name);
        etEmail = view.findViewById(R.id.et_email);
        etMobileNumber = view.findViewById(R.id.et_mobile_number);
        tvCountryCode = view.findViewById(R.id.tv_country_code);
        tvChangeCountry = view.findViewById(R.id.tv_change_country);
        btContinue = view.findViewById(R.id.bt_continue);

        etName.setOnEditorActionListener(new EditorActionHandler(this));
        // One watcher serves all three fields, so any edit re-runs the whole validation.
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateForm();
            }
        };
        etName.addTextChangedListener(formWatcher);
        etEmail.addTextChangedListener(formWatcher);
        etMobileNumber.addTextChangedListener(formWatcher);
        tvChangeCountry.setOnClickListener(v -> showCountries());
        btContinue.setOnClickListener(v -> submit());

        // Follows the cache for as long as the view lives; addresses stays null until a first
        // value arrives.
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), items -> addresses = items);
        observeViewModel();
        // Requested only after every observer is attached.
        viewModel.loadUser();
    }

    public void observeViewModel() {
        observeForm();
        viewModel.failureEvent.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            // Every answer path hides the loading that submit or updateProfileCountry showed.
            hideLoading();
            handleFailure(event.getData());
        });
        profileUpdateViewModel.userLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            hideLoading();
            UserModel user = event.getData();
            // A null user only ends the loading; the form keeps its values.
            if (user != null) {
                viewModel.setUser(user);
            }
        });
        profileUpdateViewModel.errorLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            hideLoading();
            handleFailure(event.getData());
        });
    }

    /**
     * The sign-up's answer, and the user the form is filled from.
     */
    public void observeForm() {
        viewModel.signUpEvent.observe(getViewLifecycleOwner(), this::onProfileEvent);
        viewModel.userLoaded.observe(getViewLifecycleOwner(), event -> {
            // Only a true payload fills the form. Each setText also fires the shared watcher, and
            // validateForm runs once more after all three.
            if (event != null && !event.isAlreadyHandled() && Boolean.TRUE.equals(event.getData())) {
                updateField(etEmail);
                updateField(etMobileNumber);
                updateField(etName);
                validateForm();
            }
        });
    }

    /**
     * The sign-up was answered: an email of another account is shown, anything else completes
     * the onboarding.
     */
    public void onProfileEvent(Event event) {
        if (event == null || event.isAlreadyHandled()) return;
        hideLoading();
        Result result = (Result) event.getData();
        // Only status 216 keeps the user here with the backend's message; every other status code
        // goes on to the host.
        if (result.getStatusCode() == STATUS_EMAIL_EXISTS) {
            showError(result.getMsg());
            return;
        }
        listener.onProfileCreated();
    }

    /**
     * Fills the field with the user's value; a verified number cannot be changed.
     */
    public void updateField(TextInputEditText field) {
        // Reads the current user on each call, so userModel matches the last fill.
        userModel = viewModel.user;
        if (userModel == null) return;
        String value;
        // Fields are matched by identity; anything other than the name or email field is treated
        // as the number field.
        if (field == etName) {
            value = userModel.getName();
        } else if (field == etEmail) {
            value = userModel.getEmail();
        } else {
            value = userModel.getPhnNo();
            field.setEnabled(userModel.getPhnVerified() != 1);
            // The country label takes the user's code, or the stored defaultCCode when the user
            // has none.
            tvCountryCode.setText(CustomizationTextFormatter.isEmpty(userModel.getCountryCode())
                    ? AppPrefs.getInstance().prefs.getString("defaultCCode", "") : userModel.getCountryCode());
        }
        field.setText(value == null ? "" : value);
    }

    /**
     * Continue is enabled for a name, a valid email and a number of the country's length.
     */
    public boolean validateForm() {
        String name = text(etName);
        String email = text(etEmail);
        String number = text(etMobileNumber);
        // The number must be digits only and exactly the stored phone length. With a length of 9,
        // "50123456" fails and "501234567" passes; a '+' or a space also fails.
        boolean valid = !name.isEmpty()
                && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && number.matches("[0-9]+") && number.length() == AppPrefs.getInstance().getPhoneLength();
        // Enabled state, background and text colour change together, so a disabled button also
        // looks disabled.
        btContinue.setEnabled(valid);
        btContinue.setBackgroundResource(valid ? R.drawable.customize_btn_cont_bg : R.drawable.confirm_address_btn_disabled);
        btContinue.setTextColor(ResourceProvider.getInstance().getColor(valid ? R.color.white : R.color.disable_color));
        return valid;
    }

    public void submit() {
        // Checked again here, so submit never sends an invalid form whatever the button's state.
        if (!validateForm()) return;
        hideKeyboard();
        showLoading();
        // The country code comes from the label rather than from the user model, so a country
        // chosen here is used.
        viewModel.signUp(text(etName), text(etEmail), text(etMobileNumber), tvCountryCode.getText().toString(),
                AppPrefs.getInstance().getCountryKey());
    }

    public void showCountries() {
        ConfigWithLanguage config = AppContainer.getInstance().cache.getConfigData();
        // Nothing opens without loaded config or an attached context.
        if (config == null || config.config == null || getContext() == null) return;
        // The fifth argument is true only when no user is signed in; the four flags after it are
        // fixed. The choice comes back through CallbackDispatcher2 bound to this fragment.
        AppDialogs.showChangeCountrySheet(getContext(), getString(R.string.select_country),
                getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                getString(R.string.done), config.config.getContrySpecificValidation(), !AppPrefs.getInstance().isLoggedIn(),
                false, true, false, false, new CallbackDispatcher2(this));
    }

    /**
     * Makes the country the app's, for a user who is not signed in yet; the number typed for the
     * old country is cleared unless keepNumber.
     */
    public void continueWithCountry(ContrySpecificValidation country, boolean keepNumber) {
        applyCountry(country);
        if (!keepNumber) {
            // Clearing the number disables Continue until a new number is typed.
            etMobileNumber.setText("");
        }
        validateForm();
    }

    /**
     * Moves the signed-in user's profile to the country; the form is filled again from the
     * profile the backend answers with.
     */
    public void updateProfileCountry(ContrySpecificValidation country) {
        applyCountry(country);
        showLoading();
        // Only the country's name is sent; loading ends when userLiveData or errorLiveData
        // answers.
        profileUpdateViewModel.switchCountry(country.getCountry());
    }

    private void applyCountry(ContrySpecificValidation country) {
        // The one country is given to PrefsWriter2 as a single-element list with index 0, and the
        // container is then refreshed; the label is set last.
        new PrefsWriter2(AppContainer.getInstance().prefs, Collections.singletonList(country), 0).accept(0);
        AppContainer.getInstance().refresh(false, "");
        tvCountryCode.setText(country.getDefaultCCode());
    }

    private static String text(TextInputEditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }
}
