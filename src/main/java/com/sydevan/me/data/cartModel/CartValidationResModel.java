/*
 * Read-only result of validateCart: every field is filled by deserialization and exposed through
 * getters, and there are no setters. The two product lists start empty and their getters never
 * return null. amounts, vat, deal, freeItems and the strings are null when the answer leaves them
 * out. Flags such as isPriceChanged, invalidMenu and couponApplied arrive as ints rather than
 * booleans.
 */
package com.sydevan.me.data.cartModel;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.List;

import app.common.qq1;

/**
 * The server's answer to a cart validation: the cart as priced now, the billing lines and VAT,
 * what changed (prices, unavailable products, a menu no longer valid), whether the coupon was
 * applied and why not, the deal and free items it brings, and the hash that checkout sends back.
 */
public class CartValidationResModel {

    /**
     * The cart's products with the server's current prices and quantities.
     */
    @qq1("items")
    private List<ProductDbDto> items = new ArrayList<>();
    /**
     * Products the store can no longer serve; checkout stays disabled while any is listed.
     */
    @qq1("notAvailable")
    private List<ProductDbDto> notAvailable = new ArrayList<>();
    /**
     * Billing lines in display order (subtotal, discount, shipping, ..., TOTAL last).
     */
    @qq1("amounts")
    private List<Amount> amounts;
    /**
     * A single Amount held apart from the amounts list.
     */
    @qq1("vat")
    private Amount vat;
    @qq1("hash")
    private String hash;
    /**
     * 1 when a price changed since the cart was built.
     */
    @qq1("isPriceChanged")
    private int isPriceChanged;
    /**
     * 1 when the cart's menu is no longer the store's menu.
     */
    @qq1("invalidMenu")
    private int invalidMenu;
    /**
     * When the server's copy of the cart was last changed, in milliseconds.
     */
    @qq1("updatedAt")
    private long updatedAt;
    /**
     * 1 when the coupon sent was applied.
     */
    @qq1("couponApplied")
    private int couponApplied;
    /**
     * Why the coupon was not applied, one of the config's coupon reason codes; null when it was.
     */
    @qq1("couponErrRsn")
    private Integer couponErrRsn;
    @qq1("usedCouponCode")
    private String usedCouponCode;
    @qq1("deal")
    private Deal deal;
    @qq1("freeItems")
    private FreeItems freeItems;
    /**
     * Explanation shown behind the discount line's info icon.
     */
    @qq1("categoryText")
    private String categoryText;
    @qq1("makeMealStatus")
    private int makeMealStatus;

    public List<Amount> getAmounts() {
        return amounts;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public int getCouponApplied() {
        return couponApplied;
    }

    /**
     * Boxed Integer, so that "no reason" is null rather than 0. Unboxing it into an int without a
     * null check throws NullPointerException when the coupon was applied.
     */
    public Integer getCouponErrRsn() {
        return couponErrRsn;
    }

    public Deal getDeal() {
        return deal;
    }

    public FreeItems getFreeItems() {
        return freeItems;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Compare with 1 rather than treating the value as a boolean; any other value means the menu
     * is still valid.
     */
    public int getInvalidMenu() {
        return invalidMenu;
    }

    public int getIsPriceChanged() {
        return isPriceChanged;
    }

    /**
     * Never null, like getNotAvailable.
     */
    public List<ProductDbDto> getItems() {
        // A deserializer can store null here even though the field starts as an empty list. This
        // check replaces null with an empty list and keeps it, so later calls return the same
        // object.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    /**
     * Never null: callers take its size directly, and a response without the key leaves it empty.
     */
    public List<ProductDbDto> getNotAvailable() {
        // Same null guard as getItems. The replacement list is stored, so additions a caller makes
        // to it are kept.
        if (notAvailable == null) {
            notAvailable = new ArrayList<>();
        }
        return notAvailable;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUsedCouponCode() {
        return usedCouponCode;
    }

    public Amount getVat() {
        return vat;
    }
}
