/*
 * A single-constant enum, so a switch over it has just one case.
 */
package com.sydevan.me.data.model;

/**
 * Kind of change the edit-cart screen queues for a cart line until the user saves.
 */
public enum EditCartItemType {
    QUANTITY_CHANGE
}
