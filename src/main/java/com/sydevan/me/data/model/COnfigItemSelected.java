/*
 * Immutable one-field holder of the chosen item's sku as an int, fixed when it is built.
 */
package com.sydevan.me.data.model;

/**
 * The item chosen for a configurable or bundle-group product, by its sku.
 */
public class COnfigItemSelected {

  private final int selectedItem;

  public COnfigItemSelected(int selectedItem) {
    this.selectedItem = selectedItem;
  }

  public int getSelectedItem() {
    return selectedItem;
  }
}
