/*
 * AdapterDataObserver on the cart list's adapter; every change notification funnels into
 * onChanged. onChanged reads CartFragment's cartItems and updates the fragment's summary views.
 */
package app.common;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * Keeps the cart screen's summary in step with its list: whenever the list changes, the item count
 * (quantities summed), the first line's image on the checkout bar, and the list or the empty view.
 */
public final class CartAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final CartFragment fragment;

    public CartAdapterObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // Notifications can arrive after the view is destroyed or before items exist; then nothing
        // is touched.
        if (fragment.getView() == null || fragment.cartItems == null) {
            return;
        }
        int count = 0;
        for (AddressItem item : fragment.cartItems) {
            if (item != null && item.cartItem != null) {
                // Counts quantities, not rows: two lines of 2 and 3 give 5. Null rows and rows
                // without a cart item add nothing.
                count += item.cartItem.quantity;
            }
        }
        if (count > 0) {
            fragment.showCartContent();
            // Uses the first row's product, or the product inside its cart item when the row has
            // none.
            fragment.loadProductImage(fragment.cartItems.get(0).getProduct() != null
                    ? fragment.cartItems.get(0).getProduct() : fragment.cartItems.get(0).cartItem.product);
        }
        // Called for a zero count too, so the fragment always gets the latest total.
        fragment.updateItemCount(count);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
