/*
 * Shows one order's progress and keeps it up to date. onCreateView reads the arguments, and
 * onViewCreated builds the three view models and binds any order passed in. For the user's own
 * order, onViewCreated also binds every order that the stored source sends through statusLive.
 * While the screen is resumed, refreshTask asks the backend for the order again every
 * REFRESH_INTERVAL_MS, onPause stops it, and the new data reaches the screen through the stored
 * order. feedbackState is loaded by feedbackViewModel and updated after a rating, and it decides
 * whether the rating bar or the thanks line is shown.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.OrderConstants;

import java.util.ArrayList;

import app.common.AnalyticsEvents;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.FeedbackState;
import app.common.HostCallbacks;
import app.common.OrderDetailsFactory;
import app.common.OrderDetailsRepoHolder;
import app.common.OrderDetailsViewModel;
import app.common.OrderFeedbackViewModel;
import app.common.OrderItemsAdapter;
import app.common.OrderTexts;
import app.common.OrderViewModel;
import app.common.OrderViewModelFactory;
import app.common.RatingListener;
import app.common.ViewClickHandler;

/**
 * Live tracking of an order: where it is (confirmed, being prepared, on its way or ready,
 * delivered), its store, items and total, refreshed while the screen shows; once delivered it can
 * be rated and repeated. The arguments give the order id ("orderId"), whose order it is
 * ("order_for") and, for an order looked up by its number, the order itself ("data").
 */
public class TrackOrderStatusFragment extends BaseFragment {
    public static final int FRAGMENT_ID = 3;
    /** How often an order under way is refreshed. */
    public static final long REFRESH_INTERVAL_MS = 30_000L;

    /**
     * What the host does for the tracking screen.
     */
    public interface TrackOrderStatusListener extends HostCallbacks {
        /** Opens the feedback screen for a low rating. */
        void onRatingSubmitted(float rating, OrderInfo order);

        void callStore(String phone);

        /** Shows the order's status screen. */
        void onTrackOrder(OrderConstants.TrackOrderFor orderFor, OrderInfo orderInfo);

        void openCart();
    }

    /**
     * Set in onAttach, so the click lambdas and the rating flow can call the host whenever the
     * fragment is attached.
     */
    public TrackOrderStatusListener listener;
    public OrderViewModel viewModel;
    public OrderDetailsViewModel detailsViewModel;
    public OrderFeedbackViewModel feedbackViewModel;
    /**
     * Stays SELF unless the arguments carry another TrackOrderFor. Only a SELF order with an id is
     * loaded from storage, refreshed and given a refresh button.
     */
    public OrderConstants.TrackOrderFor orderFor = OrderConstants.TrackOrderFor.SELF;
    public String orderId;
    /**
     * The order on screen. Each bindOrder replaces it, and the call button, the details link,
     * bindSteps and the review events all read it.
     */
    public OrderInfo orderInfo;
    /**
     * Null until fetchOrder answers or updateFeedbackState creates one. While it is null,
     * isFeedbackGiven is false, so a delivered order shows the rating bar.
     */
    public FeedbackState feedbackState;
    /**
     * Bound to the main looper, so both the refresh request and the reposting run on the UI
     * thread.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper());
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshOrder();
            // The task reposts itself only after refreshing. One post in onResume therefore starts
            // a chain of refreshes every 30 seconds that runs until onPause removes it.
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    public AppCompatTextView tvOrderId;
    public AppCompatTextView tvOrderDate;
    public AppCompatTextView tvStatus;
    public AppCompatTextView tvStepConfirmed;
    public AppCompatTextView tvStepPreparing;
    public AppCompatTextView tvStepOnTheWay;
    public AppCompatTextView tvStepDelivered;
    public AppCompatTextView tvStoreName;
    public AppCompatTextView tvStoreAddress;
    public AppCompatTextView tvOrderItemDesc;
    public LinearLayout ll_des_expand;
    public ListView listViewItem;
    public AppCompatTextView tvOrderTotal;
    public View clRatingContainer;
    public RatingBar ratingBar;
    public AppCompatTextView tvFeedbackThanks;
    public AppCompatTextView tvReorder;
    public AppCompatTextView tvRefresh;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than on the first click if the host cannot serve this
        // screen.
        if (context instanceof TrackOrderStatusListener) {
            listener = (TrackOrderStatusListener) context;
        } else {
            throw new IllegalStateException(context + " must implement TrackOrderStatusListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order_status, container, false);
        tvOrderId = view.findViewById(R.id.tv_order_id);
        tvOrderDate = view.findViewById(R.id.tv_order_date);
        tvStatus = view.findViewById(R.id.tv_status);
        tvStepConfirmed = view.findViewById(R.id.tv_step_confirmed);
        tvStepPreparing = view.findViewById(R.id.tv_step_preparing);
        tvStepOnTheWay = view.findViewById(R.id.tv_step_on_the_way);
        tvStepDelivered = view.findViewById(R.id.tv_step_delivered);
        tvStoreName = view.findViewById(R.id.tv_store_name);
        tvStoreAddress = view.findViewById(R.id.tv_store_address);
        tvOrderItemDesc = view.findViewById(R.id.tv_order_item_desc);
        ll_des_expand = view.findViewById(R.id.ll_des_expand);
        listViewItem = view.findViewById(R.id.list_view_item);
        tvOrderTotal = view.findViewById(R.id.tv_order_total);
        clRatingContainer = view.findViewById(R.id.cl_rating_container);
        ratingBar = view.findViewById(R.id.rating_bar);
        tvFeedbackThanks = view.findViewById(R.id.tv_feedback_thanks);
        tvReorder = view.findViewById(R.id.tv_reorder);
        tvRefresh = view.findViewById(R.id.tv_refresh);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        // Does nothing until an order with a store is bound, so an early tap is ignored rather
        // than failing.
        view.findViewById(R.id.iv_call_store).setOnClickListener(v -> {
            if (orderInfo != null && orderInfo.getStore() != null) {
                listener.callStore(orderInfo.getStore().getPhone1());
            }
        });
        view.findViewById(R.id.tv_view_details).setOnClickListener(v -> {
            if (orderInfo != null) {
                listener.onTrackOrder(orderFor, orderInfo);
            }
        });
        tvRefresh.setOnClickListener(v -> refreshOrder());
        tvReorder.setOnClickListener(new ViewClickHandler(this));
        Bundle args = getArguments();
        // The arguments are read here, before onViewCreated needs them. A missing "order_for", or
        // one of another type, fails the instanceof check and leaves SELF. A missing "data" leaves
        // orderInfo null until storage supplies the order.
        if (args != null) {
            orderId = args.getString("orderId");
            if (args.getSerializable("order_for") instanceof OrderConstants.TrackOrderFor) {
                orderFor = (OrderConstants.TrackOrderFor) args.getSerializable("order_for");
            }
            orderInfo = args.getParcelable("data");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppContainer container = AppContainer.getInstance();
        // All three view models are scoped to this fragment. Both order view models come from
        // factories over the same AppContainer instance.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(container)).get(OrderViewModel.class);
        feedbackViewModel = new ViewModelProvider(this, new OrderViewModelFactory(container)).get(OrderFeedbackViewModel.class);
        detailsViewModel = new ViewModelProvider(this, new OrderDetailsFactory(new OrderDetailsRepoHolder(container)))
                .get(OrderDetailsViewModel.class);
        detailsViewModel.trackScreen("Track Order");
        // The listener is set here. onRatingSelected detaches it for a moment and then puts it
        // back.
        ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
        // Binding the passed order first gives the screen content before storage answers.
        if (orderInfo != null) {
            bindOrder(orderInfo);
        }
        // The user's own orders are followed as stored and refreshed from the backend; an order
        // looked up by its number is shown as it was found.
        if (orderFor == OrderConstants.TrackOrderFor.SELF && orderId != null) {
            // Each order that loadOrder emits is forwarded into statusLive. Observing with the
            // view's lifecycle owner means nothing is bound after the view is destroyed, and a
            // null order is skipped.
            detailsViewModel.statusLive.addSource(detailsViewModel.repo.loadOrder(orderId), detailsViewModel.statusLive::setValue);
            detailsViewModel.statusLive.observe(getViewLifecycleOwner(), order -> {
                if (order != null) {
                    bindOrder(order);
                }
            });
        } else {
            // Orders other than the user's own are never refreshed, so the refresh button is
            // hidden.
            tvRefresh.setVisibility(View.GONE);
        }
        // Loads the feedback already given, without a spinner and without marking a new rating.
        loadOrderStatus(false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orderFor == OrderConstants.TrackOrderFor.SELF && orderId != null) {
            // post runs the task at once, so every resume refreshes immediately and then every 30
            // seconds.
            refreshHandler.post(refreshTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending post ends the chain, so no request is made while the screen is
        // paused.
        refreshHandler.removeCallbacks(refreshTask);
    }

    /**
     * Asks the backend for the order's latest state; the stored order, and with it the screen, is
     * updated when it arrives.
     */
    public void refreshOrder() {
        if (orderFor == OrderConstants.TrackOrderFor.SELF && orderId != null) {
            // The answer is not handled here. It comes back through the stored order that
            // onViewCreated observes, and that observer rebinds the screen.
            detailsViewModel.repo.refreshOrder(orderId, detailsViewModel.refreshFlag);
        }
    }

    /**
     * Applies the feedback already given on the order; rated says a rating was just sent.
     */
    public void loadOrderStatus(boolean showLoading, boolean rated) {
        // With no id there is no order to fetch or save feedback for, so nothing happens,
        // including the thanks line for a fresh rating.
        if (orderId == null) {
            return;
        }
        // Marks the rating and shows the thanks at once, before the stored state answers.
        if (rated) {
            updateFeedbackState(false, true);
            showFeedbackThanks();
        }
        if (showLoading) {
            showLoading();
        }
        // hideLoading runs on every answer, including null, so a spinner started here always ends.
        // A null state keeps the previous feedbackState.
        feedbackViewModel.fetchOrder(orderId).observe(getViewLifecycleOwner(), state -> {
            hideLoading();
            if (state != null) {
                feedbackState = state;
                // Either flag set to 1 counts as feedback given, the same rule as isFeedbackGiven.
                if (state.ratingDone == 1 || state.feedbackDone == 1) {
                    showFeedbackThanks();
                }
            }
        });
    }

    public void bindOrder(OrderInfo order) {
        // orderInfo is set before bindSteps because bindSteps reads the order type from it.
        // orderId takes the order's own id, which later refreshes and feedback use.
        orderInfo = order;
        orderId = order.getId();
        tvOrderId.setText(OrderTexts.orderNumber(requireContext(), order));
        tvOrderDate.setText(OrderTexts.placedAt(order));
        tvStatus.setText(OrderTexts.status(order));
        bindSteps(order.getStatus());
        // With no store, the store name and address keep whatever they showed before.
        if (order.getStore() != null) {
            tvStoreName.setText(order.getStore().getLocalizedName());
            tvStoreAddress.setText(order.getStore().getLocalizedAddress());
        }
        tvOrderItemDesc.setText(OrderSelectionItemViewHolder.getItemsText(order.getItems()));
        // One row per item, holding its quantity as text and its name. For example, qty 2 of an
        // item named "Fries" gives the row ("2", "Fries"). Null items give an empty list.
        ArrayList<OrderItemsAdapter.Item> rows = new ArrayList<>();
        if (order.getItems() != null) {
            for (ProductDbDto item : order.getItems()) {
                rows.add(new OrderItemsAdapter.Item(String.valueOf(item.getQty()), item.getName()));
            }
        }
        listViewItem.setAdapter(new OrderItemsAdapter(requireContext(), rows));
        tvOrderTotal.setText(OrderTexts.total(order));
        // The rating bar shows only for a delivered order without feedback, while reorder shows
        // for any delivered order. Both are hidden again if a later status is not DELIVERED.
        boolean delivered = order.getStatus() == OrderInfo.OrderStatus.DELIVERED;
        clRatingContainer.setVisibility(delivered && !isFeedbackGiven() ? View.VISIBLE : View.GONE);
        tvReorder.setVisibility(delivered ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the steps the order has reached.
     */
    public void bindSteps(OrderInfo.OrderStatus status) {
        // step counts how many of the four marks are lit. A null or unlisted status gives 0, so
        // none are enabled. For example, BEING_PREPARED gives 2, which enables confirmed and
        // preparing. READY and ON_THE_WAY share step 3.
        int step = 0;
        if (status != null) {
            switch (status) {
                case CONFIRMED:
                    step = 1;
                    break;
                case BEING_PREPARED:
                    step = 2;
                    break;
                case READY:
                case ON_THE_WAY:
                    step = 3;
                    break;
                case DELIVERED:
                    step = 4;
                    break;
                default:
                    break;
            }
        }
        tvStepConfirmed.setEnabled(step >= 1);
        tvStepPreparing.setEnabled(step >= 2);
        tvStepOnTheWay.setEnabled(step >= 3);
        tvStepDelivered.setEnabled(step >= 4);
        // Pickup orders are ready rather than on their way.
        tvStepOnTheWay.setText(orderInfo != null && "DELIVERY".equalsIgnoreCase(orderInfo.getOrderType())
                ? R.string.ord_step_on_the_way : R.string.ord_step_ready);
    }

    public boolean isFeedbackGiven() {
        // Mirrors the check in loadOrderStatus: a flag of 1 on either field means feedback is
        // done, and a null state means it is not.
        return feedbackState != null && (feedbackState.ratingDone == 1 || feedbackState.feedbackDone == 1);
    }

    public void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    public void showFeedbackThanks() {
        // The thanks line takes the rating bar's place, so the order cannot be rated twice from
        // this screen.
        hideRatingContainer();
        tvFeedbackThanks.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps how far the user got with the feedback on the order; a flag once set stays set.
     */
    public void updateFeedbackState(boolean hasThanks, boolean hasRatings) {
        // The state is created on first use, carrying the orderId of that moment.
        if (feedbackState == null) {
            feedbackState = new FeedbackState();
            feedbackState.orderId = orderId;
        }
        // Flags are only ever set to 1 and never cleared, so a call cannot undo feedback. For
        // example, (false, true) sets both flags to 1, (true, false) sets only feedbackDone, and
        // (false, false) saves the state unchanged.
        if (hasRatings) {
            feedbackState.ratingDone = 1;
        }
        if (hasThanks || hasRatings) {
            feedbackState.feedbackDone = 1;
        }
        // The state is saved on every call, even when nothing changed.
        feedbackViewModel.saveFeedbackState(feedbackState);
    }

    /**
     * The feedback screen is done with the order: the rating it was given, and whether comments
     * came with it.
     */
    public void onRatingSelected(int rating, boolean hasRatings) {
        // hasThanks is always true here, so feedbackDone becomes 1 whatever hasRatings is.
        updateFeedbackState(true, hasRatings);
        // Detaching first keeps setRating from sending this change back through RatingListener.
        // The listener is put back afterwards for later touches.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
        showFeedbackThanks();
        // Only ratings of 4 or 5 lead to the store rating prompt.
        if (rating > 3) {
            promptPlayStoreRating(rating);
        }
    }

    public void promptPlayStoreRating(final int rating) {
        // Both choices send a review event with the rating and the current orderInfo. Only the
        // positive choice also opens the Play Store listing.
        AppDialogs.showRateAppSheet(getActivity(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                AppUtils.openPlayStoreListing(getActivity());
                AnalyticsEvents.sendUserReview("PlayStore", rating, orderInfo);
            }

            @Override
            public void onNegativeClick() {
                AnalyticsEvents.sendUserReview("Cancel", rating, orderInfo);
            }
        }, true);
    }
}
