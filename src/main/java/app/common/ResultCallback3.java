package app.common;

import com.sydevan.me.data.model.Result;

/**
 * Single-method callback that receives a result.
 */
public interface ResultCallback3 {
    void onResult(Result<?> result);
}
