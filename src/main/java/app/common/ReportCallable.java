/*
 * Runs the holder's task when called and shows any exception's localized message through the
 * holder's view; always returns null.
 */
package app.common;

import java.util.concurrent.Callable;

public class ReportCallable implements Callable {
    public final ReportHolder owner;

    public ReportCallable(ReportHolder holder) {
        this.owner = holder;
    }

    @Override
    public Object call() throws Exception {
        try {
            owner.task.execute();
        } catch (Exception e) {
            owner.getView().showError(owner.getContext(), e.getLocalizedMessage());
        }
        return null;
    }
}
