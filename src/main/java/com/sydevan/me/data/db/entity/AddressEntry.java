/*
 * A plain holder with public fields and no logic. The two booleans sit beside the favourite and
 * previously-ordered entities, and nothing in this class keeps them in agreement.
 */
package com.sydevan.me.data.db.entity;

import java.util.ArrayList;

/**
 * A menu product with its relations: its customization, its cart lines, and whether it is a
 * favourite or was ordered before.
 */
public class AddressEntry {
    public ProductDbDto product;
    public ProductCustomization customization;
    public ArrayList<CartItemEntity> cartItems;
    public FavoriteProductEntity favoriteProduct;
    public PrevOrderedProductEntity prevOrderedProduct;
    public boolean isFavourite;
    public boolean isPreviouslyOrdered;
}
