/*
 * Immutable target of a home-screen tap, either an id target or a media URL. Each constructor
 * fills one of the two and sets the other to a blank value.
 */
package com.sydevan.me.data.model;

/**
 * Where a tap on the home screen leads: the kind of target ("product", "category", "page",
 * "favourite", "herobanner", "video", ...) with the id of the target, or, for a video, the URL
 * of the media to play.
 */
public class ActionTaskData {
    private final String type;
    private final int id;
    private final String mediaUrl;

    public ActionTaskData(String type, int id) {
        this.type = type;
        this.id = id;
        // A null media URL is what tells id targets apart from video targets.
        this.mediaUrl = null;
    }

    public ActionTaskData(String type, String mediaUrl) {
        this.type = type;
        // -1 marks that there is no id, so getId returns -1 for any target built with a URL.
        this.id = -1;
        this.mediaUrl = mediaUrl;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
