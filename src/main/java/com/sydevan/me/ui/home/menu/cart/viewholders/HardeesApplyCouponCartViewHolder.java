/*
 * Adds a click on iv_remove_coupon, dispatched with this holder and the same callback, on top of
 * the wiring the base coupon row sets up.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import com.sydevan.me.R;

import app.common.DispatchingClickListener;

/**
 * The second coupon row, with a button that takes the coupon off.
 */
public class HardeesApplyCouponCartViewHolder extends ApplyCouponCartViewHolder {

    public HardeesApplyCouponCartViewHolder(View itemView, ApplyCouponCallback callback) {
        super(itemView, callback);
        // Runs after super, so the base row's own wiring is already in place.
        itemView.findViewById(R.id.iv_remove_coupon).setOnClickListener(new DispatchingClickListener(this, callback));
    }
}
