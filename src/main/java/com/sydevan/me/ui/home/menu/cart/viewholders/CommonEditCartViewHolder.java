/*
 * Shows a cart line in the edit list and reports changes to a CartEditor. The delete icon calls
 * removeItem with the holder's position, and the stepper's quantity stream is subscribed with an
 * AddressRequest built from this holder and the editor. bind only fills image, name, price and
 * stepper from the CartItemEntity and keeps no reference to the entity.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.ui.custonviews.CartStepperView;

import app.common.AddressRequest;
import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;

/**
 * A line of the edit-cart list: image, name, price, a quantity stepper and a remove button. A
 * quantity the user picks goes to the editor (0 takes the line off).
 */
public class CommonEditCartViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivProductImage;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvPrice;
    public final CartStepperView stepper;

    public CommonEditCartViewHolder(View itemView, final CartEditor editor) {
        super(itemView);
        ivProductImage = itemView.findViewById(R.id.iv_product_image);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvPrice = itemView.findViewById(R.id.tv_price);
        stepper = itemView.findViewById(R.id.stepper_quantity);
        // Subscribed once in the constructor, so rebinding a recycled row adds no further
        // subscriptions.
        stepper.quantitySubject.subscribe(new AddressRequest(this, editor));
        itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A holder that has been removed or is being animated out reports -1, and such
                // taps are dropped instead of being passed on as a position.
                if (getAdapterPosition() != -1) {
                    editor.removeItem(getAdapterPosition());
                }
            }
        });
    }

    public void bind(CartItemEntity cartItem) {
        tvTitle.setText(cartItem.product.getName());
        // The price text is the txt_product_price resource filled by AppUtils.formatSwapped with
        // the cached currency and the formatted selling price.
        tvPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(cartItem.sellingPrice)));
        // Restores the line's count on every rebind, so a recycled stepper does not keep another
        // line's value.
        stepper.setQuantity(cartItem.quantity);
        // The image URL is the AppPrefs image base URL joined to the product's image path;
        // placeholder_bg shows while loading and on failure.
        Glide.with(ivProductImage).load(AppPrefs.getInstance().getImageBaseUrl() + cartItem.product.getImage())
                .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);
    }

    /**
     * The list that keeps the edits until they are saved.
     */
    public interface CartEditor {
        /**
         * Receives an adapter position that is never -1, because the delete click filters it out.
         */
        void removeItem(int position);
    }
}
