/*
 * Looks up each home-layout view by id and stores it in the matching field of the target fragment.
 * For clickable views it also installs a DebouncingOnClickListener that forwards the tapped view
 * to onViewsClicked. The constructor does all the binding at once and unbind reverses it. unbind
 * must run once only, after construction, because a second call throws. Five clickable views are
 * wired for taps but never stored on the fragment: the country name, the flag, the change-country
 * button, the search row and the search icon.
 */
package com.sydevan.me.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;

/**
 * Binds the second home screen's views onto HardeesHomeFragment (ButterKnife.bind finds it by
 * name), and sends the taps of the header, the search, the cart, the promo, the country links and
 * the retry button to onViewsClicked. Every lookup is required: a layout without one of these ids
 * fails here.
 */
public class HardeesHomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as spent.
   */
  public HardeesHomeFragment target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener later.
   */
  public View fbCartView;

  public View btnChangeLocationView;

  public View llPriceFloatingView;

  public View rlSelectLocationView;

  public View ivMenuView;

  public View ivPromoCloseView;

  public View clPromoView;

  public View btnRetryView;

  public View clScanQRView;

  /**
   * This field and the four after it hold views that have taps but no field on the fragment, so
   * they are reachable only through this binding.
   */
  public View tvCountryNameView;

  public View ivFlagView;

  public View btnChangeCountryView;

  public View rlSearchView;

  public View ivSearchView;

  /**
   * Runs the lookups in a fixed order. If one view is missing or of the wrong type, the lookup
   * throws, and the fragment is left with only the earlier fields set.
   */
  public HardeesHomeFragment_ViewBinding(HardeesHomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found first as a plain View, then cast wherever the fragment
    // holds a typed field for it.
    View view;
    // Throws if the id is absent from source or the view is not a RecyclerView, quoting the given
    // description in the message.
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    // The description only feeds the error message, naming both the field and the method that need
    // this view.
    view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
    target.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
    fbCartView = view;
    // ButterKnife's debouncing drops a repeat click that arrives before the previous one is
    // re-enabled. Every listener here calls the same method, so onViewsClicked must tell the views
    // apart from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was tapped, passed on unchanged.
        target.onViewsClicked(p0);
      }
    });
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.tvDeliverTo = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
    target.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
    btnChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_price_floating, "field 'llPriceFloating' and method 'onViewsClicked'");
    target.llPriceFloating = Utils.castView(view, R.id.ll_price_floating, "field 'llPriceFloating'", LinearLayout.class);
    llPriceFloatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_location, "field 'rlSelectLocation' and method 'onViewsClicked'");
    target.rlSelectLocation = Utils.castView(view, R.id.rl_select_location, "field 'rlSelectLocation'", RelativeLayout.class);
    rlSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    // Views without taps take a single typed lookup and are not kept in this binding.
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
    target.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
    target.ivBlackWhiteArrow = Utils.findRequiredViewAsType(source, R.id.iv_black_white_arrow, "field 'ivBlackWhiteArrow'", AppCompatImageView.class);
    target.tvChangeText = Utils.findRequiredViewAsType(source, R.id.tv_change_text, "field 'tvChangeText'", AppCompatTextView.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
    target.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
    target.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
    ivPromoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.llChangeButton = Utils.findRequiredViewAsType(source, R.id.ll_change_button, "field 'llChangeButton'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
    target.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
    clPromoView = view;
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
    view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
    target.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
    clScanQRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.lottieStar = Utils.findRequiredViewAsType(source, R.id.lottie_star, "field 'lottieStar'", LottieAnimationView.class);
    target.vpBackground = Utils.findRequiredViewAsType(source, R.id.vp_background, "field 'vpBackground'", ViewPager2.class);
    target.frameDeliveryType = Utils.findRequiredViewAsType(source, R.id.frame_delivery_type, "field 'frameDeliveryType'", FrameLayout.class);
    // Only the method is bound here: the view is found and wired, but never cast or stored on the
    // fragment.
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
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewsClicked'");
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewsClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewsClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of unbind can still reach the
    // fragment.
    HardeesHomeFragment target = this.target;
    // A second unbind fails here instead of passing silently, because the field was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as spent even if a later step throws.
    this.target = null;

    // Drops the fragment's references to the old view tree; the views themselves are left
    // untouched.
    target.rvHome = null;
    target.fbCart = null;
    target.tvItem = null;
    target.tvPrice = null;
    target.tvDeliverTo = null;
    target.tvTag = null;
    target.tvAdress = null;
    target.btnChangeLocation = null;
    target.ivLocation = null;
    target.llPriceFloating = null;
    target.rlSelectLocation = null;
    target.ivMenu = null;
    target.collapsingToolbar = null;
    target.tbDeliveryType = null;
    target.rlNoInternetError = null;
    target.ivBlackWhiteArrow = null;
    target.tvChangeText = null;
    target.tvCartCount = null;
    target.ivPromoBanner = null;
    target.ivPromoClose = null;
    target.llChangeButton = null;
    target.tabLayout = null;
    target.clPromo = null;
    target.btnRetry = null;
    target.clScanQR = null;
    target.appbar = null;
    target.lottieStar = null;
    target.vpBackground = null;
    target.frameDeliveryType = null;

    // Listeners are removed first so the old views can no longer call into the fragment, then the
    // binding lets go of each view.
    fbCartView.setOnClickListener(null);
    fbCartView = null;
    btnChangeLocationView.setOnClickListener(null);
    btnChangeLocationView = null;
    llPriceFloatingView.setOnClickListener(null);
    llPriceFloatingView = null;
    rlSelectLocationView.setOnClickListener(null);
    rlSelectLocationView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivPromoCloseView.setOnClickListener(null);
    ivPromoCloseView = null;
    clPromoView.setOnClickListener(null);
    clPromoView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    clScanQRView.setOnClickListener(null);
    clScanQRView = null;
    // The five views the fragment never held are released only here.
    tvCountryNameView.setOnClickListener(null);
    tvCountryNameView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
