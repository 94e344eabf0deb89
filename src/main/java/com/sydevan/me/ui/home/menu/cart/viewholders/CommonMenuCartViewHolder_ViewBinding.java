/*
 * Fills and clears the @BindView fields of CommonMenuCartViewHolder, and ButterKnife.bind in the
 * base constructor creates it for that class. The constructor looks up every view from the row's
 * root view. unbind sets them all back to null, so the holder must not touch its views after
 * unbind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.sydevan.me.ui.custonviews.CartStepperView;

/**
 * Binds the views of a cart line row; each lookup throws if the row layout lacks the view.
 */
public class CommonMenuCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  public CommonMenuCartViewHolder target;

  /**
   * Each lookup throws IllegalStateException, naming the field given in the message, when the view
   * is missing or has another type, so the row layout must contain all thirteen ids.
   */
  @UiThread
  public CommonMenuCartViewHolder_ViewBinding(CommonMenuCartViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", AppCompatCheckBox.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    // Declared as CartStepperView; the holder's constructor later checks whether it is a
    // HardeesCartStepperView.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvLTOTag = Utils.findRequiredViewAsType(source, R.id.tv_lto_tag, "field 'tvLTOTag'", AppCompatTextView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonMenuCartViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops holding the holder.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAddOns = null;
    target.tvSelectedBev = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvAddToCart = null;
    target.ivProductImage = null;
    target.ivDetails = null;
    target.tvLTOTag = null;
    target.flTimer = null;
    target.tvTimer = null;
    target.tvTimerText = null;
  }
}
