/*
 * Holds one media entry of a home widget as parsed, read only through getters; placing, colouring
 * and acting on it is left to the code that renders the widget.
 */
package com.sydevan.me.data.model.homeresponse;

import lib.shared.core.common.support.util.ApiField;

/**
 * One image or video of a home widget (a banner, a hero page, an offer, the promo overlay): its
 * path under the image base URL, its title and place in the widget, the status-bar colour and
 * theme ("dark" or "light") shown with it, and what a tap does.
 */
public class Medium {

    /**
     * Order of the entry within its widget; this class sorts nothing, so any ordering by sequence
     * happens in the caller.
     */
    @ApiField("sequence")
    private int sequence;
    @ApiField("title")
    private String title;
    @ApiField("mediaUrl")
    private String mediaUrl;
    /**
     * Kept as the raw colour string from the JSON; turning it into a colour value is up to the
     * caller.
     */
    @ApiField("bgColorCode")
    private String bgColorCode;
    @ApiField("theme")
    private String theme;
    /**
     * May be absent when the entry has no tap target, so check it for null before use.
     */
    @ApiField("action")
    private CtaAction action;

    public CtaAction getAction() {
        return action;
    }

    public String getBgColorCode() {
        return bgColorCode;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }
}
