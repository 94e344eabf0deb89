package app.common;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final Cancellable task;

    public CancelClickListener(Cancellable task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the crash guard reports this listener as crashing; any
        // throwable from cancel is passed to the guard.
        if (CrashGuard.isCrashing(this)) return;

        try {
            task.cancel();
        } catch (Throwable t) {
            CrashGuard.handleThrowable(t, this);
        }
    }
}
