/*
 * Holds the OTP request's answer; the verification step sends otpid back, and the setters let app
 * code fill or change either value after parsing.
 */
package com.sydevan.me.data.model.otp;

import app.common.qq1;

/**
 * Answer to an OTP request: the id of the code that was sent, which the verification call sends
 * back, and for an email OTP the address it went to. An empty id means no code was sent.
 */
public class OtpResponseData {

    @qq1("otpid")
    private String otpid;
    @qq1("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public String getOtpid() {
        return otpid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Replaces the id kept for the next verification call; the existing class comment explains
     * what an empty id means.
     */
    public void setOtpid(String otpid) {
        this.otpid = otpid;
    }
}
