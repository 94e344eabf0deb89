/*
 * Looks up every view of the order status layout by id into the fragment's fields and wires each
 * tappable one to a debounced listener that calls the fragment's onViewClicked with the tapped
 * view. The tappable views are also kept in this object's own fields, because unbind nulls the
 * fragment's fields first and still needs those views to remove the listeners. A binding is undone
 * exactly once, and a second unbind throws.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.R;
import com.sydevan.me.util.CustomSpinner;

/**
 * Binds the order status screen's views and sends taps on its feedback headers, send buttons,
 * reason labels, billing toggle, home, call, e-mail, track, SMS and refresh views to
 * onViewClicked; a missing view fails at bind time. Also serves the second status screen.
 */
public class OrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null once unbound, which is how unbind detects a
   * second call.
   */
  public OrderStatusFragment target;

  /**
   * Each ...View field below keeps one tappable view, so unbind can remove its listener after the
   * fragment's own field for that view has been nulled.
   */
  public View tvGtLabelView;

  /**
   * Spelled with a lowercase d, while the fragment's field is ivBillingDropDown; both hold the
   * same view.
   */
  public View ivBillingDropdownView;

  public View tvGetSmsView;

  public View tvSupportEmailView;

  public View ivCallStoreView;

  public View clFeedbackHeaderViewView;

  public View clFeedbackHeaderViewFailedView;

  public View tvSelectReasonView;

  public View tvSelectReasonFailedView;

  public View btnSendView;

  public View btnSendFailedView;

  public View tvTrackOrderView;

  public View ivHomeView;

  public View tvRefreshView;

  /**
   * Must run on the main thread because it reads and changes views; source is the root searched,
   * and any id not found under it throws IllegalStateException naming the field.
   */
  @UiThread
  public OrderStatusFragment_ViewBinding(final OrderStatusFragment target, View source) {
    // Stored first so unbind can reach the fragment; the listeners below capture the final
    // parameter, not this field.
    this.target = target;

    // Reused for each tappable view: it holds the untyped lookup, so the same object can be cast
    // for the field, kept here and given a listener.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step; a missing id or a view of
    // another class fails the whole bind, so the layout must hold every id listed here.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    // Many views come in pairs, a plain one and a Failed one, each with its own id, and the layout
    // must contain both ids.
    target.tvHeaderFailed = Utils.findRequiredViewAsType(source, R.id.tv_header_failed, "field 'tvHeaderFailed'", AppCompatTextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    target.tvSubHeaderFailed = Utils.findRequiredViewAsType(source, R.id.tv_sub_header_failed, "field 'tvSubHeaderFailed'", AppCompatTextView.class);
    target.clOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_status_container, "field 'clOrderStatusContainer'", ConstraintLayout.class);
    target.vOrderStatusContainer = Utils.findRequiredViewAsType(source, R.id.v_order_status_container, "field 'vOrderStatusContainer'", View.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_item_label, "field 'tvItemLabel'", AppCompatTextView.class);
    target.llItemsContainer = Utils.findRequiredViewAsType(source, R.id.ll_items_container, "field 'llItemsContainer'", LinearLayout.class);
    target.vItemsBottomDivider = Utils.findRequiredViewAsType(source, R.id.v_items_bottom_divider, "field 'vItemsBottomDivider'", View.class);
    target.tvOrderSummaryLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_label, "field 'tvOrderSummaryLabel'", AppCompatTextView.class);
    target.llBillingContainer = Utils.findRequiredViewAsType(source, R.id.ll_billing_container, "field 'llBillingContainer'", LinearLayout.class);
    // The description names both the field and onViewClicked, so a missing view is reported as
    // breaking both.
    view = Utils.findRequiredView(source, R.id.tv_gt_label, "field 'tvGtLabel' and method 'onViewClicked'");
    // castView checks the type separately because the view was found untyped.
    target.tvGtLabel = Utils.castView(view, R.id.tv_gt_label, "field 'tvGtLabel'", AppCompatTextView.class);
    // Kept for unbind, which clears the fragment's tvGtLabel before it removes listeners.
    tvGtLabelView = view;
    // DebouncingOnClickListener ignores further taps until the main thread runs the re-enable task
    // it posts, and this pause is shared by all such listeners, so a quick double tap, or taps on
    // two views at once, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tappable view calls this same method with itself, so onViewClicked must tell them
        // apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // tvGrandTotalPrice is bound without a listener; of the billing views, only tvGtLabel and
    // ivBillingDropDown take taps.
    target.tvGrandTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_grand_total_price, "field 'tvGrandTotalPrice'", AppCompatTextView.class);
    // Looked up by iv_billing_dropdown, while the error text names the field as ivBillingDropDown.
    view = Utils.findRequiredView(source, R.id.iv_billing_dropdown, "field 'ivBillingDropDown' and method 'onViewClicked'");
    target.ivBillingDropDown = Utils.castView(view, R.id.iv_billing_dropdown, "field 'ivBillingDropDown'", AppCompatImageView.class);
    ivBillingDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without listeners only need to be nulled again in unbind.
    target.vPaymentTopDivider = Utils.findRequiredViewAsType(source, R.id.v_payment_top_divider, "field 'vPaymentTopDivider'", View.class);
    target.tvPaymentInfo = Utils.findRequiredViewAsType(source, R.id.tv_payment_info, "field 'tvPaymentInfo'", AppCompatTextView.class);
    target.tvPaymentInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_payment_info_desc, "field 'tvPaymentInfoDesc'", AppCompatTextView.class);
    target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
    target.vPaymentBottomDivider = Utils.findRequiredViewAsType(source, R.id.v_payment_bottom_divider, "field 'vPaymentBottomDivider'", View.class);
    // No listener is set here; the second status screen sets its own on this label and on
    // tvStoreAddress in bindOrder.
    target.tvDeliveryAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address_label, "field 'tvDeliveryAddressLabel'", AppCompatTextView.class);
    target.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
    target.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
    target.clOrderSummaryCont = Utils.findRequiredViewAsType(source, R.id.cl_order_summary_cont, "field 'clOrderSummaryCont'", ConstraintLayout.class);
    // A Toolbar from androidx.appcompat; the layout must use that class, or the cast fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    target.ivOrderImage = Utils.findRequiredViewAsType(source, R.id.iv_order_image, "field 'ivOrderImage'", AppCompatImageView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", AppCompatImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    // tvGetSms goes through the same find, cast, keep and listen steps as tvGtLabel above.
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClicked'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", AppCompatTextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderErrorTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_error_title, "field 'tvOrderErrorTitle'", AppCompatTextView.class);
    target.tvOrderErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_error_desc, "field 'tvOrderErrorDesc'", AppCompatTextView.class);
    target.tvErrorStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_error_status_title, "field 'tvErrorStatusTitle'", AppCompatTextView.class);
    target.tvErrorStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_status_desc, "field 'tvErrorStatusDesc'", AppCompatTextView.class);
    // tvSupportEmail is tappable, while tvWriteToUsLabel and clSupportContainer below are only
    // bound.
    view = Utils.findRequiredView(source, R.id.tv_support_email, "field 'tvSupportEmail' and method 'onViewClicked'");
    target.tvSupportEmail = Utils.castView(view, R.id.tv_support_email, "field 'tvSupportEmail'", AppCompatTextView.class);
    tvSupportEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWriteToUsLabel = Utils.findRequiredViewAsType(source, R.id.tv_write_to_us_label, "field 'tvWriteToUsLabel'", AppCompatTextView.class);
    target.clSupportContainer = Utils.findRequiredViewAsType(source, R.id.cl_support_container, "field 'clSupportContainer'", ConstraintLayout.class);
    // A later setOnClickListener on this view replaces the debounced one, as the second status
    // screen does in onViewCreated; unbind still clears it through ivCallStoreView.
    view = Utils.findRequiredView(source, R.id.iv_call_store, "field 'ivCallStore' and method 'onViewClicked'");
    target.ivCallStore = Utils.castView(view, R.id.iv_call_store, "field 'ivCallStore'", AppCompatImageView.class);
    ivCallStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The store name, address and container are bound without listeners, and unbind only nulls
    // their fields.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    target.clStoreContainer = Utils.findRequiredViewAsType(source, R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
    target.tvShareFriends = Utils.findRequiredViewAsType(source, R.id.tv_share_friends, "field 'tvShareFriends'", AppCompatTextView.class);
    target.tvQueryDesc = Utils.findRequiredViewAsType(source, R.id.tv_query_desc, "field 'tvQueryDesc'", AppCompatTextView.class);
    target.clOrderErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_error_container, "field 'clOrderErrorContainer'", ConstraintLayout.class);
    target.clPaymentRefund = Utils.findRequiredViewAsType(source, R.id.cl_payment_refund, "field 'clPaymentRefund'", ConstraintLayout.class);
    // Both feedback headers, the plain one and the Failed one, are tappable and share
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
    target.clFeedbackHeaderView = Utils.castView(view, R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
    clFeedbackHeaderViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Failed header needs its own id and its own kept view, because unbind clears each
    // listener one by one.
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed' and method 'onViewClicked'");
    target.clFeedbackHeaderViewFailed = Utils.castView(view, R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed'", ConstraintLayout.class);
    clFeedbackHeaderViewFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom areas and feedback containers are bound only, with no listeners.
    target.feedbackBottomView = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    target.feedbackBottomViewFailed = Utils.findRequiredViewAsType(source, R.id.feedback_bottom_view_failed, "field 'feedbackBottomViewFailed'", ConstraintLayout.class);
    // clFeedbackView is looked up by the id feedback_view, which does not start with cl.
    target.clFeedbackView = Utils.findRequiredViewAsType(source, R.id.feedback_view, "field 'clFeedbackView'", ConstraintLayout.class);
    // feedbackViewFalied is spelled this way in the fragment too, since the binding writes to that
    // field directly.
    target.feedbackViewFalied = Utils.findRequiredViewAsType(source, R.id.feedback_view_failed, "field 'feedbackViewFalied'", ConstraintLayout.class);
    target.clRatingContainer = Utils.findRequiredViewAsType(source, R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    // A RatingBar bound without any listener here, so its changes are not routed to onViewClicked.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // The reason dropdowns are CustomSpinner views, so the layout must declare that class for the
    // cast to pass.
    target.dropdownReason = Utils.findRequiredViewAsType(source, R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    target.dropdownReasonFailed = Utils.findRequiredViewAsType(source, R.id.dropdown_reason_failed, "field 'dropdownReasonFailed'", CustomSpinner.class);
    // The select-reason labels carry the tap listeners, not the spinners.
    view = Utils.findRequiredView(source, R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    target.tvSelectReason = Utils.castView(view, R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    tvSelectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed' and method 'onViewClicked'");
    target.tvSelectReasonFailed = Utils.castView(view, R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed'", AppCompatTextView.class);
    tvSelectReasonFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text inputs and the empty-text views take no listener here.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.etDescriptionFailed = Utils.findRequiredViewAsType(source, R.id.et_description_failed, "field 'etDescriptionFailed'", AppCompatEditText.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    target.tvEmptyDesFailed = Utils.findRequiredViewAsType(source, R.id.tv_empty_des_failed, "field 'tvEmptyDesFailed'", AppCompatTextView.class);
    // btnSend and btnSendFailed each get a debounced listener, so a quick double tap on a send
    // button reaches onViewClicked once.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_failed, "field 'btnSendFailed' and method 'onViewClicked'");
    target.btnSendFailed = Utils.castView(view, R.id.btn_send_failed, "field 'btnSendFailed'", AppCompatButton.class);
    btnSendFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The dropdown icons are bound without listeners, unlike ivBillingDropDown.
    target.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.ivDropdownFailed = Utils.findRequiredViewAsType(source, R.id.iv_dropdown_failed, "field 'ivDropdownFailed'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // tvTrackOrder, ivHome and tvRefresh below complete the fourteen tappable views, each with a
    // matching kept field above.
    view = Utils.findRequiredView(source, R.id.tv_track_order, "field 'tvTrackOrder' and method 'onViewClicked'");
    target.tvTrackOrder = Utils.castView(view, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    tvTrackOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivLoader is only bound; nothing here starts or stops it.
    target.ivLoader = Utils.findRequiredViewAsType(source, R.id.iv_loader, "field 'ivLoader'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", AppCompatImageView.class);
    ivHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any lookup throws, the constructor ends there: earlier fields stay set and listeners stay
    // attached, and no binding object is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared while target is still in use.
    OrderStatusFragment target = this.target;
    // A second call throws here, before it could reach the already nulled ...View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a failure further down still leaves the binding marked as
    // cleared.
    this.target = null;

    // Nulling each field lets the fragment outlive its view without holding the old view tree;
    // after this the fragment must not use these fields until it is bound again.
    target.tvHeader = null;
    target.tvHeaderFailed = null;
    target.tvSubHeader = null;
    target.tvSubHeaderFailed = null;
    target.clOrderStatusContainer = null;
    target.vOrderStatusContainer = null;
    target.tvDate = null;
    target.tvItemLabel = null;
    target.llItemsContainer = null;
    target.vItemsBottomDivider = null;
    target.tvOrderSummaryLabel = null;
    target.llBillingContainer = null;
    // tvGtLabel's field is nulled here, but its listener is removed below through tvGtLabelView,
    // not through this field.
    target.tvGtLabel = null;
    target.tvGrandTotalPrice = null;
    target.ivBillingDropDown = null;
    target.vPaymentTopDivider = null;
    target.tvPaymentInfo = null;
    target.tvPaymentInfoDesc = null;
    target.tvPaymentMethodName = null;
    target.vPaymentBottomDivider = null;
    target.tvDeliveryAddressLabel = null;
    target.tvCompleteAddress = null;
    target.tvLandmark = null;
    target.clOrderSummaryCont = null;
    target.toolbar = null;
    target.tvOrderId = null;
    target.tvDes = null;
    target.tvStatus = null;
    target.ivOrderImage = null;
    target.ivClock = null;
    target.tvTime = null;
    target.tvGetSms = null;
    target.tvOrderErrorTitle = null;
    target.tvOrderErrorDesc = null;
    target.tvErrorStatusTitle = null;
    target.tvErrorStatusDesc = null;
    target.tvSupportEmail = null;
    target.tvWriteToUsLabel = null;
    target.clSupportContainer = null;
    target.ivCallStore = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.clStoreContainer = null;
    target.tvShareFriends = null;
    target.tvQueryDesc = null;
    target.clOrderErrorContainer = null;
    target.clPaymentRefund = null;
    target.clFeedbackHeaderView = null;
    target.clFeedbackHeaderViewFailed = null;
    target.feedbackBottomView = null;
    target.feedbackBottomViewFailed = null;
    target.clFeedbackView = null;
    target.feedbackViewFalied = null;
    target.clRatingContainer = null;
    target.ratingBar = null;
    target.dropdownReason = null;
    target.dropdownReasonFailed = null;
    target.tvSelectReason = null;
    target.tvSelectReasonFailed = null;
    target.etDescription = null;
    target.etDescriptionFailed = null;
    target.tvEmptyDes = null;
    target.tvEmptyDesFailed = null;
    target.btnSend = null;
    target.btnSendFailed = null;
    target.ivDropdown = null;
    target.ivDropdownFailed = null;
    target.tvToolbarTitle = null;
    target.tvTrackOrder = null;
    target.ivLoader = null;
    target.ivHome = null;
    target.tvRefresh = null;

    // Each anonymous listener holds the fragment through the captured target, so removing it stops
    // the views from keeping the fragment reachable.
    tvGtLabelView.setOnClickListener(null);
    // The kept view is dropped next, so this binding holds no views either.
    tvGtLabelView = null;
    ivBillingDropdownView.setOnClickListener(null);
    ivBillingDropdownView = null;
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    tvSupportEmailView.setOnClickListener(null);
    tvSupportEmailView = null;
    // Removes whatever listener ivCallStore has now, including one set after binding in place of
    // the debounced one.
    ivCallStoreView.setOnClickListener(null);
    ivCallStoreView = null;
    clFeedbackHeaderViewView.setOnClickListener(null);
    clFeedbackHeaderViewView = null;
    clFeedbackHeaderViewFailedView.setOnClickListener(null);
    clFeedbackHeaderViewFailedView = null;
    tvSelectReasonView.setOnClickListener(null);
    tvSelectReasonView = null;
    tvSelectReasonFailedView.setOnClickListener(null);
    tvSelectReasonFailedView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnSendFailedView.setOnClickListener(null);
    btnSendFailedView = null;
    tvTrackOrderView.setOnClickListener(null);
    tvTrackOrderView = null;
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    // This is the last pair; once it is cleared, the binding refers to nothing and cannot be used
    // again.
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
  }
}
