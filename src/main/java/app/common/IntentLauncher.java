/*
 * Starts an activity only after the package manager finds one that resolves the intent, and
 * returns the outcome as a boolean instead of throwing.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Twitter Kit's IntentUtils.safeStartActivity: starts an activity if one handles the intent. */
public final class IntentLauncher {

  private IntentLauncher() {}

  /** Whether an activity was started. */
  public static boolean launch(Context context, Intent intent) {
    // Checked first, so the usual case with no handler returns false without an exception.
    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
      Log.e("IntentLauncher", "Activity cannot be found to handle intent " + intent);
      return false;
    }
    // ActivityNotFoundException is still caught, for a start that fails even though the intent
    // resolved.
    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      Log.e("IntentLauncher", "Activity cannot be found to handle intent", e);
      return false;
    }
  }
}
