/*
 * DiffUtil rules for the menu list. areItemsTheSame keeps a row bound to its product across list
 * updates. areContentsTheSame decides whether that row needs rebinding.
 */
package com.sydevan.me.ui.home.menu.menu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.Objects;

import app.common.AppUtils;

/**
 * Tells the menu list which rows changed: a row is the same product when the ids match, and it
 * shows the same when name, prices, cart quantity, customization and heart are unchanged.
 */
public class MenuFormatter extends DiffUtil.ItemCallback<AddressEntry> {

    @Override
    public boolean areItemsTheSame(@NonNull AddressEntry oldItem, @NonNull AddressEntry newItem) {
        // Identity rests on the product id alone. A product whose name or price changed keeps its
        // row and is only rebound.
        return oldItem.product.getId() == newItem.product.getId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull AddressEntry oldItem, @NonNull AddressEntry newItem) {
        ProductDbDto oldProduct = oldItem.product;
        ProductDbDto newProduct = newItem.product;
        // Prices are compared exactly with ==. Cart lines are compared only by their total
        // quantity, and the customization by reference. So a customization object changed in place
        // compares equal, while a newly created one compares different.
        return Objects.equals(oldProduct.getName(), newProduct.getName())
                && oldProduct.getFinalPrice() == newProduct.getFinalPrice()
                && oldProduct.getSpecialPrice() == newProduct.getSpecialPrice()
                && oldProduct.getSelectedItem() == newProduct.getSelectedItem()
                && AppUtils.totalQuantity(oldItem.cartItems) == AppUtils.totalQuantity(newItem.cartItems)
                && oldItem.customization == newItem.customization
                && oldItem.isFavourite == newItem.isFavourite;
    }
}
