/*
 * Adapts a list of AddressEntry products to item_home_product cards with the price and the add
 * button hidden. The constructor copies the given list, and each holder passes itself to a
 * ClickHandler. onItemClicked turns a position into a listener call with that product.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.ArrayList;
import java.util.List;

import app.common.ClickHandler;

/**
 * The products of a best-seller rail shown without prices; a tap on one opens it.
 */
public class BestSellerAdapter extends RecyclerView.Adapter<BestSellerAdapter.ViewHolder> {

    /**
     * The adapter's own copy: later changes to the caller's list do not appear here, and a null
     * list gives an empty adapter.
     */
    public final List<AddressEntry> items = new ArrayList<>();
    public final Listener listener;

    public BestSellerAdapter(List<AddressEntry> items, Listener listener) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // false, false means no price and no add button on any card of this rail.
        ProductItemBinder.bind(holder.itemView, items.get(position), false, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Positions outside the list, for example -1, are dropped instead of throwing
     * IndexOutOfBoundsException.
     */
    public void onItemClicked(int position) {
        if (position >= 0 && position < items.size()) {
            listener.onProductClicked(items.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder carries its adapter, and the holder is all that the item's click handler is
         * given.
         */
        public final BestSellerAdapter adapter;

        public ViewHolder(View itemView, BestSellerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // One handler per holder, created once here, not on every bind.
            itemView.setOnClickListener(new ClickHandler(this));
        }
    }

    public interface Listener {
        void onProductClicked(AddressEntry entry);
    }
}
