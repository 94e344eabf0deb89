/*
 * Builds a scribe event under the fixed name tfw_client_event, handing the config, timestamp and
 * items to the base class.
 */
package app.common;

import com.twitter.sdk.android.core.internal.scribe.ScribeItem;

import java.util.List;

/**
 * Object to represent client-side events
 */
public class TwitterClientEvent extends com.twitter.sdk.android.core.internal.scribe.h {
    public TwitterClientEvent(ScribeConfig config, String screenName,
                              long timestamp, String userName, String element,
                              List<ScribeItem> items) {
        super("tfw_client_event", config, timestamp, items);
    }
}
