/*
 * Holds one object and, each time it runs, calls d with the argument 3 on that object's a member.
 */
package app.common;

public class SnackbarDismissTask implements Runnable {

    public final com.google.android.material.snackbar.e snackbar;

    public SnackbarDismissTask(final com.google.android.material.snackbar.e snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void run() {
        snackbar.a.d(3);
    }
}
