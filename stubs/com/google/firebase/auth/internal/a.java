package com.google.firebase.auth.internal;

import android.util.Base64;

import com.google.android.gms.internal.firebase_auth_api.zzlb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for firebase-auth's token-claims parser under its R8-shortened name a (not served): a
 * reads the claims of a JWT, the JSON object in its second, base64url-encoded part.
 */
public final class a {
    private a() {
    }

    /**
     * The token's claims; empty when the token has no payload part. Throws zzlb when the payload
     * isn't a JSON object.
     */
    public static Map<String, Object> a(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return new HashMap<>();
        }
        String json = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                StandardCharsets.UTF_8);
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException | IllegalArgumentException e) {
            throw new zzlb(e);
        }
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
