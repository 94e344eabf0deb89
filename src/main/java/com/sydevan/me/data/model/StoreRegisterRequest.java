/*
 * Write-only request body: the constructor fixes all five values and there are no getters, so they
 * leave the object only when it is serialized. storeId and areaId are ints and the types are
 * strings, the same as Store's getters, so a store's values can be passed in unchanged.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * Request body that registers a store (pickup, drive-thru, dine-in, carhop) as the user's
 * current address; addressVia says how the store was chosen ("DEFAULT", or "QR" for a scanned
 * code).
 */
public class StoreRegisterRequest {

    @qq1("storeId")
    private int storeId;
    @qq1("addressType")
    private String addressType;
    @qq1("addressSubType")
    private String addressSubType;
    @qq1("areaId")
    private int areaId;
    @qq1("addressVia")
    private String addressVia;

    public StoreRegisterRequest(int storeId, String addressType, String addressSubType, int areaId, String addressVia) {
        this.storeId = storeId;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.areaId = areaId;
        this.addressVia = addressVia;
    }
}
