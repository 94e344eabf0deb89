package com.sydevan.me.data.db.entity;

/**
 * Which services a product is sold for: 1 where it is, 0 where it is not.
 */
public class ProductServices {
    public int delivery;
    public int pickup;
    public int carhop;
    public int dineIn;
}
