package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * Request body of a sign-in through a social account; the medium names the provider ("FB",
 * "TWITTER", otherwise Google).
 */
public class SocialLoginRequest {

    @qq1("medium")
    private String medium;

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }
}
