/*
 * Watches the invoice-id field of the lucky-draw screen. On each change it shows an alert icon at
 * the field's end when the text is empty and a tick when it is not, then asks the fragment to
 * refresh its submit state.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.luckydraw.HardeesLuckyDrawFragment;

public class InvoiceIdTextWatcher implements TextWatcher {

    public final HardeesLuckyDrawFragment fragment;

    public InvoiceIdTextWatcher(HardeesLuckyDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        if (CustomizationTextFormatter.isEmpty(s)) {
            // The relative variant puts the icon in the end slot, so it follows layout direction;
            // the zeros leave the other sides empty.
            fragment.etInvoiceId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
        } else {
            fragment.etInvoiceId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Runs after onTextChanged for the same edit, so the icon is already updated when the
        // submit state is recomputed.
        fragment.updateSubmitState();

    }
}
