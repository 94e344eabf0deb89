/*
 * Shows a titled rail of offers through a HomeExclusiveOfferAdapter, which it creates once and
 * which installs itself on the rail. bind hands the widget's media to the adapter. The adapter
 * reports taps back to onOfferClicked, which adds the widget's data and forwards the tap to the
 * home listener through HomeContext.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.HomeContext;

/**
 * A GREAT_OFFER widget of the home list: a rail of offer cards, each opening its action.
 */
public class HardeesGreatOfferViewHolder extends RecyclerView.ViewHolder implements HomeExclusiveOfferAdapter.OfferClickListener {

    public final AppCompatTextView tvTitle;
    public final RecyclerView rv;
    public final HomeExclusiveOfferAdapter adapter;
    public final GreatOfferCallback callback;
    public HomeWidgets widget;

    public HardeesGreatOfferViewHolder(View itemView, GreatOfferCallback callback) {
        super(itemView);
        this.callback = callback;
        tvTitle = itemView.findViewById(R.id.tv_rail_title);
        rv = itemView.findViewById(R.id.rv_offers);
        // The adapter sets its own layout manager and attaches itself to rv, so rv needs no setup
        // here.
        adapter = new HomeExclusiveOfferAdapter(rv, this);
    }

    public void bind(HomeWidgets widget) {
        this.widget = widget;
        tvTitle.setText(R.string.home_great_offers);
        adapter.setItems(widget.getHomeJsonData().getMedia());
    }

    /**
     * Reads widget at tap time, so a tap is paired with the last bound widget.
     */
    @Override
    public void onOfferClicked(Medium medium) {
        ((HomeContext) callback).homeListener.onMediaClick(medium, widget.getHomeJsonData());
    }

    /**
     * Implemented by the home adapter, through which offer taps reach the home screen.
     */
    public interface GreatOfferCallback {
    }
}
