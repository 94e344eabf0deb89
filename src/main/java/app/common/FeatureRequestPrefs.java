/*
 * Lazily created single holder of a private SharedPreferences file and one editor taken from it,
 * built from the Instabug application context on the first getInstance call.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;

public class FeatureRequestPrefs {

    public static FeatureRequestPrefs instance;

    public SharedPreferences prefs;

    public SharedPreferences.Editor editor;

    public static FeatureRequestPrefs getInstance() {
        if (instance == null) {
            Context context = Instabug.getApplicationContext();
            instance = new FeatureRequestPrefs(context);
        }
        return instance;
    }

    public FeatureRequestPrefs(Context context) {
        String name = "instabug_feature_requests";
      this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The editor is made once and shared by all callers; its changes take effect only when a
        // caller applies or commits them.
        this.editor = this.prefs.edit();
    }

}
