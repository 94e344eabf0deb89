/*
 * Shows which coupon code was not applied and passes a tap anywhere on the row to a
 * DispatchingClickListener built with this holder and the callback.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

import app.common.DispatchingClickListener;

/**
 * The cart row saying the entered coupon was not applied; a tap takes the coupon off.
 */
public class CouponValidationCartViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tvMessage;

    public CouponValidationCartViewHolder(View itemView, CouponCallback callback) {
        super(itemView);
        tvMessage = itemView.findViewById(R.id.tv_coupon_message);
        // The whole row is the tap target, not just the message.
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(String couponCode) {
        // The code fills the coupon_not_applied_format string resource.
        tvMessage.setText(itemView.getContext().getString(R.string.coupon_not_applied_format, couponCode));
    }

    /**
     * The list told of a tap on the row.
     */
    public interface CouponCallback {
    }
}
