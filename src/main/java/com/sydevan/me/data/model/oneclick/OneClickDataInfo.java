/*
 * Holds reference strings, status values, a country, two links, a timestamp and a RiderInfo as a
 * plain mutable bean, with no JSON key annotations. Each private field has one getter and one
 * setter that store and return the value unchanged, with no validation, parsing or copying. Fields
 * never set stay null, or 0 for the two primitive fields.
 */
package com.sydevan.me.data.model.oneclick;

public class OneClickDataInfo {

    private String bspOrderRef;

    private String bspOrderStatus;

    private String country;

    private String mongoOrderRef;

    private String mongoOrderStatus;

    private String noonpayRedirectionUrl;

    /**
     * Primitive int, so an unset status reads as 0 and cannot be told apart from an explicit 0.
     */
    private int oneClickStatus;

    private String oneclickMapLink;

    /**
     * Primitive long that defaults to 0 when never set; nothing in this class fixes its unit.
     */
    private long readyStateTime;

    /**
     * Stored by reference, so changes made through the RiderInfo returned by getRider show up here
     * too.
     */
    private RiderInfo rider;

    private String sdmOrderRef;

    public String getBspOrderRef() {
        return bspOrderRef;
    }

    public String getBspOrderStatus() {
        return bspOrderStatus;
    }

    public String getCountry() {
        return country;
    }

    public String getMongoOrderRef() {
        return mongoOrderRef;
    }

    public String getMongoOrderStatus() {
        return mongoOrderStatus;
    }

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public int getOneClickStatus() {
        return oneClickStatus;
    }

    public String getOneclickMapLink() {
        return oneclickMapLink;
    }

    public long getReadyStateTime() {
        return readyStateTime;
    }

    public RiderInfo getRider() {
        return rider;
    }

    public String getSdmOrderRef() {
        return sdmOrderRef;
    }

    public void setBspOrderRef(String bspOrderRef) {
        this.bspOrderRef = bspOrderRef;
    }

    public void setBspOrderStatus(String bspOrderStatus) {
        this.bspOrderStatus = bspOrderStatus;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setMongoOrderRef(String mongoOrderRef) {
        this.mongoOrderRef = mongoOrderRef;
    }

    public void setMongoOrderStatus(String mongoOrderStatus) {
        this.mongoOrderStatus = mongoOrderStatus;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    public void setOneClickStatus(int oneClickStatus) {
        this.oneClickStatus = oneClickStatus;
    }

    public void setOneclickMapLink(String oneclickMapLink) {
        this.oneclickMapLink = oneclickMapLink;
    }

    public void setReadyStateTime(long readyStateTime) {
        this.readyStateTime = readyStateTime;
    }

    /**
     * Stores the given reference as is; passing null clears the rider.
     */
    public void setRider(RiderInfo rider) {
        this.rider = rider;
    }

    public void setSdmOrderRef(String sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }
}
