/*
 * DiffUtil callback over two ListItem lists: rows are the same item when their ids match, and the
 * same content when equals holds.
 */
package app.common;

import java.util.List;

public class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

    public final List<ListItem> oldItems, newItems;

    public ItemDiffCallback(List<ListItem> oldItems, List<ListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItem, int newItem) {
        // DiffUtil asks this only for pairs that areItemsTheSame accepted, so equals decides
        // whether a matched row is rebound.
        return newItems.get(newItem).equals(oldItems.get(oldItem));
    }

    @Override
    public boolean areItemsTheSame(int oldItem, int newItem) {
        return oldItems.get(oldItem).id == newItems.get(newItem).id;
    }
}
