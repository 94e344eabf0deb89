/*
 * A complete-meal cart row that adds a link to explore the menu. Taps on that link go to a
 * DispatchingClickListener built from this holder and the cart adapter, like the row's other
 * actions.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.home.menu.cart.CartAdapterBase;

import app.common.DispatchingClickListener;

/**
 * The second complete-meal row, which also links to the menu.
 */
public class HardeesCompleteMealCartViewHolder extends CompleteMealCartViewHolder {

    public AppCompatTextView tvExploreMenuInCompleteMeal;

    public HardeesCompleteMealCartViewHolder(View itemView, CartAdapterBase cart) {
        super(itemView, cart);
        tvExploreMenuInCompleteMeal.setOnClickListener(new DispatchingClickListener(this, cart));
    }
}
