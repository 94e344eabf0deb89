/*
 * A name-value pair of strings with no setters or constructor, so both stay null unless filled by
 * reflection.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * A named value a failure carries about what it concerns, e.g. name "orderId" with the order's id.
 */
public class FailureIdentifier {

    @qq1("name")
    private String name;
    @qq1("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
