/*
 * A read-only model: no constructor or setter assigns its six private fields, so they can only be
 * filled by reflection, and any part the source lacks stays null. The getters return the held
 * lists and objects directly, not copies.
 */
package com.sydevan.me.data.model;

import java.util.List;

/**
 * The app configuration document, one per language: the bundled config_en.json / config_ar.json
 * and the answer of the config call. It is stored in t_config.
 */
public class ConfigModel {
    private BlobBaseUrl blobBaseUrl;
    private ErrorMessages errorMessages;
    /**
     * Returned as held by its getter; it is null when the document had no such list.
     */
    private List<ContrySpecificValidation> contrySpecificValidation;
    /**
     * The service types (delivery, pickup, drive-thru, dine-in) and their sub types, which the
     * preferences hand out through getAddressTypeConfigs().
     */
    private List<AddressTypeConfig> addressTypeConfigs;
    private Constants constants;
    private CouponReasons couponReasons;

    public BlobBaseUrl getBlobBaseUrl() {
        return blobBaseUrl;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    public List<ContrySpecificValidation> getContrySpecificValidation() {
        return contrySpecificValidation;
    }

    public List<AddressTypeConfig> getAddressTypeConfigs() {
        return addressTypeConfigs;
    }

    public Constants getConstants() {
        return constants;
    }

    public CouponReasons getCouponReasons() {
        return couponReasons;
    }
}
