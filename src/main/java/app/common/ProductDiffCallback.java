/*
 * DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for pairs it matched. The
 * product id therefore decides identity, and the three fields decide whether a row is redrawn.
 */
package app.common;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * Tells product list rows apart by product id and redraws one when its name, price or image
 * changed.
 */
public final class ProductDiffCallback extends DiffUtil.ItemCallback<ProductDbDto> {

    @Override
    public boolean areItemsTheSame(ProductDbDto oldItem, ProductDbDto newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(ProductDbDto oldItem, ProductDbDto newItem) {
        // A change to any other field leaves the row as it is.
        return equal(oldItem.getName(), newItem.getName())
                && oldItem.getFinalPrice() == newItem.getFinalPrice()
                && equal(oldItem.getImage(), newItem.getImage());
    }

    private static boolean equal(Object a, Object b) {
        // Null-aware equality, in which two nulls are equal.
        return a == null ? b == null : a.equals(b);
    }
}
