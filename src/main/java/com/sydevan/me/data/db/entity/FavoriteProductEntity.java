/*
 * Holds one favourite as its key, its own id and a full product copy; the constructor fills only
 * those three, so createdAt stays 0 and productsV1 stays null until set directly.
 */
package com.sydevan.me.data.db.entity;

/**
 * Row of t_fav_products: a favourite product, kept as a product copy.
 */
public class FavoriteProductEntity {
    public int favoriteProductTableProductId;
    public int id;
    public ProductDbDto products;
    public long createdAt;
    public ProductDbDto productsV1;

    public FavoriteProductEntity(int favoriteProductTableProductId, int id, ProductDbDto products) {
        this.favoriteProductTableProductId = favoriteProductTableProductId;
        this.id = id;
        this.products = products;
    }
}
