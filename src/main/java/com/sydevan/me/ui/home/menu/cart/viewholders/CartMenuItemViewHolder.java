/*
 * Base for cart line rows: it keeps the listener and the bound line and runs ButterKnife binding
 * in its constructor, so subclasses find their @BindView fields filled once super returns.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;

/**
 * A cart line row: its views are bound by the row class's own binding, and quantity changes,
 * removals and the other row actions go to the listener (the cart adapter).
 */
public abstract class CartMenuItemViewHolder extends RecyclerView.ViewHolder {

    public final Listener listener;

    /**
     * The line shown; set by bind.
     */
    public CartItemEntity cartItem;

    public CartMenuItemViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        // ButterKnife picks the binding for the runtime class, so subclass fields are set here.
        // Subclass field declarations must carry no initializer, or the initializer would
        // overwrite these values after super returns.
        ButterKnife.bind(this, itemView);
    }

    /**
     * What a cart line asks of its list.
     */
    public interface Listener {
        /**
         * Sets the quantity of the line at position; 0 removes it. The callback hears whether the
         * change was applied.
         */
        void updateQuantity(int position, QuantityChange change, HardeesCartStepperView.QuantityCallback callback);

        /**
         * Takes an adapter position; callers pass getAdapterPosition at tap time.
         */
        void onRemoveItem(int position);

        void onExploreMenu();

        /**
         * A limited offer in the cart has run out while it was shown.
         */
        void onLtoExpired();

        /**
         * Opens the line's product to change its options.
         */
        void onCustomizeItem(int position);
    }
}
