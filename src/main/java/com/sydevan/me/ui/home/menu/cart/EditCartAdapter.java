/*
 * Shows the cart lines on the edit-cart screen and records edits without touching the database
 * until asked. submitList swaps each incoming CartItemEntity for a copy, so quantity edits never
 * change the caller's objects. removeItem sets a copy's quantity to 0 and queues it. saveChanges
 * later writes each queued line once, and deletes it when its quantity is 0 or less.
 * pendingChanges has its own lock because saveChanges runs off the main thread while taps may add
 * entries. After each list change, the fragment's refreshUi runs once the diff is applied.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.common.AddressItem;
import app.common.WorkoutDbAccess;

/**
 * The lines of the edit-cart screen. It works on copies of the cart lines and keeps each change
 * in pendingChanges; nothing reaches t_cart until saveChanges.
 */
public class EditCartAdapter extends ListAdapter<AddressItem, CommonEditCartViewHolder> implements CommonEditCartViewHolder.CartEditor {

    /**
     * Receives refreshUi after every list change. It also reads pendingChanges to decide whether
     * saving is possible.
     */
    public final EditCartFragment fragment;
    /**
     * Each entry pairs an edited line copy with its kind of change. The same copy may be queued
     * more than once.
     */
    public final List<Pair<CartItemEntity, EditCartItemType>> pendingChanges = new ArrayList<>();

    public EditCartAdapter(EditCartFragment fragment) {
        // Rows count as the same line when cartId matches, and as unchanged when both quantity and
        // sellingPrice match.
        super(new DiffUtil.ItemCallback<AddressItem>() {
            @Override
            public boolean areItemsTheSame(AddressItem oldItem, AddressItem newItem) {
                return oldItem.cartItem.cartId == newItem.cartItem.cartId;
            }

            @Override
            public boolean areContentsTheSame(AddressItem oldItem, AddressItem newItem) {
                return oldItem.cartItem.quantity == newItem.cartItem.quantity
                        && oldItem.cartItem.sellingPrice == newItem.cartItem.sellingPrice;
            }
        });
        this.fragment = fragment;
    }

    /**
     * Shows lines read from the cart; the edits made so far are dropped.
     */
    @Override
    public void submitList(List<AddressItem> list) {
        // Clearing here means a fresh read of the cart discards unsaved removals.
        synchronized (pendingChanges) {
            pendingChanges.clear();
        }
        // A null list stays null, which empties the adapter. Entries with no cartItem are skipped.
        List<AddressItem> copies = null;
        if (list != null) {
            copies = new ArrayList<>();
            for (AddressItem item : list) {
                if (item != null && item.cartItem != null) {
                    AddressItem copy = new AddressItem();
                    copy.cartItem = copyOf(item.cartItem);
                    // The product reference is shared with the original, not copied.
                    copy.product = item.product;
                    copies.add(copy);
                }
            }
        }
        // refreshUi runs only after the new list is applied, so the counts it shows match
        // getCurrentList.
        super.submitList(copies, fragment::refreshUi);
    }

    @Override
    public AddressItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public CommonEditCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonEditCartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_cart, parent, false), this);
    }

    @Override
    public void onBindViewHolder(CommonEditCartViewHolder holder, int position) {
        holder.bind(getItem(position).cartItem);
    }

    /**
     * Takes the line off the list; it is deleted from the cart on save.
     */
    @Override
    public void removeItem(int position) {
        // Out-of-range positions are ignored, for example a stale position after its row was
        // already removed.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // The current list is not edited in place. A new list is built and submitted.
        List<AddressItem> remaining = new ArrayList<>(getCurrentList());
        AddressItem removed = remaining.remove(position);
        // saveChanges reads a quantity of 0 as a delete, even though the recorded type is
        // QUANTITY_CHANGE.
        removed.cartItem.quantity = 0;
        synchronized (pendingChanges) {
            pendingChanges.add(new Pair<>(removed.cartItem, EditCartItemType.QUANTITY_CHANGE));
        }
        super.submitList(remaining, fragment::refreshUi);
    }

    /**
     * Writes the pending changes to t_cart (a quantity of 0 deletes the line); call off the main
     * thread.
     */
    public void saveChanges(WorkoutDbAccess cartDao) {
        List<CartItemEntity> written = new ArrayList<>();
        List<Pair<CartItemEntity, EditCartItemType>> changes;
        synchronized (pendingChanges) {
            changes = new ArrayList<>(pendingChanges);
        }
        // A line queued twice is found by contains (equals) and written only once, with the
        // quantity the copy holds at that moment.
        for (Pair<CartItemEntity, EditCartItemType> change : changes) {
            CartItemEntity line = change.first;
            if (written.contains(line)) {
                continue;
            }
            written.add(line);
            // A quantity of 0 or less deletes the row. Anything else updates it with the copy's
            // values.
            if (line.quantity <= 0) {
                cartDao.deleteCartItem(line);
            } else {
                cartDao.updateCartItem(line);
            }
        }
    }

    /**
     * The number of items the list now holds, quantities summed.
     */
    public int getQuantityCount() {
        // Example: lines with quantities 2 and 3 give 5, while getItemCount gives 2.
        int count = 0;
        for (AddressItem item : getCurrentList()) {
            count += item.cartItem.quantity;
        }
        return count;
    }

    /**
     * Copies field by field, so quantity edits stay on the copy. Reference fields such as product
     * are assigned, not duplicated.
     */
    private static CartItemEntity copyOf(CartItemEntity line) {
        CartItemEntity copy = new CartItemEntity();
        copy.notAvailable = line.notAvailable;
        copy.customization = line.customization;
        copy.cartId = line.cartId;
        copy.productId = line.productId;
        copy.langMenuIdCatIdProductId = line.langMenuIdCatIdProductId;
        copy.langMenuIdProductId = line.langMenuIdProductId;
        copy.cartTableProductId = line.cartTableProductId;
        copy.prodId = line.prodId;
        copy.product = line.product;
        copy.quantity = line.quantity;
        copy.orignalPrice = line.orignalPrice;
        copy.sellingPrice = line.sellingPrice;
        copy.isFromReorder = line.isFromReorder;
        return copy;
    }
}
