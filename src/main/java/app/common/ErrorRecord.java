/*
 * Loads an error report from a JSON file, found by the file's name, and can write its timestamp
 * and message back out as JSON text.
 */
package app.common;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorRecord {

    public String fileName;
    public Long timestamp;
    public String errorMessage;

    public ErrorRecord(File file) {
        fileName = file.getName();
        // Only the file's name is passed to readFile, not its full path.
        JSONObject json = InstrumentUtility.readFile(fileName, true);
        if (json != null) {
            // Missing keys give a timestamp of 0 and a null message. When readFile returns null,
            // both fields stay null.
            timestamp = json.optLong("timestamp", 0L);
            errorMessage = json.optString("error_message", null);
        }
    }

    @Override
    public String toString() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // A null timestamp is left out. Putting a null errorMessage removes that key, so
            // either field may be missing from the output.
            if (timestamp != null) {
                json.put("timestamp", timestamp);
            }
            json.put("error_message", errorMessage);
        } catch (JSONException ignored) {
            json = null;
        }
        if (json == null) {
            return null;
        } else {
            return json.toString();
        }
    }
}
