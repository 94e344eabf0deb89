/*
 * Adapts network request callbacks to a FeatureRequestListener. On success the JSON response is
 * parsed into a feature request object, which is tagged with the stored feature id and passed to
 * onSuccess. A parse failure and a request failure both reach onError; a request failure is logged
 * first.
 */
package app.common;

import com.instabug.library.network.Request;
import com.instabug.library.util.InstabugSDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureRequestCallback implements Request.Callbacks {
    public final long featureId;
    public final FeatureRequestListener listener;

    public FeatureRequestCallback(long featureId, FeatureRequestListener featureRequestListener) {
        this.featureId = featureId;
        this.listener = featureRequestListener;
    }

    @Override
    public void onSucceeded(Object obj) {
        try {
            // The success payload must be a JSONObject. A JSONException from parsing goes to
            // onError, so onSuccess never gets a half-built object.
            com.instabug.featuresrequest.d.g featureRequest = com.instabug.featuresrequest.d.g.a((JSONObject) obj);
            featureRequest.a(this.featureId);
            this.listener.onSuccess(featureRequest);
        } catch (JSONException e) {
            e.printStackTrace();
            this.listener.onError(e);
        }
    }

    @Override
    public void onFailed(Object obj) {
        // The failure payload must be a Throwable; any other type throws ClassCastException before
        // the listener hears of the failure.
        Throwable error = (Throwable) obj;
        InstabugSDKLogger.e(this, error.getMessage(), error);
        this.listener.onError(error);
    }
}
