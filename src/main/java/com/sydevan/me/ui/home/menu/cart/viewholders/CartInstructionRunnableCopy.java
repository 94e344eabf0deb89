/*
 * Running it refreshes the instructions through the listener, cast to CartAdapterBase. A listener
 * of any other type makes run throw ClassCastException. The constructor keeps only the listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import com.sydevan.me.ui.home.menu.cart.CartAdapterBase;

public class CartInstructionRunnableCopy implements Runnable {

    public final CartInstructionsViewHolder.CartInstructionsListener listener;

    public CartInstructionRunnableCopy(HardeesCartInstructionViewHolder mHardeesCartInstructionViewHolder, CartInstructionsViewHolder.CartInstructionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((CartAdapterBase) this.listener).refreshInstructions();
    }
}
