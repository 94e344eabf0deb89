/*
 * Runs the checkout screen around one loop. Cart lines arrive from the shared cache; each arrival
 * rebuilds the order request and asks the validation view model to check it. Validation answers,
 * placed orders and failures come back through LiveData observers bound to the view's lifecycle.
 * All navigation goes through the host activity, which must implement CheckoutHost before the
 * fragment attaches. Fields carry state between calls: items and orderType feed validateCart,
 * cartValidation feeds the totals and the retry check, and isValidating with placeOrderPending
 * lets a pay tap wait for a running validation. Every way a placing attempt ends calls
 * resetOrderState, so the button works again.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import app.common.ActionCompletable;
import app.common.AddressItem;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CallbackDispatcher;
import app.common.CartRepoHolder;
import app.common.CartViewModel;
import app.common.CartViewModel2;
import app.common.CategoryTextViewModel;
import app.common.CheckOutClickListener;
import app.common.CheckOutObserver;
import app.common.CheckoutObserver;
import app.common.CheckoutSharedViewModel;
import app.common.CheckoutViewModel;
import app.common.CustomizationTextFormatter;
import app.common.ErrorConsumer;
import app.common.IoScheduler;
import app.common.OrderDetailsRepoHolder;
import app.common.OrderStatusTracker;
import app.common.PaymentViewModel;
import app.common.ViewModelFactoryHolder;

/**
 * Checkout: where the order goes, what it holds and costs, the instructions, when it is wanted
 * (now or later), how it is paid, and "Make payment". The cart is validated again on arrival and
 * whenever it changes; the order is placed with the validated cart. A card payment continues on
 * the payment page (directly, or after waiting for the order's Firestore document to name it);
 * Google Pay is not available in this build and answers unpaid.
 */
public class CheckOutFragment extends Fragment implements OrderStatusTracker.Callback {

    /**
     * Passed with the request in placeOrder, naming this screen as the source of the order.
     */
    public static final String TAG = "CheckOutFragment";

    /**
     * Set in onAttach; every back, address, deal, payment and status action goes through it.
     */
    public CheckoutHost hostActivity;
    public CheckoutViewModel checkoutViewModel;
    /**
     * Validates the cart for this screen (its own instance, apart from the cart screen's).
     */
    public CartViewModel validationViewModel;
    public PaymentViewModel paymentViewModel;
    public CheckoutSharedViewModel sharedViewModel;
    public CategoryTextViewModel categoryViewModel;
    /**
     * Scoped to the activity and built with its own factory, so other screens of the same activity
     * get the same instance.
     */
    public CartViewModel2 cartViewModel;
    /**
     * Waits on the placed order's Firestore document and answers through this fragment's
     * OrderStatusTracker.Callback; its listener and timeout are dropped in onDestroyView.
     */
    public OrderStatusTracker firestoreHelper;

    /**
     * The cart lines being checked out.
     */
    public List<AddressItem> items;
    /**
     * The validation answer that was kept; getTotal, refreshPaymentSection and the retry check in
     * placeOrder read it, and null means none was kept yet.
     */
    public CartValidationResModel cartValidation;
    /**
     * The validated cart, as sent to place the order.
     */
    public CartValidateModel orderRequest;
    /**
     * One entry per validation asked for and not answered yet.
     */
    public final Queue<Boolean> validationQueue = new ArrayDeque<>();
    /**
     * Set when validateCart sends a request; while it is true, further calls only queue up and
     * onCheckoutClicked defers placing.
     */
    public boolean isValidating;
    /**
     * The way of ordering sent with validation; computed from the saved address on the first
     * validation and replaced whenever an address arrives in showAddress.
     */
    public String orderType;
    /**
     * The order reordered from (the "REORDER_DATA" argument), 0 for a new order.
     */
    public int reorderMode;
    /**
     * Derived in onCreate from reorderMode being non-zero; it changes the request validateCart
     * builds and the mode it validates with.
     */
    public boolean isReorder;
    /**
     * The repeated order's unavailable items were dealt with.
     */
    public boolean reorderHandled;
    public float reorderPrice;
    /**
     * Instruction text from the arguments, used to prefill the instructions field.
     */
    public String foodInstruction;
    /**
     * The order is placed as soon as the running validation confirms the cart.
     */
    public boolean placeOrderPending;
    /**
     * Set when a placing attempt starts and cleared by resetOrderState.
     */
    public boolean isPaymentPending;
    /**
     * Free items that come with the next validation are offered (in the cart) once.
     */
    public Boolean checkFreeItems = Boolean.FALSE;
    /**
     * A deal was just applied from the deals screen.
     */
    public boolean couponApplied;
    /**
     * Cleared by ReviewCartClickListener on either answer.
     */
    public Dialog couponDialog;
    public Dialog otpDialog;
    /**
     * The latest payment options from the payment view model; when null, refreshPaymentOptions
     * passes null to the adapter.
     */
    public PaymentOption paymentModel;
    /**
     * Id of the chosen payment method, or 0 when none is chosen; it is written into the order
     * request both when validating and before placing.
     */
    public int paymentType;
    /**
     * The longest instruction text onCheckoutClicked accepts: 200 characters pass, 201 are
     * refused.
     */
    public int maxInstructionLength = 200;
    /**
     * Built by initCtaListener; it stays null until that is called.
     */
    public AppDialogs.FailureActionListener ctaListener;
    /**
     * The last snackbar shown by showMessage.
     */
    public Snackbar snackbar;

    public AppCompatTextView tvAddress;
    public AppCompatTextView tvItemsSummary;
    public LinearLayout llAmounts;
    public AppCompatEditText etInstructions;
    public RadioButton rbNow;
    public RadioButton rbFuture;
    public AppCompatTextView tvFutureTime;
    public View llPayment;
    public RecyclerView rvPaymentOptions;
    public PaymentOptionAdapter paymentOptionAdapter;
    public AppCompatTextView tvCoupon;
    public AppCompatTextView tvMakePayment;
    /**
     * Full-screen progress shown while validating or placing; the null checks in showLoader and
     * hideLoader cover calls before the view exists.
     */
    public View flProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CheckoutHost) {
            hostActivity = (CheckoutHost) context;
        } else {
            throw new IllegalStateException(context + " must implement CheckoutHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            reorderMode = args.getInt("REORDER_DATA", 0);
            reorderPrice = args.getFloat("REORDER_PRICE", 0f);
            foodInstruction = args.getString("FOOD_INST");
        }
        isReorder = reorderMode != 0;
        firestoreHelper = new OrderStatusTracker(FirebaseFirestore.getInstance(), this);
        paymentOptionAdapter = new PaymentOptionAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        tvAddress = view.findViewById(R.id.tv_address);
        tvItemsSummary = view.findViewById(R.id.tv_items_summary);
        llAmounts = view.findViewById(R.id.ll_amounts);
        etInstructions = view.findViewById(R.id.et_instructions);
        rbNow = view.findViewById(R.id.rb_now);
        rbFuture = view.findViewById(R.id.rb_future);
        tvFutureTime = view.findViewById(R.id.tv_future_time);
        llPayment = view.findViewById(R.id.ll_payment);
        rvPaymentOptions = view.findViewById(R.id.rv_payment_options);
        tvCoupon = view.findViewById(R.id.tv_coupon);
        tvMakePayment = view.findViewById(R.id.tv_make_payment);
        flProgress = view.findViewById(R.id.fl_progress);

        rvPaymentOptions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvPaymentOptions.setAdapter(paymentOptionAdapter);
        // The passed instructions are written into the field only when they are non-empty.
        if (!CustomizationTextFormatter.isEmpty(foodInstruction)) {
            etInstructions.setText(foodInstruction);
        }
        view.findViewById(R.id.iv_back).setOnClickListener(v -> hostActivity.popToCart());
        view.findViewById(R.id.tv_change_address).setOnClickListener(v -> hostActivity.openAddressSelection(false, true, AppPrefs.getInstance().getDeal()));
        // The current total and the reorder id go to the deals screen so it can judge deals
        // against this order.
        tvCoupon.setOnClickListener(v -> hostActivity.openDealsAndOffers(true, getTotal(), reorderMode));
        // Both radio buttons run the same refresh, which reads only rbFuture.
        rbNow.setOnCheckedChangeListener((button, checked) -> refreshFutureOrderTime());
        rbFuture.setOnCheckedChangeListener((button, checked) -> refreshFutureOrderTime());
        tvMakePayment.setOnClickListener(new CheckOutClickListener(this, 1));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider.Factory factory = AppComponent.getInstance().getViewModelFactory();
        // This screen's own instance, so an order placed on an earlier visit is not heard again.
        checkoutViewModel = new ViewModelProvider(this, factory).get(CheckoutViewModel.class);
        validationViewModel = new ViewModelProvider(this, factory).get(CartViewModel.class);
        paymentViewModel = new ViewModelProvider(this, factory).get(PaymentViewModel.class);
        // Scoped to the activity; it holds the amounts that updateOrderSummary draws.
        sharedViewModel = new ViewModelProvider(requireActivity()).get(CheckoutSharedViewModel.class);
        categoryViewModel = new ViewModelProvider(requireActivity()).get(CategoryTextViewModel.class);
        cartViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()))).get(CartViewModel2.class);

        validationViewModel.cartValidationEvent.observe(getViewLifecycleOwner(), new CheckoutObserver(this, 1));
        validationViewModel.failureEvent.observe(getViewLifecycleOwner(), new CheckOutObserver(this, 0));
        // A failed or absent result maps to null, so only a successful one reaches the observer as
        // an Event carrying the order data.
        LiveData<Event<Data>> placedOrders = Transformations.map(checkoutViewModel.placeOrderResult,
                result -> result != null && result.isSuccessful() ? new Event<>(result.getData()) : null);
        placedOrders.observe(getViewLifecycleOwner(), new CheckoutObserver(this, 2));
        checkoutViewModel.failureEvent.observe(getViewLifecycleOwner(), new CheckOutObserver(this, 0));
        checkoutViewModel.addressLiveData.observe(getViewLifecycleOwner(), this::showAddress);
        // Any change to the shared amounts redraws the summary.
        sharedViewModel.checkoutViews.observe(getViewLifecycleOwner(), views -> updateOrderSummary());
        paymentViewModel.paymentOptionEvent.observe(getViewLifecycleOwner(), event -> {
            // An event already handled is skipped, so the same options are not applied twice.
            if (event != null && !event.isAlreadyHandled()) {
                paymentModel = event.getData();
                refreshPaymentOptions();
            }
        });
        paymentViewModel.failureEvent.observe(getViewLifecycleOwner(), new CheckOutObserver(this, 0));
        // Every emission of the cached cart, the first one included, replaces items and validates
        // again; this is what makes items non-null for validateCart.
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), cartLines -> {
            setCheckoutItems(cartLines);
            validateCart();
        });

        // The address answer arrives in showAddress, which sets orderType.
        checkoutViewModel.refreshAddress();
        paymentViewModel.loadPaymentOptions();
        refreshFutureOrderTime();
        refreshCouponText();
    }

    @Override
    public void onDestroyView() {
        firestoreHelper.cancelTimeout();
        firestoreHelper.removeSnapshotListener();
        super.onDestroyView();
    }

    /**
     * Validates the cart again, and offers its free items if it brings some.
     */
    public void refreshCheckout() {
        if (couponApplied) {
            couponApplied = false;
            refreshCouponText();
        }
        // Set before validating, so the answer to this validation is the one whose free items are
        // offered.
        checkFreeItems = Boolean.TRUE;
        checkoutViewModel.refreshAddress();
        validateCart();
    }

    /**
     * Sends the cart to be validated. While a validation runs, further requests only queue up, so
     * the answer to the running one is followed by one fresh validation.
     */
    public void validateCart() {
        // There is nothing to validate before the cart has arrived or after the fragment is
        // detached.
        if (items == null || getActivity() == null) {
            return;
        }
        // Queued before the running check, so every request is recorded, even one that does not
        // start a call.
        validationQueue.add(Boolean.TRUE);
        if (isValidating) {
            return;
        }
        isValidating = true;
        showLoader();
        // Computed from the saved address only if showAddress has not set it yet; later addresses
        // replace it there.
        if (orderType == null) {
            orderType = orderTypeOf(AppPrefs.getInstance().getSavedAddress());
        }
        // Rebuilt on each call from the current lines, the selected free items and the order type,
        // so the request matches the cart being validated.
        orderRequest = checkoutViewModel.checkoutRepository.buildCartValidateModel(
                AppContainer.getInstance().cache.getSelFreeItems(), orderType, items, null, isReorder, 0);
        orderRequest.setPaymentMethodId(paymentType);
        orderRequest.setDeliveryInstructions(orderInstructions());
        // Validation uses the stored coupon code; a reorder validates with mode 3 and a new order
        // with 0.
        validationViewModel.loadCart(orderType, items, AppPrefs.getInstance().getCouponCode(), isReorder, isReorder ? 3 : 0);
    }

    /**
     * True when the cart cannot be ordered as it is: no lines, or lines not sold for the chosen
     * way of ordering.
     */
    public boolean isCartInvalid() {
        // A missing or empty list counts as invalid, since there is nothing to order.
        if (items == null || items.isEmpty()) {
            return true;
        }
        for (AddressItem item : items) {
            // A line without a cart item is not counted as unavailable.
            if (item.cartItem != null && item.cartItem.notAvailable) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the lines being checked out.
     */
    public void setCheckoutItems(List<AddressItem> checkoutItems) {
        // A null list becomes an empty one, so validateCart still runs and isCartInvalid reports
        // the cart as invalid.
        items = checkoutItems == null ? new ArrayList<>() : checkoutItems;
        StringBuilder summary = new StringBuilder();
        for (AddressItem item : items) {
            // Lines without a product are left out of the summary but stay in items.
            if (item.cartItem == null || item.cartItem.product == null) {
                continue;
            }
            if (summary.length() > 0) {
                summary.append('\n');
            }
            // One row per line; for example, a quantity of 2 gives "2 × " followed by the product
            // name.
            summary.append(String.format(Locale.ENGLISH, "%d × %s", item.cartItem.quantity, item.cartItem.product.getName()));
        }
        // The method can be called without a view; the summary is drawn only when the view exists.
        if (tvItemsSummary != null) {
            tvItemsSummary.setText(summary);
        }
    }

    /**
     * The way the order is served for the address: 1 pickup, 4 dine-in, 5 drive-thru, else
     * delivery.
     */
    private static String orderTypeOf(SavedAddress address) {
        // With no saved address the order goes as delivery.
        if (address == null) {
            return "DELIVERY";
        }
        switch (address.getDeliveryType()) {
            case 1:
                return "PICKUP";
            case 4:
                return "DINEIN";
            case 5:
                return "DRIVETHRU";
            default:
                return "DELIVERY";
        }
    }

    /**
     * Answers the address reload. The way of ordering is replaced first, so the marking below and
     * later validations use the new one; then the address line is redrawn.
     */
    private void showAddress(SavedAddress address) {
        orderType = orderTypeOf(address);
        if (items != null) {
            // Lines not sold for the new way of ordering are marked, so the cart shows invalid.
            new CallbackDispatcher(this).run();
        }
        String text = null;
        if (address != null) {
            // A store's name is shown when there is a store and the type is neither 2 nor 3;
            // otherwise the address description is shown.
            if (address.getStore() != null && address.getDeliveryType() != 2 && address.getDeliveryType() != 3) {
                text = address.getStore().getLocalizedName();
            } else if (address.getAddress() != null) {
                text = address.getAddress().description;
            }
        }
        // Falls back to the prompt to pick a location when there is nothing to show.
        tvAddress.setText(CustomizationTextFormatter.isEmpty(text) ? getString(R.string.select_location) : text);
    }

    /**
     * Shows the amounts of the validated cart and the total on the pay button.
     */
    public void updateOrderSummary() {
        // Runs on every change to the shared amounts and rebuilds the rows from scratch; the old
        // rows are removed first, so they never appear twice.
        if (llAmounts == null || sharedViewModel.checkoutViewsModel == null) {
            return;
        }
        List<Amount> amounts = sharedViewModel.checkoutViewsModel.getAmountDistributions();
        llAmounts.removeAllViews();
        // Without amounts the rows stay cleared and the pay button keeps its earlier text.
        if (amounts == null) {
            return;
        }
        String currency = AppContainer.getInstance().cache.getCurrency();
        for (Amount amount : amounts) {
            View row = LayoutInflater.from(getContext()).inflate(
                    "TOTAL".equalsIgnoreCase(amount.getType()) ? R.layout.layout_single_item_cart_billing_total : R.layout.layout_single_item_cart_billing,
                    llAmounts, false);
            ((TextView) row.findViewById(R.id.tv_item_info)).setText(amountLabel(amount.getType()));
            ((TextView) row.findViewById(R.id.tv_item_amount)).setText(String.format(Locale.ENGLISH,
                    getString(R.string.format_product_price), "", currency, CustomizationTextFormatter.formatPrice(amount.getAmount())));
            // The VAT note in the row layouts is hidden on this screen.
            View vatInfo = row.findViewById(R.id.tv_vat_info);
            if (vatInfo != null) {
                vatInfo.setVisibility(View.GONE);
            }
            llAmounts.addView(row);
        }
        // The button's total comes from cartValidation through getTotal, not from the shared
        // amounts drawn above.
        tvMakePayment.setText(getString(R.string.make_payment_format, currency, CustomizationTextFormatter.formatPrice(getTotal())));
        refreshPaymentSection();
    }

    /**
     * The last amount of the validated cart, which is its total.
     */
    public float getTotal() {
        // Zero when no validation is kept or it has no amounts.
        if (cartValidation == null || cartValidation.getAmounts() == null || cartValidation.getAmounts().isEmpty()) {
            return 0f;
        }
        // Example: amounts of subtotal 20, delivery 5 and total 25 give 25; the order of the list
        // is what makes the last entry the total.
        return cartValidation.getAmounts().get(cartValidation.getAmounts().size() - 1).getAmount();
    }

    /**
     * The payment methods are offered only for an order that costs something.
     */
    public void refreshPaymentSection() {
        // Hidden before a validation is kept and for free orders, where onCheckoutClicked also
        // asks for no method.
        llPayment.setVisibility(cartValidation != null && getTotal() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the loaded methods to the adapter and applies the visibility rule again, so options
     * that load after validation still show.
     */
    public void refreshPaymentOptions() {
        paymentOptionAdapter.setOptions(paymentModel == null ? null : paymentModel.getAvailableMethods());
        refreshPaymentSection();
    }

    /**
     * Shows the scheduled-order note while "later" is chosen.
     */
    public void refreshFutureOrderTime() {
        // The null check covers calls made before the views are bound.
        if (tvFutureTime != null) {
            tvFutureTime.setVisibility(rbFuture.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the stored coupon code when there is one, and the apply prompt otherwise.
     */
    private void refreshCouponText() {
        String coupon = AppPrefs.getInstance().getCouponCode();
        tvCoupon.setText(CustomizationTextFormatter.isEmpty(coupon) ? getString(R.string.apply)
                : getString(R.string.coupon_applied_format, coupon));
    }

    /**
     * "Make payment" (source names where the tap came from, for analytics): places the order once
     * the cart is confirmed valid.
     */
    public void onCheckoutClicked(String source) {
        // The checks run in this order: instruction length, a method for an order that costs
        // something, an invalid cart, then Google Pay. Each one ends the tap before anything is
        // sent.
        if (etInstructions.getText() != null && etInstructions.getText().length() > maxInstructionLength) {
            showErrorMessage(getString(R.string.instructions_too_long, maxInstructionLength));
            return;
        }
        MethodsData method = paymentOptionAdapter.getSelectedMethod();
        if (getTotal() > 0 && method == null) {
            showMessage(getString(R.string.select_payment_method));
            return;
        }
        // A free order without a method, or a method without an id, goes with payment type 0.
        paymentType = method == null || method.getId() == null ? 0 : method.getId();
        if (paymentType == AppPrefs.getInstance().getCardPaymentId()) {
            AppPrefs.getInstance().prefs.edit().putInt("cardpaymentId", paymentType).apply();
        }
        if (isCartInvalid()) {
            showCartUpdatedPopup();
            return;
        }
        // With no stored Google Pay id, the default -1 is compared.
        if (paymentType == AppPrefs.getInstance().prefs.getInt("GOOGLE_PAY_ID", -1)) {
            requestGooglePayment();
            return;
        }
        // The request was built at validation time, possibly with an older method or text, so both
        // are written into it again before placing.
        if (orderRequest != null) {
            orderRequest.setPaymentMethodId(paymentType);
            orderRequest.setDeliveryInstructions(orderInstructions());
        }
        // The button stays unclickable until resetOrderState, so a second tap cannot start a
        // second attempt.
        tvMakePayment.setClickable(false);
        isPaymentPending = true;
        showLoader();
        // While a validation runs, placing waits for its answer through placeOrderPending;
        // otherwise the order is placed now.
        if (isValidating) {
            placeOrderPending = true;
        } else {
            placeOrder();
        }
    }

    /**
     * Places the validated cart as an order; while a card order placed with this same cart stands
     * unpaid, that order is tried again instead.
     */
    public void placeOrder() {
        // A retry needs a stored order id and a kept validation whose hash equals the hash saved
        // with that order in handleNoonpayRedirect, which means the cart has not changed since.
        // Any other case places a new order from orderRequest.
        AppPrefs prefs = AppPrefs.getInstance();
        if (!prefs.getOrderId().isEmpty() && cartValidation != null && prefs.getOrderCartHash().equals(cartValidation.getHash())) {
            checkoutViewModel.retryOrder(prefs.getOrderId(), paymentType);
        } else {
            checkoutViewModel.placeOrder(TAG, orderRequest);
        }
    }

    /**
     * The instructions the order goes with: those the cart keeps for these lines (as the cart
     * shows them), then the ones typed here; null when there are none.
     */
    public String orderInstructions() {
        // Needs items to be non-null; it is only called after validateCart has seen them.
        List<String> texts = new ArrayList<>();
        // The cart id comes from the first line, or is -1 when there are no lines or the first has
        // no cart item.
        int cartId = !items.isEmpty() && items.get(0).cartItem != null ? items.get(0).cartItem.cartId : -1;
        for (Instructions instruction : checkoutViewModel.checkoutRepository.buildInstructionModel(false, false, cartId).getUserAddedInstructions()) {
            texts.add(instruction.getInstructionText());
        }
        String typed = etInstructions.getText() == null ? "" : etInstructions.getText().toString().trim();
        if (!typed.isEmpty()) {
            texts.add(typed);
        }
        // The texts are joined with a comma and a space; for example, a kept "No onions" and a
        // typed "Ring bell" give "No onions, Ring bell".
        return texts.isEmpty() ? null : TextUtils.join(", ", texts);
    }

    /**
     * Clears what a placing attempt left behind, so that "Make payment" can be tapped again.
     */
    public void resetOrderState() {
        // Called by every way a placing attempt ends: the payment page, a placed order, the
        // unavailable Google Pay and a failure.
        placeOrderPending = false;
        isPaymentPending = false;
        tvMakePayment.setClickable(true);
    }

    /**
     * The order is placed; the payment goes on on the payment page.
     */
    public void handleNoonpayRedirect(Data data) {
        // Stores the order id and the validated cart's hash that placeOrder compares on the next
        // tap, so coming back unpaid with the same cart retries this order instead of placing
        // another.
        resetOrderState();
        AppPrefs.getInstance().setOrderId(data.getOrderPlaced().getOrderInfo().getOrderId());
        // An empty hash is stored when no validation is kept.
        AppPrefs.getInstance().setOrderCartHash(cartValidation == null ? "" : cartValidation.getHash());
        // kept as a pending order under the id the payment page answers with, for its paid report
        new ActionCompletable(() -> new OrderDetailsRepoHolder(AppContainer.getInstance()).saveOrder(
                data.getOrderPlaced().getOrderInfo().getOrderId(), data.getOrderPlaced().getOrderInfo()))
                .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        hostActivity.openPaymentPage(data.getOrderPlaced().getNoonpayRedirectionUrl(), data.getOrderPlaced().getOrderInfo().getOrderId());
    }

    /**
     * The order is placed (paid, or paid on delivery): the cart is emptied and the order's status
     * shown. waited tells the Firestore wait ran out before a payment page was named.
     */
    public void handleOrderPlaced(Data data, boolean waited) {
        // The status screen gets the order's getId value, while the payment path uses getOrderId;
        // the stored cart is emptied and the kept deal dropped before navigating.
        resetOrderState();
        hideLoader();
        String orderId = data.getOrderPlaced().getOrderInfo().getId();
        checkoutViewModel.checkoutRepository.clearCart();
        AppPrefs.getInstance().setDeal(null);
        hostActivity.showOrderStatus(orderId, true, false);
    }

    /**
     * Google Pay is not available in this build: the payment answers unpaid.
     */
    public void requestGooglePayment() {
        // Ends the attempt at once, since nothing was sent, and tells the user the payment failed.
        resetOrderState();
        showErrorMessage(getString(R.string.payment_failed));
    }

    public void showCartUpdatedPopup() {
        // Skipped once the fragment is detached, because the dialog needs the activity.
        if (getActivity() == null) {
            return;
        }
        AppDialogs.showTwoButtonDialog(getActivity(), getString(R.string.oops), getString(R.string.review_cart_description),
                getString(R.string.review_cart), getString(R.string.dismiss), new ReviewCartClickListener(this));
    }

    /**
     * Builds the listener of failure dialogs that offer actions: an action sends the user where the
     * failure can be put right.
     */
    public void initCtaListener() {
        // An action without a name does nothing; a named one goes to the host with the failure
        // identifiers.
        ctaListener = (attributes, isPrimary, failureIdentifiers) -> {
            if (attributes != null && !CustomizationTextFormatter.isEmpty(attributes.getAction())) {
                hostActivity.handleFailure(attributes.getAction(), failureIdentifiers);
            }
        };
    }

    /**
     * A failure the screen cannot put right (session expired, gone): told and back to the cart.
     */
    public void handleFailure(FailureResponse failureResponse) {
        // The screen goes back to the cart even when no response is given; the message is shown
        // only when there is one.
        hideLoader();
        resetOrderState();
        if (failureResponse != null) {
            showErrorMessage(failureResponse.getMessage());
        }
        hostActivity.popToCart();
    }

    public void showMessage(String message) {
        // Nothing is shown without a view or without text.
        if (getView() == null || CustomizationTextFormatter.isEmpty(message)) {
            return;
        }
        snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.ok, new CheckOutClickListener(this, 0));
        snackbar.show();
    }

    public void showErrorMessage(String message) {
        // Needs only a context, so it still works where the view is gone.
        if (getContext() != null && !CustomizationTextFormatter.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void showLoader() {
        if (flProgress != null) {
            flProgress.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoader() {
        if (flProgress != null) {
            flProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The country's label for an amount type, or the type itself.
     */
    private static String amountLabel(String type) {
        // Looks the type up in the country's cart amount map; a missing map or key shows the raw
        // type, so an unmapped "DELIVERY" shows as DELIVERY.
        if (AppUtils.getCountryConstants() != null && AppUtils.getCountryConstants().getCartAmountHashmap() != null) {
            String label = AppUtils.getCountryConstants().getCartAmountHashmap().get(type);
            if (label != null) {
                return label;
            }
        }
        return type;
    }

    /**
     * Implemented by the activity that shows the checkout.
     */
    public interface CheckoutHost {
        /**
         * The cart was validated at checkout.
         */
        void onCartValidated(boolean isValid, CartValidationResModel model);

        /**
         * The cart screen under the checkout shows the cart again.
         */
        void refreshCartItems();

        /**
         * The validated cart brings free items to choose from.
         */
        void onFreeItemsUpdated(FreeItems freeItems);

        /**
         * Back to the cart.
         */
        void popToCart();

        /**
         * Opens the payment page at url for the placed order orderId.
         */
        void openPaymentPage(String url, String orderId);

        /**
         * Called with true, the current total and reorderMode from the coupon tap.
         */
        void openDealsAndOffers(boolean fromCheckout, float totalPrice, int reorderId);

        void openAddressSelection(boolean isForCart, boolean isForCheckout, Deal deal);

        /**
         * After a placed order this is called with the back stack cleared and no back button.
         */
        void showOrderStatus(String orderId, boolean isClearBackStack, boolean isBackVisible);

        void onChargesUpdated(List<Amount> amounts, Amount vat, int reorderId, String foodInstruction);

        /**
         * Sends the user where a failure of the given type can be put right.
         */
        void handleFailure(String type, List<FailureIdentifier> identifiers);
    }
}
