/*
 * Cancels the held task when the view is clicked, passing any throwable to the Facebook crash
 * shield handler instead of letting it propagate.
 */
package app.common;

import android.view.View;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public class CancelClickListener implements View.OnClickListener {
    public final Cancellable task;

    public CancelClickListener(Cancellable task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Returns at once if the crash shield has already marked this listener as crashing.
        if (CrashShieldHandler.isObjectCrashing(this)) return;

        try {
            task.cancel();
        } catch (Throwable t) {
            CrashShieldHandler.handleThrowable(t, this);
        }
    }
}
