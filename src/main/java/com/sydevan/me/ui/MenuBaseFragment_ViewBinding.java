/*
 * Fills each view field of MenuBaseFragment from an inflated view tree and clears the same fields
 * again on unbind. The constructor looks up every id with findRequiredViewAsType, which throws if
 * the id is absent or the view has the wrong type, naming the field in its message. unbind nulls
 * all of these fields so the fragment no longer holds views from a destroyed layout, and it may
 * succeed only once per binding object.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class MenuBaseFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and doubles as the flag that the bindings were already cleared.
   */
  public MenuBaseFragment target;

  /**
   * Must run on the UI thread; source is the root inflated in onCreateView, so views inside the
   * nested subclass layout are found too, because that layout is added before binding.
   */
  @UiThread
  public MenuBaseFragment_ViewBinding(MenuBaseFragment target, View source) {
    this.target = target;

    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvMoveText = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMoveText'", AppCompatTextView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_description, "field 'tvDesc'", AppCompatTextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", AppCompatTextView.class);
    target.expandedImage = Utils.findRequiredViewAsType(source, R.id.expandedImage, "field 'expandedImage'", AppCompatImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // Overwrites the container that onCreateView found by hand; both lookups search the same root
    // for the same id, so they yield the same view.
    target.scvCustomizeContainer = Utils.findRequiredViewAsType(source, R.id.scv_customize_container, "field 'scvCustomizeContainer'", LinearLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.clCart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'clCart'", ConstraintLayout.class);
    // tvItems and tvItemLabel are required here, so the fragment can hide them right after binding
    // without a null check.
    target.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemLabel'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuBaseFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled here; a new bound field needs a line in
    // both places, or its view stays referenced after unbinding.
    target.tvAddToCart = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvMoveText = null;
    target.flTimer = null;
    target.tvTimer = null;
    target.tvTimerText = null;
    target.tvDesc = null;
    target.tvReset = null;
    target.expandedImage = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.scvCustomizeContainer = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvPrice = null;
    target.clCart = null;
    target.tvItemLabel = null;
  }
}
