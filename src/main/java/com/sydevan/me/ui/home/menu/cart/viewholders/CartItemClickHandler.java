/*
 * Routes a tap on one area of a cart line. Area 2 asks the listener to customize the line at the
 * holder's position, and every other value toggles the line's details through the holder.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

/**
 * Taps on a cart line's description (0 short, 1 full), customize button (2) and arrow (3). The
 * description and the arrow open or close the line's details; customize asks the list to open the
 * product.
 */
public final class CartItemClickHandler implements View.OnClickListener {
    public final HardeesCommonCartViewHolder holder;
    public final CartMenuItemViewHolder.Listener listener;
    public final int area;

    public CartItemClickHandler(HardeesCommonCartViewHolder holder, CartMenuItemViewHolder.Listener listener, int area) {
        this.holder = holder;
        this.listener = listener;
        this.area = area;
    }

    @Override
    public void onClick(View view) {
        // Skips holders that are no longer in the list (-1) and holders with no line bound yet.
        if (holder.getAdapterPosition() == -1 || holder.cartItem == null) {
            return;
        }
        if (area == 2) {
            listener.onCustomizeItem(holder.getAdapterPosition());
        } else if (holder.cartItem.expanded) {
            holder.collapse();
        } else {
            holder.expand(holder.cartItem);
        }
    }
}
