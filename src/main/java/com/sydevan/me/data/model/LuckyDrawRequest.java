/*
 * An outgoing request object: the constructor sets all four strings and there are no getters, so
 * the fields are read only by reflection, as a serializer would read them, under their qq1 names.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * Request body that enters the user in the lucky draw with the invoice of a purchase: the invoice
 * id, and the mobile number and e-mail address to reach the user at.
 */
public class LuckyDrawRequest {

    @qq1("invoiceId")
    private String invoiceId;
    @qq1("phnNo")
    private String phnNo;
    @qq1("countryCode")
    private String countryCode;
    @qq1("email")
    private String email;

    public LuckyDrawRequest(String invoiceId, String phnNo, String countryCode, String email) {
        this.invoiceId = invoiceId;
        this.phnNo = phnNo;
        this.countryCode = countryCode;
        this.email = email;
    }
}
