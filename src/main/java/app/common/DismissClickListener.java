package app.common;

import android.view.View;

public final  class DismissClickListener implements View.OnClickListener{
    public static final DismissClickListener INSTANCE = new DismissClickListener();
    @Override
    public  final void onClick(View v){
         // Dismisses whichever dialog AppDialogs.activeDialog holds at click time; the shared
         // INSTANCE keeps no state.
         AppDialogs.activeDialog.dismiss();
    }
}
