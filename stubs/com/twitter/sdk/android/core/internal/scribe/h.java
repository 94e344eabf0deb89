package com.twitter.sdk.android.core.internal.scribe;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Twitter Kit's ScribeEvent under its R8 name (Twitter Kit is not served): one
 * analytics event, its category, its event namespace, its time and the items it is about.
 */
public class h {

    public final String category;
    public final Object eventNamespace;
    public final long timestamp;
    public final List<ScribeItem> items;

    public h(String category, Object eventNamespace, long timestamp, List<ScribeItem> items) {
        this.category = category;
        this.eventNamespace = eventNamespace;
        this.timestamp = timestamp;
        this.items = items == null ? Collections.<ScribeItem>emptyList() : Collections.unmodifiableList(items);
    }
}
