/*
 * Read-only result of a nearest-store lookup. It has no setters, so its ids come only from
 * parsing, and an id missing from the answer stays at the int default 0, which reads the same as
 * "not served".
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The store nearest to a point, with the city and area it belongs to; a city or area id of 0
 * means the point is not served.
 */
public class NearestStore {

    @qq1("storeId")
    private int storeId;
    @qq1("cityId")
    private int cityId;
    @qq1("areaId")
    private int areaId;

    public int getAreaId() {
        return areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getStoreId() {
        return storeId;
    }
}
