/*
 * Plain public-field record of a previously ordered product's keys and its updatedAt time, with no
 * logic.
 */
package com.sydevan.me.data.db.entity;

/**
 * Row of t_prev_ordered_products: a product the user ordered before.
 */
public class PrevOrderedProductEntity {
    public int prevOrderProductId;
    public int id;
    public long updatedAt;
}
