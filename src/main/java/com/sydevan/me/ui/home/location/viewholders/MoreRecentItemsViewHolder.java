/*
 * Holds the "show more" row of an address list: a tap anywhere on the row goes through
 * ViewClickHandler to the Listener given at creation.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewClickHandler;

/**
 * "Show more" row at the end of a shortened address list; a tap asks the owner for all rows.
 */
public class MoreRecentItemsViewHolder extends RecyclerView.ViewHolder {

    /** The owner of the row (AddressListAdapter). */
    public interface Listener {
    }

    public MoreRecentItemsViewHolder(View itemView, Listener listener) {
        super(itemView);
        itemView.setOnClickListener(new ViewClickHandler(listener));
    }
}
