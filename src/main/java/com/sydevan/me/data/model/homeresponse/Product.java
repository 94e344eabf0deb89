/*
 * Holds only a CtaAction: the product's details are found in the saved menu by that action's id,
 * so a missing action leaves nothing to look up.
 */
package com.sydevan.me.data.model.homeresponse;

import lib.shared.core.common.support.util.ApiField;

/**
 * A product on a home rail (best sellers, what's new); its action's id is the menu product id, and
 * the product itself is read from the saved menu.
 */
public class Product {

    @ApiField("action")
    private CtaAction action;

    public CtaAction getAction() {
        return action;
    }
}
