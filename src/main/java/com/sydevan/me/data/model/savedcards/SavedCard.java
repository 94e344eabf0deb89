/*
 * Holds a saved card as parsed, plus a view type the app sets for the list row. setDefaultValue
 * changes the default flag on the app's side.
 */
package com.sydevan.me.data.model.savedcards;

import app.common.qq1;

/**
 * A payment card the user saved with the backend (its masked number and brand, and whether it is
 * the default card: 1 or 0), and one row of the saved-cards list. Cards from the server have view
 * type 0; the list gets one extra row after them, of view type 1 when saved cards are shown and 2
 * when they are not.
 */
public class SavedCard {

    @qq1("id")
    private String id;
    @qq1("cardNumber")
    private String cardNumber;
    @qq1("cardType")
    private String cardType;
    /**
     * 1 marks the default card and 0 any other, so switching the default means setting 1 on one
     * card and 0 on the rest.
     */
    @qq1("defaultValue")
    private int defaultValue;

    /**
     * Set on the app's side only, so the server's card JSON never carries it.
     */
    private transient int viewType;

    public String getId() {
        return id;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Stays 0 unless set, which is the view type of a card from the server.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
