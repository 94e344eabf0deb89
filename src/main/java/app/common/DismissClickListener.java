package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses a dialog when clicked: the one it was built with, or, for the shared INSTANCE,
 * whichever dialog AppDialogs.activeDialog holds at click time.
 */
public final  class DismissClickListener implements View.OnClickListener{
    public static final DismissClickListener INSTANCE = new DismissClickListener(null);
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public  final void onClick(View v){
         (dialog != null ? dialog : AppDialogs.activeDialog).dismiss();
    }
}
