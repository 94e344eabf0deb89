/*
 * Holds the mutable tracking state and payload for one activity in public fields that callers read
 * and write directly. enabled and offline start false, and every other field starts null.
 */
package app.common;

import com.adjust.sdk.ActivityKind;
import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.TrackingState;

import java.util.Map;

import org.json.JSONObject;

public class ActivityState {
    public String uuid;
    public boolean enabled = false;
    public boolean offline = false;
    public Long timeSpent;
    public String message;
    public String timestamp;
    public Long sessionLength;
    public TrackingState trackingState;
    public ActivityKind activityKind;
    public JSONObject jsonPayload;

    public Map<String, String> callbackParams;
    public ActivityPackage activityPackage;
    public AdjustAttribution attribution;

    @Override
    public String toString() {
        // Only the message, timestamp and JSON payload appear in the text, so the session,
        // tracking and attribution fields never show up in logs built from it.
        return com.adjust.sdk.Util.formatString("message:%s timestamp:%s json:%s", message, timestamp, jsonPayload);
    }
}
