/*
 * Backs a horizontal list of offer cards, each showing an image and a title. The constructor wires
 * the adapter into the given list by setting a horizontal layout manager and making itself the
 * adapter, so callers only need to create it. setItems replaces the contents, refreshes the list,
 * and then posts a UiTask built with this adapter to the list. Taps reach the listener together
 * with the tapped medium.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.UiTask;

/**
 * The offer cards of a great-offer rail, in the rail's own horizontal list; new offers scroll the
 * list back to its first card (see UiTask).
 */
public class HomeExclusiveOfferAdapter extends RecyclerView.Adapter<HomeExclusiveOfferAdapter.OfferHolder> {

    /**
     * The adapter's own list, refilled by setItems, so later changes to the caller's list object
     * do not alter it.
     */
    public final List<Medium> items = new ArrayList<>();
    public final RecyclerView rv;
    public final LinearLayoutManager layoutManager;
    public final OfferClickListener listener;

    public HomeExclusiveOfferAdapter(RecyclerView rv, OfferClickListener listener) {
        this.rv = rv;
        this.listener = listener;
        layoutManager = new LinearLayoutManager(rv.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(this);
    }

    public void setItems(List<Medium> offers) {
        // A null list empties the rail. Duplicate offers are kept as separate cards.
        items.clear();
        if (offers != null) {
            items.addAll(offers);
        }
        notifyDataSetChanged();
        // Posted rather than run directly, so it runs on a later pass of the UI thread, after
        // setItems has returned.
        rv.post(new UiTask(this));
    }

    @NonNull
    @Override
    public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferHolder holder, int position) {
        Medium medium = items.get(position);
        holder.tvTitle.setText(medium.getTitle());
        Glide.with(holder.ivOffer)
                .load(AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl())
                .placeholder(R.drawable.placeholder_bg)
                .error(R.drawable.placeholder_bg)
                .into(holder.ivOffer);
        // The click listener is set again on every bind, so a recycled card reports the medium now
        // at its position.
        holder.itemView.setOnClickListener(v -> listener.onOfferClicked(medium));
    }

    @Override
    public int getItemCount() {
        // With zero offers the rail is empty.
        return items.size();
    }

    public static class OfferHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView ivOffer;
        public final AppCompatTextView tvTitle;

        /**
         * Uses the same item_home_offer views that the combo cards inflate.
         */
        public OfferHolder(View itemView) {
            super(itemView);
            ivOffer = itemView.findViewById(R.id.iv_offer);
            tvTitle = itemView.findViewById(R.id.tv_offer_title);
        }
    }

    public interface OfferClickListener {
        void onOfferClicked(Medium medium);
    }
}
