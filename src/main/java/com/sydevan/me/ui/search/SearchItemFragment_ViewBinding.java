/*
 * Looks up each view of the search screen in the inflated layout and stores it in the matching
 * fragment field. Four of those views are wired to the fragment's onViewClicked through debounced
 * click listeners. The constructor must run after the layout is inflated and before the fragment
 * touches any of those fields. unbind reverses all of it, nulling every field and removing each
 * listener, and may run only once.
 */
package com.sydevan.me.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;

/**
 * Binds the search screen's views onto the fragment and routes the back, clear, explore and cart
 * taps to its onViewClicked.
 */
public class SearchItemFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what marks the binding as already cleared.
   */
  public SearchItemFragment target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  public View backView;

  public View clearSearchView;

  public View exploreView;

  public View cartView;

  @UiThread
  public SearchItemFragment_ViewBinding(final SearchItemFragment target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout or the view is of another type, this fails with an
    // exception that names the field. A layout change therefore surfaces here rather than later as
    // a null.
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rv_menu_item, "field 'rvMenuItem'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    // The field rlData is filled from the view with id rl_toolbar; the names differ, so a rename
    // has to change both.
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlData'", RelativeLayout.class);
    // Clickable views are first found as plain Views, so the same object can be cast into its
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    // The debouncing listener drops taps that follow closely on one it has just handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked, which must tell them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'onViewClicked'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    target.tvExplore = Utils.castView(view, R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
    exploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cart bar has id cart but is stored in cvCart as a ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.cart, "field 'cvCart' and method 'onViewClicked'");
    target.cvCart = Utils.castView(view, R.id.cart, "field 'cvCart'", ConstraintLayout.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on take no clicks, so they are not kept for unbind.
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvAddToCrt = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);
    target.tvErrorDescription = Utils.findRequiredViewAsType(source, R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchItemFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step throws, unbind cannot run
    // again.
    this.target = null;

    target.rvMenuItem = null;
    target.container = null;
    target.rlData = null;
    target.ivBack = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.ivItemNotFound = null;
    target.tvExplore = null;
    target.cvCart = null;
    target.tvItems = null;
    target.tvItemsLabel = null;
    target.tvSaved = null;
    target.tvTotalPrice = null;
    target.ivProductImage = null;
    target.tvAddToCrt = null;
    target.tvErrorText = null;
    target.tvErrorDescription = null;
    target.clErrorContainer = null;

    // Each anonymous listener refers to the fragment. Removing the listeners lets the fragment be
    // released even while the views live on.
    backView.setOnClickListener(null);
    backView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    exploreView.setOnClickListener(null);
    exploreView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
