/*
 * Subclasses put their work in notifyClosed. run is final, so every execution is bracketed by an
 * attach and a detach of the captured context.
 */
package app.common;

import io.grpc.Context;

/**
 * A task that runs in a given gRPC Context (the library's ContextRunnable): run attaches the
 * context, does the work of notifyClosed, and restores the previous context even when it throws.
 */
public abstract class ContextTask implements Runnable {
    public final Context context;

    protected ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Context previous = context.attach();
        try {
            notifyClosed();
        } finally {
            // detach receives the context that attach returned, which restores exactly the context
            // that was current before run.
            context.detach(previous);
        }
    }

    public abstract void notifyClosed();
}
