/*
 * The payment options answer, read as a whole. showSavedCards is its only value with a setter, so
 * a screen can switch saved cards off after reading; both lists stay as parsed and may be null
 * when absent.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

import app.common.qq1;

/**
 * The payment options answer: the methods available for this order, the user's saved cards and
 * whether saved cards may be shown.
 */
public class PaymentOption {

    /**
     * These MethodsData objects also hold each method's termsOpen state, so replacing this answer
     * with a fresh one collapses all expanded terms.
     */
    @qq1("availableMethods")
    private List<MethodsData> availableMethods;
    @qq1("userCards")
    private List<SavedCard> userCards;
    @qq1("showSavedCards")
    private boolean showSavedCards;

    public List<MethodsData> getAvailableMethods() {
        return availableMethods;
    }

    public List<SavedCard> getUserCards() {
        return userCards;
    }

    public boolean isShowSavedCards() {
        return showSavedCards;
    }

    public void setShowSavedCards(boolean showSavedCards) {
        this.showSavedCards = showSavedCards;
    }
}
