package com.sydevan.me.data.db.entity;

/**
 * Row of t_address: a saved address (savedAddressType 1) or a recent search (2), keyed by id.
 */
public class Address {
    public String id;
    public String description;
    public double lat;
    public double lng;
    public String flatNum;
    public String buildingName;
    public String floorNum;
    public String streetName;
    public String villaName;
    public String tag;
    public int savedAddressType = 1;
    public long updatedAt;
    public String country;
    public String addressId;
    public int menuId;
    public int menuTempId;
    public String addressSubType;
    public String howToReach;
}
