/*
 * Carries one parsed page of deals; the caller shows deal and then asks for nextPage while loading
 * says more pages remain.
 */
package com.sydevan.me.data.model.promotions;

import java.util.List;

import app.common.qq1;

/**
 * One page of the deals and offers list, with its page number, the next page to ask for, and
 * whether more pages are still loading.
 */
public class PromotionModel {

    @qq1("deal")
    private List<Deal> deal;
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

    public List<Deal> getDeal() {
        return deal;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isLoading() {
        return loading;
    }
}
