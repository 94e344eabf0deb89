package app.common;

import android.app.FragmentManager;

/** The Instabug prompt activity the thanks dialog is shown over (see ThanksDialogRunnable). */
public interface ThanksDialogHost {

  /** The activity's fragment manager, or null when it has none. */
  FragmentManager getFragmentManager();

  /** Ends the prompt activity. */
  void finishActivity();
}
