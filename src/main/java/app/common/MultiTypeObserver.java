/*
 * Routes LiveData-style change notifications to many different screens and view models through one
 * observer class, picking the handling branch from an integer kind fixed by the constructor
 * overload. onChanged casts the stored target back to its concrete type and casts the incoming
 * value to whatever that branch expects, so each instance must only be attached to a source that
 * emits that type. View-model branches mostly turn a Result into either a success LiveData post or
 * a failureEvent post, while fragment and activity branches update views, adapters or fields
 * directly. No state is shared between instances; each holds only its target and kind.
 */
package app.common;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.faq.FAQFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves exactly one target; the same class is reused for every pairing, and the kind
 * value, not the runtime type of target, decides which branch runs.
 */
public final class MultiTypeObserver implements ChangeObserver{
    /**
     * Kept as Object so one field can hold any of the supported receivers; each branch of
     * onChanged casts it back, and a mismatch with kind would throw ClassCastException.
     */
    public final Object target;
    /**
     * Set only by the constructors and never changed, so a given instance always takes the same
     * branch; no constructor sets 1, so kind 1 never occurs.
     */
    public final int kind;

    @Override
    public final void onChanged(Object value) {
        switch(this.kind){
            case 0: {
                CacheManager f = (CacheManager)this.target;
                // Delegates to a static handler on CacheManager, passing the target alongside the
                // list of cart rows rather than calling an instance method.
                CacheManager.onCartDbChanged(f, (List) value);
                return;
            }
            default: {
                // Only the OTP verification constructor sets kind 29, which has no case label, so
                // that target is handled here; any other unmatched kind would also land here and
                // fail the cast.
                OTPVerificationFragment f = (OTPVerificationFragment)this.target;

                Event event = (Event)value;
                // An event that is null or already handled is ignored entirely, so loading is not
                // hidden and the resend state is left untouched in that case.
                if(event != null && !event.isAlreadyHandled()) {
                        f.hideLoading();
                        // Codes 102 and 101 are shown inline as an OTP error and logged as a
                        // failed verification; any other code goes to the fragment's general
                        // failure handling instead.
                        if (102 == ((FailureResponse) event.peekContent()).getCode() || 101 == ((FailureResponse) event.peekContent()).getCode()) {
                            f.showOtpError(((FailureResponse) event.getData()).getMessage());

                            // analytics
                            f.viewModel.logVerificationEvent(f.isEmailVerification ? "EmailIDVerification" : "PhoneNumberVerification",
                                    "OTPVerification",
                                    "ClickOnVerify",
                                    CustomizationTextFormatter.isEmpty(f.registrationToken) ? "Existing" : "New",
                                    "Failure", null);
                        } else
                            f.handleFailure((FailureResponse) event.getData());

                        // After a failed resend the entered digits are cleared, the countdown
                        // restarts and the flag is reset, so the next failure is not treated as a
                        // resend again.
                        if (f.resendRequested) {
                            f.clearOtpFields();
                            f.restartTimer();
                            f.resendRequested = false;
                        }
                    }
                return;
            }

            case 2: {
                FeedbackFragment f = (FeedbackFragment) this.target;
                OrderListModel orderListModel = (OrderListModel) value;
                f.hideLoading();
                // Only the first order in the list is used; with a null or empty list the fragment
                // rebinds whatever orderInfo it already held, which may be null.
                if (orderListModel != null && orderListModel.getOrderList() != null && orderListModel.getOrderList().size() > 0) {
                    f.orderInfo = orderListModel.getOrderList().get(0);
                    f.bindOrder(f.orderInfo);
                } else
                    f.bindOrder(f.orderInfo);
                return;
            }

            case 3: {
                HardeesHomeActivity f = (HardeesHomeActivity) this.target;
                Result res = (Result) value;
                // Nothing happens on success or on a result that is neither successful nor failed;
                // only a failed result reports the error and asks the home screen to offer
                // location selection.
                if (!res.isSuccessful()) {
                    if (res.isFailed()) {
                        f.onApiFailure(res.getFailureResponse());
                        // The home fragment is looked up by tag and may not be attached, hence the
                        // null check before calling into it.
                        HardeesHomeFragment hardeesHomeFragment = (HardeesHomeFragment) f.getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
                        if (hardeesHomeFragment != null) {
                            hardeesHomeFragment.showSelectLocation();
                        }
                    }
                }
                return;
            }

            case 4: {
                FAQCategoriesFragment f = (FAQCategoriesFragment) this.target;
                Event<List<Datum>> event = (Event<List<Datum>>) value;
                List<Datum> datumList = event.getData();
                f.hideLoading();
                // With a null or empty category list nothing is built, so no tabs or pager adapter
                // are set and only the loading indicator is hidden.
                if (datumList != null && datumList.size() != 0) {
                    ArrayList<Fragment> fragmentList = new ArrayList<>();
                    ArrayList<String> titleList = new ArrayList<>();
                    for (int i = 0; i < datumList.size(); i++) {
                        //create bundle instance
                        Bundle bundle = new Bundle();
                        // Each page receives only its index into the category list, so page i and
                        // tab i refer to the same category; the list order must stay stable for
                        // that to hold.
                        bundle.putInt("FAQPosition", i);
                        Fragment fragment = new FAQFragment();
                        fragment.setArguments(bundle);
                        TabLayout.Tab tab = f.tb.newTab();
                        tab.setText(datumList.get(i).getCategory());
                        f.tb.addTab(tab);
                        fragmentList.add(fragment);
                        titleList.add(datumList.get(i).getCategory());
                    }
                    FaqPagerAdapter adapter = new FaqPagerAdapter(f, fragmentList);
                    f.vpFaq.setAdapter(adapter);
                    new TabLayoutMediator(f.tb, f.vpFaq, new AddressRequest(f, datumList)).attach();
                    // The offscreen limit equals the category count, so with five categories all
                    // five pages stay created once visited.
                    f.vpFaq.setOffscreenPageLimit(datumList.size());
                }
                return;
            }

            case 5: {
                CategoryViewModel f = (CategoryViewModel) this.target;
                Result result = (Result) value;
                // postValue lets this run off the main thread; the value is delivered later on the
                // main thread, and several posts before delivery keep only the last.
                if (result.isSuccessful()) {
                    f.categoriesLiveData.postValue(new Event<>((List) result.getData()));
                } else {
                    f.failureEvent.postValue(new Event<>(result.getFailureResponse()));
                }
                return;
            }

            case 6: {
                SavedAddressFragment f = (SavedAddressFragment) this.target;
                List addressItemList = (List) value;
                f.hideLoading();
                // A new ArrayList is built from the emitted list before submitting, so the adapter
                // holds its own copy; a null list would make that constructor throw.
                f.savedAddressAdapter.submitList(new ArrayList(addressItemList));
                return;
            }

            case 7: {
                AddressPresenter f = (AddressPresenter) this.target;
                List addressItems = (List) value;
                // Passes the emitted address list straight through to the presenter's LiveData
                // without copying or filtering.
                f.addresses.postValue(addressItems);
                return;
            }

            case 8: {
                CartViewModel f = (CartViewModel) this.target;
                List<AddressItem> addressItems = (List<AddressItem> ) value;
                float total = 0;
                int freeItemCount = 0;
                // Each row adds its sellingPrice once and its quantity to the running count; rows
                // with prices 3.0 and 2.5 and quantities 2 and 1 give total 5.5 and count 3.
                for (AddressItem addressItem : addressItems) {
                    total = total + addressItem.cartItem.sellingPrice;
                    freeItemCount = freeItemCount + addressItem.cartItem.quantity;
                }
                f.cartTotalLiveData.postValue(new Event<>(total));
                // The cache's selected free item count is added only when the cart holds items;
                // with count 3 and 1 selected free item the result is 4, but an empty cart always
                // reports 0.
                int cartCount = freeItemCount > 0
                        ? freeItemCount + AppContainer.getInstance().cache.getSelFreeItemCount()
                        : freeItemCount;
                f.cartCountLiveData.postValue(new Event<>(cartCount));

                // The cart table query is attached to the mediator once, and its
                // rows become the mediator's value.
                if (!f.cartSourceAdded) {
                    f.cartMediatorLiveData.addSource(((CartDao) AppContainer.getInstance().database.getCartDao()).loadAll(), f.cartMediatorLiveData::setValue);
                    // The flag is set right after attaching, so later emissions skip the
                    // attachment step and only recompute the total and count.
                    f.cartSourceAdded = true;
                }
                return;
            }

            case 9: {
                EditCartFragment f = (EditCartFragment) this.target;
                Event event = (Event) value;

                if (event != null && event.peekContent() != null) {
                    // A count of exactly 1 uses the singular resource and anything else, including
                    // 0, uses the plural one; the number is formatted as its decimal string.
                    if ((int) event.peekContent() == 1) {
                        f.tvNoOfCartItems.setText(String.format(f.getString(R.string.cart_item), String.valueOf(event.peekContent())));
                    } else {
                        f.tvNoOfCartItems.setText(String.format(f.getString(R.string.cart_items), String.valueOf(event.peekContent())));
                    }
                }
                return;
            }

            case 10: {
                PaymentViewModel f = (PaymentViewModel) this.target;
                Result listResult = (Result) value;
                // Unlike most branches, the whole Result is posted on success rather than its data
                // wrapped in an Event.
                if (listResult.isSuccessful()) {
                    f.paymentResultLiveData.postValue(listResult);
                } else {
                    f.failureEvent.postValue(new Event<>(listResult.getFailureResponse()));
                }
                return;
            }

            case 11: {
                DealsAndOffersFragment f = (DealsAndOffersFragment) this.target;
                Event<FailureResponse> event = (Event<FailureResponse>) value;
                if (event != null && !event.isAlreadyHandled()) {
                    FailureResponse failureResponse = event.getData();
                    f.handleFailure(failureResponse);
                    // On the first load a retry view appears only for a non-zero failure code; a
                    // failure with code 0 is left to handleFailure alone.
                    if (f.isFirstLoad) {
                        if (failureResponse.getCode() != 0) {
                            f.showRetryView();
                        }
                    } else if (f.pagingState.isLoadingMore) {
                        // drop the last item while a page load was in progress
                        int lastIndex = f.adapter.items.size() - 1;
                        f.adapter.items.remove(lastIndex);
                        f.adapter.notifyItemRemoved(lastIndex);
                        f.pagingState.isLoadingMore = false;
                    } else
                        f.showEmptyView(true);
                }
                return;
            }

            case 12: {
                PromotionViewModel f = (PromotionViewModel) this.target;
                Result<CartValidationResModel> result = (Result<CartValidationResModel>) value;
                if (result.isSuccessful()){
                    f.cartValidationLiveData.postValue(new Event<>(result.getData()));
                } else
                    f.failureEvent.postValue(new Event<>(result.getFailureResponse()));
                return;
            }

            case 13: {
                MenuFragment f = (MenuFragment) this.target;
                final AddressEntry entry = (AddressEntry) value;
                if (entry != null) {
                    ProductCustomization customization = entry.customization;
                    // The price for the tracker map prefers the special price only when it is
                    // positive and below the final price; special 5.0 and final 4.0 give 4.0 here.
                    float price = customization == null
                            ? entry.product.getSpecialPrice() > 0.0F && entry.product.getFinalPrice() > entry.product.getSpecialPrice()
                            ? entry.product.getSpecialPrice() : entry.product.getFinalPrice() : customization.customizationUiDto.price;
                    ProductDbDto product = entry.product;
                    ProductCustomization productCustomization = entry.customization;
                    AppContainer.getInstance().prefs.getCurrency();
                    float specialPrice;
                    // The analytics price uses the special price whenever it is positive, so
                    // special 5.0 and final 4.0 give 5.0, unlike price above; a customization
                    // overrides both.
                    if (productCustomization == null) {
                        if (product.getSpecialPrice() > 0.0F) {
                            specialPrice = product.getSpecialPrice();
                        } else {
                            specialPrice = product.getFinalPrice();
                        }
                    } else {
                        specialPrice = productCustomization.customizationUiDto.price;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(product.getId()));
                    bundle.putString("item_name", product.getName());
                    bundle.putString("item_category", AnalyticsEvents.getCategoryName(product.getCatId()));
                    // A product counts as a combo when its original type id equals bundle_group
                    // ignoring case; the same test drives item_category2 and ProductType.
                    boolean isCombo = product.getOriginalTypeId().equalsIgnoreCase("bundle_group");
                    String comboType = "combo";
                    bundle.putString("item_category2", isCombo ? "combo" : "individual");
                    bundle.putString("item_brand", "Brand | Price : " + String.valueOf(specialPrice));
                    long quantity;
                    // A stored quantity of 0 is reported as 1, so an analytics item never carries
                    // zero quantity.
                    if (product.getQty() == 0) {
                        quantity = 1L;
                    } else {
                        quantity = product.getQty();
                    }
                    bundle.putLong("quantity", Long.valueOf(quantity));
                    bundle.putString("currency", AppPrefs.getInstance().getCurrency());
                    bundle.putLong("index", 1L);
                    Bundle eventBundle = new Bundle();
                    eventBundle.putBundle("items", bundle);
                    eventBundle.putString("currency", AppPrefs.getInstance().getCurrency());
                    eventBundle.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
                    eventBundle.putString("Page_Type", "Listing Page");
                    eventBundle.putString("ProductType",
                            !product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "individual" : comboType);
                    // Formats id, name and price with an English locale so the decimal point stays
                    // a dot; id 12, name Fries and price 4.5 give 12, Fries, 4.5.
                    eventBundle.putString("ITEM_LIST",
                            String.format(Locale.ENGLISH, "%d, %s, %s", Integer.valueOf(product.getId()), product.getName(),
                            Float.valueOf(specialPrice)));
                    eventBundle.putString("Item_List_Name", AnalyticsEvents.getCategoryName(product.getCatId()));
                    eventBundle.putString("Item_List_Id", String.valueOf(product.getCatId()));
                    // The item bundle is nested under items and the whole set is logged as an
                    // add_to_wishlist analytics event.
                    App.instance.analytics.zza("add_to_wishlist", eventBundle);
                    String name = entry.product.getName();
                    int id = entry.product.getId();
                    int catId = entry.product.getCatId();
                    String currency = AppContainer.getInstance().prefs.getCurrency();
                    // A second, separate tracking event named Favorite carries the price computed
                    // earlier, not specialPrice, so the two events can report different prices.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ProductName", name);
                    map.put("PRODUCTID", id);
                    map.put("ProductCategoryId", catId);
                    map.put("ProductPrice", price);
                    map.put("ProductPriceCurrency", currency);
                    App.eventTracker.pushEvent("Favorite", map);
                    // store the favorite off the main thread
                    CallbackDispatcher2 action = new CallbackDispatcher2(entry);
                    // The work is scheduled on the IO scheduler and both completion and error go
                    // to the same consumer instance.
                    new ActionCompletable(action).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                }
                return;
            }

            case 14: {
                CustomizeItemsFragmentMenu f = (CustomizeItemsFragmentMenu) this.target;
                List<CategoryItem> items = (List<CategoryItem>) value;

                // A product catId of -1 skips the search; otherwise every item is checked and the
                // last match wins, so with no match categoryName keeps its earlier value.
                if (f.product.getCatId() != -1) {
                    for (CategoryItem item : items) {
                        if (item.category.getCatId() == f.product.getCatId()) {
                            f.categoryName = item.category.name;
                        }
                    }
                }
                return;
            }

            case 15:
            {
                CustomizationViewHolder f = (CustomizationViewHolder) this.target;
                BundleProductOptions options = (BundleProductOptions) value;
                // Reports the new bundle options for this holder's adapter position with its
                // selected config, passing null for the two middle arguments.
                f.callback.onOptionsChanged(f.getAdapterPosition(), f.selectedConfig, null, null, options);
                return;
            }

            case 16: {
                TrackOrderFragment f = (TrackOrderFragment) this.target;
                Event<ValidationError> event = (Event<ValidationError>) value;
                if (event != null && !event.isAlreadyHandled()) {
                    ValidationError error = event.getData();
                    // An empty number gets the empty-phone message and any other validation error
                    // gets the invalid-phone message; focus and keyboard then return to the number
                    // field.
                    f.tilMobileNum.setError(error == ValidationError.EMPTY_DATA
                            ? ResourceRepository.getEmptyPhoneError()
                            : ResourceRepository.getInvalidPhoneError());
                    f.etMobileNumber.requestFocus();
                    f.showKeyboard();
                }
                return;
            }

            case 17: {
                ObservableListHolder f = (ObservableListHolder) this.target;
                Result<OrderSatusModel> result = (Result<OrderSatusModel>) value;
                if (result.isSuccessful()) {
                    // A successful result with null data posts nothing at all, so neither the
                    // status nor the failure LiveData changes.
                    if (result.getData() != null)
                        f.orderStatusLiveData.postValue(new Event<>(result.getData().getStatus()));
                } else
                    f.failureEvent.postValue(new Event<>(result.getFailureResponse()));
                return;
            }

            case 18: {
                OtpViewModel f = (OtpViewModel) this.target;
                Result<OtpResponseData> result = (Result<OtpResponseData>) value;
                // A success carrying null data is treated like a failure and posts whatever
                // failure response the result holds.
                if (result.isSuccessful() && result.getData() != null) {
                   f.otpResponseLiveData.postValue(new Event<>(result.getData()));
                } else
                    f.failureEvent.postValue(new Event<>(result.getFailureResponse()));
                return;
            }

            case 19: {
                AddNumberFragment f = (AddNumberFragment) this.target;
                Event<FailureResponse> tokenEvent = (Event<FailureResponse>) value;
                // The error is shown only for an unhandled event whose content and message are
                // both present; a blank message is dropped without reading the event's data.
                if (!tokenEvent.isAlreadyHandled() && tokenEvent.peekContent() != null
                        && !CustomizationTextFormatter.isEmpty(tokenEvent.peekContent().getMessage())) {
                    f.showError(tokenEvent.getData().getMessage());
                }
                return;
            }

            case 20: {
                MyFavoriteProductFragment f = (MyFavoriteProductFragment) this.target;
                List data = (List) value;
                f.hideLoading();
                // A null or empty list shows the empty state and leaves the adapter's previous
                // list in place.
                if (data != null && data.size() > 0) {
                    f.setEmptyStateVisible(false);
                    f.favoriteAdapter.submitList(data);
                } else {
                    f.setEmptyStateVisible(true);
                }
                return;
            }

            case 21: {
                // Stores the emitted list as the fragment's addresses without refreshing any view
                // here.
                MyAddressesFragment f = (HardeesMyAddressesFragment) this.target;
                List addressList = (List) value;
                f.addresses = addressList;
                return;
            }

            case 22: {
                MyAddressesFragment f = (MyAddressesFragment) this.target;
                f.addresses = (List) value;
                return;
            }

            case 23: {
                OrderDetailsFragment f = (OrderDetailsFragment) this.target;
                List orderDetails = (List) value;
                OrderDetailAdapter adapter = f.orderDetailAdapter;
                List<ProductDbDto> items = f.orderInfo.getItems();
                // Items and details are appended without clearing first, so each emission adds to
                // what the adapter already holds before the full refresh.
                adapter.productList.addAll(items);
                adapter.orderDetailList.addAll(orderDetails);
                adapter.notifyDataSetChanged();
                return;
            }

            case 24: {
                CheckoutViewModel f = (CheckoutViewModel) this.target;
                Result<OrderListModel> result = (Result<OrderListModel>) value;
                // The order list is posted as the raw model, not wrapped in an Event, so it is
                // redelivered to every new observer.
                if (result.isSuccessful()) {
                    f.orderList.postValue(result.getData());
                } else
                    f.failureEvent.postValue(new Event<>(result.getFailureResponse()));
                return;
            }

            case 25: {
                SavedCardsFragment f = (SavedCardsFragment) this.target;
                List cards = (List) value;
                f.hideLoading();
                // savedCards is cleared before the check, so a null result leaves it empty. The
                // adapter list changes whenever a list arrives, an empty one after the last card
                // was removed.
                f.savedCards.clear();
                if (cards != null) {
                    f.savedCards.addAll(cards);
                    f.cardsAdapter.cardList.clear();
                    f.cardsAdapter.cardList.addAll(cards);
                    f.cardsAdapter.notifyDataSetChanged();
                }
                return;
            }

            case 26: {
                SideMenuBaseFragment f = (SideMenuBaseFragment) this.target;
                // The value is unboxed to a primitive boolean, so a null emission would throw
                // NullPointerException; true shows the logged-in layout and false the guest
                // layout.
                boolean isLogin = (Boolean) value;
                if (isLogin) {
                    f.rlGuestLogin.setVisibility(View.GONE);
                    f.rlLogin.setVisibility(View.VISIBLE);
                } else {
                    f.rlGuestLogin.setVisibility(View.VISIBLE);
                    f.rlLogin.setVisibility(View.GONE);
                }
                return;
            }

            case 27: {
                OnBoardingActivity f = (OnBoardingActivity) this.target;
                // All onboarding handling lives in the activity; this branch only casts the value
                // to Event and forwards it.
                f.handleOnBoardingEvent((Event)value);
                return;
            }

            case 28: {
                ErrorViewModel f = (ErrorViewModel) this.target;
                Result result = (Result) value;
                if (result.isSuccessful()) {
                    f.resultLiveData.postValue(new Event<>(result));
                } else {
                    // A login failure is reported to analytics with its message, code as text and
                    // the Manual login type before the error is surfaced.
                    AnalyticsEvents.sendLoginFailure(
                            result.getFailureResponse().getMessage(),
                            String.valueOf(result.getFailureResponse().getCode()),
                            "Manual"
                    );

                    // The view model's own failureResponse object is reused, so its message, code
                    // and status are overwritten by each failure before it is posted again.
                    f.failureResponse.setMessage(result.getFailureResponse().getMessage());
                    f.failureResponse.setCode(result.getFailureResponse().getCode());
                    f.failureResponse.setStatus(result.getFailureResponse().getStatus());

                    f.failureEvent.postValue(new Event<>(f.failureResponse));
                }
                return;
            }
        }
    }

    /**
     * Each overload fixes the kind for its target type; the overload chosen at compile time is
     * what selects the branch later taken in onChanged.
     */
    public MultiTypeObserver(CacheManager target) {
        this.kind = 0;
        this.target = target;
    }

    public MultiTypeObserver(FeedbackFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public MultiTypeObserver(HardeesHomeActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public MultiTypeObserver(FAQCategoriesFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public MultiTypeObserver(SavedAddressFragment target) {
        this.kind = 6;
        this.target = target;
    }

    public MultiTypeObserver(EditCartFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public MultiTypeObserver(DealsAndOffersFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public MultiTypeObserver(MenuFragment target) {
        this.kind = 13;
        this.target = target;
    }

    public MultiTypeObserver(CustomizeItemsFragmentMenu target) {
        this.kind = 14;
        this.target = target;
    }

    public MultiTypeObserver(CustomizationViewHolder target) {
        this.kind = 15;
        this.target = target;
    }

    public MultiTypeObserver(TrackOrderFragment target) {
        this.kind = 16;
        this.target = target;
    }

    public MultiTypeObserver(AddNumberFragment target) {
        this.kind = 19;
        this.target = target;
    }

    public MultiTypeObserver(MyFavoriteProductFragment target) {
        this.kind = 20;
        this.target = target;
    }

    public MultiTypeObserver(HardeesMyAddressesFragment target) {
        this.kind = 21;
        this.target = target;
    }

    public MultiTypeObserver(MyAddressesFragment target) {
        this.kind = 22;
        this.target = target;
    }

    public MultiTypeObserver(OrderDetailsFragment target) {
        this.kind = 23;
        this.target = target;
    }

    public MultiTypeObserver(SavedCardsFragment target) {
        this.kind = 25;
        this.target = target;
    }

    public MultiTypeObserver(SideMenuBaseFragment target) {
        this.kind = 26;
        this.target = target;
    }

    public MultiTypeObserver(OnBoardingActivity target) {
        this.kind = 27;
        this.target = target;
    }

    /**
     * 29 deliberately matches no case label, which routes this target to the default branch.
     */
    public MultiTypeObserver(OTPVerificationFragment target) {
        this.kind = 29;
        this.target = target;
    }

    /**
     * Kinds are not assigned in constructor order; this overload uses 17, matching the
     * order-status branch.
     */
    public MultiTypeObserver(ObservableListHolder target){
        this.kind = 17;
        this.target = target;
    }

    public MultiTypeObserver(ErrorViewModel target) {
        this.kind = 28;
        this.target = target;
    }

    public MultiTypeObserver(PromotionViewModel target) {
        this.kind = 12;
        this.target = target;
    }

    public MultiTypeObserver(OtpViewModel target){
        this.kind = 18;
        this.target = target;
    }

    public MultiTypeObserver(CheckoutViewModel target) {
        this.kind = 24;
        this.target = target;
    }
    /**
     * Kind 7 sends each emitted address list to the presenter's addresses LiveData.
     */
    public MultiTypeObserver(AddressPresenter target) {
        this.kind = 7;
        this.target = target;
    }

    public MultiTypeObserver(CategoryViewModel target) {
        this.kind = 5;
        this.target = target;
    }

    /**
     * Kind 8 recomputes cart totals and counts on every emission and attaches the cart table
     * source on the first one.
     */
    public MultiTypeObserver(CartViewModel target) {
        this.kind = 8;
        this.target = target;
    }

    public MultiTypeObserver(PaymentViewModel target) {
        this.kind = 10;
        this.target = target;
    }
}
