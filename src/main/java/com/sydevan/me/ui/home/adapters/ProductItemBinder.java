/*
 * Fills one item_home_product card so that cards look the same in every home rail. The showPrice
 * and showAdd flags let each adapter choose what appears. Every call sets the name, the price
 * visibility, the add visibility and the image, because RecyclerView reuses views and a field left
 * untouched would keep an earlier product's data. It reads only the entry's product and app-wide
 * preferences.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;

import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CustomizationTextFormatter;

/**
 * Fills one product card of the home rails (item_home_product): picture, name, price and the add
 * button.
 */
final class ProductItemBinder {
    private ProductItemBinder() {
    }

    static void bind(View itemView, AddressEntry entry, boolean showPrice, boolean showAdd) {
        // A null product still produces a card with an empty name, no price and the placeholder
        // image.
        ProductDbDto product = entry.product;
        AppCompatImageView ivProduct = itemView.findViewById(R.id.iv_product);
        AppCompatTextView tvName = itemView.findViewById(R.id.tv_product_name);
        AppCompatTextView tvPrice = itemView.findViewById(R.id.tv_product_price);
        View add = itemView.findViewById(R.id.iv_add_product);
        tvName.setText(product != null ? product.getName() : "");
        if (showPrice && product != null) {
            tvPrice.setVisibility(View.VISIBLE);
            // The special price is used only when it is positive and below the final price. Final
            // 20.0 with special 15.0 shows 15.0, while a special of 0.0 or 25.0 shows 20.0. The
            // currency and the formatted amount are then put into txt_product_price by
            // AppUtils.formatSwapped.
            tvPrice.setText(AppUtils.formatSwapped(itemView.getContext().getString(R.string.txt_product_price),
                    AppPrefs.getInstance().getCurrency(), CustomizationTextFormatter.formatPrice(
                    product.getSpecialPrice() > 0.0F && product.getFinalPrice() > product.getSpecialPrice()
                            ? product.getSpecialPrice() : product.getFinalPrice())));
        } else {
            // Hidden explicitly, so a reused view never shows the previous product's price.
            tvPrice.setVisibility(View.GONE);
        }
        add.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        // The image path is appended to the image base URL, and the placeholder shows while
        // loading and after an error.
        if (product != null && product.getImage() != null) {
            Glide.with(ivProduct)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + product.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(ivProduct);
        } else {
            // Also replaces the picture a reused view may still hold.
            ivProduct.setImageResource(R.drawable.placeholder_bg);
        }
    }
}
