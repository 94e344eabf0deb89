/*
 * Reuses the dine-in binding unchanged for every store-picker screen; the constructor only
 * forwards its target and source.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;

import com.sydevan.me.ui.home.location.dinein.DineInFragment_ViewBinding;

/**
 * The bindings of the pickup, drive-thru and carhop screens, which share the dine-in layout: those
 * of the dine-in screen, found by ButterKnife under this screen class's name.
 */
public class StorePickerFragment_ViewBinding extends DineInFragment_ViewBinding {
  public StorePickerFragment_ViewBinding(StorePickerFragment target, View source) {
    super(target, source);
  }
}
