/*
 * Shows one order's outcome screen. It covers the ordered items, the billing breakdown, payment
 * and address details, store info and a feedback and rating section, and it switches between a
 * normal layout and an error layout by order status. onViewCreated sets up the view models, then
 * either merges a live order source (loaded and refreshed by order id) into the status stream or,
 * when the order_failed argument is set, binds the parcelled order once through bindOrder.
 * bindOrder is the central path: it stores the order, its id and its status in fields that later
 * click handlers (refresh, SMS, track, feedback submit) read, then fills each section and
 * dispatches to the confirmed, failed or canceled status method. Feedback has two parallel sets of
 * views, normal and _failed, each with its own toggle, validation and submit-button styling, and
 * both end in submitFeedback. The host activity must implement OrderStatusHost, which onAttach
 * enforces.
 */
package com.sydevan.me.ui.orderstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.NotifyOrderStatus;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.util.CustomSpinner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.common.ResourceTextSetter;
import app.common.SharedStateObserver;
import app.common.SharedStateViewModel;
import app.common.OrderUpdateObserver;
import app.common.CartFactory;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.OrderFeedbackViewModel;
import app.common.AppDialogs;
import app.common.HostCallbacks;
import app.common.ColorResolver;
import app.common.AppContainer;
import app.common.ReasonSpinnerAdapter;
import app.common.AnalyticsEvents;
import app.common.OrderDetailsFactory;
import app.common.OrderDataObserver;
import app.common.ReasonSelectListener;
import app.common.RatingListener;
import app.common.FailureReasonSelectListener;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;
import app.common.CartRepoHolder;
import app.common.OrderDetailsRepoHolder;
import app.common.AppPrefs;
import app.common.AddressFormatter;
import app.common.OrderDetailsViewModel;
import app.common.ValueObserver;
import app.common.TextColorStyler;
import app.common.AppViewModelFactory;
import app.common.CartViewModel;
import app.common.BackgroundStyler;
import app.common.FeedbackState;
import app.common.AppComponent;
import app.common.ConfigWithLanguage;

public class OrderStatusFragment extends BaseFragment {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Every view field below is bound by ButterKnife.bind in onCreateView and stays null until
     * then, so no method that touches a view may run before the view is created.
     */
    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.tv_header_failed)
    public AppCompatTextView tvHeaderFailed;
    @BindView(R.id.tv_sub_header)
    public AppCompatTextView tvSubHeader;
    @BindView(R.id.tv_sub_header_failed)
    public AppCompatTextView tvSubHeaderFailed;
    @BindView(R.id.cl_order_status_container)
    public ConstraintLayout clOrderStatusContainer;
    @BindView(R.id.v_order_status_container)
    public View vOrderStatusContainer;
    @BindView(R.id.tv_date)
    public AppCompatTextView tvDate;
    @BindView(R.id.tv_item_label)
    public AppCompatTextView tvItemLabel;
    @BindView(R.id.ll_items_container)
    public LinearLayout llItemsContainer;
    @BindView(R.id.v_items_bottom_divider)
    public View vItemsBottomDivider;
    @BindView(R.id.tv_order_summary_label)
    public AppCompatTextView tvOrderSummaryLabel;
    @BindView(R.id.ll_billing_container)
    public LinearLayout llBillingContainer;
    @BindView(R.id.tv_gt_label)
    public AppCompatTextView tvGtLabel;
    @BindView(R.id.tv_grand_total_price)
    public AppCompatTextView tvGrandTotalPrice;
    @BindView(R.id.iv_billing_dropdown)
    public AppCompatImageView ivBillingDropDown;
    @BindView(R.id.v_payment_top_divider)
    public View vPaymentTopDivider;
    @BindView(R.id.tv_payment_info)
    public AppCompatTextView tvPaymentInfo;
    @BindView(R.id.tv_payment_info_desc)
    public AppCompatTextView tvPaymentInfoDesc;
    @BindView(R.id.tv_payment_method_name)
    public AppCompatTextView tvPaymentMethodName;
    @BindView(R.id.v_payment_bottom_divider)
    public View vPaymentBottomDivider;
    @BindView(R.id.tv_delivery_address_label)
    public AppCompatTextView tvDeliveryAddressLabel;
    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;
    @BindView(R.id.tv_landmark)
    public AppCompatTextView tvLandmark;
    @BindView(R.id.cl_order_summary_cont)
    public ConstraintLayout clOrderSummaryCont;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_des)
    public AppCompatTextView tvDes;
    @BindView(R.id.tv_status)
    public AppCompatTextView tvStatus;
    @BindView(R.id.iv_order_image)
    public AppCompatImageView ivOrderImage;
    @BindView(R.id.iv_clock)
    public AppCompatImageView ivClock;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_get_sms)
    public AppCompatTextView tvGetSms;
    @BindView(R.id.tv_order_error_title)
    public AppCompatTextView tvOrderErrorTitle;
    @BindView(R.id.tv_order_error_desc)
    public AppCompatTextView tvOrderErrorDesc;
    @BindView(R.id.tv_error_status_title)
    public AppCompatTextView tvErrorStatusTitle;
    @BindView(R.id.tv_error_status_desc)
    public AppCompatTextView tvErrorStatusDesc;
    @BindView(R.id.tv_support_email)
    public AppCompatTextView tvSupportEmail;
    @BindView(R.id.tv_write_to_us_label)
    public AppCompatTextView tvWriteToUsLabel;
    @BindView(R.id.cl_support_container)
    public ConstraintLayout clSupportContainer;
    @BindView(R.id.iv_call_store)
    public AppCompatImageView ivCallStore;
    @BindView(R.id.tv_store_name)
    public AppCompatTextView tvStoreName;
    @BindView(R.id.tv_store_address)
    public AppCompatTextView tvStoreAddress;
    @BindView(R.id.cl_store_container)
    public ConstraintLayout clStoreContainer;
    @BindView(R.id.tv_share_friends)
    public AppCompatTextView tvShareFriends;

    @BindView(R.id.tv_query_desc)
    public AppCompatTextView tvQueryDesc;
    @BindView(R.id.cl_order_error_container)
    public ConstraintLayout clOrderErrorContainer;
    @BindView(R.id.cl_payment_refund)
    public ConstraintLayout clPaymentRefund;
    @BindView(R.id.cl_feedback_header_view)
    public ConstraintLayout clFeedbackHeaderView;
    @BindView(R.id.cl_feedback_header_view_failed)
    public ConstraintLayout clFeedbackHeaderViewFailed;
    @BindView(R.id.feedback_bottom_view)
    public ConstraintLayout feedbackBottomView;
    @BindView(R.id.feedback_bottom_view_failed)
    public ConstraintLayout feedbackBottomViewFailed;
    /**
     * This normal feedback panel and its _failed twin are switched by setErrorLayout, which makes
     * one visible and hides the other.
     */
    @BindView(R.id.feedback_view)
    public ConstraintLayout clFeedbackView;
    @BindView(R.id.feedback_view_failed)
    public ConstraintLayout feedbackViewFalied;
    @BindView(R.id.cl_rating_container)
    public ConstraintLayout clRatingContainer;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;
    @BindView(R.id.dropdown_reason_failed)
    public CustomSpinner dropdownReasonFailed;
    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;
    @BindView(R.id.tv_select_reason_failed)
    public AppCompatTextView tvSelectReasonFailed;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.et_description_failed)
    public AppCompatEditText etDescriptionFailed;
    @BindView(R.id.tv_empty_des)
    public AppCompatTextView tvEmptyDes;
    @BindView(R.id.tv_empty_des_failed)
    public AppCompatTextView tvEmptyDesFailed;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;
    @BindView(R.id.btn_send_failed)
    public AppCompatButton btnSendFailed;
    @BindView(R.id.iv_dropdown)
    public AppCompatImageView ivDropdown;
    @BindView(R.id.iv_dropdown_failed)
    public AppCompatImageView ivDropdownFailed;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackOrder;

    /**
     * startLoader spins this image; stopLoader stops the spin and hides it.
     */
    @BindView(R.id.iv_loader)
    public AppCompatImageView ivLoader;

    @BindView(R.id.iv_home)
    public AppCompatImageView ivHome;
    @BindView(R.id.tv_refresh)
    public AppCompatTextView tvRefresh;

    /**
     * Assigned in onAttach from the hosting activity and used by the track-order and call-store
     * clicks.
     */
    public OrderStatusHost host;
    /**
     * Set by bindOrder from the store's first phone number, so it is null until an order has been
     * bound.
     */
    public String storePhone;
    /**
     * First read from the arguments in onCreateView, then overwritten by bindOrder with the bound
     * order's id. It is used to load and refresh the order, to fetch feedback data and to key a
     * new FeedbackState.
     */
    public String orderId;
    public String savedKey;
    /**
     * Read from the isClearBackStack argument; navigateBack checks it, and both of its branches
     * pop the whole back stack.
     */
    public boolean clearBackStack;
    public OrderFeedbackViewModel feedbackViewModel;
    public OrderDetailsViewModel detailsViewModel;
    /**
     * Holds 0/1 flags for rating and feedback; updateFeedbackState creates it if nothing has
     * assigned it and saves it on every call.
     */
    public FeedbackState feedbackState;
    /**
     * The last order passed to bindOrder, null until then. The SMS and refresh handlers read it.
     */
    public OrderInfo order;
    /**
     * The bound order's status, passed on to the host when the track screen is opened.
     */
    public OrderInfo.OrderStatus orderStatus;
    public CartViewModel cartViewModel;
    /**
     * When true, onViewCreated binds the parcelled order once, instead of observing the
     * repository's order and requesting a refresh.
     */
    public boolean orderFailed;

    /**
     * Stores the order as a parcelable under the data key, plus the two flags, in the argument
     * bundle. Of these flags, only order_failed changes how onViewCreated gets the order.
     */
    public static OrderStatusFragment newInstance(OrderInfo order, boolean order_failed, boolean is_back_visible) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", order);
        args.putBoolean("order_failed", order_failed);
        args.putBoolean("is_back_visible", is_back_visible);
        fragment.setArguments(args);
        return fragment;
    }

    public void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the billing list from scratch, with one inflated row per amount entry in list
     * order. The TOTAL entry uses the total layout, which also holds the VAT line, and its value
     * is mirrored into the grand-total text. Row labels go through the country's cart-amount map
     * via localizeValue, so a type with no mapping shows its raw type string.
     */
    public void bindBilling(List<com.sydevan.me.data.model.checkoutApi.Amount> amount,
                            com.sydevan.me.data.model.checkoutApi.Amount vat) {
        llBillingContainer.removeAllViews();
        // Because removeAllViews ran first, missing country constants or a missing amount map
        // leave the billing list empty and the grand-total text unchanged.
        if (AppUtils.getCountryConstants() == null || AppUtils.getCountryConstants().getCartAmountHashmap() == null) {
            return;
        }
        final HashMap<String, String> cartAmountHashmap = AppUtils.getCountryConstants().getCartAmountHashmap();
        for (int i = 0; i < amount.size(); i++) {
            final com.sydevan.me.data.model.checkoutApi.Amount item = amount.get(i);
            View view;
            if (item.getType().equalsIgnoreCase("TOTAL")) {
                // The grand total passes price and then currency to String.format with the product
                // price pattern. Row amounts below use formatSwapped with currency first, so the
                // two argument orders must stay as they are for their helpers.
                tvGrandTotalPrice.setText(String.format(
                        ResourceProvider.getInstance().getString(R.string.txt_product_price),
                        CustomizationTextFormatter.formatPrice(item.getAmount()),
                        AppContainer.getInstance().cache.getCurrency()));
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llBillingContainer, false);

                AppCompatTextView tvVatInfo = view.findViewById(R.id.tv_vat_info);
                // vat is read only when a TOTAL row exists. The VAT line shows only for a positive
                // VAT amount, so an amount of 0 hides it.
                if (vat.getAmount() > 0) {
                    tvVatInfo.setVisibility(View.VISIBLE);
                    tvVatInfo.setText(AppUtils.formatReordered(ResourceProvider.getInstance().getString(R.string.vat_format),
                            localizeValue(cartAmountHashmap, vat.getType()),
                            AppContainer.getInstance().cache.getCurrency(),
                            CustomizationTextFormatter.formatPrice(vat.getAmount())));
                } else
                    tvVatInfo.setVisibility(View.GONE);
            } else
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llBillingContainer, false);

            TextView tvItem =
                    view.findViewById(R.id.tv_item_info);
            TextView tvPrice =
                    view.findViewById(R.id.tv_item_amount);
            tvPrice.setText(
                    AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                            AppContainer.getInstance().cache.getCurrency(),
                            CustomizationTextFormatter.formatPrice(item.getAmount())));
            tvItem.setText(localizeValue(cartAmountHashmap, item.getType()));
            // The tax info icon appears only on EXCLUSIVE_TAX rows with at least one sub-tax.
            // Tapping it opens the taxes popup, which gets the row's label view, the sub-tax list,
            // the label map and the localized row label.
            if (item.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && item.getSubTaxList() != null &&
                    item.getSubTaxList().size() > 0) {
                AppCompatImageView ivTaxInfo =
                        view.findViewById(R.id.ic_tax_info);
                ivTaxInfo.setVisibility(View.VISIBLE);
                ivTaxInfo.setOnClickListener(v ->
                        AppDialogs.showTaxesPopup(
                                tvItem, item.getSubTaxList(), cartAmountHashmap,
                                localizeValue(cartAmountHashmap, item.getType()), false));
            }
            llBillingContainer.addView(view);
        }
    }

    /**
     * Rebuilds the ordered-items list with one row per product, showing quantity, name and price.
     * The header is singular only for exactly one item, so an empty list shows the plural label
     * and no rows.
     */
    public void bindItems(List<ProductDbDto> dbDtos) {
        llItemsContainer.removeAllViews();
        if (dbDtos.size() == 1)
            ResourceTextSetter.setText(R.string.item, tvItemLabel);
        else {
            ResourceTextSetter.setText(R.string.items, tvItemLabel);
        }
        for (int i = 0; i < dbDtos.size(); i++) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_ordered_product_with_quantity_price, llItemsContainer, false);
            AppCompatTextView tvItemName = view.findViewById(R.id.tv_item_name);
            AppCompatTextView tvItemPrice = view.findViewById(R.id.tv_item_price);
            AppCompatTextView tvItemQuantity = view.findViewById(R.id.tv_item_quantity);
            tvItemQuantity.setText(String.valueOf(dbDtos.get(i).getQty()));
            // A price whose formatted text equals 0 shows the free label instead of an amount. Any
            // other formatted price shows price and then currency through the product price
            // pattern.
            if (CustomizationTextFormatter.formatPrice(dbDtos.get(i).getSellingPrice()).
                    equalsIgnoreCase("0")) {
                tvItemPrice.setText(getResources().getString(R.string.free));
            } else {
                tvItemPrice.setText(String.format(
                        ResourceProvider.getInstance().getString(R.string.txt_product_price),
                        CustomizationTextFormatter.formatPrice(dbDtos.get(i).getSellingPrice()),
                        AppContainer.getInstance().cache.getCurrency()));
            }
            tvItemName.setText(dbDtos.get(i).getName());
            llItemsContainer.addView(view);
        }
    }

    /**
     * Checks the normal feedback form in order, reason first and then description, and stops at
     * the first problem, so only one error shows per tap. The reason counts as unchosen while its
     * label still equals the select_reason text. A blank or all-whitespace description shows the
     * empty hint and the error background, and the description watcher clears both on the next
     * edit.
     */
    public boolean validateFeedback() {
        boolean shouldContinue = true;
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))) {
            shouldContinue = false;
            showError(getString(R.string.select_reason));
        } else if (etDescription.getText().toString().trim().length() == 0) {
            shouldContinue = false;
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(
                    ColorResolver.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
        }
        return shouldContinue;
    }

    /**
     * Applies the same two checks as validateFeedback, in the same order, to the _failed reason
     * label and description field.
     */
    public boolean validateFailedFeedback() {
        boolean shouldContinue = true;
        if (tvSelectReasonFailed.getText().toString().trim().equals(getString(R.string.select_reason))) {
            shouldContinue = false;
            showError(getString(R.string.select_reason));
        } else if (etDescriptionFailed.getText().toString().trim().length() == 0) {
            shouldContinue = false;
            tvEmptyDesFailed.setVisibility(View.VISIBLE);
            etDescriptionFailed.setBackground(
                    ColorResolver.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
        }
        return shouldContinue;
    }

    /**
     * Pops every back-stack entry (a null name with the inclusive flag), returning to the root of
     * the stack. requireNonNull throws if the fragment has no fragment manager.
     */
    public void navigateBack() {
        if (clearBackStack) {
            Objects.requireNonNull(getFragmentManager()).popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        Objects.requireNonNull(getFragmentManager()).popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Read only by toggleFeedback; while it is true, a header tap only hides the bottom form.
     */
    public boolean feedbackExpanded = false;

    /**
     * Acts only while the dropdown arrow is visible. showFeedbackThanks hides that arrow, so once
     * feedback is thanked, taps on the header do nothing.
     */
    public void toggleFeedback() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            if (feedbackExpanded) {
                feedbackBottomView.setVisibility(View.GONE);
                return;
            }
            // Opening shows the form without rotating the arrow. Closing also dismisses any open
            // AppDialogs popup and turns the arrow back to 0 degrees.
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
            } else {
                AppDialogs.dismissPopup();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0);
            }
        }
    }

    /**
     * Works like toggleFeedback for the failed-order form, but it rotates the arrow to 180 degrees
     * on opening and has no expanded-flag shortcut.
     */
    public void toggleFailedFeedback() {
        if (ivDropdownFailed.getVisibility() == View.VISIBLE) {
            if (feedbackBottomViewFailed.getVisibility() == View.GONE) {
                feedbackBottomViewFailed.setVisibility(View.VISIBLE);
                ivDropdownFailed.animate().rotation(180);
            } else {
                AppDialogs.dismissPopup();
                feedbackBottomViewFailed.setVisibility(View.GONE);
                ivDropdownFailed.animate().rotation(0);
            }
        }
    }

    /**
     * Switches to the error layout and fills it with the unconfirmed-order texts, including a
     * refund line built from the payable total.
     */
    public void showCanceledStatus(OrderInfo order) {
        // Takes the last amount entry as the payable total: entries of 30, 1.5 and 31.5 give 31.5,
        // and an empty list gives 0.
        float totalPayableAmount = (order.getAmount().size() > 0) ?
                order.getAmount().get(order.getAmount().size() - 1).getAmount() : 0;
        // The refund block is hidden when the order's payment method id equals the stored
        // cash-on-delivery id. Nothing in this method makes it visible again for other ids.
        if (AppPrefs.getInstance().getCashOnDelivery() == order.getPayment().getPaymentMethodId())
            clPaymentRefund.setVisibility(View.GONE);
        setErrorLayout(true);
        ResourceTextSetter.setText(R.string.sorry_unable_to_confirm_your_order_status, tvStatus);
        ResourceTextSetter.setText(R.string.you_will_receive_an_sms_shortly_with_information_on_the_status_of_the_order, tvOrderErrorTitle);
        // The customer care value from preferences fills the placeholder of this message.
        tvOrderErrorDesc.setText(String.format(
                ResourceProvider.getInstance().getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252),
                AppPrefs.getInstance().getCustomerCare()));
        tvErrorStatusTitle.setVisibility(View.GONE);
        // The refund text gets one argument: the formatted total, a space, then the currency. The
        // status title above is hidden, unlike in the failed view.
        tvErrorStatusDesc.setText(String.format(ResourceProvider.getInstance().getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument),
                CustomizationTextFormatter.formatPrice(totalPayableAmount) + " " + AppContainer.getInstance().cache.getCurrency()));
        tvSupportEmail.setText(AppPrefs.getInstance().getSupportEmail());
        ivClock.setVisibility(View.GONE);
        tvGetSms.setVisibility(View.GONE);
    }

    /**
     * Uses the normal layout for accepted orders. An immediate order (advance time 0) shows the
     * plain confirmed text; a scheduled one gets the order-type icon and scheduled text from
     * bindOrderTypeStatus(true).
     */
    public void showConfirmedStatus(OrderInfo order) {
        setErrorLayout(false);
        tvDes.setVisibility(View.GONE);
        if (order.getAdvanceTime() == 0) {
            ResourceTextSetter.setText(R.string.order_confirmed, tvStatus);
        } else {
            bindOrderTypeStatus(true);
        }
        tvOrderId.setVisibility(View.VISIBLE);
        // The pattern is the order_no text followed by -%s, and it receives the country and then
        // the reference id. Which of the two appear depends on the specifiers in order_no, since
        // String.format ignores surplus arguments.
        tvOrderId.setText(String.format(Locale.ENGLISH,
                getString(R.string.order_no) + "-%s", order.getCountry(),
                OrderInfo.getSdmOrderReferenceId(order)));
        tvPaymentInfoDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the error layout for failed orders. Unlike the canceled view, it keeps the error
     * status title visible and builds the description from concerns_sub_heading with the same
     * total-plus-currency argument.
     */
    public void showFailedStatus(OrderInfo order) {
        float totalPayableAmount = (order.getAmount().size() > 0) ?
                order.getAmount().get(order.getAmount().size() - 1).getAmount() : 0;
        if (AppPrefs.getInstance().getCashOnDelivery() == order.getPayment().getPaymentMethodId())
            clPaymentRefund.setVisibility(View.GONE);
        setErrorLayout(true);
        ResourceTextSetter.setText(R.string.oops_the_order_failed, tvStatus);
        ResourceTextSetter.setText(R.string.unable_to_process_your_order, tvOrderErrorTitle);
        tvOrderErrorDesc.setText(String.format(
                ResourceProvider.getInstance().getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252),
                AppPrefs.getInstance().getCustomerCare()));

        tvErrorStatusDesc.setText(String.format(ResourceProvider.getInstance().getString(R.string.concerns_sub_heading),
                CustomizationTextFormatter.formatPrice(totalPayableAmount) + " " + AppContainer.getInstance().cache.getCurrency()));
        tvErrorStatusTitle.setVisibility(View.VISIBLE);
        ivClock.setVisibility(View.GONE);
        tvGetSms.setVisibility(View.GONE);
        tvSupportEmail.setText(AppPrefs.getInstance().getSupportEmail());
    }

    // Flags only ever switch from 0 to 1; a given rating also marks the feedback as given.
    public void updateFeedbackState(boolean hasThanks, boolean hasRatings) {
        // Created with the current orderId only if nothing has assigned feedbackState before.
        if (feedbackState == null) {
            feedbackState = new FeedbackState();
            feedbackState.orderId = orderId;
        }

        // Starting at 0, hasRatings true makes ratingDone 1; once it is 1, it stays 1 whatever is
        // passed later.
        feedbackState.ratingDone = feedbackState.ratingDone == 1 ? feedbackState.ratingDone :
                hasRatings ? 1 : 0;

        // From all-zero flags, the call (false, true) gives ratingDone 1 and feedbackDone 1, and
        // (true, false) gives ratingDone 0 and feedbackDone 1.
        feedbackState.feedbackDone = feedbackState.feedbackDone == 1 ? feedbackState.feedbackDone :
                feedbackState.ratingDone == 1 ? feedbackState.ratingDone : hasThanks ? 1 : 0;
        // Saved on every call, even when neither flag changed.
        feedbackViewModel.saveFeedbackState(feedbackState);
    }

    // Shows the SMS option configured for the current country.
    public final void bindSmsOption() {
        NotifyOrderStatus status = null;
        // Reads the raw SharedPreferences behind the view model's prefs, where the country data
        // sits as a JSON array under COUNTRY_SPECIFIC_DATA.
        AppPrefs prefs = detailsViewModel.repo.container.prefs;
        SharedPreferences preferences = prefs.prefs;
        String json = preferences.getString("COUNTRY_SPECIFIC_DATA", null);
        // Parsing is skipped for a missing string, an empty string or the literal text null, so in
        // those cases status stays null.
        if (json != null && !json.isEmpty() && !json.equalsIgnoreCase("null") &&
                !TextUtils.isEmpty(json)) {
            List<ContrySpecificValidation> validations = new Gson().fromJson(json, new TypeToken<List<ContrySpecificValidation>>() {
            }.getType());
            if (validations != null) {
                // Takes the first non-null entry whose country matches the current country key,
                // ignoring case.
                for (ContrySpecificValidation validation : validations) {
                    if (validation != null &&
                            validation.getCountry().equalsIgnoreCase(prefs.getCountryKey())) {
                        status = validation.getNotifyOrderStatus();
                        break;
                    }
                }
            }
        }
        // With no matching entry, the SMS option is hidden. A matching entry shows it only when
        // its status flag is set, and its text is applied either way.
        if (status != null) {
            tvGetSms.setVisibility(status.isStatus() ? View.VISIBLE : View.GONE);
            tvGetSms.setText(status.getText());
        } else {
            tvGetSms.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the order-type icon and, when setText is true, writes the type label, a space and the
     * scheduled label into the status text. PICKUP splits on the address type: a CARHOP address
     * (compared ignoring case) gets the carhop icon and label, and any other or absent address
     * gets the pickup ones. The switch matches exact strings, and any type other than the four
     * listed leaves icon and text unchanged.
     */
    public final void bindOrderTypeStatus(boolean setText) {
        switch (order.getOrderType()) {
            case "PICKUP":
                if (order.getAddress() != null && !CustomizationTextFormatter.isEmpty(order.getAddress().addressType) && order.getAddress().addressType.equalsIgnoreCase("CARHOP")) {
                    ivOrderImage.setImageResource(R.drawable.group_2);
                    if (setText)
                        tvStatus.setText(String.
                                format("%s %s", ResourceProvider.getInstance().getString(R.string.carhop), ResourceProvider.getInstance().getString(R.string.order_scheduled)));

                } else {
                    ivOrderImage.setImageResource(R.drawable.pickup_icon);
                    if (setText)
                        tvStatus.setText(String.
                                format("%s %s", ResourceProvider.getInstance().getString(R.string.pickup), ResourceProvider.getInstance().getString(R.string.order_scheduled)));
                }
                break;
            case "DELIVERY":
                ivOrderImage.setImageResource(R.drawable.ic_my_order);
                if (setText)
                    tvStatus.setText(String.
                            format("%s %s", ResourceProvider.getInstance().getString(R.string.delivery), ResourceProvider.getInstance().getString(R.string.order_scheduled)));

                break;
            case "DRIVETHRU":
                ivOrderImage.setImageResource(R.drawable.drive_thru_icon);
                if (setText)
                    tvStatus.setText(String.
                            format("%s %s", ResourceProvider.getInstance().getString(R.string.drive_through), ResourceProvider.getInstance().getString(R.string.order_scheduled)));

                break;
            case "DINEIN":
                ivOrderImage.setImageResource(R.drawable.dine_in_icon);
                if (setText)
                    tvStatus.setText(String.
                            format("%s %s", ResourceProvider.getInstance().getString(R.string.dine_in), ResourceProvider.getInstance().getString(R.string.order_scheduled)));

                break;

        }
    }

    /**
     * Flips the sections between the normal order view and the error view. The summary, track
     * link, store block and normal feedback show only when not errored; the error container and
     * failed feedback show only when errored. The share and support blocks are hidden in both
     * cases.
     */
    public void setErrorLayout(boolean shouldErrored) {
        tvTrackOrder.setVisibility(shouldErrored ? View.GONE : View.VISIBLE);
        tvOrderSummaryLabel.setVisibility(shouldErrored ? View.GONE : View.VISIBLE);
        clOrderSummaryCont.setVisibility(shouldErrored ? View.GONE : View.VISIBLE);
        clOrderErrorContainer.setVisibility(shouldErrored ? View.VISIBLE : View.GONE);
        clStoreContainer.setVisibility(shouldErrored ? View.GONE : View.VISIBLE);
        tvShareFriends.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        clFeedbackView.setVisibility(shouldErrored ? View.GONE : View.VISIBLE);
        feedbackViewFalied.setVisibility(shouldErrored ? View.VISIBLE : View.GONE);
    }

    /**
     * While the order is pending, track and share are disabled, the order number is hidden and the
     * pending description is shown; otherwise the reverse. The loader is started in both cases,
     * and bindOrder stops it right away for any non-pending status.
     */
    public void setPendingLayout(boolean isOrderPending) {
        tvTrackOrder.setEnabled(isOrderPending ? false : true);
        tvShareFriends.setEnabled(isOrderPending ? false : true);

        if (isOrderPending)
            tvOrderId.setVisibility(View.GONE);
        else {
            tvOrderId.setVisibility(View.VISIBLE);
        }
        tvDes.setVisibility(isOrderPending ? View.VISIBLE : View.GONE);
        startLoader();
    }

    /**
     * Offers the rate-app sheet. Accepting opens the app's store listing and logs a review event
     * tagged PlayStore, declining logs one tagged Cancel, and both carry the given rating.
     */
    public void promptPlayStoreRating(final int rating) {
        AppDialogs.showRateAppSheet(getActivity(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                AppUtils.openPlayStoreListing(getActivity());
                AnalyticsEvents.sendUserReview("PlayStore", rating, null);
            }

            @Override
            public void onNegativeClick() {

                AnalyticsEvents.sendUserReview("Cancel", rating, null);
            }
        }, true);
    }

    /**
     * Records the rating, hides the rating container and then branches on the score. A rating of 3
     * or below shows the sheet with flag false, where both buttons log Cancel. A rating of 4 or
     * above goes to promptPlayStoreRating, so a 4 can open the store listing while a 3 never does.
     */
    public void onRatingSelected(
            final int rating,
            final boolean hasRatings) {
        // Always passes hasThanks true, so feedbackDone becomes 1 on this call even when
        // hasRatings is false.
        updateFeedbackState(true, hasRatings);

        hideRatingContainer();
        // The listener is detached while the bar is set in code, so that setRating does not notify
        // it, and then a fresh RatingListener is attached.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener(new RatingListener(this));

        // Only a call with hasRatings true switches both feedback panels to the thanked state.
        if (hasRatings) {
            showFeedbackThanks();
        }
        if (rating <= 3) {
            AppDialogs.showRateAppSheet(getActivity(), new AppDialogs.DialogActionListener() {
                @Override
                public void onPositiveClick() {
                    AnalyticsEvents.sendUserReview("Cancel", rating, null);
                }

                @Override
                public void onNegativeClick() {
                    AnalyticsEvents.sendUserReview("Cancel", rating, null);
                }
            }, false);
        } else {
            promptPlayStoreRating(rating);
        }
    }

    /**
     * Spins the loader about its own center, one full turn every 1000 ms with linear speed,
     * repeating until stopLoader clears it.
     */
    public void startLoader() {
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setDuration(1000);
        ivLoader.startAnimation(anim);
    }

    /**
     * startLoader does not make the image visible again, so once it has been stopped, the loader
     * stays hidden for this view.
     */
    public void stopLoader() {
        ivLoader.clearAnimation();
        ivLoader.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host check runs at attach time, so an activity of the wrong type fails at once
        // rather than at the first click that uses host.
        if (context instanceof OrderStatusHost) {
            host = (OrderStatusHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        // Binding must come before any view field is touched, since every @BindView field is null
        // until this call.
        ButterKnife.bind(this, view);
        // orderId and isClearBackStack are read from keys that newInstance does not write; when
        // they are absent, getString returns null and getBoolean returns false.
        if (getArguments() != null) {
            orderId = getArguments().getString("orderId");
            clearBackStack = getArguments().getBoolean("isClearBackStack");
            getArguments().getBoolean("is_back_visible");
            orderFailed = getArguments().getBoolean("order_failed", false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppDialogs.dismissPopup();
    }

    /**
     * One ButterKnife click handler serves every listed id and dispatches on the clicked view's
     * id.
     */
    @OnClick({R.id.cl_feedback_header_view, R.id.iv_billing_dropdown,
            R.id.tv_gt_label, R.id.iv_home, R.id.btn_send, R.id.btn_send_failed,
            R.id.cl_feedback_header_view_failed, R.id.tv_select_reason, R.id.tv_select_reason_failed,
            R.id.iv_call_store, R.id.tv_support_email, R.id.tv_track_order, R.id.tv_get_sms, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // Refreshes only a bound order whose status is neither canceled nor failed. Before
                // bindOrder has run, order is null and the tap does nothing.
                if(order!=null && order.getStatus()!=null &&(order.getStatus() != OrderInfo.OrderStatus.CANCELED && order.getStatus() != OrderInfo.OrderStatus.FAILURE)){
                    detailsViewModel.repo.refreshOrder(orderId,detailsViewModel.refreshFlag);
                }
                break;
            case R.id.tv_get_sms:
                // The option is hidden at once, so it cannot be tapped again while the request
                // runs. It comes back only for an unsuccessful result and stays hidden for a null
                // one.
                tvGetSms.setVisibility(View.GONE);
                // Uses the bound order's id, so this needs bindOrder to have run first.
                detailsViewModel.requestSms(order.getId())
                        .observe(this, new ValueObserver(){
                            @Override
                            public void onChanged(Object data) {
                                Result<Boolean> booleanResult = (Result<Boolean>) data;
                                if (booleanResult != null) {
                                    if (booleanResult.isSuccessful())
                                        tvGetSms.setVisibility(View.GONE);
                                    else
                                        tvGetSms.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                break;
            case R.id.tv_track_order:
                // The host's back handling runs first, then the track event is logged, then the
                // track screen opens with the current order id and status.
                host.onBackPressed();
                AnalyticsEvents.sendOrderTrack("OrderStatus", orderId);
                host.openTrackOrder(orderId, orderStatus);
                break;
            case R.id.tv_support_email:
                // Opens an email to whatever address the support text currently shows, which the
                // failed and canceled views fill from preferences.
                AppUtils.sendEmail(getActivity(), tvSupportEmail.getText().toString(), "EXAMPLE SUPER APP FEEDBACK");
                break;
            case R.id.iv_call_store:
                // Passes the phone kept by bindOrder, which is null if no order has been bound
                // yet.
                host.callStore(storePhone);
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedback();
                break;
            case R.id.btn_send:
                // Submits only after validation passes, using the trimmed reason label and the
                // trimmed description.
                if (validateFeedback()) {
                    submitFeedback(tvSelectReason.getText().toString().trim(),
                            etDescription.getText().toString().trim());
                }
                break;
            case R.id.btn_send_failed:
                if (validateFailedFeedback()) {
                    submitFeedback(tvSelectReasonFailed.getText().toString().trim(),
                            etDescriptionFailed.getText().toString().trim());
                }
                break;
            case R.id.cl_feedback_header_view_failed:
                toggleFailedFeedback();
                break;
            case R.id.tv_select_reason:
                // The visible label acts as the trigger: tapping it opens the spinner behind it
                // via performClick.
                dropdownReason.performClick();
                break;
            case R.id.tv_select_reason_failed:
                dropdownReasonFailed.performClick();
                break;
            case R.id.iv_billing_dropdown:
            case R.id.tv_gt_label:
                // The billing breakdown shows and hides on either the arrow or the total label,
                // and the arrow rotates to 180 degrees when open and back to 0 when closed.
                if (llBillingContainer.getVisibility() == View.GONE) {
                    llBillingContainer.setVisibility(View.VISIBLE);
                    ivBillingDropDown.animate().rotation(180);
                } else {
                    llBillingContainer.setVisibility(View.GONE);
                    ivBillingDropDown.animate().rotation(0);
                }
                break;
            case R.id.iv_home:
                navigateBack();
                break;
        }
    }

    /**
     * Wires the screen in a fixed order: view models first, then observers and the initial load,
     * then reason spinners, button styles, description watchers and the SMS option. The observers
     * and loads need feedbackViewModel and detailsViewModel, so the ViewModelProvider calls must
     * stay ahead of them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.thankyou_confirmed));
        AppViewModelFactory viewModelFactory = AppComponent.getInstance().getViewModelFactory();
        feedbackViewModel = new ViewModelProvider(this, viewModelFactory).get(OrderFeedbackViewModel.class);
        OrderDetailsFactory orderDetailsFactory = new OrderDetailsFactory(new OrderDetailsRepoHolder(AppContainer.getInstance()));
        detailsViewModel = new ViewModelProvider(this, orderDetailsFactory).get(OrderDetailsViewModel.class);
        // SharedStateViewModel comes from the activity's scope, so state set by other screens of
        // the same activity reaches this fragment's observer.
        ViewModelProvider parentProvider = new ViewModelProvider(requireActivity());
        parentProvider.get(SharedStateViewModel.class).state.observe(getViewLifecycleOwner(), new SharedStateObserver(this));

        cartViewModel = new ViewModelProvider(getActivity(),
                new CartFactory(new CartRepoHolder(AppContainer.getInstance()))).get(
                CartViewModel.class);
        detailsViewModel.trackScreen("Order Status");
        detailsViewModel.register(this.getActivity(), "OrderStatusFragment");
        // The fragment's own observer is attached before any source is added, so it sees the first
        // value the live source delivers.
        detailsViewModel.statusLive
                .observe(getViewLifecycleOwner()
                        , new OrderUpdateObserver(this));
        // On the live path, the repository's order source is merged into statusLive through
        // addSource and a refresh is requested. On the failed path, the parcelled order is bound
        // once and never refreshed, and bindOrder sets orderId before the feedback fetch below.
        if (!orderFailed) {
            detailsViewModel.statusLive.addSource(
                    detailsViewModel.repo.loadOrder(orderId),
                    new OrderUpdateObserver(detailsViewModel));
            detailsViewModel.repo.refreshOrder(orderId, detailsViewModel.refreshFlag);
        } else {
            if (getArguments() != null) {
                OrderInfo order = getArguments().getParcelable("data");
                if (order != null)
                    bindOrder(order);
            }
        }
        // Fetches stored feedback data for orderId, observed for the view's lifetime.
        feedbackViewModel.fetchOrder(orderId)
                .observe(getViewLifecycleOwner(), new OrderDataObserver(this,
                        1));
        ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
        // The reason spinners are filled only when the config constants carry a non-empty reason
        // list; otherwise both spinners are left without an adapter.
        if (configConstants() != null && configConstants().getFeedbackReasons() != null &&
                configConstants().getFeedbackReasons().getReasons() != null) {
            ArrayList reasonList = configConstants().getFeedbackReasons().getReasons();
            if (reasonList != null && reasonList.size() > 0) {
                // Both spinners share one copy of the reason list but get separate adapters and
                // different selection listener classes.
                ArrayList reasonsList = new ArrayList<>(reasonList);
                ReasonSpinnerAdapter reasonSpinnerAdapter = new ReasonSpinnerAdapter(getActivity(),
                        R.layout.spinner_custom_feedback_reason,
                        R.id.tv_reason, reasonsList);
                dropdownReason.setAdapter(reasonSpinnerAdapter);
                dropdownReason.setOnItemSelectedListener(new ReasonSelectListener(this, reasonsList));

                ReasonSpinnerAdapter reasonSpinnerAdapterFailed = new ReasonSpinnerAdapter(getActivity(),
                        R.layout.spinner_custom_feedback_reason,
                        R.id.tv_reason, reasonsList);
                dropdownReasonFailed.setAdapter(reasonSpinnerAdapterFailed);
                dropdownReasonFailed.setOnItemSelectedListener(new FailureReasonSelectListener(this, reasonsList));
            }
        }
        // Both send buttons start in the inactive style until a reason and a description are
        // present.
        resetSubmitButton();
        resetFailedSubmitButton();
        addDescriptionWatchers();
        bindSmsOption();
    }

    /**
     * Any edit, including clearing the text, removes the empty-description error and recomputes
     * the matching send button style.
     */
    public void addDescriptionWatchers() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvEmptyDes.setVisibility(View.GONE);
                etDescription.setBackground(ColorResolver.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateSubmitButton();
            }
        });
        etDescriptionFailed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvEmptyDesFailed.setVisibility(View.GONE);
                etDescriptionFailed.setBackground(ColorResolver.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateFailedSubmitButton();
            }
        });
    }

    /**
     * Puts both feedback panels into their final thanked state: forms closed, arrows hidden and
     * reset to 0 degrees, headers replaced with the thanks text, the contact line filled with the
     * user's email, and the rating container hidden. Hiding the arrows is what stops later header
     * taps in both toggle methods.
     */
    public void showFeedbackThanks() {
        ivDropdown.setVisibility(View.GONE);
        ivDropdownFailed.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        feedbackBottomViewFailed.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0);
        ivDropdownFailed.animate().rotation(0);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvHeaderFailed.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), AppPrefs.getInstance().getEmail()));
        tvSubHeaderFailed.setText(String.format(getString(R.string.contact_shorty), AppPrefs.getInstance().getEmail()));
        hideRatingContainer();
    }

    /**
     * Gives the send button the active style only when the reason label differs from the
     * placeholder and the trimmed description is non-empty. This changes only its look;
     * validateFeedback does the blocking on tap.
     */
    public void updateSubmitButton() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason)) ||
                etDescription.getText().toString().trim().length() == 0) {
            resetSubmitButton();
        } else {
            BackgroundStyler.setBackground(R.drawable.customize_btn_cont_bg, btnSend);
            TextColorStyler.setTextColor(R.color.white, btnSend);
        }
    }

    /**
     * Applies the same active-style rule as updateSubmitButton to the failed form's reason label,
     * description and send button.
     */
    public void updateFailedSubmitButton() {
        if (tvSelectReasonFailed.getText().toString().trim().equals(getString(R.string.select_reason)) ||
                etDescriptionFailed.getText().toString().trim().length() == 0) {
            resetFailedSubmitButton();
        } else {
            BackgroundStyler.setBackground(R.drawable.customize_btn_cont_bg, btnSendFailed);
            TextColorStyler.setTextColor(R.color.white, btnSendFailed);
        }
    }

    /**
     * The inactive style, used at setup and whenever the reason or the description becomes
     * invalid.
     */
    public final void resetSubmitButton() {
        BackgroundStyler.setBackground(R.drawable.select_background, btnSend);
        TextColorStyler.setTextColor(R.color.login_select_text_color, btnSend);
    }

    public final void resetFailedSubmitButton() {
        BackgroundStyler.setBackground(R.drawable.select_background, btnSendFailed);
        TextColorStyler.setTextColor(R.color.login_select_text_color, btnSendFailed);
    }

    /**
     * The constants of the loaded configuration (the feedback reasons among them), or null while no
     * configuration is loaded.
     */
    public Constants configConstants() {
        ConfigWithLanguage configData = AppContainer.getInstance().cache.getConfigData();
        return configData != null && configData.config != null ? configData.config.getConstants() : null;
    }

    /**
     * Maps a raw key to its label and falls back to the key itself. For example, a map of TOTAL to
     * Grand Total turns TOTAL into Grand Total and leaves an unmapped SERVICE_FEE as it is; a null
     * map also returns the key.
     */
    public String localizeValue(HashMap<String, String> map, String val) {
        String data;
        if (map != null && map.get(val) != null)
            data = map.get(val);
        else
            data = val;
        return data;
    }

    /**
     * Shows the loading state and submits the description and reason for the bound order, with
     * null as the first argument. The observer uses the fragment as lifecycle owner, not the view
     * lifecycle used elsewhere.
     */
    public void submitFeedback(String selectedReason, String description) {
        showLoading();
        feedbackViewModel.submit(null, description, selectedReason, order).observe(this, new OrderDataObserver(this, 0));
    }

    /**
     * Fills the whole screen from one order. Each list section is cleared before refilling, so
     * calling it again with a newer order replaces the rows rather than appending to them. order,
     * orderId and orderStatus are assigned first because click handlers and later steps read them.
     */
    public void bindOrder(OrderInfo order) {
        this.order = order;
        this.orderId = order.getId();
        this.orderStatus = order.getStatus();
        // setPendingLayout starts the loader, and the check below stops it for any non-pending
        // status, so only pending orders keep it spinning. A null status skips both steps.
        if (order.getStatus() != null)
            setPendingLayout(order.getStatus() == OrderInfo.OrderStatus.PENDING);
        // The order-type icon is set without text, and only when the order has items;
        // showConfirmedStatus adds the scheduled text later.
        if (order.getItems() != null && order.getItems().size() > 0)
            bindOrderTypeStatus(false);
        if (order.getStatus() != null && order.getStatus() != OrderInfo.OrderStatus.PENDING) {
            stopLoader();
        }
        // A null item list is treated as empty, so the plural label shows with no rows.
        bindItems(order.getItems() != null ? order.getItems() : new ArrayList<>());
        bindBilling(order.getAmount(), order.getVat());
        // The address block depends on the order type: pickup, dine-in and drive-thru show the
        // store address with their own label, while delivery shows the customer's address. These
        // type checks ignore case.
        if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
            tvCompleteAddress.setText(
                    order.getStore().getLocalizedAddress());
            ResourceTextSetter.setText(R.string.pick_up_address, tvDeliveryAddressLabel);
        } else if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
            tvDeliveryAddressLabel.setText(ResourceProvider.getInstance().getString(R.string.delivery_address));
            // The formatter without the address line is used when addressLine is empty; a null
            // address leaves the address text as it was.
            if (order.getAddress() != null && CustomizationTextFormatter.isEmpty(order.getAddress().addressLine))
                tvCompleteAddress.setText(AddressFormatter.formatWithoutAddressLine(order.getAddress()));
            else if (order.getAddress() != null)
                tvCompleteAddress.setText(AddressFormatter.formatWithAddressLine(order.getAddress()));
            // The landmark row appears only when the address has a non-empty landmark, and it
            // shows that landmark.
            if (order.getAddress() != null && order.getAddress().landmark != null && order.getAddress().landmark.length() > 0) {
                tvLandmark.setVisibility(View.VISIBLE);
                tvLandmark.setText(order.getAddress().landmark);
            } else {
                tvLandmark.setVisibility(View.GONE);
            }
        } else if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
            tvCompleteAddress.setText(
                    order.getStore().getLocalizedAddress());
            ResourceTextSetter.setText(R.string.dinein_store_details, tvDeliveryAddressLabel);
        } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
            tvCompleteAddress.setText(
                    order.getStore().getLocalizedAddress());
            ResourceTextSetter.setText(R.string.drive_thru_store, tvDeliveryAddressLabel);
        }
        // Keeps the store phone for the call button and fills the store block with the localized
        // name and address.
        storePhone = order.getStore().getPhone1();
        tvStoreName.setText(order.getStore().getLocalizedName());
        tvStoreAddress.setText(order.getStore().getLocalizedAddress());
        tvDate.setText(String.format("%s, %s", AppUtils.formatDateLong(order.getCreatedAt()),
                new SimpleDateFormat("hh:mm:ss a", Locale.ROOT)
                        .format(order.getCreatedAt())));

        tvDate.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.select_time_label_bg));
        // An immediate order (advance time 0) shows its creation time in the dd MMM, yyyy, hh:mm a
        // pattern and may offer SMS. A scheduled order shows its advance time in the time zone
        // from detailsViewModel, shows the clock icon and hides the SMS option.
        if (order.getAdvanceTime() == 0) {
            // Locale.ROOT keeps the month names and AM/PM markers in the root locale, whatever the
            // device language.
            tvDate.setText(new SimpleDateFormat("dd MMM, yyyy, hh:mm a", Locale.ROOT)
                    .format(order.getCreatedAt()));
            tvTime.setVisibility(View.GONE);
            bindSmsOption();
            ivClock.setVisibility(View.GONE);
        } else {
            tvDate.setText(AppUtils.formatDateInZone(order.getAdvanceTime(), "dd MMM yyyy | hh:mm a", detailsViewModel.getTimeZone()));
            tvTime.setVisibility(View.GONE);
            tvGetSms.setVisibility(View.GONE);
            ivClock.setVisibility(View.VISIBLE);
        }
        // The payment method name is localized through the country's payment map; when that map is
        // missing, the name text stays unchanged.
        if (AppUtils.getCountryConstants() != null && AppUtils.getCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentMethodHashmap = AppUtils.getCountryConstants().getPaymentMethodHashmap();
            tvPaymentMethodName.setText(localizeValue(paymentMethodHashmap, order.getPayment().getName()));
        }
        // A payment method id of 0 hides the payment info description.
        if (order.getPayment().getPaymentMethodId() == 0)
            tvPaymentInfoDesc.setVisibility(View.GONE);
        feedbackViewFalied.setVisibility(View.GONE);

        // Statuses not listed here, PENDING among them, skip the status methods and keep the
        // layout left by the earlier steps.
        if (order.getStatus() != null) {
            switch (order.getStatus()) {

                case CONFIRMED:
                case READY:
                case ON_THE_WAY:
                case DELIVERED:
                case BEING_PREPARED:
                    tvGetSms.setVisibility(View.GONE);
                    showConfirmedStatus(order);
                    break;
                case FAILURE:
                    // Failed and canceled orders lose the refresh link, matching the refresh
                    // handler, which also ignores these two statuses, and they also lose the
                    // rating container.
                    tvRefresh.setVisibility(View.GONE);
                    tvGetSms.setVisibility(View.GONE);
                    showFailedStatus(order);
                    hideRatingContainer();
                    break;
                case CANCELED:
                    tvRefresh.setVisibility(View.GONE);
                    tvGetSms.setVisibility(View.GONE);
                    showCanceledStatus(order);
                    hideRatingContainer();
                    break;

            }
        }
    }

    /**
     * Callbacks the hosting activity must implement, since onAttach rejects any other context.
     * callStore receives the last bound store phone, and openTrackOrder receives the current order
     * id and status.
     */
    public interface OrderStatusHost extends HostCallbacks {
        void callStore(String phone);

        void onBackPressed();

        void openTrackOrder(String orderId, OrderInfo.OrderStatus orderStatus);

        void onRatingSubmitted(float rating, OrderInfo order);
    }
}
