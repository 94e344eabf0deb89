/*
 * Builds plain threads whose task first lowers its own scheduling priority through Android's
 * Process API, then runs the submitted runnable.
 */
package app.common;

import android.os.Process;

import com.instabug.library.util.InstabugSDKLogger;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {

    // The priority argument is ignored; threads always run at priority 10 (background).
    public PriorityThreadFactory(int priority) {
        super();
    }


    @Override
    public Thread newThread(final Runnable runnable) {
        final Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // setThreadPriority affects the calling thread, so it must run inside the
                    // wrapper on the new thread, not in newThread on the caller's thread.
                    Process.setThreadPriority(10);
                } catch (Throwable throwable) {
                    // A failure is only logged, and the task still runs at its inherited priority.
                    InstabugSDKLogger.e("PriorityThreadFactory", "new thread threw an exception" +
                            throwable.getMessage());
                }
                runnable.run();
            }
        };

        return new Thread(wrapperRunnable);
    }
}
