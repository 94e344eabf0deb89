package com.sydevan.me.data.model;

/**
 * One item of a product's items list.
 */
public class Item {
}
