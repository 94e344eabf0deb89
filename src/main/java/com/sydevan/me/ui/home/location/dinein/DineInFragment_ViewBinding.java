/*
 * Binds the dine-in store-picker layout to a StorePickerFragment. The constructor looks up each
 * required view under the root view and stores it in the fragment's fields. It also wires thirteen
 * clickable views to the fragment's single onViewClicked handler through debouncing listeners, and
 * keeps those views in its own fields. unbind clears the fragment's fields, removes each listener,
 * drops its own references and then lets the base binding clear its share. The base binding runs
 * before any field here is set, and unbind can run only once, because a second call throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.sydevan.me.ui.home.location.StorePickerFragment;
import com.sydevan.me.ui.qrcodereader.QRCodeReaderView;
import com.google.android.material.textfield.TextInputLayout;

public class DineInFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Fragment that receives the bindings; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  public StorePickerFragment target;

  /**
   * Kept only so unbind can detach the click listener; the same holds for every View field down to
   * scanQrTextView.
   */
  public View useCurrentLocationView;

  public View pickupProceedView;

  public View manualStoreView;

  public View manualSubmitView;

  public View manualInputContainerView;

  public View scanQrFrameView;

  public View scanQrView;

  public View qrIconView;

  /**
   * The back button goes through onViewClicked like every other bound view, so the fragment tells
   * the clicks apart by the view passed in.
   */
  public View backView;

  public View useMyLocationView;

  public View gpsView;

  public View useMyLocationFrameView;

  public View scanQrTextView;

  /**
   * Typed entry point that hands straight to the StorePickerFragment constructor, so both entry
   * points bind exactly the same views.
   */
  public DineInFragment_ViewBinding(DineInFragment target, View source) {
    this((StorePickerFragment) target, source);
  }

  /** The pickup, drive-thru and carhop screens share the dine-in layout, and so this binding. */
  public DineInFragment_ViewBinding(StorePickerFragment target, View source) {
    // The base binding sets its own fields first; only the fields this layout adds are bound after
    // it.
    super(target, source);

    this.target = target;

    // Reused for each view that gets a click listener. The view is found, cast when the fragment
    // has a field for it, stored in a binding field and then given its listener.
    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type, so a layout missing any of these views cannot be bound.
    target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    // The description names both the field and the method, so a missing-view error points to both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
    target.btnUseMyCurrentLocation = Utils.castView(view, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
    useCurrentLocationView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the first one has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the constructor parameter captured by the listener, not the field, so
        // clicks still reach the fragment after the field is cleared. Only removing the listener
        // in unbind stops them.
        target.onViewClicked(p0);
      }
    });
    target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    // Bound as a plain View, so a view of any type at this id is accepted.
    target.vPickupDeliveryInstructionAnchor = Utils.findRequiredView(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'");
    target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
    target.clPickupDeliveryContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'clPickupDeliveryContainer'", ConstraintLayout.class);
    target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    // The proceed button is both stored on the fragment and routed to onViewClicked, like the
    // current-location button above.
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
    target.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    pickupProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
    target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
    // The manual store field is bound for clicks as well as text, so tapping it also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_manual_store, "field 'etManualStore' and method 'onViewClicked'");
    target.etManualStore = Utils.castView(view, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
    manualStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "field 'tvManualSubmit' and method 'onViewClicked'");
    target.tvManualSubmit = Utils.castView(view, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
    manualSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
    target.llManualInputContainer = Utils.castView(view, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    manualInputContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    // From here to the QR frame, the views are stored on the fragment only; none of them gets a
    // listener.
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    target.vStateAnchor = Utils.findRequiredView(source, R.id.v_state_anchor, "field 'vStateAnchor'");
    target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    target.vCityAnchor = Utils.findRequiredView(source, R.id.v_city_anchor, "field 'vCityAnchor'");
    target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
    target.frameUseScanQr = Utils.castView(view, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    scanQrFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views have no fragment field, only a click handler. They are found without
    // a cast and are reachable only through this binding's fields.
    view = Utils.findRequiredView(source, R.id.ll_scan_qr, "method 'onViewClicked'");
    scanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    qrIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_my_location, "method 'onViewClicked'");
    useMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gps, "method 'onViewClicked'");
    gpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_my_location, "method 'onViewClicked'");
    useMyLocationFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "method 'onViewClicked'");
    scanQrTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: the fragment's fields, then each listener and its view reference,
   * then the base binding last.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is set to null right after the check, while the fragment
    // is still needed below.
    StorePickerFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set in the constructor is nulled here, so the fragment holds none of
    // these views after unbinding.
    target.tvStorePickupTitle = null;
    target.tvStorePickupSubtitle = null;
    target.btnUseMyCurrentLocation = null;
    target.llDropDown = null;
    target.tvStoreDetailTitle = null;
    target.rvStores = null;
    target.tvDeliveryInstructionTitle = null;
    target.tvDeliveryInstructions = null;
    target.tilDeliveryInstructions = null;
    target.vPickupDeliveryInstructionAnchor = null;
    target.tvPickupDeliveryInstructionHelper = null;
    target.tvPickupDeliveryInstructionMaxCounter = null;
    target.clPickupDeliveryContainer = null;
    target.clPickupScrollContainer = null;
    target.nestedScroll = null;
    target.btnPickupProceed = null;
    target.clPickupContainer = null;
    target.tvStoreManuallyLabel = null;
    target.ivManualInputStore = null;
    target.etManualStore = null;
    target.tvManualSubmit = null;
    target.llManualInputContainer = null;
    target.clManualContainer = null;
    target.rvBanner = null;
    target.qrCodeView = null;
    target.etCityAuto = null;
    target.vStateAnchor = null;
    target.etStoreAuto = null;
    target.vCityAnchor = null;
    target.tvManualStoreLabel = null;
    target.frameUseScanQr = null;

    // The listener captured the fragment, so detaching it stops the view from calling
    // onViewClicked and from keeping the fragment reachable.
    useCurrentLocationView.setOnClickListener(null);
    useCurrentLocationView = null;
    pickupProceedView.setOnClickListener(null);
    pickupProceedView = null;
    manualStoreView.setOnClickListener(null);
    manualStoreView = null;
    manualSubmitView.setOnClickListener(null);
    manualSubmitView = null;
    manualInputContainerView.setOnClickListener(null);
    manualInputContainerView = null;
    scanQrFrameView.setOnClickListener(null);
    scanQrFrameView = null;
    scanQrView.setOnClickListener(null);
    scanQrView = null;
    qrIconView.setOnClickListener(null);
    qrIconView = null;
    backView.setOnClickListener(null);
    backView = null;
    useMyLocationView.setOnClickListener(null);
    useMyLocationView = null;
    gpsView.setOnClickListener(null);
    gpsView = null;
    useMyLocationFrameView.setOnClickListener(null);
    useMyLocationFrameView = null;
    scanQrTextView.setOnClickListener(null);
    scanQrTextView = null;

    // The base fields are cleared after this class's own fields, the reverse of construction,
    // where the base bound first.
    super.unbind();
  }
}
