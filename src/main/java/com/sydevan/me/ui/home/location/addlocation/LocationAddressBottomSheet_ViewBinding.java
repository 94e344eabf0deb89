/*
 * Binds the views of an address-entry bottom sheet into fields of a LocationAddressBottomSheet and
 * routes clicks from six of them to that sheet's single click handler. The constructor looks up
 * each view by id under a given root, casts it to the field's type, and also keeps the six
 * clickable views in its own fields. Between construction and unbind the sheet can read its view
 * fields freely. unbind clears every field the constructor filled, removes the six listeners and
 * drops the sheet reference, so it works exactly once and a second call fails.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements Butterknife's Unbinder so the owner can release these bindings through that interface
 * without knowing this class.
 */
public class LocationAddressBottomSheet_ViewBinding implements Unbinder {
  /**
   * This is the target whose fields are filled. It is non-null from construction until unbind, and
   * its null value is what marks the bindings as cleared.
   */
  public LocationAddressBottomSheet bottomSheet;

  /**
   * This and the five View fields below hold the clickable views. unbind needs them to remove
   * listeners after the sheet's own fields are already null.
   */
  public View tvChangeLocationView;

  public View btnContinueView;

  public View llHomeView;

  public View llOfficeView;

  public View llHotelView;

  public View llOtherView;

  /**
   * source is the root that is searched. Every lookup is a required one, so construction throws
   * instead of leaving a null field if the layout lacks a listed id or holds a view of another
   * type. The quoted strings only feed those error messages.
   */
  public LocationAddressBottomSheet_ViewBinding(LocationAddressBottomSheet bottomSheet,
      View source) {
    this.bottomSheet = bottomSheet;

    bottomSheet.ivRibbon = Utils.findRequiredView(source, R.id.iv_ribbon, "field 'ivRibbon'");
    bottomSheet.tvCompleteAddrssLabel = Utils.findRequiredViewAsType(source, R.id.tv_complete_addrss_label, "field 'tvCompleteAddrssLabel'", AppCompatTextView.class);
    bottomSheet.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    bottomSheet.tilAddress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    // view is reused for each clickable lookup. Each one is found as a plain View, cast into the
    // sheet's typed field, kept in a binder field and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    bottomSheet.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    tvChangeLocationView = view;
    // Each of the six listeners forwards to the same onViewClicked, so that method must tell the
    // views apart by the View it receives. DebouncingOnClickListener ignores further clicks on any
    // debounced listener until the main thread re-enables them. Two taps in the same main-thread
    // turn, even on different views, therefore produce only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        bottomSheet.onViewClicked(v);
      }
    });
    bottomSheet.etBuildingName = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    bottomSheet.tilBuildingName = Utils.findRequiredViewAsType(source, R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    bottomSheet.etFlatNo = Utils.findRequiredViewAsType(source, R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    bottomSheet.tilFlatNumber = Utils.findRequiredViewAsType(source, R.id.til_flat_number, "field 'tilFlatNumber'", TextInputLayout.class);
    bottomSheet.tvTagLabel = Utils.findRequiredViewAsType(source, R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    bottomSheet.tagScrollView = Utils.findRequiredViewAsType(source, R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    bottomSheet.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", AppCompatButton.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        bottomSheet.onViewClicked(v);
      }
    });
    // Each tag option (home, office, hotel, other) pairs a tick image with a clickable
    // LinearLayout. The tick is bound first and gets no listener, and only the row's layout
    // receives clicks.
    bottomSheet.ivTickHome = Utils.findRequiredViewAsType(source, R.id.iv_tick_home, "field 'ivTickHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    bottomSheet.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        bottomSheet.onViewClicked(v);
      }
    });
    bottomSheet.ivTickOffice = Utils.findRequiredViewAsType(source, R.id.iv_tick_office, "field 'ivTickOffice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_office, "field 'llOffice' and method 'onViewClicked'");
    bottomSheet.llOffice = Utils.castView(view, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
    llOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        bottomSheet.onViewClicked(v);
      }
    });
    bottomSheet.ivTickHotel = Utils.findRequiredViewAsType(source, R.id.iv_tick_hotel, "field 'ivTickHotel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_hotel, "field 'llHotel' and method 'onViewClicked'");
    bottomSheet.llHotel = Utils.castView(view, R.id.ll_hotel, "field 'llHotel'", LinearLayout.class);
    llHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        bottomSheet.onViewClicked(v);
      }
    });
    bottomSheet.ivTickOther = Utils.findRequiredViewAsType(source, R.id.iv_tick_other, "field 'ivTickOther'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'llOther' and method 'onViewClicked'");
    bottomSheet.llOther = Utils.castView(view, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    llOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        bottomSheet.onViewClicked(v);
      }
    });
    // These labels sit next to the four tag rows above and are plain typed lookups with no
    // listeners.
    bottomSheet.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", AppCompatTextView.class);
    bottomSheet.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", AppCompatTextView.class);
    bottomSheet.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", AppCompatTextView.class);
    bottomSheet.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", AppCompatTextView.class);
    bottomSheet.tilReach = Utils.findRequiredViewAsType(source, R.id.til_reach, "field 'tilReach'", TextInputLayout.class);
    // The delivery-instructions field is bound to the et_reach id, which pairs it with the
    // til_reach layout bound just above.
    bottomSheet.etDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.et_reach, "field 'etDeliveryInstructions'", AppCompatEditText.class);
    bottomSheet.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    // The radio group and the street, villa and floor inputs are plain lookups with no listeners,
    // so unbind only has to null them.
    bottomSheet.buildingAndVillaRadioGroup = Utils.findRequiredViewAsType(source, R.id.buildingAndVillaRadioGroup, "field 'buildingAndVillaRadioGroup'", RadioGroup.class);
    bottomSheet.tilStreetArea = Utils.findRequiredViewAsType(source, R.id.til_street_area, "field 'tilStreetArea'", TextInputLayout.class);
    bottomSheet.etStreetArea = Utils.findRequiredViewAsType(source, R.id.et_street_area, "field 'etStreetArea'", AppCompatEditText.class);
    bottomSheet.tilVillaName = Utils.findRequiredViewAsType(source, R.id.til_villa_name, "field 'tilVillaName'", TextInputLayout.class);
    bottomSheet.etVillaName = Utils.findRequiredViewAsType(source, R.id.et_villa_name, "field 'etVillaName'", AppCompatEditText.class);
    bottomSheet.tilFloorNumber = Utils.findRequiredViewAsType(source, R.id.til_floor_number, "field 'tilFloorNumber'", TextInputLayout.class);
    bottomSheet.etFloorNumber = Utils.findRequiredViewAsType(source, R.id.et_floor_number, "field 'etFloorNumber'", AppCompatEditText.class);
  }

  /**
   * The first call nulls this.bottomSheet before anything else, so a second call hits the check
   * and throws. Working on the local copy lets the rest of the method still reach the sheet.
   */
  @Override public void unbind() {
    LocationAddressBottomSheet bottomSheet = this.bottomSheet;
    if (bottomSheet == null) throw new IllegalStateException("Bindings already cleared.");
    this.bottomSheet = null;

    // Nulls the same fields, in the same order, that the constructor filled. After unbind the
    // sheet's view references are null and any later read of them gets null.
    bottomSheet.ivRibbon = null;
    bottomSheet.tvCompleteAddrssLabel = null;
    bottomSheet.tvAddress = null;
    bottomSheet.tilAddress = null;
    bottomSheet.tvChangeLocation = null;
    bottomSheet.etBuildingName = null;
    bottomSheet.tilBuildingName = null;
    bottomSheet.etFlatNo = null;
    bottomSheet.tilFlatNumber = null;
    bottomSheet.tvTagLabel = null;
    bottomSheet.tagScrollView = null;
    bottomSheet.btnContinue = null;
    bottomSheet.ivTickHome = null;
    bottomSheet.llHome = null;
    bottomSheet.ivTickOffice = null;
    bottomSheet.llOffice = null;
    bottomSheet.ivTickHotel = null;
    bottomSheet.llHotel = null;
    bottomSheet.ivTickOther = null;
    bottomSheet.llOther = null;
    bottomSheet.tvHome = null;
    bottomSheet.tvOffice = null;
    bottomSheet.tvHotel = null;
    bottomSheet.tvOther = null;
    bottomSheet.tilReach = null;
    bottomSheet.etDeliveryInstructions = null;
    bottomSheet.nestedScroll = null;
    bottomSheet.buildingAndVillaRadioGroup = null;
    bottomSheet.tilStreetArea = null;
    bottomSheet.etStreetArea = null;
    bottomSheet.tilVillaName = null;
    bottomSheet.etVillaName = null;
    bottomSheet.tilFloorNumber = null;
    bottomSheet.etFloorNumber = null;

    // Listeners are removed through the kept View references, because the sheet's matching fields
    // are already null at this point. Removing them also drops each anonymous listener's captured
    // reference to the sheet from the still-living views.
    tvChangeLocationView.setOnClickListener(null);
    tvChangeLocationView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llOfficeView.setOnClickListener(null);
    llOfficeView = null;
    llHotelView.setOnClickListener(null);
    llHotelView = null;
    llOtherView.setOnClickListener(null);
    llOtherView = null;
  }
}
