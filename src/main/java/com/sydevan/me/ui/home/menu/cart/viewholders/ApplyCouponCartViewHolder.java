/*
 * Holds the coupon row's text view and fills it from the coupon_applied_format string.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

/**
 * The cart row showing the coupon in use.
 */
public class ApplyCouponCartViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tvCouponCode;
    /**
     * Set by whoever creates the row; bind does not use it.
     */
    public final ApplyCouponCallback callback;

    public ApplyCouponCartViewHolder(View itemView, ApplyCouponCallback callback) {
        super(itemView);
        this.callback = callback;
        tvCouponCode = itemView.findViewById(R.id.tv_coupon_code);
    }

    public void bind(String couponCode) {
        // The code is the format argument, so a null code appears as the word null in the text.
        tvCouponCode.setText(itemView.getContext().getString(R.string.coupon_applied_format, couponCode));
    }

    /**
     * The list that removes the coupon.
     */
    public interface ApplyCouponCallback {
    }
}
