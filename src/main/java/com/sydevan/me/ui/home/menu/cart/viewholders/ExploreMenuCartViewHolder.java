/*
 * A row whose tv_explore_menu view sends taps to a DispatchingClickListener built with this holder
 * and the callback; it has nothing to bind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

import app.common.DispatchingClickListener;

/**
 * The cart row inviting to add more from the menu.
 */
public class ExploreMenuCartViewHolder extends RecyclerView.ViewHolder {

    public ExploreMenuCartViewHolder(View itemView, ExploreMenuCallback callback) {
        super(itemView);
        // Only this view gets a listener here.
        itemView.findViewById(R.id.tv_explore_menu).setOnClickListener(new DispatchingClickListener(this, callback));
    }

    /**
     * The list that opens the menu.
     */
    public interface ExploreMenuCallback {
    }
}
