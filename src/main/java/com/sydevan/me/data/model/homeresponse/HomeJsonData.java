/*
 * Describes one home-screen widget as parsed from the home response. The code reading it branches
 * on widgetType and then reads only the lists that type fills; the others may be absent.
 */
package com.sydevan.me.data.model.homeresponse;

import java.util.List;

import lib.shared.core.common.support.util.ApiField;

/**
 * One widget of the home response: its id, type and language, and what it shows. Which parts are
 * set depends on the type: media for banners, hero pagers, videos and offers, products for the
 * best-seller and what's-new rails, and the call-to-action buttons (the first one is the widget's
 * "view all").
 */
public class HomeJsonData {

    @ApiField("id")
    private int id;
    /**
     * Branch on this before reading media, products or ctaAction, since each widget type fills a
     * different subset.
     */
    @ApiField("widgetType")
    private String widgetType;
    @ApiField("language")
    private String language;
    @ApiField("media")
    private List<Medium> media;
    @ApiField("products")
    private List<Product> products;
    /**
     * A list rather than one action, so reading the first entry needs a check that the list is
     * non-null and non-empty.
     */
    @ApiField("ctaAction")
    private List<CtaAction> ctaAction;
    /** The page a CONTACTLESS widget opens. */
    @ApiField("webLink")
    private String webLink;

    public List<CtaAction> getCtaAction() {
        return ctaAction;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getWebLink() {
        return webLink;
    }
}
