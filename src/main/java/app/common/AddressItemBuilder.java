/*
 * Sets the favourite and previously-ordered flags on each entry of a product list, from two sets
 * of product ids.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.List;
import java.util.Set;

/**
 * Marks a category's products that are favourites or were ordered before.
 */
public final class AddressItemBuilder {
    public final int kind;

    public AddressItemBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Changes the entries in place and returns the same list. An id found in neither set clears
     * both flags, so each call overwrites earlier flags.
     */
    public List<AddressEntry> applyFlags(List<AddressEntry> products, Set<Integer> favourites, Set<Integer> previouslyOrdered) {
        for (AddressEntry entry : products) {
            entry.isFavourite = favourites.contains(entry.product.getId());
            entry.isPreviouslyOrdered = previouslyOrdered.contains(entry.product.getId());
        }
        return products;
    }
}
