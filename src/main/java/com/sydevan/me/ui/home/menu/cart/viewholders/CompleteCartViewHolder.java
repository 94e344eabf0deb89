/*
 * Shows one suggested product as a card. The constructor finds the image, name and price views and
 * makes the whole card clickable, reporting each tap by adapter position to the ItemListener.
 * updateState loads the small product image and dims the card when the product's visibility is 0;
 * it does not set the name or price text.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;

import app.common.AppPrefs;

/**
 * One product card in the cart's "complete your meal" strip: image, name and price; a tap adds
 * the product to the cart.
 */
public class CompleteCartViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivProductImage;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvPrice;
    public final ItemListener listener;

    public CompleteCartViewHolder(View itemView, ItemListener listener) {
        super(itemView);
        this.listener = listener;
        ivProductImage = itemView.findViewById(R.id.iv_product_image);
        tvName = itemView.findViewById(R.id.tv_name);
        tvPrice = itemView.findViewById(R.id.tv_price);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it reflects moves made since bind.
                CompleteCartViewHolder.this.listener.onItemClicked(getAdapterPosition());
            }
        });
    }

    /**
     * Shows the product's image; products not sold at the moment are dimmed.
     */
    public void updateState(ProductDbDto product) {
        // Uses the small image joined to the image base URL; placeholder_bg covers both loading
        // and errors.
        Glide.with(ivProductImage).load(AppPrefs.getInstance().getImageBaseUrl() + product.getImageSmall())
                .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);
        // Visibility 0 gives half opacity, and any other value, such as 1 or 2, shows the card at
        // full opacity.
        itemView.setAlpha(product.getVisibility() == 0 ? 0.5f : 1f);
    }

    /**
     * The list the card belongs to.
     */
    public interface ItemListener {
        /**
         * The card at the position was tapped.
         */
        void onItemClicked(int position);
    }
}
