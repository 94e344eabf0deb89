/*
 * Read-only holder of one button's four strings, each field annotated with qq1 and its own name.
 * There are getters but no setters or constructor, so code here never changes a value.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * One call-to-action button of a failure response: its label in English and Arabic, its type
 * (REDIRECTION, CLEVER_TAP, ...) and the action it carries (a link, an event name).
 */
public class Attributes {

    @qq1("type")
    private String type;
    @qq1("action")
    private String action;
    @qq1("en")
    private String en;
    @qq1("ar")
    private String ar;

    public String getAction() {
        return action;
    }

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public String getType() {
        return type;
    }
}
