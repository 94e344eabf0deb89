package app.common;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
    public abstract Intent createIntent(Context context, I input);

    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }

    /**
     * Returns null by default, meaning no result is known in advance and the Intent has to be
     * launched.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        return null;
    }

    public abstract O parseResult(int resultCode, Intent intent);
}
