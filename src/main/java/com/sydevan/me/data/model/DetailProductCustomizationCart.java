/*
 * A mutable holder built up field by field through setters before a screen opens. No constructor
 * takes values, so any field not set stays null, 0 or false, and the getters return the held
 * references, including the cart list itself.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * What a product detail or customization screen opens with: the product, its saved
 * customization, the cart lines holding it, and, when opened to edit a cart line, that line's
 * cart id.
 */
public class DetailProductCustomizationCart {

    private ProductDbDto productDbDto;
    private ProductCustomization customization;
    private List<CartItemEntity> cart;
    /**
     * Stays 0 when no setter ran, so here a 0 cannot be told apart from a real cart id of 0.
     */
    private int cartId;
    /**
     * Defaults to false and is set separately from cartId, so this class does not keep the two in
     * step.
     */
    private boolean fromCartScreen;

    public List<CartItemEntity> getCart() {
        return cart;
    }

    public int getCartId() {
        return cartId;
    }

    public ProductCustomization getCustomization() {
        return customization;
    }

    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }

    public boolean isFromCartScreen() {
        return fromCartScreen;
    }

    public void setCart(List<CartItemEntity> cart) {
        this.cart = cart;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setCustomization(ProductCustomization customization) {
        this.customization = customization;
    }

    public void setFromCartScreen(boolean fromCartScreen) {
        this.fromCartScreen = fromCartScreen;
    }

    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }
}
