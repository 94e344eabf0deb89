/*
 * Collects a star rating and a comment on one order and sends them through OrderFeedbackViewModel.
 * The order is chosen in a fixed order: first the field as already set (by setOrder), then the
 * "order" argument, then the view model's selectedOrder. bindOrder shows that order and hands it
 * back through selectOrder. Submit is enabled only while an order is bound and the stars are above
 * zero, and that check runs both on each rating change and on each bind. feedbackResult and
 * orderItems are observed only while the view exists. onFeedbackSubmitted replaces the form with
 * the thank-you panel.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.ClickHandler;
import app.common.DispatchingClickListener;
import app.common.ObserverDispatch;
import app.common.OrderFeedbackViewModel;
import app.common.OrderTexts;
import app.common.OrderViewModelFactory;
import app.common.SwitchObserver;

/**
 * The second feedback on an order: the order (given as "order", else picked from the list), its
 * items, stars (given as "rating" when a status screen sent the user here) and comments, sent
 * together; a thank-you replaces the form once they are taken.
 */
public class HardeesFeedbackFragment extends BaseFragment {

    /**
     * What the host does for the feedback screen; as for {@link FeedbackFragment}.
     */
    public interface FeedbackListener extends FeedbackFragment.FeedbackListener {
    }

    /**
     * Set in onAttach from the host activity; the back, change-order and done buttons all call it,
     * so the fragment cannot run detached from such a host.
     */
    public FeedbackListener listener;
    public OrderFeedbackViewModel viewModel;
    public OrderInfo orderInfo;
    public RatingBar ratingBar;
    public AppCompatEditText etComment;
    public AppCompatButton btnSubmit;
    public AppCompatTextView tvOrderId;
    public AppCompatTextView tvOrderItemDesc;
    public LinearLayout ll_des_expand;
    public AppCompatTextView tvTvOrderItemDescExpand;
    public ListView listViewItem;
    public View clOrderContainer;
    public View clFormContainer;
    public View clThanksContainer;
    public AppCompatTextView tvThankyouforfeedback;
    public AppCompatTextView tvGetbacktoyou;
    /**
     * Stays 0 until onFeedbackSubmitted records the taken rating; the done button passes this
     * value, not the bar's current one.
     */
    public int submittedRating;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws instead of leaving listener null, since every navigation tap here goes through
        // it.
        if (context instanceof FeedbackListener) {
            listener = (FeedbackListener) context;
        } else {
            throw new IllegalStateException(context + " must implement HardeesFeedbackFragment.FeedbackListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hardees_feedback, container, false);
        ratingBar = view.findViewById(R.id.rating_bar);
        etComment = view.findViewById(R.id.et_comment);
        btnSubmit = view.findViewById(R.id.btn_submit);
        tvOrderId = view.findViewById(R.id.tv_order_id);
        tvOrderItemDesc = view.findViewById(R.id.tv_order_item_desc);
        ll_des_expand = view.findViewById(R.id.ll_des_expand);
        tvTvOrderItemDescExpand = view.findViewById(R.id.tv_order_item_desc_expand);
        listViewItem = view.findViewById(R.id.list_view_item);
        clOrderContainer = view.findViewById(R.id.cl_order_container);
        clFormContainer = view.findViewById(R.id.cl_form_container);
        clThanksContainer = view.findViewById(R.id.cl_thanks_container);
        tvThankyouforfeedback = view.findViewById(R.id.tv_thankyou_for_feedback);
        tvGetbacktoyou = view.findViewById(R.id.tv_get_back_to_you);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        // Passes the current order's id so the picker can mark it, or null when no order is bound
        // yet.
        view.findViewById(R.id.tv_change_order).setOnClickListener(v ->
                listener.openOrderSelection(orderInfo != null ? orderInfo.getId() : null));
        view.findViewById(R.id.btn_done).setOnClickListener(v -> listener.onOrderStatusChanged(submittedRating, true));
        tvOrderItemDesc.setOnClickListener(new ClickHandler(this));
        // Tapping the expanded description collapses it back to the short text; bindOrder makes
        // the same reset for each new order.
        ll_des_expand.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
        });
        btnSubmit.setOnClickListener(v -> submit());
        // Re-checked on every change: with an order bound, moving from 0 to 3 stars enables submit
        // and dragging back to 0 disables it; with no order it stays disabled whatever the stars.
        ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> btnSubmit.setEnabled(orderInfo != null && value > 0));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // rebuilt while the fragment lives.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderFeedbackViewModel.class);
        // Tied to the view lifecycle, so these observers stop when the view is destroyed even
        // though the fragment may stay on the back stack.
        viewModel.feedbackResult.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.orderItems.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        Bundle args = getArguments();
        if (args != null) {
            // A missing "rating" gives 0, which keeps submit disabled until the user picks stars.
            ratingBar.setRating(args.getFloat("rating", 0f));
            // The argument is read only when no order was set yet, so an order given through
            // setOrder before the view existed wins over the original argument.
            if (orderInfo == null) {
                orderInfo = args.getParcelable("order");
            }
        }
        // Last fallback, which may still leave the order null; bindOrder then hides the order
        // card.
        if (orderInfo == null) {
            orderInfo = viewModel.selectedOrder.getValue();
        }
        bindOrder();
    }

    /**
     * Makes the order the one the feedback is about.
     */
    public void setOrder(OrderInfo order) {
        orderInfo = order;
        // Before the view exists the view fields are null, so binding waits for onViewCreated,
        // which reads the field set here.
        if (getView() != null) {
            bindOrder();
        }
    }

    /**
     * With no order, it only hides the card and disables submit. Otherwise it shows the order
     * number, resets the description to its collapsed form, and registers the order with the view
     * model. That makes the view model's selection follow whatever order this screen shows.
     */
    public void bindOrder() {
        clOrderContainer.setVisibility(orderInfo != null ? View.VISIBLE : View.GONE);
        btnSubmit.setEnabled(orderInfo != null && ratingBar.getRating() > 0);
        if (orderInfo != null) {
            tvOrderId.setText(OrderTexts.orderNumber(requireContext(), orderInfo));
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
            // A tap on the order card picks it again, showing its items afresh.
            clOrderContainer.setOnClickListener(new DispatchingClickListener(this, orderInfo));
            viewModel.selectOrder(orderInfo);
        }
    }

    public void submit() {
        // Sends the stars truncated to int, so 3.5 becomes 3, and the comment trimmed of outer
        // spaces; a null editor text is sent as an empty string.
        showLoading();
        String comment = etComment.getText() != null ? etComment.getText().toString().trim() : "";
        viewModel.submitFeedback((int) ratingBar.getRating(), comment);
    }

    /**
     * The feedback was taken: the thank-you replaces the form.
     */
    public void onFeedbackSubmitted(int rating) {
        // Kept so the done button can report it to the host later.
        submittedRating = rating;
        clFormContainer.setVisibility(View.GONE);
        clThanksContainer.setVisibility(View.VISIBLE);
    }
}
