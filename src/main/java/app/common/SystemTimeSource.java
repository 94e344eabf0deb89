/*
 * Clock backed by the platform. uptimeMillis excludes time in deep sleep, while elapsedRealtime
 * includes it. Handlers are built on the given looper and wrapped in a HandlerWrapper.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class SystemTimeSource implements Clock {
    @Override
    public long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public HandlerWrapper createHandlerWrapper(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
