/*
 * Lists pickup stores from the public stores list, which the caller fills before notifying the
 * adapter. Each bind sets the localized name and address. It also attaches fresh click listeners
 * that capture that row's Store, so a recycled row acts on the store it currently shows. The
 * navigation text gets its own listener built from the holder and the store. The row tap is
 * separate and reports the store to listener.
 */
package com.sydevan.me.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;
import java.util.List;

import app.common.DispatchingClickListener;

/**
 * Stores of the chosen city, each with its address and a "navigate" link that opens directions
 * to it. A tap on a row chooses the store.
 */
public class PickupStoreAdapter extends RecyclerView.Adapter<PickupStoreAdapter.ViewHolder> {

    public interface StoreClickListener {
        void onStoreClicked(Store store);
    }

    public final List<Store> stores = new ArrayList<>();
    public final StoreClickListener listener;

    public PickupStoreAdapter(StoreClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Store store = stores.get(position);
        holder.tvName.setText(store.getLocalizedName());
        holder.tvAddress.setText(store.getLocalizedAddress());
        // A new listener is set on every bind, replacing the one from the holder's previous store.
        holder.tvNavigation.setOnClickListener(new DispatchingClickListener(holder, store));
        // The lambda captures the Store object, not the position, so the tap reports the store
        // bound at that moment.
        holder.itemView.setOnClickListener(v -> listener.onStoreClicked(store));
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView tvName;
        public final AppCompatTextView tvAddress;
        public final AppCompatTextView tvNavigation;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_store_name);
            tvAddress = itemView.findViewById(R.id.tv_store_address);
            tvNavigation = itemView.findViewById(R.id.tv_navigation);
        }
    }
}
