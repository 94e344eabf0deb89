/*
 * Holds a tap target parsed from the home JSON; the type decides how the id is read, and setType
 * lets the app relabel an action after parsing.
 */
package com.sydevan.me.data.model.homeresponse;

import lib.shared.core.common.support.util.ApiField;

/**
 * What a tap on a home widget, medium or product does: a type ("product", "category", "page",
 * "favourite", "video", ...; "herobanner" is set by the app for products opened from a hero
 * banner) and the id of the product, category, page or store it opens.
 */
public class CtaAction {

    @ApiField("type")
    private String type;
    @ApiField("id")
    private int id;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * The only setter, so type is the one field the app changes; the id always stays as parsed.
     */
    public void setType(String type) {
        this.type = type;
    }
}
