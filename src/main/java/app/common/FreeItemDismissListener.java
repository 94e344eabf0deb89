/*
 * Adapts the platform's dismiss callback to AppDialogs.FreeItemListener; the dialog argument is
 * not read, and a null listener would fail when the dialog closes.
 */
package app.common;

import android.content.DialogInterface;

/**
 * Tells the free item listener that the sheet has closed, however it was closed.
 */
public final class FreeItemDismissListener implements DialogInterface.OnDismissListener {
    public final AppDialogs.FreeItemListener listener;

    public FreeItemDismissListener(AppDialogs.FreeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onDismissed();
    }
}
