/*
 * Both outcomes clear the static AddToCartView.quantityBusy flag before acting, a flag shared by
 * every AddToCartView. Then the view either emits the decreased quantity on its subject or shows
 * the limit message.
 */
package com.sydevan.me.ui.custonviews;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;

/**
 * Answer to a minus tap: once the cart lets it through, the view shows one less than before and
 * reports the decrease.
 */
public final class QuantityCallback implements AddToCartView.Listener {
    public final AddToCartView view;
    public final int previousQuantity;

    public QuantityCallback(AddToCartView view, int previousQuantity) {
        this.view = view;
        this.previousQuantity = previousQuantity;
    }

    @Override
    public void onAllowed() {
        AddToCartView.quantityBusy = false;
        // With previousQuantity 3 this emits a change to 2.
        view.quantitySubject.onNext(new Event<>(new QuantityChange(previousQuantity - 1, false)));
    }

    @Override
    public void onLimitExceeded(int limit, String message, String placeholder) {
        AddToCartView.quantityBusy = false;
        view.showLimitMessage(limit, message, placeholder);
    }
}
