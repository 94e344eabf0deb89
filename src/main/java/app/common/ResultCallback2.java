/*
 * Receives a Result of any payload type together with a string tag passed alongside it.
 */
package app.common;

import com.sydevan.me.data.model.Result;

public interface ResultCallback2 {
    void onResult(Result<?> r, String tag);
}
