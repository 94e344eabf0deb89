/*
 * Holds the "add new address" row: a tap anywhere on it goes through ClickHandler2 to the
 * AddAddressClickListener passed in.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ClickHandler2;

/**
 * "Add new address" row at the end of the address list.
 */
public class MoreSavedItemsViewHolder extends RecyclerView.ViewHolder {

    /** Handles the tap (AddAddressClickHandler). */
    public interface AddAddressClickListener {
    }

    public MoreSavedItemsViewHolder(View itemView, AddAddressClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(new ClickHandler2(listener));
    }
}
