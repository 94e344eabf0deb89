/*
 * Click handler for the carhop sheet's proceed button. It reads the trimmed car details and the
 * store's address type. It then either marks the heading as an error and stays open, or closes the
 * sheet and reports the details to the listener.
 */
package app.common;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.R;
import com.sydevan.me.data.model.Store;

/**
 * Proceed in the carhop sheet: with car details given (or for a dine-in store, which needs none)
 * the sheet closes and the details go to the listener; with none the heading turns red until the
 * next edit (editTextModified is shared with the sheet's text watcher).
 */
public final class CarhopProceedClickListener implements View.OnClickListener {
    public final AppCompatEditText carhopText;
    public final Store store;
    /**
     * A one-element array, so the flag set here is seen by the text watcher holding the same
     * array.
     */
    public final boolean[] editTextModified;
    public final AppCompatTextView heading;
    public final Context context;
    public final AppDialogs.CarhopListener carhopListener;
    public final BottomSheetDialog dialog;

    public CarhopProceedClickListener(AppCompatEditText carhopText, Store store, boolean[] editTextModified, AppCompatTextView heading,
                                      Context context, AppDialogs.CarhopListener carhopListener, BottomSheetDialog dialog) {
        this.carhopText = carhopText;
        this.store = store;
        this.editTextModified = editTextModified;
        this.heading = heading;
        this.context = context;
        this.carhopListener = carhopListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null Editable counts as empty, and trim() turns a blank entry such as "   " into an
        // empty one too.
        String details = carhopText.getText() != null ? carhopText.getText().toString().trim() : "";
        // Compared ignoring case, so "DineIn" also skips the check; a null address type is simply
        // not dine-in.
        boolean dineIn = "DINEIN".equalsIgnoreCase(store.getAddressType());
        if (details.isEmpty() && !dineIn) {
            editTextModified[0] = true;
            heading.setTextColor(context.getColor(R.color.s1_error_red));
            return;
        }
        // Dismissed before the callback, so the listener acts with the sheet already closing; for
        // dine-in with no text, details reach it as "".
        dialog.dismiss();
        carhopListener.onCarDetailsSubmitted(store, details);
    }
}
