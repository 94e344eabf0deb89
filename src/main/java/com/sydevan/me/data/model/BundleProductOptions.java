package com.sydevan.me.data.model;

/**
 * One option step of a bundle product.
 */
public class BundleProductOptions {
}
