package com.twitter.sdk.android.core.internal.scribe;

/** Stand-in for Twitter Kit's ScribeItem (Twitter Kit is not served): one item an analytics event is about. */
public class ScribeItem {

    public final Integer itemType;
    public final Long id;

    public ScribeItem(Integer itemType, Long id) {
        this.itemType = itemType;
        this.id = id;
    }
}
