/*
 * Drives one feedback screen from an OrderFeedbackViewModel made by OrderViewModelFactory. In
 * onViewCreated the order comes from setOrder, then the "order" argument, then the view model's
 * selected order, or else a fresh load of orders. bindOrder then fills the card or the empty view
 * and selects the order in the view model. Submitting sends only the rating; results come back
 * through observers on ratingResult and feedbackResult, and a successful feedbackResult reports
 * the rating to the host with comments flagged true. The submit button needs an order and at least
 * one whole star.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.HostCallbacks;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;
import app.common.OrderFeedbackViewModel;
import app.common.OrderTexts;
import app.common.OrderViewModelFactory;
import app.common.RatingListener;
import app.common.SwitchObserver;

/**
 * Feedback on an order: stars for the order (given as "rating" when a status screen sent the user
 * here) and comments. The order is the one given as "order", else the user's latest, and can be
 * changed for another. The rating is sent first, the comments after it.
 */
public class FeedbackFragment extends BaseFragment {

    /**
     * What the host does for the feedback screen.
     */
    public interface FeedbackListener extends HostCallbacks {
        /** Opens the list to pick another order, with the current one picked. */
        void openOrderSelection(String orderId);

        /**
         * The feedback was given: the screen goes, and the order's status screen is told the
         * rating and whether comments came with it.
         */
        void onOrderStatusChanged(int rating, boolean hasComments);
    }

    /**
     * Set in onAttach from the host, which fails if the host lacks the interface, so it is not
     * null while attached.
     */
    public FeedbackListener listener;
    public OrderFeedbackViewModel viewModel;
    /**
     * May be set by setOrder before the view exists; onViewCreated then prefers it over the
     * argument.
     */
    public OrderInfo orderInfo;
    /**
     * Whole stars taken from the bar at submit, or given through setRating; this is the value
     * reported on success.
     */
    public int rating;
    /** No comments were written: only the rating is sent. */
    public boolean ratingOnly;
    /** There is no order to give feedback on. */
    public boolean isEmpty;
    public RatingBar ratingBar;
    public AppCompatEditText etComment;
    public AppCompatButton btnSubmit;
    public AppCompatTextView tvOrderId;
    public AppCompatTextView tvOrderDate;
    public AppCompatTextView tvOrderItems;
    public View clOrderContainer;
    public View clEmptyContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FeedbackListener) {
            listener = (FeedbackListener) context;
        } else {
            // Fails at once, so no click handler can later reach a null listener.
            throw new IllegalStateException(context + " must implement FeedbackListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ratingBar = view.findViewById(R.id.rating_bar);
        etComment = view.findViewById(R.id.et_comment);
        btnSubmit = view.findViewById(R.id.btn_submit);
        tvOrderId = view.findViewById(R.id.tv_order_id);
        tvOrderDate = view.findViewById(R.id.tv_order_date);
        tvOrderItems = view.findViewById(R.id.tv_order_items);
        clOrderContainer = view.findViewById(R.id.cl_order_container);
        clEmptyContainer = view.findViewById(R.id.cl_empty_container);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        // Passes null when no order is bound yet.
        view.findViewById(R.id.tv_change_order).setOnClickListener(v ->
                listener.openOrderSelection(orderInfo != null ? orderInfo.getId() : null));
        btnSubmit.setOnClickListener(v -> submit());
        // Each edit re-evaluates the button; the comment itself only decides, at submit, whether
        // the rating goes out alone.
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the view model and its selected order outlive a rebuilt
        // view, as when returning from the order list.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderFeedbackViewModel.class);
        // Orders, failures and rating results go to helper observers built with this fragment; all
        // use the view lifecycle so none outlive the view.
        viewModel.orders.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.ratingResult.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.feedbackResult.observe(getViewLifecycleOwner(), event -> {
            // Handled events are ignored, so the result LiveData redelivers to a new observer
            // after a view rebuild is not reported twice.
            if (event != null && !event.isAlreadyHandled()) {
                hideLoading();
                // A failure with a response shows its message; one without it only hides the
                // loading.
                if (event.getData().isSuccessful()) {
                    listener.onOrderStatusChanged(rating, true);
                } else if (event.getData().getFailureResponse() != null) {
                    showError(event.getData().getFailureResponse().getMessage());
                }
            }
        });
        // Set before the argument rating is applied, so a rating passed in is also delivered to
        // it.
        ratingBar.setOnRatingBarChangeListener(new RatingListener(this));
        Bundle args = getArguments();
        if (args != null) {
            // A missing "rating" gives 0 stars, which keeps submit disabled.
            ratingBar.setRating(args.getFloat("rating", 0f));
            // The argument is used only when setOrder has not already supplied an order.
            if (orderInfo == null) orderInfo = args.getParcelable("order");
        }
        // Loading is shown only when a request actually goes out.
        if (orderInfo != null) {
            bindOrder(orderInfo);
        } else if (viewModel.selectedOrder.getValue() != null) {
            bindOrder(viewModel.selectedOrder.getValue());
        } else {
            showLoading();
            viewModel.loadOrders();
        }
    }

    /**
     * Makes the order the one the feedback is about.
     */
    public void setOrder(OrderInfo order) {
        // Before the view exists only the field is stored, and onViewCreated binds it later.
        orderInfo = order;
        if (getView() != null) {
            bindOrder(order);
        }
    }

    /**
     * Shows the order the feedback is about; without one, the screen shows it has none.
     */
    public void bindOrder(OrderInfo order) {
        orderInfo = order;
        // A null order shows the empty view and skips the view model and text updates.
        isEmpty = order == null;
        showEmptyView(isEmpty);
        if (order != null) {
            // Stored in the view model so a rebuilt view finds it through selectedOrder.
            viewModel.selectOrder(order);
            tvOrderId.setText(OrderTexts.orderNumber(requireContext(), order));
            tvOrderDate.setText(OrderTexts.placedAt(order));
            tvOrderItems.setText(OrderSelectionItemViewHolder.getItemsText(order.getItems()));
        }
        updateSubmitState();
    }

    public void showEmptyView(boolean empty) {
        clOrderContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
        clEmptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        // Null text yields an empty string; surrounding whitespace is dropped, so a comment of
        // only spaces counts as none.
        return etComment.getText() != null ? etComment.getText().toString().trim() : "";
    }

    /**
     * Sending needs an order and at least one star.
     */
    public void updateSubmitState() {
        // The cast drops fractions, so a bar at 0.5 counts as no star and keeps the button
        // disabled.
        btnSubmit.setEnabled(orderInfo != null && (int) ratingBar.getRating() > 0);
    }

    /**
     * Sends the rating; the comments, if any, follow once it is taken.
     */
    public void submit() {
        rating = (int) ratingBar.getRating();
        // Fixed at submit from the trimmed comment, before the rating request goes out.
        ratingOnly = getComment().isEmpty();
        showLoading();
        viewModel.sendRating(rating);
    }

    /**
     * Only a rating was given, and it was taken.
     */
    public void submitRating(int rating) {
        // Comments flagged false tell the host that only stars were given.
        listener.onOrderStatusChanged(rating, false);
    }
}
