package com.sydevan.me.data.model.savedcards;

/**
 * One row of the saved-cards list. Cards from the server have view type 0; the list gets one
 * extra row after them, of view type 1 when saved cards are shown and 2 when they are not.
 */
public class SavedCard {

    /**
     * Set on the app's side only, so the server's card JSON never carries it.
     */
    private transient int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
