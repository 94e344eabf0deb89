/*
 * Read-only holder of one service type's name, its on/off flag and its list of AddressSubType
 * tabs. The list is returned as stored, so any order by sequence comes only from sorting it with
 * AddressSubType's compareTo.
 */
package com.sydevan.me.data.model;

import java.util.List;

/**
 * One service type of the configuration ("DELIVERY", "PICKUP", "DRIVETHRU", "DINEIN"), whether
 * it is on, and the sub types the home screen shows as tabs.
 */
public class AddressTypeConfig {
    private String type;
    private boolean enable;
    private List<AddressSubType> subType;

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<AddressSubType> getSubType() {
        return subType;
    }
}
