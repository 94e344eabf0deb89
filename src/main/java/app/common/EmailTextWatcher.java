/*
 * Keeps a report form's send button and email hint in step with the email field after each edit.
 */
package app.common;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.util.SimpleTextWatcher;

public class EmailTextWatcher extends SimpleTextWatcher {
    public final ReportFragment fragment;

    public EmailTextWatcher(ReportFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button changes only when email is enabled and the text differs from the email
        // Instabug already holds. An invalid email always disables send, and a valid one enables
        // it only if the message is not blank.
        if (fragment.presenter.isEmailEnabled()) {
            if (!editable.toString().equals(InstabugCore.getEnteredEmail())) {
                if (fragment.isEmailValid()) {
                    if (!fragment.messageInput.getText().toString().trim().isEmpty()) {
                        fragment.setSendButtonEnabled(true);
                    }
                } else {
                    fragment.setSendButtonEnabled(false);
                }
            }
        }

        // The hint is shown only while the field is empty.
        if (!TextUtils.isEmpty(editable.toString())) {
            fragment.emailHintView.setVisibility(View.GONE);
        } else {
            fragment.emailHintView.setVisibility(View.VISIBLE);
        }
    }
}
