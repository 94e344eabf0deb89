/*
 * Shows the thanks dialog when the prompt settings ask for it, and otherwise finishes the host
 * activity.
 */
package app.common;

import android.os.Bundle;

public class ThanksDialogRunnable implements Runnable {
    public final ThanksDialogHost activity;

    public ThanksDialogRunnable(ThanksDialogHost act)
    {
        activity=act;
    }
    @Override
    public void run() {
        SettingsManager.getInstance();
        if (PromptSettings.getInstance().shouldShowThanks) {
            ThanksDialogFragment thanksFragment = new ThanksDialogFragment();
            thanksFragment.setArguments(new Bundle());
            // With no fragment manager, nothing is shown and the activity is not finished either.
            if (activity.getFragmentManager() != null) {
                thanksFragment.show(activity.getFragmentManager(), "Instabug-Thanks-Fragment");
            }
        } else {
            activity.finishActivity();
        }
    }
}
