/*
 * Captures the listener, the failure, its dialog and a button code when the failure dialog is
 * built; on a click it turns the code into an attribute index and calls the listener back with
 * that attribute.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.FailureResponse;

/**
 * A button of a failure dialog, labelled from one of the failure's attributes: even codes are the
 * first (primary) attribute, odd codes the second. It closes the dialog and hands the attribute,
 * with the failure's identifiers, to the listener; a button with no attribute behind it only
 * closes the dialog.
 */
public final class AttributeClickListener implements View.OnClickListener {
    public final AppDialogs.FailureActionListener listener;
    public final FailureResponse failure;
    public final Dialog dialog;
    public final int code;

    public AttributeClickListener(AppDialogs.FailureActionListener listener, FailureResponse failure, Dialog dialog, int code) {
        this.listener = listener;
        this.failure = failure;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // e.g. code 4 gives index 0, the primary attribute, and code 3 gives index 1.
        int index = code % 2;
        // The size check keeps a list holding only a primary attribute from throwing when the
        // second button is pressed.
        if (failure.getAttributesList() != null && failure.getAttributesList().size() > index) {
            Attributes attributes = failure.getAttributesList().get(index);
            // isPrimary is true only for index 0.
            listener.onAttributeAction(attributes, index == 0, failure.getIdentifier());
        }
    }
}
