/*
 * Carries the cart's answer back to an AddToCartView. onAllowed pushes a new, unconsumed quantity
 * event one above previousQuantity into the view's subject. onLimitExceeded passes the limit
 * message to the view.
 */
package com.sydevan.me.ui.custonviews;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;

/**
 * Answer to a plus (or add) tap: once the cart lets the add through, the view shows one more than
 * before and reports the increase.
 */
public final class AddToCartCallback implements AddToCartView.Listener {
    public final AddToCartView view;
    /**
     * The quantity shown when the tap happened. An allowed add always yields this plus one, so 2
     * becomes 3.
     */
    public final int previousQuantity;

    /**
     * For the first add, from an empty cart line.
     */
    public AddToCartCallback(AddToCartView view) {
        this(view, 0);
    }

    public AddToCartCallback(AddToCartView view, int previousQuantity) {
        this.view = view;
        this.previousQuantity = previousQuantity;
    }

    @Override
    public void onAllowed() {
        // Unlike the events from setQuantity, this one is not consumed in advance and carries
        // true, so subscribers receive it as the user's change.
        view.quantitySubject.onNext(new Event<>(new QuantityChange(previousQuantity + 1, true)));
    }

    @Override
    public void onLimitExceeded(int limit, String message, String placeholder) {
        view.showLimitMessage(limit, message, placeholder);
    }
}
