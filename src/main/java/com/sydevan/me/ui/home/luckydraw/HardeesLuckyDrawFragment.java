/*
 * Shows a lucky-draw entry form. onCreateView finds the views and adds text watchers, so the
 * submit button is enabled only for a complete form. onViewCreated builds LuckyDrawViewModel,
 * switches between the form and the "not available" text on its enabled state, and shows each
 * entry result once in a dialog. Submitting shows loading and passes the trimmed fields to the
 * view model, and a successful entry clears the invoice id.
 */
package com.sydevan.me.ui.home.luckydraw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.model.Result;

import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.LuckyDrawEmailWatcher;
import app.common.InvoiceIdTextWatcher;
import app.common.LuckyDrawViewModel;
import app.common.ObserverDispatch;
import app.common.OrderViewModelFactory;
import app.common.PhoneValidator;
import app.common.SwitchObserver;

/**
 * The lucky draw (second home): the user enters with the invoice id of a purchase, a mobile number and
 * an e-mail address, and is told whether the entry was taken. Countries without a draw show that
 * there is none.
 */
public class HardeesLuckyDrawFragment extends BaseFragment {
    public LuckyDrawViewModel viewModel;
    public final PhoneValidator validator = new PhoneValidator();
    /** Whether the filled form is sent again once the draw is reloaded. */
    public boolean showResult;
    public TextInputLayout tilInvoiceId;
    public AppCompatEditText etInvoiceId;
    public TextInputLayout tilMobileNum;
    public AppCompatEditText etMobileNum;
    public TextInputLayout tilEmail;
    public AppCompatEditText etEmail;
    public AppCompatButton btnSubmit;
    public View clForm;
    public View tvNotAvailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hardees_lucky_draw, container, false);
        tilInvoiceId = view.findViewById(R.id.til_invoice_id);
        etInvoiceId = view.findViewById(R.id.et_invoice_id);
        tilMobileNum = view.findViewById(R.id.til_mobile_num);
        etMobileNum = view.findViewById(R.id.et_mobile_number);
        tilEmail = view.findViewById(R.id.til_email);
        etEmail = view.findViewById(R.id.et_email);
        btnSubmit = view.findViewById(R.id.btn_submit);
        clForm = view.findViewById(R.id.cl_form);
        tvNotAvailable = view.findViewById(R.id.tv_not_available);
        // The mobile watcher below calls updateSubmitState, which needs btnSubmit, already found
        // above.
        etInvoiceId.addTextChangedListener(new InvoiceIdTextWatcher(this));
        etEmail.addTextChangedListener(new LuckyDrawEmailWatcher(this));
        etMobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        // Prefilling the number fires the mobile watcher, so the button state is worked out again
        // right away.
        etMobileNum.setText(AppPrefs.getInstance().getContactNumber());
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().onBackPressed());
        btnSubmit.setOnClickListener(v -> submit());
        // Sets the first button state directly, whether or not any watcher fired.
        updateSubmitState();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, with OrderViewModelFactory supplying the app container.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(LuckyDrawViewModel.class);
        viewModel.luckyDrawEnabled.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.mobileError.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.entryResult.observe(getViewLifecycleOwner(), event -> {
            // An event already marked as handled is skipped, so a result is not shown again when
            // the LiveData replays its last value to a new view.
            if (event != null && !event.isAlreadyHandled()) {
                // Ends the loading that submit started.
                hideLoading();
                showEntryResult(event.getData());
            }
        });
        viewModel.load();
    }

    public void onLuckyDrawStateChanged(Boolean enabled) {
        // Null counts as off, so the "not available" text shows until the view model reports the
        // draw as on.
        boolean on = enabled != null && enabled;
        clForm.setVisibility(on ? View.VISIBLE : View.GONE);
        tvNotAvailable.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    /**
     * Reads the draw and the user's number again (after the user's profile changed); a filled form
     * is then sent when {@link #showResult} asks for it.
     */
    public void reloadLuckyDraw() {
        viewModel.load();
        // A number the user already typed is kept; only an empty field is refilled from the stored
        // contact number.
        if (TextUtils.isEmpty(text(etMobileNum))) {
            etMobileNum.setText(AppPrefs.getInstance().getContactNumber());
        }
        // An incomplete form is never sent, because submit runs here only while the button is
        // enabled.
        if (showResult && btnSubmit.isEnabled()) {
            // Cleared before submit, so a later reload does not send the same form again.
            showResult = false;
            submit();
        }
    }

    public boolean isEmailValid() {
        // Empty text does not match the pattern, so an empty address counts as invalid.
        return Patterns.EMAIL_ADDRESS.matcher(text(etEmail)).matches();
    }

    /**
     * Sending needs an invoice id, a mobile number and a valid e-mail address.
     */
    public void updateSubmitState() {
        btnSubmit.setEnabled(!TextUtils.isEmpty(text(etInvoiceId)) && !TextUtils.isEmpty(text(etMobileNum)) && isEmailValid());
    }

    public void submit() {
        // Any earlier mobile error is cleared before the new attempt.
        tilMobileNum.setError(null);
        hideKeyboard();
        showLoading();
        viewModel.enter(text(etInvoiceId), text(etMobileNum), text(etEmail));
    }

    public void showEntryResult(Result<Void> result) {
        boolean taken = result.isSuccessful();
        String message;
        if (taken) {
            // The view model's message wins when it is not empty, and a local string is used
            // otherwise; a failure takes the server message the same way, then falls back to a
            // generic one.
            message = !TextUtils.isEmpty(viewModel.getSuccessMessage()) ? viewModel.getSuccessMessage()
                    : getString(R.string.ord_lucky_draw_success);
        } else {
            message = result.getFailureResponse() != null && !TextUtils.isEmpty(result.getFailureResponse().getMessage())
                    ? result.getFailureResponse().getMessage() : getString(R.string.txt_something_went_wrong);
        }
        AppDialogs.showLuckyResultDialog(getActivity(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                if (taken) {
                    // The invoice id is cleared only after a success; a failed entry keeps the
                    // form as it was for another try.
                    etInvoiceId.setText("");
                }
            }

            @Override
            public void onNegativeClick() {
            }
        }, !taken, message, getString(R.string.ord_ok), getString(R.string.ord_cancel),
                getString(taken ? R.string.ord_lucky_draw_success_title : R.string.ord_lucky_draw_failure_title));
    }

    private static String text(AppCompatEditText field) {
        // Returns the trimmed text, or "" when the field has none, so callers never get null.
        return field.getText() != null ? field.getText().toString().trim() : "";
    }
}
