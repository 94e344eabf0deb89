/*
 * Runs once per inflated view. The constructor lets the base binding set its fields first, then
 * looks up each id in source and stores the typed view on target. For clickable ids it also
 * attaches a listener and keeps the view in a field of this class. unbind undoes this in reverse:
 * it marks the binding cleared, nulls every field it set on target, detaches and forgets the
 * listeners, and only then lets the base class clear its own. After one unbind, target is null and
 * a second call throws.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the delivery map's views and click handlers onto the fragment, on top of the bindings the
 * base class makes. Every click goes to onViewClicked, which tells the views apart by id.
 */
public class LocationFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null as the already-cleared marker.
   */
  public LocationFragment target;

  /**
   * These views are kept only so unbind can detach their listeners. The fragment has no field for
   * the marker, img_back and drop-down views, so these are the only references to them here.
   */
  public View ivCrossView;
  public View ivMarkerView;
  public View imgBackView;
  public View tvLoginView;
  public View tvChangeLocationView;
  public View btnConfirmLocationView;
  public View ivFetchLocationView;
  public View ivFlagView;
  public View ivDropDownView;
  public View tvPopupYesView;
  public View ivBackView;
  public View tvPopupNoView;
  public View btnChangeCountryView;
  public View rbDineInView;
  public View rbDeliveryView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field.
   */
  public LocationFragment_ViewBinding(LocationFragment target, View source) {
    // The base bindings are made before any of this class's, so if one of them fails, none of the
    // fields below is set.
    super(target, source);

    this.target = target;

    View view;
    // The description goes into the exception message when the id is absent, naming both the field
    // and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the type and fails with the field name if the view is not an
    // AppCompatImageView, instead of a bare ClassCastException later.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    // Kept in a field because the listener attached below must be removed in unbind.
    ivBackView = view;
    // ButterKnife's debouncing listener lets one click through and ignores further clicks on
    // debounced views until its reset runs on the main thread, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view holds on to the fragment until
        // unbind removes the listener; p0 is the tapped view, and onViewClicked branches on its
        // id.
        target.onViewClicked(p0);
      }
    });
    // Every clickable id follows the same pattern: look it up, cast it into the fragment field,
    // keep the view, and attach a listener that forwards to the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    ivCrossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one call
    // and leaves no view field here to clean up.
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", AppCompatAutoCompleteTextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", AppCompatTextView.class);
    target.llNoResultPopup = Utils.findRequiredViewAsType(source, R.id.ll_no_result_popup, "field 'llNoResultPopup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fetch_location, "field 'ivFetchLocation' and method 'onViewClicked'");
    target.ivFetchLocation = Utils.castView(view, R.id.iv_fetch_location, "field 'ivFetchLocation'", AppCompatImageView.class);
    ivFetchLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, R.id.tv_error_location, "field 'tvErrorLocation'", AppCompatTextView.class);
    target.llOutSideOfPolygon = Utils.findRequiredViewAsType(source, R.id.ll_out_side_of_polygon, "field 'llOutSideOfPolygon'", LinearLayout.class);
    target.clAddressContainerView = Utils.findRequiredViewAsType(source, R.id.cl_address_container_view, "field 'clAddressContainerView'", ConstraintLayout.class);
    // The id is iv_flag but the fragment field is ivCountryFlag; the description carries the field
    // name, so an error points at the field.
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivCountryFlag' and method 'onViewClicked'");
    target.ivCountryFlag = Utils.castView(view, R.id.iv_flag, "field 'ivCountryFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_location, "field 'btnConfirmLocation' and method 'onViewClicked'");
    target.btnConfirmLocation = Utils.castView(view, R.id.btn_confirm_location, "field 'btnConfirmLocation'", AppCompatButton.class);
    btnConfirmLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.placeSearchCont = Utils.findRequiredViewAsType(source, R.id.place_search_cont, "field 'placeSearchCont'", RelativeLayout.class);
    // These two are bound as plain View through findRequiredView, so no type check is made for
    // them.
    target.vTriange = Utils.findRequiredView(source, R.id.v_triange, "field 'vTriange'");
    target.tvMarkerTitle = Utils.findRequiredViewAsType(source, R.id.tv_marker_title, "field 'tvMarkerTitle'", AppCompatTextView.class);
    target.vSeparator = Utils.findRequiredView(source, R.id.v_separator, "field 'vSeparator'");
    target.consConfirmLocation = Utils.findRequiredViewAsType(source, R.id.cons_confirm_location, "field 'consConfirmLocation'", ConstraintLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_country, "field 'btnChangeCountry' and method 'onViewClicked'");
    target.btnChangeCountry = Utils.castView(view, R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
    btnChangeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.consChooseLocation = Utils.findRequiredViewAsType(source, R.id.cons_choose_location, "field 'consChooseLocation'", ConstraintLayout.class);
    target.tvDropCartMsg = Utils.findRequiredViewAsType(source, R.id.tv_drop_cart_msg, "field 'tvDropCartMsg'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvPopUpTittle = Utils.findRequiredViewAsType(source, R.id.tv_no_result_popup_title, "field 'tvPopUpTittle'", AppCompatTextView.class);
    target.tvPopUpMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_result_popup_msg, "field 'tvPopUpMsg'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_popup_yes, "field 'tvPopUpYes' and method 'onViewClicked'");
    target.tvPopUpYes = Utils.castView(view, R.id.tv_popup_yes, "field 'tvPopUpYes'", AppCompatButton.class);
    tvPopupYesView = view;
    // Both popup answers, yes and no, go through the same handler and are told apart only by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_popup_no, "field 'tvPopUpNo' and method 'onViewClicked'");
    target.tvPopUpNo = Utils.castView(view, R.id.tv_popup_no, "field 'tvPopUpNo'", AppCompatButton.class);
    tvPopupNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.addressLoginContainer = Utils.findRequiredViewAsType(source, R.id.address_login_container, "field 'addressLoginContainer'", LinearLayout.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatButton.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as fields only; nothing in this class listens to their input.
    target.etFlatNo = Utils.findRequiredViewAsType(source, R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    target.etBuildingName = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    target.tilBuildingName = Utils.findRequiredViewAsType(source, R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    target.tilFlatLabel = Utils.findRequiredViewAsType(source, R.id.til_flat_label, "field 'tilFlatLabel'", TextInputLayout.class);
    // Both radio groups and most of their buttons are bound as fields only. Of the delivery-type
    // buttons, only dine-in and delivery also route taps to onViewClicked, while rb_pickup below
    // has no handler here.
    target.rgAddType = Utils.findRequiredViewAsType(source, R.id.rg_add_type, "field 'rgAddType'", RadioGroup.class);
    target.rbHotel = Utils.findRequiredViewAsType(source, R.id.rb_hotel, "field 'rbHotel'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.tagScrollView = Utils.findRequiredViewAsType(source, R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    target.rbOffice = Utils.findRequiredViewAsType(source, R.id.rb_office, "field 'rbOffice'", RadioButton.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rgDelType = Utils.findRequiredViewAsType(source, R.id.rg_del_type, "field 'rgDelType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_dine_in, "field 'rbDineIn' and method 'onViewClicked'");
    target.rbDineIn = Utils.castView(view, R.id.rb_dine_in, "field 'rbDineIn'", RadioButton.class);
    rbDineInView = view;
    // A radio button's click listener runs on every tap, including a tap on the button that is
    // already checked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rb_delivery, "field 'rbDelivery' and method 'onViewClicked'");
    target.rbDelivery = Utils.castView(view, R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    rbDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeliveryTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_type_label, "field 'tvDeliveryTypeLabel'", AppCompatTextView.class);
    target.tvTagLabel = Utils.findRequiredViewAsType(source, R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    // Bound for its click only: the description lists no field and nothing is stored on target, so
    // ivMarkerView is its only reference in this class.
    view = Utils.findRequiredView(source, R.id.iv_marker, "method 'onViewClicked'");
    ivMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back is separate from iv_back above; both forward to onViewClicked, which tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the marker, bound only for clicks; its tap and the flag's tap both reach onViewClicked
    // with different ids.
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "method 'onViewClicked'");
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method keep using the fragment after the field is cleared.
    LocationFragment target = this.target;
    // A second unbind stops here and throws instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marked cleared before any other step, so a failure partway through still blocks a repeat.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // outlives its view; code that reads these fields afterwards sees null.
    target.ivBack = null;
    target.ivCross = null;
    target.tvChangeLocation = null;
    target.etSearchAddress = null;
    target.tvLocation = null;
    target.llNoResultPopup = null;
    target.ivFetchLocation = null;
    target.tvErrorLocation = null;
    target.llOutSideOfPolygon = null;
    target.clAddressContainerView = null;
    target.ivCountryFlag = null;
    target.btnConfirmLocation = null;
    target.flMapContainer = null;
    target.placeSearchCont = null;
    target.vTriange = null;
    target.tvMarkerTitle = null;
    target.vSeparator = null;
    target.consConfirmLocation = null;
    target.tvAddress = null;
    target.btnChangeCountry = null;
    target.consChooseLocation = null;
    target.tvDropCartMsg = null;
    target.tvDescription = null;
    target.tvPopUpTittle = null;
    target.tvPopUpMsg = null;
    target.tvPopUpYes = null;
    target.tvPopUpNo = null;
    target.llDescription = null;
    target.clContainer = null;
    target.addressLoginContainer = null;
    target.clAddressContainer = null;
    target.tvLogin = null;
    target.etFlatNo = null;
    target.etBuildingName = null;
    target.tilAddress = null;
    target.tilBuildingName = null;
    target.tilFlatLabel = null;
    target.rgAddType = null;
    target.rbHotel = null;
    target.rbOther = null;
    target.tagScrollView = null;
    target.rbOffice = null;
    target.rbHome = null;
    target.rgDelType = null;
    target.rbDineIn = null;
    target.rbPickup = null;
    target.rbDelivery = null;
    target.tvDeliveryTypeLabel = null;
    target.tvTagLabel = null;

    // Removing each listener drops the captured target reference from the view. Each view field
    // then becomes null, so these steps can run only once, which the check above ensures.
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    ivMarkerView.setOnClickListener(null);
    ivMarkerView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    btnConfirmLocationView.setOnClickListener(null);
    btnConfirmLocationView = null;
    ivFetchLocationView.setOnClickListener(null);
    ivFetchLocationView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    tvPopupYesView.setOnClickListener(null);
    tvPopupYesView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPopupNoView.setOnClickListener(null);
    tvPopupNoView = null;
    btnChangeCountryView.setOnClickListener(null);
    btnChangeCountryView = null;
    rbDineInView.setOnClickListener(null);
    rbDineInView = null;
    rbDeliveryView.setOnClickListener(null);
    rbDeliveryView = null;

    // Base bindings are released after this class's own, the reverse of the constructor order.
    super.unbind();
  }
}
