/*
 * Carries one parsed page of orders; the caller shows orderList and then asks for nextPage while
 * loading says more pages remain.
 */
package com.sydevan.me.data.model.order;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

import app.common.qq1;

/**
 * One page of the user's orders (history, favorites, pending, reorder candidates), with its page
 * number, the next page to ask for, and whether more pages are still loading.
 */
public class OrderListModel {

    @qq1("orderList")
    private List<OrderInfo> orderList;
    @qq1("currentPage")
    private int currentPage;
    /**
     * The page number to send in the next request; currentPage is the one just returned.
     */
    @qq1("nextPage")
    private int nextPage;
    @qq1("loading")
    private boolean loading;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public boolean isLoading() {
        return loading;
    }
}
