/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the fragment. For the clickable views it also sets a
 * debounced click listener that forwards to onViewsClicked. The country name, flag and
 * change-country views get only the listener and no fragment field. unbind reverses all of this
 * once, clearing the fragment's fields and every listener so that nothing holds the views after
 * the fragment's view is gone; a second unbind throws.
 */
package com.sydevan.me.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;

/**
 * Binds the home screen's views onto HomeFragment (ButterKnife.bind finds it by name), and sends
 * the taps of the header, the cart button, the promo, the country links and the retry button to
 * onViewsClicked. Every lookup is required: a layout without one of these ids fails here.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  public HomeFragment target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener later.
   */
  public View fbCartView;

  public View ivMenuView;

  public View btnChangeLocationView;

  public View tvAdressView;

  public View tvDeliverToView;

  public View tvTagView;

  public View btnRetryView;

  public View ivPromoCloseView;

  public View clPromoView;

  public View clToolbarView;

  public View clScanQRView;

  public View tvCountryNameView;

  public View ivFlagView;

  public View btnChangeCountryView;

  /**
   * source is the root view that the ids are searched in; a missing id throws at once, with the
   * field and method names from the description strings in the message.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // One local variable is reused for every clickable lookup before it is copied into that view's
    // own field.
    View view;
    // Finding and casting are two separate steps here, so the same view can be stored on the
    // fragment and also given a listener.
    view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
    // castView throws if the view found is not a FloatingActionButton, naming the field in the
    // message.
    target.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
    fbCartView = view;
    // DebouncingOnClickListener ignores a tap that comes right after another, so a quick double
    // tap does not run onViewsClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the tapped view, so onViewsClicked must tell
        // the views apart by the view it receives.
        target.onViewsClicked(p0);
      }
    });
    // Views that are only read or updated, never tapped, are found and cast in one call and need
    // no listener field.
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
    target.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
    btnChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAdress' and method 'onViewsClicked'");
    target.tvAdress = Utils.castView(view, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
    tvAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deliver_to, "field 'tvDeliverTo' and method 'onViewsClicked'");
    target.tvDeliverTo = Utils.castView(view, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
    tvDeliverToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewsClicked'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
    target.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
    ivPromoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
    target.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
    clPromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_toolbar, "field 'clToolbar' and method 'onViewsClicked'");
    target.clToolbar = Utils.castView(view, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    clToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.vpBackground = Utils.findRequiredViewAsType(source, R.id.vp_background, "field 'vpBackground'", ViewPager2.class);
    target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
    // The cast throws if the layout's ll_floating_menu is not a TabLayout.
    target.tbFloatingMenu = Utils.findRequiredViewAsType(source, R.id.ll_floating_menu, "field 'tbFloatingMenu'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
    target.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
    clScanQRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    // These three views have no field on the fragment; only their listener is set, and the
    // reference kept here lets unbind remove it.
    view = Utils.findRequiredView(source, R.id.tv_country_name, "method 'onViewsClicked'");
    tvCountryNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewsClicked'");
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_country, "method 'onViewsClicked'");
    btnChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read once and the field is nulled first, so a second unbind finds null and
    // throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views of a destroyed layout.
    target.fbCart = null;
    target.tvCartCount = null;
    target.rvHome = null;
    target.ivMenu = null;
    target.btnChangeLocation = null;
    target.tvAdress = null;
    target.tvDeliverTo = null;
    target.ivLocation = null;
    target.tvTag = null;
    target.btnRetry = null;
    target.rlNoInternetError = null;
    target.ivPromoClose = null;
    target.ivPromoBanner = null;
    target.clPromo = null;
    target.appbar = null;
    target.tabLayout = null;
    target.collapsingToolbar = null;
    target.clToolbar = null;
    target.vpBackground = null;
    target.tbDeliveryType = null;
    target.tbFloatingMenu = null;
    target.clScanQR = null;

    // Each listener is removed too, since it holds the fragment through the captured target; then
    // the view reference itself is cleared.
    fbCartView.setOnClickListener(null);
    fbCartView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    btnChangeLocationView.setOnClickListener(null);
    btnChangeLocationView = null;
    tvAdressView.setOnClickListener(null);
    tvAdressView = null;
    tvDeliverToView.setOnClickListener(null);
    tvDeliverToView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    ivPromoCloseView.setOnClickListener(null);
    ivPromoCloseView = null;
    clPromoView.setOnClickListener(null);
    clPromoView = null;
    clToolbarView.setOnClickListener(null);
    clToolbarView = null;
    clScanQRView.setOnClickListener(null);
    clScanQRView = null;
    tvCountryNameView.setOnClickListener(null);
    tvCountryNameView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    // This is the last of the fourteen clickable views. Every view given a listener in the
    // constructor must be released here, or its listener keeps the fragment reachable.
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
  }
}
