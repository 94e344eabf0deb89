/*
 * Shows a paged list of deals and a coupon field. Page 1 loads on the first view, and each
 * following page loads when the list is scrolled to its end. The view model answers through
 * LiveData: pages, failures, cart validation and coupon checks each reach the fragment through
 * their own observer, which calls back into methods such as addDeals, hideLoading and
 * handleFailure. pagingState and isFirstLoad carry the paging between those calls. Every choice
 * leaves the screen through the host activity, which must implement DealsAndOffersListener.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.PromotionModel;

import java.util.ArrayList;
import java.util.List;

import app.common.AppComponent;
import app.common.AppUtils;
import app.common.CustomizationTextFormatter;
import app.common.DealsAdapter;
import app.common.LiveDataObserver;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;
import app.common.PagingState;
import app.common.PromotionViewModel;

/**
 * Deals and offers: the deals on offer, a page at a time as the list is scrolled, and a field to
 * enter a coupon code. From checkout a chosen deal is applied to the order; from the side menu it
 * is kept for the next order.
 */
public class DealsAndOffersFragment extends Fragment implements DealsAdapter.DealClickListener {

    /**
     * Argument keys the host fills when opening the screen; without arguments the screen acts as
     * opened from the side menu.
     */
    public static final String ARG_FROM_CHECKOUT = "from_checkout";
    public static final String ARG_TOTAL_PRICE = "total_price";
    public static final String ARG_REORDER_ID = "reorder_id";

    public PromotionViewModel viewModel;
    public DealsAdapter adapter;
    /**
     * The host activity, set in onAttach.
     */
    public DealsAndOffersListener couponListener;
    /**
     * The deals loaded so far.
     */
    public List<Deal> dealsList = new ArrayList<>();
    /**
     * nextPage and isLoadingMore steer the scroll listener; a nextPage of 0 or less means no
     * further page is requested.
     */
    public PagingState pagingState = new PagingState();
    public RecyclerView rvDeals;
    public AppCompatEditText etCouponCode;
    public AppCompatTextView tvCouponError;
    public View llEmpty;
    public View llRetry;
    public View pbLoading;
    public View flProgress;
    public boolean fromSideMenu = true;
    /**
     * The order total passed from checkout; 0 when the screen is opened any other way.
     */
    public float totalPrice;
    public int reorderId;
    /**
     * Set when a coupon check is sent and cleared on failure.
     */
    public boolean isApplyingCoupon;
    /**
     * True until the first page has arrived.
     */
    public boolean isFirstLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DealsAndOffersListener) {
            couponListener = (DealsAndOffersListener) context;
        } else {
            throw new IllegalStateException(context + " must implement DealsAndOffersListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stored inverted: opened from checkout means not from the side menu.
            fromSideMenu = !args.getBoolean(ARG_FROM_CHECKOUT, false);
            totalPrice = args.getFloat(ARG_TOTAL_PRICE, 0f);
            reorderId = args.getInt(ARG_REORDER_ID, 0);
        }
        // Created with the fragment rather than the view, like dealsList, so both outlive a
        // recreated view.
        adapter = new DealsAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_offers, container, false);
        rvDeals = view.findViewById(R.id.rv_deals);
        etCouponCode = view.findViewById(R.id.et_coupon_code);
        tvCouponError = view.findViewById(R.id.tv_coupon_error);
        llEmpty = view.findViewById(R.id.ll_empty);
        llRetry = view.findViewById(R.id.ll_retry);
        pbLoading = view.findViewById(R.id.pb_loading);
        flProgress = view.findViewById(R.id.fl_progress);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvDeals.setLayoutManager(layoutManager);
        rvDeals.setAdapter(adapter);
        rvDeals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last row comes into view.
                if (dy > 0 && !pagingState.isLoadingMore && pagingState.nextPage > 0
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // Set before the request, so further scroll events do not ask for the same
                    // page again.
                    pagingState.isLoadingMore = true;
                    viewModel.loadPromotions(pagingState.nextPage);
                }
            }
        });
        // Back, apply and retry go to the host, applyCouponCode and loadFirstPage.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> couponListener.popBackStack());
        view.findViewById(R.id.tv_apply_coupon).setOnClickListener(v -> applyCouponCode());
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> loadFirstPage());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(PromotionViewModel.class);
        // Pages, failures and cart validation answers each reach this fragment through their own
        // observer class.
        viewModel.promotions.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        viewModel.cartValidationLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        // A coupon that validated is made the cart's coupon before the host is told.
        viewModel.couponLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event != null && event.peekContent() != null) {
                // The code is read from the field when the answer arrives, so that is the text
                // that gets applied.
                couponListener.applyCoupon(etCouponCode.getText().toString().trim());
            }
        });
        // Page 1 is loaded only when nothing is kept, so a recreated view for the same fragment
        // keeps its deals without reloading.
        if (dealsList.isEmpty()) {
            loadFirstPage();
        }
    }

    public void loadFirstPage() {
        // Also serves as the retry action: the empty and retry views are hidden and the spinner
        // shown before page 1 is requested.
        isFirstLoad = true;
        llRetry.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
        viewModel.loadPromotions(1);
    }

    /**
     * Appends a page of deals, with a loading row after it when another page follows.
     */
    public void addDeals(PromotionModel promotions) {
        // A page with no deal list leaves both the list and the adapter unchanged.
        if (promotions.getDeal() == null) {
            return;
        }
        dealsList.addAll(promotions.getDeal());
        // Example: a current page of 1 and a next page of 2 add a loading row; a next page of 0 or
        // 1 adds none.
        adapter.addDeals(promotions.getDeal(), promotions.getNextPage() > promotions.getCurrentPage());
    }

    /**
     * Validates the typed code against the cart; the answer comes back through the view model.
     */
    public void applyCouponCode() {
        String code = etCouponCode.getText() == null ? "" : etCouponCode.getText().toString().trim();
        // Empty or blank input shows the enter-code error and sends no request.
        if (CustomizationTextFormatter.isEmpty(code)) {
            tvCouponError.setText(R.string.enter_coupon_code);
            tvCouponError.setVisibility(View.VISIBLE);
            return;
        }
        tvCouponError.setVisibility(View.GONE);
        // The keyboard is hidden and the progress shown while the check runs; hideProgressDialog
        // ends it.
        AppUtils.hideKeyboard(getActivity());
        isApplyingCoupon = true;
        flProgress.setVisibility(View.VISIBLE);
        viewModel.validateCoupon(code);
    }

    public void openDealDetails(Deal deal) {
        couponListener.showPromoCodeDetail(deal);
    }

    /**
     * Applies the deal to the order being checked out.
     */
    public void applyDeal(Deal deal) {
        // The host decides how the chosen deal is applied.
        couponListener.onDealSelected(deal);
    }

    public void showEmptyView(boolean empty) {
        // The empty view and the list swap, so one of them is always hidden.
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvDeals.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void showRetryView() {
        // Hides the list; loadFirstPage hides this view again.
        llRetry.setVisibility(View.VISIBLE);
        rvDeals.setVisibility(View.GONE);
    }

    /**
     * A page of deals arrived.
     */
    public void hideLoading() {
        isFirstLoad = false;
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * The coupon check is over.
     */
    public void hideProgressDialog() {
        flProgress.setVisibility(View.GONE);
    }

    public void showInvalidCouponError() {
        tvCouponError.setText(R.string.invalid_coupon_code);
        tvCouponError.setVisibility(View.VISIBLE);
    }

    public void handleFailure(FailureResponse failureResponse) {
        // Ends both the page spinner and the coupon progress, since either request can fail, and
        // clears isApplyingCoupon.
        pbLoading.setVisibility(View.GONE);
        hideProgressDialog();
        isApplyingCoupon = false;
        // A toast is shown only when there is a message and a context.
        if (failureResponse != null && !CustomizationTextFormatter.isEmpty(failureResponse.getMessage()) && getContext() != null) {
            Toast.makeText(getContext(), failureResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Implemented by the activity that shows the deals screen.
     */
    public interface DealsAndOffersListener {
        /**
         * Leaves the deals screen.
         */
        void popBackStack();

        /**
         * Shows the deal's details and terms.
         */
        void showPromoCodeDetail(Deal deal);

        /**
         * Applies a deal to the cart being checked out.
         */
        void onDealSelected(Deal deal);

        /**
         * Makes couponCode the cart's coupon.
         */
        void applyCoupon(String couponCode);

        /**
         * A typed coupon was accepted for the cart.
         */
        void onCouponApplied();

        /**
         * Opens the choice of a store for the current way of ordering, to apply the deal there.
         */
        void openStoreSelection(boolean isApplyPromoCode, boolean isApplyPromoCodeVisibility, boolean haveUserAddress, Deal deal);
    }
}
