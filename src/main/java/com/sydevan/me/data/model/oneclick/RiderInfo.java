package com.sydevan.me.data.model.oneclick;

/**
 * Rider of a one-click order, as the order APIs return it.
 */
public class RiderInfo {
}
