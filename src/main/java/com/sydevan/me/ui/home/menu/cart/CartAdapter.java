/*
 * Creates the view holders for the cart list built by CartAdapterBase, using its own row layouts
 * and holder classes for the meal, coupon, instruction and product rows. Every holder receives
 * this adapter as its callback, so taps reach the base class's handlers.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesCartInstructionViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.HardeesCompleteMealCartViewHolder;

import app.common.CartBillingViewHolder;
import app.common.CartDataStore;

/**
 * The cart list with the second rows.
 */
public class CartAdapter extends CartAdapterBase {

    public CartAdapter(CartDataStore store, CartItemsListener host) {
        super(store, host);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view types are the ones CartAdapterBase.updateItems stores; coupon validation and
        // billing use the holder classes shared with the base.
        switch (viewType) {
            case TYPE_COMPLETE_MEAL:
                return new HardeesCompleteMealCartViewHolder(inflater.inflate(R.layout.item_cart_complete_meal, parent, false), this);
            case TYPE_EXPLORE_MENU:
                return new ExploreMenuCartViewHolder(inflater.inflate(R.layout.item_cart_explore_menu, parent, false), this);
            case TYPE_COUPON:
                return new HardeesApplyCouponCartViewHolder(inflater.inflate(R.layout.item_cart_coupon, parent, false), this);
            case TYPE_COUPON_VALIDATION:
                return new CouponValidationCartViewHolder(inflater.inflate(R.layout.item_cart_coupon_validation, parent, false), this);
            case TYPE_INSTRUCTIONS:
                return new HardeesCartInstructionViewHolder(inflater.inflate(R.layout.item_cart_instructions, parent, false), this);
            case TYPE_BILLING:
                return new CartBillingViewHolder(inflater.inflate(R.layout.item_cart_billing, parent, false), this);
            // TYPE_ITEM, and any type not listed above, falls through here and gets a product row.
            default:
                View view = inflater.inflate(R.layout.item_cart_product, parent, false);
                return new HardeesCommonCartViewHolder(view, this);
        }
    }
}
