/*
 * Posted as a task, it focuses the instruction field of a holder that is still bound to a position
 * and whose body is showing.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

/**
 * Runs once the cart list has opened or closed the instructions after a tap on their title: when
 * they are open, their field takes the focus.
 */
public final class CartInstructionsRunnable implements Runnable {
    public final CartInstructionsViewHolder holder;
    public final CartInstructionsViewHolder.CartInstructionsListener listener;

    public CartInstructionsRunnable(CartInstructionsViewHolder holder, CartInstructionsViewHolder.CartInstructionsListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        // -1 is RecyclerView.NO_POSITION, so a recycled or removed holder is skipped; a closed
        // (GONE) body gets no focus either.
        if (holder.getAdapterPosition() != -1 && holder.body.getVisibility() == View.VISIBLE) {
            holder.etInstruction.requestFocus();
        }
    }
}
