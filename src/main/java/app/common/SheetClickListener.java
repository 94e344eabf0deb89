/*
 * Binds one button code to a sheet. A click always dismisses the sheet before calling the
 * listener.
 */
package app.common;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A button of a bottom sheet: closes the sheet and reports the choice. Codes 2 ("later") and 5
 * ("change location") decline; the others confirm.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final AppDialogs.DialogActionListener listener;
    public final BottomSheetDialog sheet;
    public final int code;

    public SheetClickListener(AppDialogs.DialogActionListener listener, BottomSheetDialog sheet, int code) {
        this.listener = listener;
        this.sheet = sheet;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        // Any code other than 2 or 5, unknown codes included, counts as a confirmation.
        if (code == 2 || code == 5) {
            listener.onNegativeClick();
        } else {
            listener.onPositiveClick();
        }
    }
}
