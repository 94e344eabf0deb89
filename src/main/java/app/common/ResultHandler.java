/*
 * Hands a backend result to the waiting live data, either when run as a task or straight through
 * the static deliver.
 */
package app.common;


import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Result;

/**
 * Hands a backend result to the live data waiting for it: as the completion of background work
 * done on the result first (run), or straight away (deliver).
 */
public final class ResultHandler implements TaskRunnable {
    public final MutableLiveData listener;
    public final Result result;

    public ResultHandler(MutableLiveData listener, Result result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        deliver(result, listener);
    }

    public static void deliver(Result result, MutableLiveData listener) {
        // postValue can be called from any thread and delivers on the main thread; if it is posted
        // again before that, only the last value is delivered.
        listener.postValue(result);
    }
}
