/*
 * Adapts a list of AddressEntry products to item_home_product cards that show the price and the
 * add button. The constructor copies the given list. Each holder attaches one handler to the card
 * and another to the add button, and both are given the holder. These handlers lead to onItemClick
 * or onItemSelected, which turn a position into the matching listener call.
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

import app.common.ClickHandler2;
import app.common.ViewClickHandler;

/**
 * The products of a best-seller rail with their prices and an add button: a tap on the card opens
 * the product, one on the button adds it to the cart.
 */
public class HardeesBestSellerAdapter extends RecyclerView.Adapter<HardeesBestSellerAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the products, so outside changes to the passed list do not affect
     * it. A null list gives an empty adapter.
     */
    public final List<AddressEntry> items = new ArrayList<>();
    public final Listener listener;

    public HardeesBestSellerAdapter(List<AddressEntry> items, Listener listener) {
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
        // true, true means the price and the add button are shown on every card.
        ProductItemBinder.bind(holder.itemView, items.get(position), true, true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The card at the position was tapped. */
    public void onItemClick(int position) {
        // Out-of-range positions such as -1 are ignored, so a stale click cannot throw.
        if (position >= 0 && position < items.size()) {
            listener.onProductClicked(items.get(position));
        }
    }

    /** The add button at the position was tapped. */
    public void onItemSelected(int position) {
        // Same bounds check as onItemClick; a valid position reports the product as added, not
        // opened.
        if (position >= 0 && position < items.size()) {
            listener.onProductAdded(items.get(position));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final HardeesBestSellerAdapter adapter;

        public ViewHolder(View itemView, HardeesBestSellerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // The card and the add button get separate handler types. The button sits inside the
            // card, so a tap on the button goes to the button's own click listener and not to the
            // card's.
            itemView.setOnClickListener(new ViewClickHandler(this));
            // item_home_product must contain iv_add_product, or this call fails on null when a
            // holder is created.
            itemView.findViewById(R.id.iv_add_product).setOnClickListener(new ClickHandler2(this));
        }
    }

    public interface Listener {
        void onProductClicked(AddressEntry entry);

        void onProductAdded(AddressEntry entry);
    }
}
