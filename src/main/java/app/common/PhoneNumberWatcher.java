/*
 * Validates and normalizes the phone number typed on the onboarding screen as it changes. Before
 * each edit the input's error is cleared. After it, the select button is restyled or the input
 * state is reset, depending on whether the length matches the configured phone length. The number
 * is then checked against the view model's pattern, and a full-length number with a leading zero
 * is rewritten without it.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.R;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;

import java.util.regex.Pattern;

public class PhoneNumberWatcher implements TextWatcher {

    public final OnBoardingFragment fragment;

    public PhoneNumberWatcher(final OnBoardingFragment onBoardingFragment) {
        fragment = onBoardingFragment;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        fragment.tlPhoneNumber.setError(null);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        if (charSequence.toString().length() == AppPrefs.getInstance().getPhoneLength()) {
            fragment.btSelect.setBackgroundResource(R.drawable.customize_btn_cont_bg);
            fragment.btSelect.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
        } else {
            OnBoardingFragment.clearPhoneInput(fragment);
        }

        if (charSequence.length() > 0) {
            if (charSequence.length() > 0) {
                // A leading zero is ignored when validating the number.
                String number = charSequence.length() > 1
                        ? charSequence.toString().charAt(0) == '0' ? charSequence.toString().substring(1) : charSequence.toString()
                        : charSequence.toString();
                if (!Pattern.matches(fragment.viewModel.getPhonePattern(), number)) {
                    fragment.tlPhoneNumber.setError(fragment.viewModel.getInvalidPhoneMessage());
                } else {
                    fragment.tlPhoneNumber.setError(null);
                }
            }

            if (charSequence.toString().length() == AppPrefs.getInstance().getPhoneLength()) {
                if (charSequence.toString().charAt(0) == '0') {
                    fragment.prefixStripped = true;
                    String result = charSequence.toString().substring(1);
                    // setText fires this watcher again with one character fewer, so that pass
                    // takes the reset branch. For example, with phone length 10, "0512345678"
                    // becomes "512345678".
                    fragment.etMobileNumber.setText(result);
                    fragment.etMobileNumber.setSelection(result.length());
                }
            } else {
                OnBoardingFragment.clearPhoneInput(fragment);
            }
        } else {
            // Empty input resets state and drops any error message.
            OnBoardingFragment.clearPhoneInput(fragment);
            fragment.tlPhoneNumber.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
