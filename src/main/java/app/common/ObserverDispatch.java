/*
 * Routes change callbacks for many unrelated screens, view holders and view models through one
 * ChangeObserver type. Each constructor stores its target together with a fixed kind number, and
 * onChanged switches on that number, casts target and the incoming value, and runs the matching
 * handler inline. Most handlers follow one of a few patterns. Some unwrap a one-shot Event
 * carrying failure data unless it was already handled, then hide loading and report the failure.
 * Some turn a Result into a posted success or failure value on a view model, and others push lists
 * and paging results into adapters and empty views.
 */
package app.common;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.HardeesFeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.BundleViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Observer that forwards each change to the handler selected by {@code kind}.
 */
public final class ObserverDispatch implements ChangeObserver {
    /**
     * Receiver of every change. onChanged casts it back to the type its constructor took, so
     * target and kind must always be set together by a single constructor, as each constructor
     * below does.
     */
    public final Object target;
    /** Selects which handler in {@link #onChanged(Object)} runs; set by the constructor used. */
    public final int kind;

    /**
     * Each constructor ties one target type to a fixed kind, and that number must match the case
     * in onChanged that casts target to this type; here a FeedbackFragment gets 2, which case 2
     * handles.
     */
    public ObserverDispatch(FeedbackFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public ObserverDispatch(HardeesFeedbackFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public ObserverDispatch(OrderSelectionFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public ObserverDispatch(HardeesHomeActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public ObserverDispatch(FAQCategoriesFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public ObserverDispatch(LocationAddressBottomSheet target) {
        this.kind = 8;
        this.target = target;
    }

    public ObserverDispatch(HardeesLuckyDrawFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public ObserverDispatch(DealsAndOffersFragment target) {
        this.kind = 14;
        this.target = target;
    }

    public ObserverDispatch(MenuListFragment target) {
        this.kind = 16;
        this.target = target;
    }

    public ObserverDispatch(BundleViewHolder target) {
        this.kind = 17;
        this.target = target;
    }

    public ObserverDispatch(TrackOrderFragment target) {
        this.kind = 18;
        this.target = target;
    }

    public ObserverDispatch(ProfileFragment target) {
        this.kind = 20;
        this.target = target;
    }

    public ObserverDispatch(HardeesMyAddressesFragment target) {
        this.kind = 21;
        this.target = target;
    }

    public ObserverDispatch(MyAddressesFragment target) {
        this.kind = 22;
        this.target = target;
    }

    public ObserverDispatch(FavoriteOrdersFragment target) {
        this.kind = 23;
        this.target = target;
    }

    public ObserverDispatch(OrderHistoryFragment target) {
        this.kind = 24;
        this.target = target;
    }

    public ObserverDispatch(SavedCardsFragment target) {
        this.kind = 26;
        this.target = target;
    }

    public ObserverDispatch(SideMenuBaseFragment target) {
        this.kind = 27;
        this.target = target;
    }

    /**
     * Kind 19 sends lists through an Rx mapping stage before posting them back to this holder.
     */
    public ObserverDispatch(ObservableListHolder target) {
        this.kind = 19;
        this.target = target;
    }

    public ObserverDispatch(ErrorViewModel target) {
        this.kind = 28;
        this.target = target;
    }

    public ObserverDispatch(PromotionViewModel target) {
        this.kind = 15;
        this.target = target;
    }

    /**
     * Kind 29 has no case of its own in onChanged, so it reaches the default branch, which casts
     * target to SignUpViewModel; a new constructor with an unlisted kind would also land there and
     * fail that cast.
     */
    public ObserverDispatch(SignUpViewModel target) {
        this.kind = 29;
        this.target = target;
    }

    public ObserverDispatch(CheckoutViewModel target) {
        this.kind = 25;
        this.target = target;
    }

    public ObserverDispatch(AddressPresenter target) {
        this.kind = 10;
        this.target = target;
    }

    public ObserverDispatch(AddressViewModel target) {
        this.kind = 9;
        this.target = target;
    }

    public ObserverDispatch(CartViewModel target) {
        this.kind = 12;
        this.target = target;
    }

    public ObserverDispatch(HomeViewModel target) {
        this.kind = 6;
        this.target = target;
    }

    /**
     * Kind 0 reacts only to session expiry and ignores every other failure.
     */
    public ObserverDispatch(AnalyticsTracker target) {
        this.kind = 0;
        this.target = target;
    }

    public ObserverDispatch(PaymentViewModel target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * The runtime type of arg depends on kind: an Event, a Result, a List, a model object or a
     * Boolean, as each case casts it, and a value of another type throws ClassCastException at
     * that cast. Every case ends in break (case 3 may also return), so exactly one handler runs
     * per change.
     */
    @Override
    public final void onChanged(Object arg) {
        switch (this.kind) {
            case 0: {
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) target;
                Event event = (Event) arg;
                {
                    // Throws NullPointerException for a null target before any handler logic runs;
                    // the same guard opens most cases below.
                    Objects.requireNonNull(analyticsTracker);
                    if (event != null) {
                        // The payload is read with peekContent and no isAlreadyHandled check is
                        // made, so this runs whatever the event's handled state; only a
                        // SESSION_EXPIRED status calls the listener.
                        if (((FailureResponse) event.peekContent()).getStatus() == FailureResponse.Status.SESSION_EXPIRED) {
                            analyticsTracker.sessionListener.onSessionExpired();
                        }
                    }
                }
                break;
            }
            case 2: {
                FeedbackFragment feedbackFragment = (FeedbackFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(feedbackFragment);
                    if (event != null) {
                        Event<FailureResponse> event1 = event;
                        // Skipping already-handled events keeps one failure from being handled
                        // twice when the same event is delivered again.
                        if (!event1.isAlreadyHandled()) {
                            feedbackFragment.hideLoading();
                            FailureResponse failureResponse = event1.getData();
                            feedbackFragment.handleFailure(failureResponse);
                            // The empty view follows the fragment's own isEmpty flag, so a failure
                            // leaves loaded content in view while isEmpty is false.
                            feedbackFragment.showEmptyView(feedbackFragment.isEmpty);
                        }
                    }
                }
                break;
            }
            case 3: {
                HardeesFeedbackFragment hardeesFeedbackFragment = (HardeesFeedbackFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(hardeesFeedbackFragment);
                    if (event != null) {
                        Event<Result> event1 = event;
                        if (!event1.isAlreadyHandled()) {
                            hardeesFeedbackFragment.hideLoading();
                            Result result = event1.getData();
                            // Both checks are needed: a result that reports success with any
                            // status other than 200 goes to the failure branch.
                            if (result.isSuccessful() && result.getStatusCode() == 200) {
                                // The rating is cast to int, truncating fractional stars; for
                                // example 4.5 becomes 4.
                                hardeesFeedbackFragment.onFeedbackSubmitted((int) hardeesFeedbackFragment.ratingBar.getRating());
                                // The thank-you and call-back texts are replaced only when a
                                // contact number is stored; otherwise the views keep their current
                                // text.
                                if (!CustomizationTextFormatter.isEmpty(AppPrefs.getInstance().getContactNumber())) {
                                    hardeesFeedbackFragment.tvThankyouforfeedback.setText(hardeesFeedbackFragment.getString(R.string.thanks_feedback));
                                    hardeesFeedbackFragment.tvGetbacktoyou.setText(String.format(hardeesFeedbackFragment.getString(R.string.contact_shorty), AppPrefs.getInstance().getContactNumber()));
                                }
                            } else {
                                // With no failure response the method returns without showing any
                                // message; loading was already hidden above.
                                if (result.getFailureResponse() == null)
                                    return;
                                FailureResponse failureResponse = result.getFailureResponse();
                                hardeesFeedbackFragment.showError(failureResponse.getMessage());
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                OrderSelectionFragment orderSelectionFragment = (OrderSelectionFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(orderSelectionFragment);
                    if (event != null && !event.isAlreadyHandled()) {
                        orderSelectionFragment.hideLoading();
                        Event<FailureResponse> event1 = event;
                        FailureResponse failureResponse = event1.getData();
                        orderSelectionFragment.handleFailure(failureResponse);
                        PagingState pagingState = orderSelectionFragment.pagingState;
                        // A failure while fetching a further page clears the flag and removes only
                        // the loading row, keeping the pages already shown; a failure with no
                        // further page in progress shows the empty view instead.
                        if (pagingState.isLoadingMore) {
                            pagingState.isLoadingMore = false;

                            orderSelectionFragment.adapter.removeLoadingItem();
                        } else {
                            orderSelectionFragment.showEmptyView(true);
                        }
                    }
                }
                break;
            }
            case 5: {
                FragmentActivity activity = (HardeesHomeActivity) target;
                Event event = (Event) arg;
                {
                    Event<String> event1 = event;
                    int i = HardeesHomeActivity.defaultRequestCode;
                    Objects.requireNonNull(activity);
                    // Events with null data are ignored; when data is present, the code is then
                    // read with peekContent.
                    if (event1.getData() != null) {
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                        // The code read from the SMS is only filled in when the container
                        // currently holds a MainFragment; with any other fragment on screen it is
                        // lost.
                        if (fragment instanceof MainFragment) {
                            String code = event1.peekContent();
                            ((MainFragment) fragment).setOtpCode(code);
                        }
                    }
                }
                break;
            }
            case 6: {
                HomeViewModel homeViewModel = (HomeViewModel) target;
                ResponseModel responseModel = (ResponseModel) arg;
                {
                    // Every response, null included, is wrapped in a fresh Event and posted, with
                    // no filtering.
                    homeViewModel.responseEvent.postValue((new Event<>(responseModel)));
                }
                break;
            }
            case 7: {
                BaseFragment baseFragment = (FAQCategoriesFragment) target;
                Event event = (Event) arg;
                {
                    // Loading is hidden for every event, but handleFailure runs only when the
                    // event carries a failure response; no already-handled check is made here.
                    baseFragment.hideLoading();
                    FailureResponse failureResponse = (FailureResponse) event.getData();
                    if (failureResponse != null) {
                        baseFragment.handleFailure(failureResponse);
                    }
                }
                break;
            }
            case 8: {
                LocationAddressBottomSheet locationAddressBottomSheet = (LocationAddressBottomSheet) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(locationAddressBottomSheet);
                    // An unhandled event marks the building name as missing: the field shows the
                    // view model's error text, takes focus with a visible cursor, and the keyboard
                    // is toggled for it.
                    if (event != null && !event.isAlreadyHandled()) {
                        locationAddressBottomSheet.tilBuildingName.setError(locationAddressBottomSheet.viewModel.getEmptyBuildingNameError());
                        locationAddressBottomSheet.etBuildingName.requestFocus();
                        locationAddressBottomSheet.etBuildingName.setCursorVisible(true);
                        AppUtils.toggleKeyboard(locationAddressBottomSheet.getContext(), locationAddressBottomSheet.etBuildingName);
                    }
                }
                break;
            }
            case 9: {
                AddressViewModel addressViewModel = (AddressViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(addressViewModel);

                    // Success posts the saved address; failure first sends an API error analytics
                    // event with the failure's code, its message and the label saveAddress, then
                    // posts the failure as an Event.
                    if (result.isSuccessful()) {
                        addressViewModel.address.postValue((Address) result.getData());
                        // The saved address is logged under its tag.
                        addressViewModel.logTagLocation(((Address) result.getData()).tag);
                    } else {
                        AnalyticsEvents.sendApiError(result.getFailureResponse().getCode(), result.getFailureResponse().getMessage(), "saveAddress");
                        addressViewModel.failureEvent.postValue((new Event<>(result.getFailureResponse())));
                    }
                }
                break;
            }
            case 10: {
                AddressPresenter addressPresenter = (AddressPresenter) target;
                List list = (List) arg;
                {
                    // The list is posted exactly as received, with no copy and no null check.
                    addressPresenter.addresses.postValue(list);
                }
                break;
            }
            case 11: {
                HardeesLuckyDrawFragment hardeesLuckyDrawFragment = (HardeesLuckyDrawFragment) target;
                ValidationError validationError = (ValidationError) arg;
                {
                    hardeesLuckyDrawFragment.hideLoading();
                    // The validation error is turned into text by the validator using the hosting
                    // activity and shown on the mobile number field.
                    hardeesLuckyDrawFragment.tilMobileNum.setError(hardeesLuckyDrawFragment.validator.getErrorMessage(hardeesLuckyDrawFragment.getActivity(), validationError));
                }
                break;
            }
            case 12: {
                CartViewModel cartViewModel = (CartViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(cartViewModel);
                    // Success posts the validation data as a one-shot Event and failure posts the
                    // result's failure response; kinds 15 and 25 split the same way but post their
                    // data unwrapped.
                    if (result.isSuccessful()) {
                        cartViewModel.cartValidationEvent.postValue((new Event<>((CartValidationResModel) result.getData())));
                    } else {
                        cartViewModel.failureEvent.postValue((new Event<>(result.getFailureResponse())));
                    }
                }
                break;
            }
            case 13: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(paymentViewModel);

                    // Success alone is not enough here: a successful result with null data goes
                    // down the failure branch, carrying whatever getFailureResponse returns.
                    if (result.isSuccessful() && result.getData() != null) {
                        paymentViewModel.paymentOptionEvent.postValue((new Event<>((PaymentOption) result.getData())));
                    } else {
                        paymentViewModel.failureEvent.postValue((new Event<>(result.getFailureResponse())));
                    }
                }
                break;
            }
            case 14: {
                DealsAndOffersFragment dealsAndOffersFragment = (DealsAndOffersFragment) target;
                PromotionModel promotions = (PromotionModel) arg;
                {
                    dealsAndOffersFragment.hideLoading();
                    PagingState pagingState = dealsAndOffersFragment.pagingState;
                    // With no paging state the rest is skipped and the empty view is left as it
                    // was.
                    if (pagingState != null) {
                        // The load-more flag is cleared whatever the page holds, even for a null
                        // model.
                        pagingState.isLoadingMore = false;
                        if (promotions != null) {
                            pagingState.nextPage = promotions.getNextPage();
                            // For pages after the first, the adapter's last item is removed when
                            // the model is not loading; for example, with 11 items index 10 is
                            // removed and notifyItemRemoved(10) is sent. Page 1 never removes an
                            // item.
                            if (promotions.getCurrentPage() > 1 && !promotions.isLoading()) {
                                DealsAdapter dealsAdapter = dealsAndOffersFragment.adapter;
                                int i2 = dealsAdapter.items.size() - 1;
                                dealsAdapter.items.remove(i2);
                                dealsAdapter.notifyItemRemoved(i2);
                            }

                            // A missing or empty deal list shows the empty view only on page 1, so
                            // an empty later page leaves earlier deals displayed. A non-empty page
                            // is handed to a DealsPostRunnable posted to rvDeals, so it runs later
                            // from the UI thread's queue rather than inside this callback.
                            if (promotions.getDeal() == null || promotions.getDeal().size() <= 0) {
                                if (promotions.getCurrentPage() == 1) {
                                    dealsAndOffersFragment.showEmptyView(true);
                                }
                            } else {
                                dealsAndOffersFragment.showEmptyView(false);
                                dealsAndOffersFragment.rvDeals.post(new DealsPostRunnable(dealsAndOffersFragment, promotions));

                            }
                        } else {
                            dealsAndOffersFragment.showEmptyView(true);
                        }
                    }
                }
                break;
            }
            case 15: {
                PromotionViewModel promotionViewModel = (PromotionViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(promotionViewModel);
                    if (result.isSuccessful()) {
                        promotionViewModel.promotions.postValue((((PromotionModel) result.getData())));
                    } else {
                        promotionViewModel.failureEvent.postValue((new Event<>(result.getFailureResponse())));
                    }
                }
                break;
            }
            case 16: {
                MenuListFragment menuListFragment = (MenuListFragment) target;
                OrderListModel listModel = (OrderListModel) arg;
                {
                    Objects.requireNonNull(menuListFragment);
                    if (listModel != null) {
                        // The order list is replaced by a fresh copy only when the model holds at
                        // least one order; a null model, null list or empty list leaves the
                        // previous orderList untouched.
                        if (listModel.getOrderList() != null && listModel.getOrderList().size() > 0) {
                            menuListFragment.orderList = new ArrayList<>();
                            menuListFragment.orderList.addAll(listModel.getOrderList());
                        }
                    }
                }
                break;
            }
            case 17: {
                BundleViewHolder bundleViewHolder = (BundleViewHolder) target;
                BundleProductOptions bundleProductOptions = (BundleProductOptions) arg;
                {
                    // The options are forwarded with this holder's current adapter position and
                    // its selected config; the two middle arguments are always null for bundle
                    // changes.
                    CustomizationViewHolder.Listener customizationCallback = bundleViewHolder.callback;
                    int adapterPosition = bundleViewHolder.getAdapterPosition();
                    COnfigItemSelected cOnfigItemSelected = bundleViewHolder.selectedConfig;
                    customizationCallback.onOptionsChanged(adapterPosition, cOnfigItemSelected,
                            null, null, bundleProductOptions);
                }
                break;
            }
            case 18: {
                TrackOrderFragment trackOrderFragment = (TrackOrderFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(trackOrderFragment);
                    // The error text is read from the stored ORDER_NUMBER_EMPTY value, with the
                    // empty_order_no string as the default passed in; the field then takes focus
                    // and the keyboard is shown.
                    if (event != null && !event.isAlreadyHandled()) {
                        trackOrderFragment.tilOrderId.setError(AppPrefs.getInstance().prefs
                                .getString("ORDER_NUMBER_EMPTY", ResourceProvider.getInstance()
                                        .getString(R.string.empty_order_no)));
                        trackOrderFragment.etOrderId.requestFocus();
                        trackOrderFragment.showKeyboard();
                    }
                }
                break;
            }
            case 19: {
                ObservableListHolder observableListHolder = (ObservableListHolder) target;
                List list = (List) arg;
                {
                    Objects.requireNonNull(observableListHolder);

                    // The list's items pass through the callback stage on the IO scheduler, and the
                    // mapped list is posted to the same holder's orders.
                    Objects.requireNonNull(list, "source is null");
                    // Errors from mapping or subscribing go to ErrorConsumer.INSTANCE instead of
                    // being thrown; a null list has already thrown NullPointerException with the
                    // message source is null before any subscription is made.
                    CallbackDispatcher callback = new CallbackDispatcher(observableListHolder);
                    // toList gathers the mapped items in source order into one list, so orders
                    // receives a single post per change, made only after every item is mapped.
                    Observable.fromIterable((List<Object>) list).map(callback).subscribeOn(IoScheduler.IO).toList()
                            .subscribe(orders -> observableListHolder.orders.postValue((List) orders), ErrorConsumer.INSTANCE);
                }
                break;
            }
            case 20: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                Boolean show = (Boolean) arg;
                {
                    profileFragment.hideLoading();
                    // true enables the save button with the continue-button background and white
                    // text; false disables it with the select background and its matching text
                    // colour.
                    if (show) {
                        profileFragment.btSave.setEnabled(true);
                        profileFragment.btSave.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.customize_btn_cont_bg));
                        profileFragment.btSave.setTextColor(ResourceProvider.getInstance().getColor(R.color.white));
                    } else {
                        profileFragment.btSave.setEnabled(false);
                        profileFragment.btSave.setBackgroundDrawable(ResourceProvider.getInstance().getDrawable(R.drawable.select_background));
                        profileFragment.btSave.setTextColor(ResourceProvider.getInstance().getColor(R.color.login_select_text_color));
                    }
                }
                break;
            }
            case 21: {
                HardeesMyAddressesFragment hardeesMyAddressesFragment = (HardeesMyAddressesFragment) target;
                List addresses = (List) arg;
                {
                    // The list is stored even when null or empty. Only a non-empty list reaches
                    // the adapter, as a new ArrayList copy, so later changes to the stored list do
                    // not reach it; an empty result leaves the adapter's previous list unchanged.
                    hardeesMyAddressesFragment.addresses = addresses;
                    if (addresses == null || addresses.size() == 0) {
                        hardeesMyAddressesFragment.showEmptyView(true);
                    } else {
                        hardeesMyAddressesFragment.showEmptyView(false);
                        hardeesMyAddressesFragment.adapter.submitList(new ArrayList<>(addresses));
                    }
                }
                break;
            }
            case 22: {
                MyAddressesFragment myAddressesFragment = (MyAddressesFragment) target;
                List addresses = (List) arg;
                {
                    // Same rule as kind 21: store the list, then show the empty view or submit a
                    // copy.
                    myAddressesFragment.addresses = addresses;
                    if (addresses == null || addresses.size() == 0) {
                        myAddressesFragment.showEmptyView(true);
                    } else {
                        myAddressesFragment.showEmptyView(false);
                        myAddressesFragment.adapter.submitList(new ArrayList<>(addresses));
                    }
                }
                break;
            }
            case 23: {
                FavoriteOrdersFragment favoriteOrdersFragment = (FavoriteOrdersFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(favoriteOrdersFragment);
                    if (event != null && !event.isAlreadyHandled()) {
                        favoriteOrdersFragment.hideLoading();
                        FailureResponse failureResponse = (FailureResponse) event.getData();
                        favoriteOrdersFragment.handleFailure(failureResponse);
                        PagingState pagingState = favoriteOrdersFragment.pagingState;
                        // Same paging rule as kind 4, with the adapter's removeLoader dropping the
                        // loading row.
                        if (pagingState.isLoadingMore) {
                            pagingState.isLoadingMore = false;

                            favoriteOrdersFragment.adapter.removeLoader();
                        } else {
                            favoriteOrdersFragment.showEmptyView(true);
                        }
                    }
                }
                break;
            }
            case 24: {
                OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(orderHistoryFragment);
                    if (event != null && !event.isAlreadyHandled()) {
                        orderHistoryFragment.hideLoading();
                        FailureResponse failureResponse = (FailureResponse) event.getData();
                        orderHistoryFragment.handleFailure(failureResponse);
                        PagingState pagingState = orderHistoryFragment.pagingState;
                        // Same paging rule as kind 4: drop the loading row on a further-page
                        // failure, otherwise show the empty view.
                        if (pagingState.isLoadingMore) {
                            pagingState.isLoadingMore = false;

                            orderHistoryFragment.adapter.removeLoadingItem();
                        } else {
                            orderHistoryFragment.showEmptyView(true);
                        }
                    }
                }
                break;
            }
            case 25: {
                CheckoutViewModel checkoutViewModel = (CheckoutViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(checkoutViewModel);
                    if (result.isSuccessful()) {
                        checkoutViewModel.orderList.postValue((OrderListModel) result.getData());
                    } else {
                        checkoutViewModel.failureEvent.postValue((new Event<>(result.getFailureResponse())));
                    }
                }
                break;
            }
            case 26: {
                BaseFragment baseFragment = (SavedCardsFragment) target;
                Event event = (Event) arg;
                {
                    Objects.requireNonNull(baseFragment);
                    // Only unhandled events are processed; no empty view or paging state is
                    // touched on this screen.
                    if (event != null && !event.isAlreadyHandled()) {
                        baseFragment.hideLoading();
                        baseFragment.handleFailure((FailureResponse) event.getData());
                    }
                }
                break;
            }
            case 27: {
                SideMenuBaseFragment sideMenuBaseFragment = (SideMenuBaseFragment) target;
                UserModel userModel = (UserModel) arg;
                {
                    Objects.requireNonNull(sideMenuBaseFragment);
                    // A missing user gets the id GUEST, and the name views, user task and menu are
                    // left as they were.
                    if (userModel == null) {
                        sideMenuBaseFragment.setUserId("GUEST");
                    } else {
                        sideMenuBaseFragment.setUserId(userModel.getId());
                        // The avatar text is the name's first character, so Abc gives A, or empty
                        // text when the name is empty; the name view gets the full name or empty
                        // text.
                        sideMenuBaseFragment.tvImage.setText(CustomizationTextFormatter.isEmpty(userModel.getName()) ? "" : "" + userModel.getName().charAt(0));
                        sideMenuBaseFragment.tvName.setText(!CustomizationTextFormatter.isEmpty(userModel.getName()) ? userModel.getName() : "");
                        // LoadUserTask is an inner class, so it is created on this fragment
                        // instance and started with no arguments; refreshMenu is called as soon as
                        // execute returns.
                        sideMenuBaseFragment.new LoadUserTask(userModel).execute(new Void[0]);
                        sideMenuBaseFragment.refreshMenu();
                    }
                }
                break;
            }
            case 28: {
                ErrorViewModel errorViewModel = (ErrorViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(errorViewModel);

                    // Success posts the whole Result in an Event. On failure the shared
                    // failureResponse object is overwritten with the result's message, code and
                    // status and posted, and then the result's own failure response is posted as a
                    // second Event.
                    if (result.isSuccessful()) {
                        errorViewModel.resultLiveData.postValue((new Event<>(result)));
                    } else {
                        errorViewModel.failureResponse.setMessage(result.getFailureResponse().getMessage());
                        errorViewModel.failureResponse.setCode(result.getFailureResponse().getCode());
                        errorViewModel.failureResponse.setStatus(result.getFailureResponse().getStatus());
                        errorViewModel.failureEvent.postValue((new Event(errorViewModel.failureResponse)));
                        errorViewModel.failureEvent.postValue((new Event(result.getFailureResponse())));
                    }
                }
                break;
            }
            default: {
                SignUpViewModel signUpViewModel = (SignUpViewModel) target;
                Result result = (Result) arg;
                {
                    Objects.requireNonNull(signUpViewModel);
                    if (result.isSuccessful()) {
                        // A successful result with status 216 is logged as a sign-up failure using
                        // the result's message, and any other successful status logs
                        // Sign_Up_Success with the default method; signUpEvent is posted in both
                        // cases, so its observers receive 216 results too.
                        if (result.getStatusCode() == 216) {
                            AnalyticsEvents.sendSignUpFailure(result.getMsg());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("Method", AnalyticsEvents.defaultMethod);
                            App.instance.analytics.zza("Sign_Up_Success", bundle);
                        }
                        // The user is stored locally, and cart analytics updated, only when the
                        // phone or email flag equals 1; an unverified user is still posted through
                        // signUpEvent but not saved.
                        if (((UserModel) result.getData()).getPhnVerified() == 1 || ((UserModel) result.getData()).getEmailVerified() == 1) {
                            CartAnalytics.updateUser((UserModel) result.getData(), true);
                            signUpViewModel.userHelper.repository.prefs.saveUser((UserModel) result.getData());
                            // The new profile is also kept as the user's profile in this country.
                            signUpViewModel.userHelper.repository.prefs.saveProfiles(Collections.singletonList((UserModel) result.getData()));
                        }
                        signUpViewModel.signUpEvent.postValue((new Event<>(result)));
                    } else {
                        // The failure message is logged and copied into the shared failure object
                        // before that object is posted; only its message field is set here.
                        AnalyticsEvents.sendSignUpFailure(result.getFailureResponse().getMessage());
                        signUpViewModel.failure.setMessage(result.getFailureResponse().getMessage());
                        signUpViewModel.failureEvent.postValue((new Event(signUpViewModel.failure)));
                    }
                }
                break;
            }
        }
    }
}
