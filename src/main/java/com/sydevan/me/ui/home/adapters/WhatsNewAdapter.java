/*
 * Adapts a list of AddressEntry products to item_home_product cards. The price is shown or hidden
 * for the whole rail by a constructor flag, and the add button is never shown. The constructor
 * copies the given list. Each holder passes itself to a ClickHandler, as BestSellerAdapter does.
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
 * The products of a what's new rail, with or without their prices; a tap on one opens it (see
 * ClickHandler).
 */
public class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.ViewHolder> {

    /**
     * The adapter's own copy, so a null or later-changed source list has no effect beyond
     * construction.
     */
    public final List<AddressEntry> items = new ArrayList<>();
    public final Listener listener;
    /**
     * Fixed at construction; showing or hiding prices later needs a new adapter.
     */
    public final boolean showPrice;

    public WhatsNewAdapter(List<AddressEntry> items, Listener listener, boolean showPrice) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
        this.showPrice = showPrice;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Passes the rail-wide price flag and always false for the add button.
        ProductItemBinder.bind(holder.itemView, items.get(position), showPrice, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final WhatsNewAdapter adapter;

        public ViewHolder(View itemView, WhatsNewAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Only the whole card is clickable; there is no separate add button handler here.
            itemView.setOnClickListener(new ClickHandler(this));
        }
    }

    /**
     * The holder of the rail, which passes a product tap on to the home screen.
     */
    public interface Listener {
    }
}
