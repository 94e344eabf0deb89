/*
 * Profile screen with editing and number checks. onViewCreated looks up the views, wires the
 * clicks and one text watcher shared by both fields, then observes ProfileViewModel. saveEnabled,
 * editMode and userLiveData drive the save button, the field states and the contents, and an error
 * ends a save. save sets saving, so the next user shown also asks the host to refresh.
 * Verification goes through OtpViewModel: sendOtp, then onOtpSent passes the number and OTP id to
 * the host. Subclasses override getLayoutId and bindFieldActions.
 */
package com.sydevan.me.ui.home.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.sydevan.me.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;

import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.ClickHandler2;
import app.common.CustomizationTextFormatter;
import app.common.EditorActionHandler;
import app.common.EditorActionHandler2;
import app.common.ObserverDispatch;
import app.common.OtpViewModel;
import app.common.ProfileViewModel;

/**
 * "My profile": the signed-in user's name, email, number and country. Edit makes the name and
 * email editable; save (enabled once they are valid and changed) sends them. A number not
 * verified yet is verified by an OTP from here; without a number, one is added.
 */
public class ProfileFragment extends BaseFragment {

    /** What the host activity does for this screen. */
    public interface ProfileListener {
        void goBack();

        void openAddNumber(boolean isProfile);

        void openOtpVerification(String phoneNumber, String countryCode, String country, boolean isNumberAlreadyExist,
                                 boolean isFromAddNumber, boolean isFromCheckout, String profileVia, boolean verifyLater,
                                 String otpId);

        void refreshUser();

        void logout();
    }

    public AppCompatImageView ivBack;
    public AppCompatTextView tvEdit;
    public TextInputEditText etName;
    public TextInputEditText etEmail;
    public AppCompatTextView tvMobileNumber;
    public AppCompatTextView tvVerifyNumber;
    public AppCompatTextView tvCountry;
    public AppCompatTextView tvLogout;
    public AppCompatButton btSave;

    public ProfileListener listener;
    public ProfileViewModel viewModel;
    public OtpViewModel otpViewModel;
    /** The user shown. */
    public UserModel user;
    /** Set while the changes are being saved. */
    private boolean saving;

    /**
     * A layout returned here must contain every id that onViewCreated looks up.
     */
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means every handler and sessionListener below has a host to call.
        if (!(context instanceof ProfileListener)) {
            throw new IllegalStateException("Host must implement ProfileListener");
        }
        listener = (ProfileListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        otpViewModel = new ViewModelProvider(this).get(OtpViewModel.class);
        // onAttach runs before onCreate, so listener is already set. Both view models sign the
        // user out through the host when their sessionListener fires.
        viewModel.sessionListener = listener::logout;
        otpViewModel.sessionListener = listener::logout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack = view.findViewById(R.id.iv_back);
        tvEdit = view.findViewById(R.id.tv_edit);
        etName = view.findViewById(R.id.et_name);
        etEmail = view.findViewById(R.id.et_email);
        tvMobileNumber = view.findViewById(R.id.tv_mobile_number);
        tvVerifyNumber = view.findViewById(R.id.tv_verify_number);
        tvCountry = view.findViewById(R.id.tv_country);
        tvLogout = view.findViewById(R.id.tv_logout);
        btSave = view.findViewById(R.id.bt_save);

        ivBack.setOnClickListener(v -> listener.goBack());
        tvLogout.setOnClickListener(v -> listener.logout());
        tvVerifyNumber.setOnClickListener(v -> verifyNumber());
        btSave.setOnClickListener(v -> save());
        // One watcher serves both fields. Every change passes both trimmed texts to validate, so
        // editing either field rechecks the whole form.
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.validate(text(etName), text(etEmail));
            }
        };
        etName.addTextChangedListener(formWatcher);
        etEmail.addTextChangedListener(formWatcher);
        // Called after the watchers are added and overridable, so a subclass can bind its own edit
        // and keyboard handlers.
        bindFieldActions();

        viewModel.saveEnabled.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.editMode.observe(getViewLifecycleOwner(), this::setEditable);
        viewModel.userLiveData.observe(getViewLifecycleOwner(), this::showUser);
        // Clearing saving means a failed save does not later trigger refreshUser when a user is
        // loaded.
        viewModel.errorLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            saving = false;
            handleFailure(event.getData());
        });
        // A failed save whose session expired signs out too (ObserverDispatch kind 0).
        viewModel.errorLiveData.observe(getViewLifecycleOwner(), new ObserverDispatch(viewModel));
        // Ends the spinner that verifyNumber started, then hands the OTP on.
        otpViewModel.otpResponseLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            hideLoading();
            onOtpSent(event.getData());
        });
        otpViewModel.failureEvent.observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) return;
            handleFailure(event.getData());
        });
        // Called after the observers are in place, so the loaded user reaches showUser.
        viewModel.loadUser();
    }

    /**
     * Edit, and the keyboard's next action of the two fields.
     */
    public void bindFieldActions() {
        tvEdit.setOnClickListener(new ClickHandler2(this));
        etName.setOnEditorActionListener(new EditorActionHandler2(this));
        etEmail.setOnEditorActionListener(new EditorActionHandler(this));
    }

    public void showUser(UserModel user) {
        // The spinner ends even for a null user. A null user leaves the fields as they were, and
        // verifyNumber then goes to adding a number.
        hideLoading();
        this.user = user;
        if (user == null) return;
        etName.setText(user.getName());
        etEmail.setText(user.getEmail());
        tvCountry.setText(AppPrefs.getInstance().getCountryFullName());
        boolean hasNumber = !CustomizationTextFormatter.isEmpty(user.getPhnNo());
        // The number is shown as the code, a space and the number. For example, code "+44" and
        // number "123" give "+44 123".
        tvMobileNumber.setText(hasNumber ? user.getCountryCode() + " " + user.getPhnNo() : "");
        // No number offers adding one. A phnVerified other than 1 offers verifying. A verified
        // number hides the link.
        if (!hasNumber) {
            tvVerifyNumber.setVisibility(View.VISIBLE);
            tvVerifyNumber.setText(R.string.acc_add_number);
        } else if (user.getPhnVerified() != 1) {
            tvVerifyNumber.setVisibility(View.VISIBLE);
            tvVerifyNumber.setText(R.string.acc_verify_number);
        } else {
            tvVerifyNumber.setVisibility(View.GONE);
        }
        // Every user shown leaves edit mode, including the one that comes back after a successful
        // save.
        viewModel.setEditMode(false);
        // The home screens show the user's name too.
        if (saving) {
            saving = false;
            listener.refreshUser();
        }
    }

    public void setEditable(Boolean editing) {
        // A null value counts as not editing.
        boolean on = Boolean.TRUE.equals(editing);
        etName.setEnabled(on);
        etEmail.setEnabled(on);
        tvEdit.setVisibility(on ? View.GONE : View.VISIBLE);
        btSave.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            etName.requestFocus();
            // Puts the cursor at the end of the trimmed name.
            etName.setSelection(text(etName).length());
        }
    }

    public void save() {
        hideKeyboard();
        showLoading();
        // Set before the request, so the user that comes back is known to be the save's result.
        saving = true;
        viewModel.saveProfile(text(etName), text(etEmail));
    }

    /**
     * Without a number, one is added; an unverified one gets an OTP first.
     */
    public void verifyNumber() {
        // A null user is also sent to add a number, not to an OTP.
        if (user == null || CustomizationTextFormatter.isEmpty(user.getPhnNo())) {
            listener.openAddNumber(true);
            return;
        }
        showLoading();
        otpViewModel.sendOtp(user.getPhnNo(), user.getCountryCode(), AppPrefs.getInstance().getCountryKey());
    }

    public void onOtpSent(OtpResponseData otp) {
        if (otp == null || user == null) return;
        // The number is always passed as already existing, not from add number, not from checkout,
        // via "PROFILE" and not to be verified later, together with the OTP id.
        listener.openOtpVerification(user.getPhnNo(), user.getCountryCode(), AppPrefs.getInstance().getCountryKey(),
                true, false, false, "PROFILE", false, otp.getOtpid());
    }

    /**
     * The number was verified (or the profile changed elsewhere): the user is shown again.
     */
    public void onProfileUpdated(boolean fromForceDirection) {
        // While there is no view, the load is skipped, and the loadUser in onViewCreated covers
        // the next view.
        if (getView() != null) {
            viewModel.loadUser();
        }
    }

    /**
     * A touch outside the fields: the field being typed in lets go of the focus and the keyboard.
     */
    public void clearFocus(View focused) {
        if (focused instanceof EditText) {
            focused.clearFocus();
            hideKeyboard();
        }
    }

    /**
     * A null text becomes "" and surrounding spaces are removed, so " Ann " gives "Ann".
     */
    private static String text(EditText field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }
}
