/*
 * Keeps the from and to bounds as raw strings with no parsing or annotations, so callers turn them
 * into dates themselves.
 */
package com.sydevan.me.data.model.homeresponse;

/**
 * The days on which a product is shown: from and to, as "yyyy-MM-dd HH:mm:ss"; either may be
 * empty for an open end.
 */
public class DisplayDay {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
