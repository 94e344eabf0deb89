/*
 * Mutable holder of one pending order, built through its setters. Its own order id, status and
 * timestamps sit next to the full OrderInfo, and nothing here keeps the two in step: setStatus
 * here leaves orderInfo's status unchanged, and the other way round.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Row of t_pending_orders: an order the app follows until it is done.
 */
public class PendingOrderUIDTO {
    private String orderId;
    private OrderInfo.OrderStatus status;
    private long updatedAt;
    private int orderPlaced;
    private long createdAt;
    private OrderInfo orderInfo;

    public long getCreatedAt() {
        return createdAt;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public int getOrderPlaced() {
        return orderPlaced;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderPlaced(int orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
