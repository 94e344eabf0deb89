/*
 * Holds the three views of one deal row and wires its taps. bind must run for every deal shown. It
 * sets the coupon text and replaces all three click listeners, so a recycled row never keeps the
 * handlers of the deal it showed before.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.promotions.Deal;

import app.common.PromotionClickListener;

/**
 * One deal of the deals and offers list: its coupon code, "Apply" and "Details". Both taps go to
 * the list's PromotionClickCallback through PromotionClickListener (0 applies, 1 opens details).
 */
public class PromotionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Action codes given to each PromotionClickListener to tell the callback which tap happened.
     */
    public static final int APPLY = 0;
    public static final int DETAILS = 1;

    public final AppCompatTextView tvCouponCode;
    public final AppCompatTextView tvApply;
    public final AppCompatTextView tvDetails;

    public PromotionViewHolder(View itemView) {
        super(itemView);
        tvCouponCode = itemView.findViewById(R.id.tv_coupon_code);
        tvApply = itemView.findViewById(R.id.tv_apply);
        tvDetails = itemView.findViewById(R.id.tv_details);
    }

    /**
     * A new listener is made for each view on every bind. Each listener carries this holder, the
     * list's callback and an action code.
     */
    public void bind(Deal deal, PromotionClickCallback callback) {
        tvCouponCode.setText(deal.getCouponCode());
        tvApply.setOnClickListener(new PromotionClickListener(this, callback, APPLY));
        tvDetails.setOnClickListener(new PromotionClickListener(this, callback, DETAILS));
        // A tap anywhere on the row does the same as "Details", since it is given the same DETAILS
        // code.
        itemView.setOnClickListener(new PromotionClickListener(this, callback, DETAILS));
    }

    /**
     * The deals list the row is in.
     */
    public interface PromotionClickCallback {
    }
}
