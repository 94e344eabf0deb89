/*
 * Holds a fixed pair of the option-step list and the chosen-item value. Both are stored as passed,
 * with no null checks or copying, and returned by their getters.
 */
package com.sydevan.me.data.model;

import java.util.List;

import app.common.ProductOptionsBase;

/**
 * A product's option steps as a customization leaves them: the bundle steps with their choices,
 * then the configurable option groups, together with the chosen item.
 */
public class CustomizationData {

  private final List<ProductOptionsBase> customizationData;
  private final COnfigItemSelected cOnfigItemSelected;

  public CustomizationData(List<ProductOptionsBase> customizationData,
      COnfigItemSelected cOnfigItemSelected) {
    this.customizationData = customizationData;
    this.cOnfigItemSelected = cOnfigItemSelected;
  }

  public List<ProductOptionsBase> getCustomizationData() {
    return customizationData;
  }

  /**
   * The getter name starts with a lower-case c to match the field cOnfigItemSelected.
   */
  public COnfigItemSelected getcOnfigItemSelected() {
    return cOnfigItemSelected;
  }
}
