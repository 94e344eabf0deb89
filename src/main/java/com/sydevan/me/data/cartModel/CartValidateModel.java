/*
 * Request body that both validateCart and placeOrder take. One constructor call gathers the menu
 * identity, the location, the cart lines, the selected free item and the store. Setters then fill
 * in the fields chosen later in checkout. The class holds data only and does no checking.
 */
package com.sydevan.me.data.cartModel;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;

import app.common.qq1;

/**
 * Body of the cart-validation request: who orders, from which menu and where, the cart's products
 * with their quantities and prices, the chosen free item, the store and the coupon.
 */
public class CartValidateModel {

    @qq1("orderType")
    private String orderType;
    @qq1("userId")
    private String userId;
    @qq1("menuId")
    private int menuId;
    /**
     * When the menu the cart was built from was last updated, in milliseconds.
     */
    @qq1("updatedAt")
    private long updatedAt;
    @qq1("latitude")
    private double latitude;
    @qq1("longitude")
    private double longitude;
    @qq1("placeId")
    private String placeId;
    /**
     * The constructor keeps the caller's list object rather than a copy. Changes made to that list
     * before the request is serialized are therefore sent with it.
     */
    @qq1("products")
    private ArrayList<ProductDbDto> products;
    @qq1("freeItems")
    private FreeItems freeItems;
    /**
     * True when the user changed the chosen free item since the last validation.
     */
    @qq1("freeItemsChanged")
    private boolean freeItemsChanged;
    @qq1("addressType")
    private String addressType;
    /**
     * DELIVERY, DRIVETHRU, DINEIN, or for a pickup the store's address sub-type (STORE, CARHOP).
     */
    @qq1("deliveryOption")
    private String deliveryOption;
    @qq1("menuTempId")
    private int menuTempId;
    @qq1("menuVersion")
    private String menuVersion;
    /**
     * A String here, while getUpsell takes the store id as an int.
     */
    @qq1("storeId")
    private String storeId;
    /**
     * The coupon to apply, empty for none.
     */
    @qq1("couponCode")
    private String couponCode;
    /**
     * The way the order is paid (the country's payment method id), 0 while none is chosen.
     */
    @qq1("paymentMethodId")
    private int paymentMethodId;
    /**
     * What the staff look for at a drive-thru: the car details given with the store; null for
     * other ways of ordering.
     */
    @qq1("howToReach")
    private String howToReach;
    /**
     * The cooking and delivery instructions the order goes with: those chosen in the cart, then
     * the ones typed at checkout; null for none.
     */
    @qq1("deliveryInstructions")
    private String deliveryInstructions;

    /**
     * Fills every field except the coupon, payment method, directions and instructions. Those stay
     * null or 0 until their setters run, so the setters must be called before the model is sent if
     * those values are wanted.
     */
    public CartValidateModel(String orderType, String userId, int menuId, long updatedAt, double latitude,
                             double longitude, String placeId, ArrayList<ProductDbDto> products, FreeItems freeItems,
                             boolean freeItemsChanged, String addressType, String deliveryOption, int menuTempId,
                             String menuVersion, String storeId) {
        this.orderType = orderType;
        this.userId = userId;
        this.menuId = menuId;
        this.updatedAt = updatedAt;
        this.latitude = latitude;
        this.longitude = longitude;
        this.placeId = placeId;
        this.products = products;
        this.freeItems = freeItems;
        this.freeItemsChanged = freeItemsChanged;
        this.addressType = addressType;
        this.deliveryOption = deliveryOption;
        this.menuTempId = menuTempId;
        this.menuVersion = menuVersion;
        this.storeId = storeId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setHowToReach(String howToReach) {
        this.howToReach = howToReach;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }
}
