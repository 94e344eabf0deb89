/*
 * Mutable account record in which every field has both a getter and a setter, so a parsed copy can
 * be patched before PrefsWriter2 copies it into the session. Flags are ints rather than booleans
 * and are compared with 1. A key absent from the answer leaves its string null and its int 0.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The account as the server returns it after login, sign-up, OTP verification, a profile update
 * or a country switch; the profile call returns one per country the user has a profile in.
 * PrefsWriter2 copies its fields into the session preferences.
 */
public class UserModel {

    @qq1("id")
    private String id;
    @qq1("name")
    private String name;
    @qq1("email")
    private String email;
    @qq1("phnNo")
    private String phnNo;
    @qq1("countryCode")
    private String countryCode;
    /**
     * The country this profile belongs to, compared ignoring case with the session's country key.
     */
    @qq1("country")
    private String country;
    /**
     * 1 when the phone number is verified, 0 when not.
     */
    @qq1("phnVerified")
    private int phnVerified;
    /**
     * 1 when the email is verified, 0 when not.
     */
    @qq1("emailVerified")
    private int emailVerified;
    /**
     * How the account signs in; kept in the "medium" preference.
     */
    @qq1("medium")
    private String medium;
    /**
     * The key of the social account the user signed in with; empty when none. With one, a phone
     * number is verified through the "SOCIAL" route instead of an OTP.
     */
    @qq1("socialKey")
    private String socialKey;
    /**
     * 1 when the profile is complete and the user counts as signed in.
     */
    @qq1("profileStep")
    private int profileStep;
    /**
     * Has a setter, so a caller can replace the cart id on a parsed account before it is copied
     * into the preferences.
     */
    @qq1("cartId")
    private String cartId;

    public String getCartId() {
        return cartId;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public String getId() {
        return id;
    }

    public String getMedium() {
        return medium;
    }

    public String getName() {
        return name;
    }

    public String getPhnNo() {
        return phnNo;
    }

    /**
     * A raw int: 1 means verified; 0, which an absent key also gives, means not verified.
     */
    public int getPhnVerified() {
        return phnVerified;
    }

    /**
     * A raw int; an absent value reads as 0, so the user does not count as signed in.
     */
    public int getProfileStep() {
        return profileStep;
    }

    /**
     * Without a socialKey in the answer the field stays null, which is not the empty string, so a
     * test for "no social account" has to accept both.
     */
    public String getSocialKey() {
        return socialKey;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setPhnVerified(int phnVerified) {
        this.phnVerified = phnVerified;
    }

    public void setProfileStep(int profileStep) {
        this.profileStep = profileStep;
    }

    public void setSocialKey(String socialKey) {
        this.socialKey = socialKey;
    }
}
