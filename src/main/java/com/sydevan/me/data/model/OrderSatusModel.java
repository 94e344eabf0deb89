/*
 * Read-only answer of an order-status poll. Its status and amount lines use OrderInfo's
 * OrderStatus and the checkout Amount types, so they fit the setStatus, setuOrderRef, setStore and
 * setAmount setters of a stored OrderInfo unchanged.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

import app.common.qq1;

/**
 * Answer of the order-status API: the order's current status and restaurant reference, its store
 * and, for visa-coupon orders, the recomputed amount lines.
 */
public class OrderSatusModel {

    @qq1("status")
    private OrderInfo.OrderStatus status;
    @qq1("uOrderRef")
    private String uOrderRef;
    @qq1("store")
    private Store store;
    @qq1("amount")
    private List<Amount> amount;
    /**
     * 1 when a visa coupon was applied to the order, whose amounts may then change.
     */
    @qq1("isVisaCoupon")
    private int isVisaCoupon;

    public List<Amount> getAmount() {
        return amount;
    }

    public int getIsVisaCoupon() {
        return isVisaCoupon;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public Store getStore() {
        return store;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }
}
