/*
 * Holds the views of one contactless step. It keeps no data of its own, and its only behaviour is
 * to report a tap anywhere on the item to the listener.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

/**
 * One step of the contactless-delivery list (banner_items): its picture and text, which
 * ContactLessAdapter fills; a tap opens the widget's page.
 */
public class ContactLessItemViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivContactlessItemImage;
    public final AppCompatTextView tvContactLessText;
    public final ItemListener listener;

    public ContactLessItemViewHolder(View itemView, ItemListener listener) {
        super(itemView);
        this.listener = listener;
        ivContactlessItemImage = itemView.findViewById(R.id.iv_contactless_item_image);
        tvContactLessText = itemView.findViewById(R.id.tv_contact_less_text);
        // The lambda uses the listener captured at construction. The callback carries no position,
        // so every step reports the same event.
        itemView.setOnClickListener(v -> listener.onContactlessItemClicked());
    }

    /**
     * Implemented by the adapter of the contactless list.
     */
    public interface ItemListener {
        /** A step was tapped. */
        void onContactlessItemClicked();
    }
}
