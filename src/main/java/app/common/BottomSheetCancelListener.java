/*
 * Click listener that cancels the given bottom sheet dialog, so whatever view it is set on
 * dismisses the sheet as a cancellation.
 */
package app.common;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetCancelListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public BottomSheetCancelListener(BottomSheetDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
