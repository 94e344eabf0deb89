/*
 * Process-wide event bus created lazily on the first getInstance call, which also carries a
 * Configuration field for holders of the instance to read.
 */
package app.common;

import android.content.res.Configuration;

import com.instabug.library.core.eventbus.EventBus;

public class ConfigEventBus extends EventBus<ConfigEventBus> {
    public static ConfigEventBus instance=null;

    public static ConfigEventBus getInstance() {
        if (instance == null) {
            instance = new ConfigEventBus();
        }
        return instance;
    }

    public Configuration configuration;
}
