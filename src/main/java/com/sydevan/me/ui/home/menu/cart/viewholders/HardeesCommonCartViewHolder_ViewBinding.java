/*
 * Wires the cart row holder to its layout using Butterknife. The constructor lets the base binding
 * run first, then looks up each view by id and assigns it to the holder's fields. Taps on the
 * delete icon, remove text and explore text go to the holder's onClick through debouncing
 * listeners. unbind reverses this, clearing fields and listeners before the base unbind, and works
 * only once.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;

public class HardeesCommonCartViewHolder_ViewBinding extends CommonMenuCartViewHolder_ViewBinding {
  /**
   * Null once unbind has run; a second unbind sees the null and throws.
   */
  public HardeesCommonCartViewHolder target;

  /**
   * The three click views are kept so that unbind can detach their listeners.
   */
  public View ivDeleteView;

  public View tvRemoveItemView;

  public View tvExploreView;

  @UiThread
  public HardeesCommonCartViewHolder_ViewBinding(HardeesCommonCartViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type, so the layout must hold every one of these ids.
    target.clDetailsLayout = Utils.findRequiredViewAsType(source, R.id.cl_details_layout, "field 'clDetailsLayout'", ConstraintLayout.class);
    target.tvFewDescription = Utils.findRequiredViewAsType(source, R.id.tv_few_description, "field 'tvFewDescription'", AppCompatTextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tv_add_to_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tv_add_to_cart'", HardeesCartStepperView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
    target.tvDeleteRemoveItem = Utils.findRequiredViewAsType(source, R.id.tv_delete_remove_item, "field 'tvDeleteRemoveItem'", AppCompatTextView.class);
    target.llBtnCustomize = Utils.findRequiredViewAsType(source, R.id.ll_btn_customize, "field 'llBtnCustomize'", LinearLayout.class);
    target.tVBtnCustomize = Utils.findRequiredViewAsType(source, R.id.tv_btn_customize, "field 'tVBtnCustomize'", AppCompatTextView.class);
    target.rlDropDownArrow = Utils.findRequiredViewAsType(source, R.id.rl_drop_down_arrow, "field 'rlDropDownArrow'", RelativeLayout.class);
    target.tvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvCustomized'", AppCompatTextView.class);
    target.tvCustomizedDes = Utils.findRequiredViewAsType(source, R.id.tv_customized_des, "field 'tvCustomizedDes'", AppCompatTextView.class);
    target.llTvText = Utils.findRequiredViewAsType(source, R.id.ll_tv_text, "field 'llTvText'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    // Click targets are required views too; they are wired to onClick rather than stored in the
    // holder.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_item, "method 'onClick'");
    tvRemoveItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore, "method 'onClick'");
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesCommonCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the views.
    target.clDetailsLayout = null;
    target.tvFewDescription = null;
    target.llDelete = null;
    target.tv_add_to_cart = null;
    target.tvCancel = null;
    target.tvDeleteRemoveItem = null;
    target.llBtnCustomize = null;
    target.tVBtnCustomize = null;
    target.rlDropDownArrow = null;
    target.tvCustomized = null;
    target.tvCustomizedDes = null;
    target.llTvText = null;
    target.tvText = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvRemoveItemView.setOnClickListener(null);
    tvRemoveItemView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;

    // The base unbind runs last, after this level's fields and listeners are cleared.
    super.unbind();
  }
}
