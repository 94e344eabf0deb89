/*
 * Cart line holder with public fields. The getters and setProduct add nothing over direct field
 * access. Several ids (cartId, productId, prodId, cartTableProductId) sit side by side, and the
 * class does not relate them to each other.
 */
package com.sydevan.me.data.db.entity;

/**
 * Row of t_cart: one cart line, with the product as it was added and its customization.
 */
public class CartItemEntity {
    public boolean notAvailable;
    public ProductCustomization customization;
    public int cartId;
    public int productId;
    public String langMenuIdCatIdProductId;
    public String langMenuIdProductId;
    public int cartTableProductId;
    public int prodId;
    public ProductDbDto product;
    public int quantity;
    public float orignalPrice;
    public float sellingPrice;
    public int isFromReorder;
    /** Whether the line shows its customization in the cart list; not stored. */
    public boolean expanded;

    public int getCartId() {
        return cartId;
    }

    /**
     * Returns the same object that setProduct stores; no copy is made.
     */
    public ProductDbDto getProductDto() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }
}
