package com.sydevan.me.data.model.homeresponse;

import lib.shared.core.common.support.util.ApiField;

/**
 * One widget of the home response: its id, type and language.
 */
public class HomeJsonData {

    @ApiField("id")
    private int id;
    @ApiField("widgetType")
    private String widgetType;
    @ApiField("language")
    private String language;

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getWidgetType() {
        return widgetType;
    }
}
