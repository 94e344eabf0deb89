/*
 * Plain in-memory holder of a country code, country name, phone number and an int phone-verified
 * flag. Unlike the Parcelable models beside it, it cannot go into a Parcel and has no no-argument
 * constructor.
 */
package com.sydevan.me.data.model;

public class MultiProfileData {

    private String countryCode;
    private String countryName;
    private String phoneNumber;
    /**
     * Stored as an int rather than a boolean; the class accepts any value and leaves its meaning
     * to callers.
     */
    private int isPhoneVerified;

    public MultiProfileData(String countryCode, String countryName, String phoneNumber, int isPhoneVerified) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.phoneNumber = phoneNumber;
        this.isPhoneVerified = isPhoneVerified;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public void setIsPhoneVerified(int isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
