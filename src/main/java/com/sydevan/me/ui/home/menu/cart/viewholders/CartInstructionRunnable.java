/*
 * When run, casts the stored listener to CartAdapterBase and calls refreshInstructions on it. The
 * listener passed in must therefore be a CartAdapterBase, or run throws ClassCastException.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import com.sydevan.me.ui.home.menu.cart.CartAdapterBase;

public class CartInstructionRunnable implements Runnable {

    public final CartInstructionsViewHolder.CartInstructionsListener listener;

    public CartInstructionRunnable(HardeesCartInstructionViewHolder mHardeesCartInstructionViewHolder, CartInstructionsViewHolder.CartInstructionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((CartAdapterBase) this.listener).refreshInstructions();
    }
}
