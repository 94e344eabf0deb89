/*
 * Bridges Instabug Request callbacks to a FeatureRequestListener. A success payload is cast to
 * JSONObject and passed on. A failure is cast to Throwable, logged through InstabugSDKLogger, then
 * passed to onError.
 */
package app.common;

import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONObject;

public class RequestCallbackAdapter implements Request.Callbacks {
    public final FeatureRequestListener mListener;

    public RequestCallbackAdapter(FeatureRequestListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onSucceeded(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        mListener.onSuccess(jsonObject);
    }

    @Override
    public void onFailed(Object o) {
        Throwable t = (Throwable) o;
        InstabugSDKLogger.e(this, t.getMessage(), t);
        mListener.onError(t);
    }
}
