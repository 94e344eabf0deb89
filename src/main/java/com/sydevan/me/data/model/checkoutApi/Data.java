/*
 * Holds two alternative answers to placing an order, both read-only. Which one is set depends only
 * on the parsed answer, and nothing here checks that just one of them is non-null.
 */
package com.sydevan.me.data.model.checkoutApi;

import com.sydevan.me.data.cartModel.CartValidationResModel;

import thirdparty.lib.core.common.shared.util.JsonName;

/**
 * Answer to placing an order: either the order as placed, or, when the cart changed on the
 * server in the meantime, the new cart validation instead.
 */
public class Data {

    @JsonName("cartValidate")
    private CartValidationResModel cartValidate;
    @JsonName("orderPlaced")
    private OrderPlaced orderPlaced;

    public CartValidationResModel getCartValidate() {
        return cartValidate;
    }

    public OrderPlaced getOrderPlaced() {
        return orderPlaced;
    }
}
