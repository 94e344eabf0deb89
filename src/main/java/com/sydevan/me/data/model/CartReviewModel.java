/*
 * Carries one fixed progress flag, but it is a boxed Boolean, so it can be null, and unboxing a
 * null value throws.
 */
package com.sydevan.me.data.model;

/**
 * State of a cart review in progress; screens show their loader while progress is true.
 */
public class CartReviewModel {

    private final Boolean progress;

    public CartReviewModel(Boolean progress) {
        this.progress = progress;
    }

    public Boolean getProgress() {
        return progress;
    }
}
