/*
 * Builds a plain alert dialog whose message is read from the PromptSettings singleton at creation;
 * its OK button only dismisses the fragment.
 */
package app.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Instabug's "thank you" dialog, shown after a prompt has been answered. */
public class ThanksDialogFragment extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setMessage(PromptSettings.getInstance().thanksMessage)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
        .create();
  }
}
