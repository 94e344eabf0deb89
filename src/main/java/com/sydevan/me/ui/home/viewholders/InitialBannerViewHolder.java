/*
 * Holds the large image view at the head of the contactless list. It only looks up that view;
 * filling it is left to the adapter.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

/**
 * The large banner that opens the contactless-delivery list (initial_banner), which
 * ContactLessAdapter fills.
 */
public class InitialBannerViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivContactLesslargebanner;

    public InitialBannerViewHolder(View itemView) {
        super(itemView);
        ivContactLesslargebanner = itemView.findViewById(R.id.iv_contact_less_large_banner);
    }
}
