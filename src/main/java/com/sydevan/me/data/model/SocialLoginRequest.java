/*
 * Request body filled once by its constructor. Only the medium can be read back or changed
 * afterwards; key, name and email have no getters and leave the object only when it is serialized,
 * so the email is sent as the provider gave it, null or empty included.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * Request body of a sign-in through a social account; the medium names the provider ("FB",
 * "TWITTER", otherwise Google), the social key is the provider's id of the user, and the name and
 * email are the ones the provider handed back (a Twitter account has no email).
 */
public class SocialLoginRequest {

    @qq1("medium")
    private String medium;

    @qq1("socialKey")
    private String socialKey;

    @qq1("name")
    private String name;

    @qq1("email")
    private String email;

    public SocialLoginRequest(String medium, String socialKey, String name, String email) {
        this.medium = medium;
        this.socialKey = socialKey;
        this.name = name;
        this.email = email;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }
}
