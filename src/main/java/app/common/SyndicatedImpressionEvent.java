/*
 * Creates a scribe event with the fixed name syndicated_sdk_impression, passing the config,
 * timestamp and item list to the superclass constructor.
 */
package app.common;

import com.twitter.sdk.android.core.internal.scribe.ScribeItem;

import java.util.List;

public class SyndicatedImpressionEvent extends com.twitter.sdk.android.core.internal.scribe.h {
    public SyndicatedImpressionEvent(ScribeConfig scribeConfig, long timestamp, String text, String extraText, List<ScribeItem> list) {
        super("syndicated_sdk_impression", scribeConfig, timestamp, list);
    }
}
