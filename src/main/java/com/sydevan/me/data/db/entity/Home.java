/*
 * Plain public-field record with no logic; langCountry and the two menu ids sit beside language
 * and country, and nothing here keeps them in step.
 */
package com.sydevan.me.data.db.entity;

/**
 * Row of t_home: one saved home response per language and country, with its cache headers.
 */
public class Home {
    public int homeId;
    public String language;
    public String eTag;
    public String lastModified;
    public String country;
    public String langCountry;
    public int menuId;
    public int menuTempId;
}
