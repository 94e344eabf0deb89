/*
 * One class serves both buttons of the sheet, and code selects the behaviour.
 */
package app.common;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The buttons of the free item sheet: code 1 confirms AppDialogs.selectedFreeItems (as a changed
 * choice when the cart already had one), code 0 cancels, which for a first choice drops the
 * coupon that offered the items. The listener hears first, then the sheet closes.
 */
public final class FreeItemClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;
    public final boolean isUpdateCart;
    public final AppDialogs.FreeItemListener listener;
    public final int code;

    public FreeItemClickListener(BottomSheetDialog sheet, boolean isUpdateCart, AppDialogs.FreeItemListener listener, int code) {
        this.sheet = sheet;
        this.isUpdateCart = isUpdateCart;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 1) {
            if (isUpdateCart) {
                // Both branches pass the static AppDialogs.selectedFreeItems as it stands at click
                // time.
                listener.onFreeItemsApplied(AppDialogs.selectedFreeItems);
            } else {
                listener.onFreeItemsSelected(AppDialogs.selectedFreeItems);
            }
        } else if (!isUpdateCart) {
            listener.onCouponRemoved();
        }
        // Always runs, after the listener, for either code.
        sheet.dismiss();
    }
}
