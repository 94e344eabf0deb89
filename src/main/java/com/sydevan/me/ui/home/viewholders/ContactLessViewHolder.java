/*
 * Hosts a horizontal list of contactless steps backed by one ContactLessAdapter, which the holder
 * creates once. bind copies the widget's web link and media into the adapter's public fields and
 * then refreshes it, so the adapter shows only what the last bind set.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;

import app.common.ContactLessAdapter;

/**
 * A CONTACTLESS widget of the home list: the contactless-delivery banner followed by its steps
 * (see ContactLessAdapter); a tapped step opens the widget's web link in the contactless page.
 */
public class ContactLessViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView rv;
    public final ContactLessAdapter adapter;
    public HomeWidgets widget;

    public ContactLessViewHolder(View itemView, BannerListener listener) {
        super(itemView);
        rv = itemView.findViewById(R.id.rv_contact_less);
        rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // One adapter is kept per holder, and bind refills it rather than creating a new one.
        adapter = new ContactLessAdapter(listener);
        rv.setAdapter(adapter);
    }

    public void bind(HomeWidgets widget) {
        this.widget = widget;
        // The link is set before the refresh, so steps bound afterwards see this widget's link.
        adapter.webLink = widget.getHomeJsonData().getWebLink();
        // Clearing first keeps the previous widget's steps out. A null media list leaves the list
        // empty.
        adapter.items.clear();
        if (widget.getHomeJsonData().getMedia() != null) {
            adapter.items.addAll(widget.getHomeJsonData().getMedia());
        }
        // A whole-list refresh is needed because items was changed directly, with no finer-grained
        // notifications.
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the home adapter, which the contactless list reports to.
     */
    public interface BannerListener {
        /** A step of the list was tapped: the widget's page opens. */
        void onContactlessClicked(String webLink);
    }
}
