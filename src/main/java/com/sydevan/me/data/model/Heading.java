/*
 * Two strings, English and Arabic, with qq1 names matching the fields and no setters, so a missing
 * one reads null.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The title of a failure dialog in English and Arabic.
 */
public class Heading {

    @qq1("englishHeader")
    private String englishHeader;
    @qq1("arabicHeader")
    private String arabicHeader;

    public String getEnglishHeader() {
        return englishHeader;
    }

    public String getArabicHeader() {
        return arabicHeader;
    }
}
