/*
 * Free-item entry read from a validation answer and reused in the next request. Its id, name,
 * image and final price are read. Its quantity and selling price are written in once the item is
 * chosen, before it is sent back.
 */
package com.sydevan.me.data.cartModel;

import app.common.qq1;

/**
 * One free item a deal offers with the cart, in one language: the product id, name, image path,
 * price, and the quantity and selling price it is sent back with once chosen.
 */
public class FreeItemDbDto {

    /**
     * Boxed, so an item that comes without an id holds null rather than 0.
     */
    @qq1("id")
    private Integer id;
    @qq1("name")
    private String name;
    /**
     * Path relative to the image base URL.
     */
    @qq1("image")
    private String image;
    @qq1("finalPrice")
    private float finalPrice;
    @qq1("sellingPrice")
    private float sellingPrice;
    @qq1("qty")
    private int qty;

    public float getFinalPrice() {
        return finalPrice;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * qty and sellingPrice have setters only; their values matter only in the request this item
     * goes back in.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
}
