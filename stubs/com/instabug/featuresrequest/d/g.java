package com.instabug.featuresrequest.d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Instabug feature-requests' comments response under its R8 name (the module is not
 * served), with the members the copied callback uses: a(json) reads one from the server's JSON,
 * a(featureId) tags it with the feature it belongs to.
 */
public class g {

    public final JSONObject json;
    public long featureId;

    public g(JSONObject json) {
        this.json = json;
    }

    public static g a(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("feature request response is null");
        }
        return new g(json);
    }

    public void a(long featureId) {
        this.featureId = featureId;
    }
}
