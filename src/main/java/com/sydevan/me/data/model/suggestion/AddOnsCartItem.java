/*
 * Holds the suggested products parsed under products, as database product objects, ready to show
 * in the cart's add-ons row.
 */
package com.sydevan.me.data.model.suggestion;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.common.qq1;

/**
 * The add-ons row of the cart: products suggested (upsold) for the current store and menu.
 */
public class AddOnsCartItem {

    @qq1("products")
    private List<ProductDbDto> products;

    public List<ProductDbDto> getProducts() {
        return products;
    }
}
