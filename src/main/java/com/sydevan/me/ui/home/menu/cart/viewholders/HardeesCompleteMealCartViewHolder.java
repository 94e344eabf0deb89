package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.DispatchingClickListener;

/**
 * The second complete-meal row, which also links to the menu.
 */
public class HardeesCompleteMealCartViewHolder extends CompleteMealCartViewHolder {

    public AppCompatTextView tvExploreMenuInCompleteMeal;

    public HardeesCompleteMealCartViewHolder(View itemView, ExploreMenuCartViewHolder.ExploreMenuCallback callback) {
        super(itemView);
        tvExploreMenuInCompleteMeal.setOnClickListener(new DispatchingClickListener(this, callback));
    }
}
