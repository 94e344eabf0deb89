/*
 * Validates the lucky draw email field on every edit. onTextChanged clears the error, then
 * afterTextChanged either marks the field valid with a green tick or sets the invalid-email error,
 * an alert icon and focus. Both branches end by asking the fragment to recompute the submit state.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.luckydraw.HardeesLuckyDrawFragment;

public class LuckyDrawEmailWatcher implements TextWatcher {


    public final HardeesLuckyDrawFragment fragment;


    public LuckyDrawEmailWatcher(HardeesLuckyDrawFragment hardeesLuckyDrawFragment) {
        fragment = hardeesLuckyDrawFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {


        // An empty field counts as invalid, so clearing the text shows the error at once.
        if (!CustomizationTextFormatter.isEmpty(editable) && fragment.isEmailValid()) {

            this.fragment.tilEmail.setError(null);

            // The icon goes in the relative end slot, so it moves to the left side in
            // right-to-left layouts.
            this.fragment.etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, R.drawable.ic_green_tick_mark, 0);


            this.fragment.updateSubmitState();


        } else {

            this.fragment.tilEmail.setError(fragment.getString(R.string.invalid_email));

            // Focus is pulled back to the field while its content is invalid.
            this.fragment.tilEmail.requestFocus();

            this.fragment.etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);

            this.fragment.updateSubmitState();

        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {

        // Clears the error on every keystroke; afterTextChanged sets it again if still invalid.
        fragment.tilEmail.setError(null);

    }
}
