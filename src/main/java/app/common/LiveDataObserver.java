/*
 * Routes each LiveData update to one screen or view model. Each instance is built for a single
 * target: its constructor fixes caseId, and onChanged switches on caseId to cast both target and
 * the incoming value to the types that branch expects. View-model branches mostly unwrap a Result,
 * publishing the data on a success LiveData and the failure, wrapped in an Event, on an error
 * LiveData. Fragment branches hide loading indicators, skip Events already marked handled, and
 * then navigate, fill adapters or rebuild views. The confirm-location task is the only step moved
 * off the calling thread, onto the IO scheduler.
 */
package app.common;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Observer shared by several screens; caseId selects which target handles the update.
public final class LiveDataObserver implements ChangeObserver {

    /**
     * Set only by the constructors below, so it fixes which branch of onChanged runs for the
     * object's whole life. No constructor sets 1, and the search screen's 27 has no case of its
     * own, so it reaches the default branch.
     */
    public final int caseId;
    /**
     * Typed as Object so one class can serve every screen. Each branch casts it back, which only
     * holds because each constructor pairs caseId with its own parameter type.
     */
    public final Object target;

    /**
     * Works only through the caseId switch. A value of the wrong runtime type for the chosen
     * branch ends in a ClassCastException, because every branch casts t without checking it.
     */
    @Override
    public final void onChanged(Object t) {
        switch (caseId) {
            case 0:
                // Hands the update to CacheManager's static handler, passing the owning cache as
                // the first argument.
                CacheManager.onStoreMenuChanged(((CacheManager) target), (StoreMenuHolder) t);
                break;
            case 2:
                HardeesHomeActivity hardeesHomeActivity = (HardeesHomeActivity) target;
                OrderInfo orderInfo = (OrderInfo) t;
                // The update is dropped while the activity is finishing, so the order-status
                // screen is never opened on top of a closing activity.
                if (!hardeesHomeActivity.isFinishing()) {
                    hardeesHomeActivity.openOrderStatus(orderInfo, false, true);
                }
                break;
            case 3:
                LocationBaseFragment locationBaseFragment = (LocationBaseFragment) target;
                Boolean permission = (Boolean) t;
                // A null value counts as not granted, so only an explicit true refreshes the
                // location.
                if (permission != null && permission) {
                    locationBaseFragment.refreshLocation();
                }
                break;
            case 4:
                AddressViewModel addressViewModel = (AddressViewModel) target;
                Result addressResult = (Result) t;
                if (addressResult.isSuccessful()) {
                    // The analytics event and the background task run only when the preference
                    // enables location confirmation. Saving and publishing the address below
                    // happen in either case.
                    if (addressViewModel.dataHolder.repository.prefs.isConfirmLocationEnabled()) {
                        Address confirmedAddress = (Address) addressResult.getData();
                        App.firebaseAnalytics.logEvent("ConfirmLocationSuccess", new Bundle());
                        // run the confirm-location task in the background
                        new ActionCompletable(new ConfigViewModelAction(addressViewModel.dataHolder, confirmedAddress, 1))
                                .subscribeOn(IoScheduler.IO)
                                .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                    }
                    // The address becomes the saved delivery address before addressLiveData is
                    // set, so its observers already see it.
                    addressViewModel.dataHolder.saveAddress((Address) addressResult.getData());
                    addressViewModel.address.setValue((Address) addressResult.getData());
                } else {
                    // The message string and the Event go to separate LiveData: errorMessage keeps
                    // the last text, and the Event lets a one-shot observer react once.
                    addressViewModel.errorMessage.setValue(addressResult.getFailureResponse().getMessage());
                    addressViewModel.failureEvent.setValue(new Event<>(addressResult.getFailureResponse()));
                }
                break;
            case 5:
                EditCartFragment editCartFragment = (EditCartFragment) target;
                List cartItemModelList = (List) t;
                // The list is handed to the adapter and kept on the fragment even when null, so
                // cartItems mirrors whatever the adapter last received.
                editCartFragment.adapter.submitList(cartItemModelList);
                editCartFragment.cartItems = cartItemModelList;

                // Only an empty list shows the empty-cart view; a null list leaves the screen as
                // it was.
                if (cartItemModelList != null && cartItemModelList.size() == 0) {
                    editCartFragment.showEmptyCart();
                }
                break;
            case 6:
                PaymentViewModel paymentViewModel = (PaymentViewModel) target;
                Result createPoOrderResult = (Result) t;
                if (createPoOrderResult.isSuccessful()) {
                    // The order data is wrapped in an Event so the success reaction fires once per
                    // result, not again on re-observation.
                    paymentViewModel.successLiveData.setValue(new Event<>((Data) createPoOrderResult.getData()));
                } else {
                    RetryRequest retry = paymentViewModel.retry;
                    // A failure also enqueues a fresh request through the retry helper's API
                    // service, with RetryCallback handling its reply, before the failure Event is
                    // published.
                    retry.apiHelper.apiService.createRequest(1, 0, 0).enqueue(new RetryCallback(retry));
                    paymentViewModel.failureEvent.setValue(new Event<>(createPoOrderResult.getFailureResponse()));
                }
                break;
            case 7:
                DealsAndOffersFragment dealsAndOffersFragment = (DealsAndOffersFragment) target;
                Event<CartValidationResModel> cartValidationResModelEvent = (Event<CartValidationResModel>) t;
                // A null or already handled Event is skipped, so a redelivered validation result
                // does not re-apply the coupon or show the error twice.
                if (cartValidationResModelEvent != null && !cartValidationResModelEvent.isAlreadyHandled()) {
                    dealsAndOffersFragment.hideProgressDialog();
                    // Cleared before the outcome is checked, so a valid and an invalid coupon both
                    // let the user apply again.
                    dealsAndOffersFragment.isApplyingCoupon = false;
                    CartValidationResModel cartValidationResModel = cartValidationResModelEvent.getData();
                    // Only getCouponApplied() == 1 counts as applied. A null model or any other
                    // value falls to the invalid-coupon error.
                    if (cartValidationResModel != null && cartValidationResModel.getCouponApplied() == 1) {
                        dealsAndOffersFragment.viewModel.couponLiveData.setValue(new Event<>(cartValidationResModel));
                        // Logs the code as typed in the coupon field, not a value from the
                        // response.
                        dealsAndOffersFragment.viewModel.logCouponEvent(dealsAndOffersFragment.etCouponCode.getText().toString(), "valid");
                        dealsAndOffersFragment.couponListener.onCouponApplied();
                    } else {
                        dealsAndOffersFragment.showInvalidCouponError();
                    }
                }
                break;
            case 8:
                MenuFragment menuFragment = (MenuFragment) target;
                // Builds tempList from the incoming categories in their original order. Every
                // category whose code is empty or is not "Limited Offer" (compared ignoring case)
                // is kept as is.
                List<CategoryItem> categoryWithProductsList = (List<CategoryItem>) t;
                List<CategoryItem> tempList = new ArrayList<>();
                for (int i = 0; i < categoryWithProductsList.size(); i++) {
                    if (CustomizationTextFormatter.isEmpty(categoryWithProductsList.get(i).category.categoryCode) ||
                            (!categoryWithProductsList.get(i).category.categoryCode.equalsIgnoreCase("Limited Offer"))) {
                        tempList.add(categoryWithProductsList.get(i));
                        continue;
                    }
                    // the limited offer category stays only while one of its offers is active
                    for (AddressEntry productData : categoryWithProductsList.get(i).products) {
                        // A limited-offer category with products [limitedOffer 0, limitedOffer 1
                        // inactive, limitedOffer 1 active] is kept once, at the third product;
                        // with no active limited product it is dropped. The break stops it being
                        // added twice.
                        if (productData.product.getLimitedOffer() == 1) {
                            if (AppUtils.isOfferActive(productData.product)) {
                                tempList.add(categoryWithProductsList.get(i));
                                break;
                            }
                        }
                    }
                }
                // Stays false on the first delivery, when categories is still null. The build
                // below then runs because the pager has no adapter yet.
                boolean isCategoryListChanged = false;
                if (menuFragment.categories != null) {
                    // The lists match only if they are the same size and equal element by element
                    // in the same order. [A, B] against [B, A] therefore counts as changed and
                    // rebuilds the tabs.
                    boolean isMatched = menuFragment.categories.size() == tempList.size();
                    if (isMatched) {
                        for (int i = 0; i < menuFragment.categories.size(); i++) {
                            if (!menuFragment.categories.get(i).equals(tempList.get(i))) {
                                isMatched = false;
                                break;
                            }
                        }
                    }
                    isCategoryListChanged = !isMatched;
                }
                // Replaces the stored list on every update, even when nothing changed, so later
                // lookups use the filtered list.
                menuFragment.categories = tempList;
                if (menuFragment.selectedCategoryId != -1) {
                    // Maps the remembered category id to its index in the new list. If the id is
                    // absent, selectedPosition keeps its previous value. If several categories
                    // share the id, the last one wins.
                    for (CategoryItem categoryWithProducts : tempList) {
                        if (categoryWithProducts.category.id == menuFragment.selectedCategoryId) {
                            menuFragment.selectedPosition = menuFragment.categories.indexOf(categoryWithProducts);
                        }
                    }
                }
                if (menuFragment.categories == null) return;
                // The tabs and pages are rebuilt only on the first delivery or when the filtered
                // list differs from the previous one. An identical list leaves the current pager
                // and tab selection untouched.
                if (menuFragment.vpMenu.getAdapter() == null || isCategoryListChanged) {
                    // The last build's listener would take the rebuilt tabs' first selection for the user's.
                    menuFragment.tabLayout.clearOnTabSelectedListeners();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    for (int i = 0; i < menuFragment.categories.size(); i++) {
                        // A category whose name matches either favorites string (ignoring case)
                        // gets a FavoriteOrdersFragment. Every other category, selected or not,
                        // gets a MenuListFragment built from its index, the store id, the menu id,
                        // its name and its code, so the first and last branches produce the same
                        // page.
                        if (i == menuFragment.selectedPosition &&
                                !(menuFragment.categories.get(i).category.name.equalsIgnoreCase(menuFragment.getResources().getString(R.string.text_favorite_orders)) ||
                                        menuFragment.categories.get(i).category.name.equalsIgnoreCase(menuFragment.getResources().getString(R.string.old_favourite)))) {
                            fragments.add(MenuListFragment.newInstance(i, menuFragment.storeId, menuFragment.menuId, menuFragment.categories.get(i).category.name, menuFragment.categories.get(i).category.categoryCode));
                        } else if (menuFragment.categories.get(i).category.name.equalsIgnoreCase(menuFragment.getResources().getString(R.string.text_favorite_orders)) ||
                                menuFragment.categories.get(i).category.name.equalsIgnoreCase(menuFragment.getResources().getString(R.string.old_favourite))) {

                            FavoriteOrdersFragment favoriteOrdersFragment = new FavoriteOrdersFragment();
                            Bundle bundle = new Bundle();
                            // hideToolbar is set so the favorites page, embedded as a tab, does
                            // not show its own toolbar.
                            bundle.putBoolean("hideToolbar", true);
                            favoriteOrdersFragment.setArguments(bundle);

                            fragments.add(favoriteOrdersFragment);
                        } else {
                            fragments.add(MenuListFragment.newInstance(i, menuFragment.storeId, menuFragment.menuId, menuFragment.categories.get(i).category.name, menuFragment.categories.get(i).category.categoryCode));
                        }
                        // One tab is added per category, in the same order as the pages, so tab i
                        // and page i refer to the same category.
                        TabLayout.Tab tab = menuFragment.tabLayout.newTab();
                        tab.setText(menuFragment.categories.get(i).category.name);
                        menuFragment.tabLayout.addTab(tab);
                    }
                    FaqPagerAdapter faqPagerAdapter = new FaqPagerAdapter(menuFragment, fragments);
                    menuFragment.vpMenu.setAdapter(faqPagerAdapter);
                    // The mediator links the tab strip to the pager. On attach it recreates the
                    // tabs from the adapter, configuring each through AddressRequest with the
                    // category list.
                    new TabLayoutMediator(menuFragment.tabLayout, menuFragment.vpMenu, new AddressRequest(menuFragment, menuFragment.categories)).attach();
                    // Added only after the mediator has attached, so the tab creation above does
                    // not reach this listener.
                    menuFragment.tabLayout.addOnTabSelectedListener(new TabSelectedListener(menuFragment));
                    // smoothScroll is false, so the pager jumps straight to the remembered
                    // category without animating through the pages in between.
                    menuFragment.vpMenu.setCurrentItem(menuFragment.selectedPosition, false);
                    // Keeps every page alive off screen. The size check matters because ViewPager2
                    // rejects a limit of zero, which an empty category list would otherwise pass.
                    if (fragments.size() > 0)
                        menuFragment.vpMenu.setOffscreenPageLimit(fragments.size());
                }
                break;
            case 9:
                MenuDetailFragment menuDetailFragment = (MenuDetailFragment) target;
                DetailProductCustomizationCart detailProductCustomizationCart = (DetailProductCustomizationCart) t;
                menuDetailFragment.product = detailProductCustomizationCart.getProductDbDto();
                // Three outcomes: an active limited offer gets a live countdown, an inactive
                // limited offer gets placeholder text, and anything else hides the timer frame.
                if (menuDetailFragment.product != null && menuDetailFragment.product.getLimitedOffer() == 1
                        && AppUtils.isOfferActive(menuDetailFragment.product)) {
                    try {
                        menuDetailFragment.flTimer.setVisibility(View.VISIBLE);
                        Date dateExpire = AppUtils.parseDate(menuDetailFragment.product.getTo());
                        Date dateCurrent;

                        dateCurrent = AppUtils.parseDate(AppUtils.getCurrentDate());

                        // diff is the offer's end time minus the current time in milliseconds. An
                        // offer ending 1 h 30 min from now gives 5,400,000, and a base of
                        // elapsedRealtime + 5,400,000 makes the countdown chronometer start at
                        // 1:30:00 and fall toward zero.
                        long diff = dateExpire.getTime() - dateCurrent.getTime();
                        menuDetailFragment.tvTimer.setCountDown(true);
                        menuDetailFragment.tvTimer.setBase(SystemClock.elapsedRealtime() + diff);
                        menuDetailFragment.tvTimer.start();
                        menuDetailFragment.tvTimer.setOnChronometerTickListener(new TimerTickListener(menuDetailFragment));
                    } catch (Exception e) {
                        e.printStackTrace();
                        menuDetailFragment.flTimer.setVisibility(View.GONE);
                    }
                } else if (menuDetailFragment.product != null && menuDetailFragment.product.getLimitedOffer() == 1
                        && !AppUtils.isOfferActive(menuDetailFragment.product)) {
                    // The text is built from the resource strings with underscores in place of the
                    // hour, minute and second numbers. The frame's visibility is not changed in
                    // this branch.
                    menuDetailFragment.tvTimerText.setText(String.format("%s %s%s %s%s %s%s",
                            ResourceProvider.getInstance().getString(R.string.ends_in),
                            "_",
                            ResourceProvider.getInstance().getString(R.string.hour),
                            " _",
                            ResourceProvider.getInstance().getString(R.string.minute),
                            " _",
                            ResourceProvider.getInstance().getString(R.string.second)));
                } else {
                    menuDetailFragment.flTimer.setVisibility(View.GONE);
                }
                // Cart, customization and cartId are stored even when the product is null, before
                // the null check below.
                menuDetailFragment.cart = detailProductCustomizationCart.getCart();
                menuDetailFragment.customization = detailProductCustomizationCart.getCustomization();

                // customizationDetails keeps its previous value when the product has no
                // customization.
                if (menuDetailFragment.customization != null) {
                    menuDetailFragment.customizationDetails = menuDetailFragment.customization.customizationUiDto;
                }

                menuDetailFragment.cartId = detailProductCustomizationCart.getCartId();

                // Without a product there is nothing to bind, so the adapter, texts, image and
                // analytics are skipped.
                if (menuDetailFragment.product == null) break;
                // The adapter gets the product, customization, cart and cartId from this same
                // update, plus whether the screen was opened from the cart.
                menuDetailFragment.customizationAdapter.setData(menuDetailFragment.product, menuDetailFragment.customization, menuDetailFragment.cart, menuDetailFragment.cartId, detailProductCustomizationCart.isFromCartScreen());
                String name = menuDetailFragment.product.getName();
                menuDetailFragment.tvTitle.setText(name);
                menuDetailFragment.loadImage(menuDetailFragment.product.getImage());
                String desc = menuDetailFragment.product.getDescription();
                menuDetailFragment.tvDesc.setText(desc);
                menuDetailFragment.viewModel.logViewItem(menuDetailFragment.product, menuDetailFragment.customization, AnalyticsEvents.getCategoryName(menuDetailFragment.product.getCatId()));
                // The categories LiveData is observed with the fragment as lifecycle owner, so the
                // observer stops when the fragment's lifecycle ends.
                AppContainer.getInstance().cache.getCategoriesLiveData().observe(menuDetailFragment, new MultiTypeObserver(menuDetailFragment));
                ActivityTracker.trackEvent("9jghzo");
                break;
            case 10:
                CustomizationViewHolder customizationViewHolder = (CustomizationViewHolder) target;
                BundleProductOptions bundleProductOptions = (BundleProductOptions) t;
                // Reports the new bundle options for this holder's adapter position together with
                // its current selectedConfig. The two arguments in between are passed as null.
                customizationViewHolder.callback.onOptionsChanged(customizationViewHolder.getAdapterPosition(), customizationViewHolder.selectedConfig, null, null, bundleProductOptions);

                break;
            case 11:
                TrackOrderStatusFragment trackOrderStatusFragment = (TrackOrderStatusFragment) target;
                Integer integer = (Integer) t;
                // The incoming value is ignored. Any update hides the progress dialog and opens
                // the cart (tab 3).
                trackOrderStatusFragment.hideLoading();
                // The loading indicator is hidden before the listener opens the cart.
                trackOrderStatusFragment.listener.openCart();
                break;
            case 12:
                OrderStatusViewModel orderStatusViewModel = (OrderStatusViewModel) target;
                Result orderInfoResult = (Result) t;
                if (orderInfoResult.isSuccessful()) {
                    // Only the order info is published on success; the Result wrapper itself is
                    // not.
                    orderStatusViewModel.orderInfoLiveData.setValue((OrderInfo) orderInfoResult.getData());
                } else {
                    orderStatusViewModel.failureEvent.setValue(new Event<>(orderInfoResult.getFailureResponse()));
                }
                break;
            case 13:
                ProfileUpdateViewModel profileUpdateViewModel = (ProfileUpdateViewModel) target;
                Result userResult = (Result) t;
                if (userResult.isSuccessful()) {
                    // On success the user goes to analytics, then to preferences, and only then is
                    // published. Observers of userLiveData therefore see a user that is already
                    // saved.
                    CartAnalytics.updateUser((UserModel) userResult.getData(), false);
                    profileUpdateViewModel.userHelper.repository.prefs.saveUser((UserModel) userResult.getData());
                    profileUpdateViewModel.userLiveData.setValue(new Event<>((UserModel) userResult.getData()));
                } else {
                    // The view model keeps one FailureResponse and only overwrites its message, so
                    // each error Event carries that same object with the latest text.
                    profileUpdateViewModel.failureResponse.setMessage(userResult.getFailureResponse().getMessage());
                    profileUpdateViewModel.errorLiveData.setValue(new Event<>(profileUpdateViewModel.failureResponse));
                }
                break;
            case 14:
                AddNumberFragment addNumberFragment = (AddNumberFragment) target;
                Event<Result> responseEvent = (Event<Result>) t;
                // Loading is hidden for every delivery. This branch does not check
                // isAlreadyHandled, so it acts on each Event it receives.
                addNumberFragment.hideLoading();
                Result otpResponseResult = responseEvent.getData();
                // Navigation happens only when the response has data and a non-empty otp id, which
                // is stored in phoneNUmber. Otherwise the screen just stops loading.
                if (otpResponseResult.getData() != null) {
                    String phoneNUmber = ((OtpResponseData) otpResponseResult.getData()).getOtpid();
                    if (!CustomizationTextFormatter.isEmpty(phoneNUmber)) {
                        // Turning off focusable drops the field's focus. Making it focusable in
                        // touch mode then lets the user focus it again later.
                        addNumberFragment.etMobileNumber.setFocusable(false);
                        addNumberFragment.etMobileNumber.setFocusableInTouchMode(true);
                        // The number is passed trimmed, together with the country config's default
                        // code and country. The otp id goes as the last argument, and the "from
                        // profile" flag is inverted.
                        addNumberFragment.navigator.openOtpVerification(addNumberFragment.etMobileNumber.getText().toString().trim(), addNumberFragment.countryConfig.getDefaultCCode(), addNumberFragment.countryConfig.getCountry(), true, true, !addNumberFragment.isFromProfile, "SWITCH_PROFILE", true, phoneNUmber);
                    }
                }
                break;
            case 15:
                AccountViewModel accountViewModel = (AccountViewModel) target;
                Result accountResult = (Result) t;
                if (accountResult.isSuccessful()) {
                    // The whole Result is published on success, not just its data.
                    accountViewModel.resultLiveData.setValue(new Event<>(accountResult));
                } else {
                    // Message, code and status are copied into the view model's own
                    // FailureResponse, which is then published. Each error Event therefore carries
                    // that same object.
                    accountViewModel.failureResponse.setMessage(accountResult.getFailureResponse().getMessage());
                    accountViewModel.failureResponse.setCode(accountResult.getFailureResponse().getCode());
                    accountViewModel.failureResponse.setStatus(accountResult.getFailureResponse().getStatus());
                    accountViewModel.errorLiveData.setValue(new Event<>(accountViewModel.failureResponse));
                }
                break;
            case 16:
                HardeesMyAddressesFragment hardeesMyAddressesFragment = (HardeesMyAddressesFragment) target;
                Event<FailureResponse> hardeesMyAddressEvent = (Event<FailureResponse>) t;
                // Loading is hidden even for an Event that was already handled. The failure is
                // read with peekContent and handled only once.
                hardeesMyAddressesFragment.hideLoading();
                if (!hardeesMyAddressEvent.isAlreadyHandled()) {
                    FailureResponse errorResponse = hardeesMyAddressEvent.peekContent();
                    hardeesMyAddressesFragment.handleFailure(errorResponse);
                }
                break;
            case 17:
                FavoriteOrdersFragment favoriteOrdersFragment = (FavoriteOrdersFragment) target;
                Event<Boolean> addressEvent = (Event<Boolean>) t;
                if (addressEvent != null && !addressEvent.isAlreadyHandled()) {
                    // The Boolean payload is read but not checked, so true and false both open the
                    // cart.
                    addressEvent.getData();
                    favoriteOrdersFragment.listener.openCart();
                    // The cart opens before loading is hidden.
                    favoriteOrdersFragment.hideLoading();
                }
                break;
            case 18:
                OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) target;
                Event<Boolean> newAddressEvent = (Event<Boolean>) t;
                if (newAddressEvent != null && !newAddressEvent.isAlreadyHandled()) {
                    // As with favorite orders, the payload's value is ignored: any unhandled Event
                    // opens the cart, and loading is hidden afterwards.
                    newAddressEvent.getData();
                    orderHistoryFragment.listener.openCart();
                    orderHistoryFragment.hideLoading();
                }
                break;
            case 19:
                CheckoutViewModel checkoutViewModel = (CheckoutViewModel) target;
                Boolean isvalid = (Boolean) t;
                // true publishes a fresh Event(true). false publishes null instead of an Event, so
                // observers have to treat null as "not valid".
                if (isvalid) {
                    checkoutViewModel.validationLiveData.setValue(new Event<>(true));
                } else
                    checkoutViewModel.validationLiveData.setValue(null);
                break;
            case 20:
                ErrorViewModel errorViewModel = (ErrorViewModel) target;
                Result booleanResult = (Result) t;
                if (booleanResult.isSuccessful()) {
                    errorViewModel.resultLiveData.setValue(new Event<>(booleanResult));
                } else {
                    // The failure is reported to analytics as a login failure, with the code as a
                    // string and the source "Manual", before it is copied into the shared
                    // FailureResponse.
                    AnalyticsEvents.sendLoginFailure(booleanResult.getFailureResponse().getMessage(),
                            String.valueOf(booleanResult.getFailureResponse().getCode()), "Manual");
                    errorViewModel.failureResponse.setMessage(booleanResult.getFailureResponse().getMessage());
                    errorViewModel.failureResponse.setCode(booleanResult.getFailureResponse().getCode());
                    errorViewModel.failureResponse.setStatus(booleanResult.getFailureResponse().getStatus());
                    errorViewModel.failureEvent.setValue(new Event<>(errorViewModel.failureResponse));
                }
                break;
            case 21:
                EmailVerificationFragment emailVerificationFragment = (EmailVerificationFragment) target;
                Event<Result> hardeesCheckOutEvent = (Event<Result>) t;
                // A handled Event is ignored completely, including the loading indicator, so
                // loading stays visible if only a redelivered Event arrives.
                if (!hardeesCheckOutEvent.isAlreadyHandled()) {
                    emailVerificationFragment.hideLoading();
                    Result checkOutResponseResult = hardeesCheckOutEvent.getData();
                    if (checkOutResponseResult != null) {
                        String isOtpSent = null;
                        if (checkOutResponseResult.getData() != null) {
                            isOtpSent = ((OtpResponseData) checkOutResponseResult.getData()).getOtpid();
                        }
                        // A non-empty otp id means the code was sent: the event is logged, then
                        // the OTP screen opens with the view model's number, country code,
                        // country, and the response's otp id and email. A missing id shows the
                        // server message instead.
                        if (!CustomizationTextFormatter.isEmpty(isOtpSent)) {
                            emailVerificationFragment.viewModel.logVerificationEvent("EmailIDVerification", "RequestOTP", "ClickOnVerify", "New", null, "No");
                            emailVerificationFragment.listener.openOtpScreen(false, emailVerificationFragment.viewModel.mobileNumber, emailVerificationFragment.viewModel.countryCode, emailVerificationFragment.viewModel.country, ((OtpResponseData) checkOutResponseResult.getData()).getOtpid(), ((OtpResponseData) checkOutResponseResult.getData()).getEmail(), false, "OTP");
                        } else {
                            emailVerificationFragment.showMessage(checkOutResponseResult.getMsg());
                        }
                    }
                }
                break;
            case 22:
                MainFragment mainFragment = (MainFragment) target;
                Event<Result> tempEvent = (Event<Result>) t;
                mainFragment.hideLoading();
                Result tempUserModel = tempEvent.getData();
                // Any non-null Result, success or failure, resets the login state to logged out
                // and closes the screen. Only a null Result keeps it open.
                if (tempUserModel != null) {
                    mainFragment.homeCallback.updateLoginState(false, null);
                    mainFragment.homeCallback.closeScreen();
                }
                break;
            case 23:
                OTPVerificationFragment otpVerificationFragment = (OTPVerificationFragment) target;
                Event<UserModel> userModelEvent = (Event<UserModel>) t;
                otpVerificationFragment.hideLoading();
                // Loading is hidden even for a null Event. Otherwise the user is handed over first
                // and the verification is logged after.
                if (userModelEvent != null) {
                    UserModel userModel = userModelEvent.getData();
                    otpVerificationFragment.onUserVerified(userModel);
                    // Logs "EmailIDVerification" or "PhoneNumberVerification" by screen mode, and
                    // "Existing" when there is no registration token, "New" otherwise.
                    otpVerificationFragment.viewModel.logVerificationEvent(otpVerificationFragment.isEmailVerification ? "EmailIDVerification" : "PhoneNumberVerification", "OTPVerification", "ClickOnVerify", CustomizationTextFormatter.isEmpty(otpVerificationFragment.registrationToken) ? "Existing" : "New", "Success", null);
                }
                break;

            case 24:
                SplashVideoFragment splashVideoFragment = (SplashVideoFragment) target;
                // The user value is not read. Any update hides the progress dialog and moves on.
                UserModel data = (UserModel) t;
                splashVideoFragment.hideProgressDialog();
                // Only arguments whose linkType equals 13 are sent to the deep-link handler.
                // Missing arguments, or any other linkType, open the home screen.
                if (splashVideoFragment.getArguments() != null && 13 == splashVideoFragment.getArguments().getInt("linkType")) {
                    splashVideoFragment.navigator.openDeepLink(splashVideoFragment.getArguments());
                } else {
                    splashVideoFragment.navigator.openHome();
                }
                break;
            case 25:
                ProfileViewModel profileViewModel = (ProfileViewModel) target;
                Result objectResult = (Result) t;
                if (objectResult.isSuccessful()) {
                    profileViewModel.userLiveData.setValue((UserModel) objectResult.getData());
                    // The selected country is reported only after a successful profile load, using
                    // the country key stored in preferences.
                    AnalyticsEvents.sendSelectCountry(profileViewModel.session.repository.prefs.getCountryKey());
                } else {
                    // Unlike the other view models, this branch builds a new FailureResponse from
                    // all seven fields, so each error Event carries its own object.
                    FailureResponse failureResponse = new FailureResponse(
                            objectResult.getFailureResponse().getCode(),
                            objectResult.getFailureResponse().getMessage(),
                            objectResult.getFailureResponse().getStatus(),
                            objectResult.getFailureResponse().getAttributesList(),
                            objectResult.getFailureResponse().getHeading(),
                            objectResult.getFailureResponse().getNote(),
                            objectResult.getFailureResponse().getIdentifier()
                    );
                    profileViewModel.errorLiveData.setValue(new Event<>(failureResponse));
                }
                break;
            case 26:
                OrderStatusFragment orderStatusFragment = (OrderStatusFragment) target;
                Event<Result> resultEvent = (Event<Result>) t;
                if (resultEvent != null && !resultEvent.isAlreadyHandled()) {
                    orderStatusFragment.hideLoading();
                    Result submitModelResult = resultEvent.getData();
                    // Success needs both isSuccessful and status code 200. A failure without a
                    // FailureResponse shows nothing, although loading is already hidden.
                    if (submitModelResult.isSuccessful() && submitModelResult.getStatusCode() == 200) {
                        // The rating is truncated to an int before prompting, so 3.5 stars passes
                        // 3.
                        orderStatusFragment.promptPlayStoreRating((int) orderStatusFragment.ratingBar.getRating());
                        orderStatusFragment.hideRatingContainer();
                        orderStatusFragment.updateFeedbackState(true, false);
                    } else if (submitModelResult.getFailureResponse() != null) {
                        orderStatusFragment.showError(submitModelResult.getFailureResponse().getMessage());
                    }
                }
                break;
            default:
                // Reached by the search screen's caseId 27 and by any other id without its own
                // case.
                SearchItemFragment searchItemFragment = (SearchItemFragment) target;
                List addressEntries = (List) t;
                // A null list shows the error view without touching the adapter or logging
                // analytics.
                if (addressEntries != null) {
                    searchItemFragment.menuAdapter.submitList(addressEntries);
                    Bundle searchBundle = new Bundle();
                    searchBundle.putString("search_term", searchItemFragment.searchQuery);
                    // The result count is logged as a string with the query. An empty list still
                    // logs, with "0", and then shows the error view.
                    searchBundle.putString("no_of_results", String.valueOf(addressEntries.size()));
                    App.firebaseAnalytics.logEvent("ProductSearch", searchBundle);
                    if (addressEntries.size() == 0) {
                        searchItemFragment.updateErrorVisibility(true);
                    } else {
                        searchItemFragment.updateErrorVisibility(false);
                    }
                } else {
                    searchItemFragment.updateErrorVisibility(true);
                }
                break;
        }
    }

    /**
     * Each constructor stores its target and the one caseId whose branch casts target to that
     * parameter type. Adding a target means adding a constructor and a case with the same number.
     */
    public LiveDataObserver(CacheManager target) {
        caseId = 0;
        this.target = target;
    }

    public LiveDataObserver(HardeesHomeActivity target) {
        caseId = 2;
        this.target = target;
    }

    public LiveDataObserver(LocationBaseFragment target) {
        caseId = 3;
        this.target = target;
    }

    public LiveDataObserver(EditCartFragment target) {
        caseId = 5;
        this.target = target;
    }

    public LiveDataObserver(DealsAndOffersFragment target) {
        caseId = 7;
        this.target = target;
    }

    public LiveDataObserver(MenuFragment target) {
        caseId = 8;
        this.target = target;
    }

    public LiveDataObserver(MenuDetailFragment target) {
        caseId = 9;
        this.target = target;
    }

    public LiveDataObserver(CustomizationViewHolder target) {
        caseId = 10;
        this.target = target;
    }

    public LiveDataObserver(TrackOrderStatusFragment target) {
        caseId = 11;
        this.target = target;
    }

    public LiveDataObserver(AddNumberFragment target) {
        caseId = 14;
        this.target = target;
    }

    public LiveDataObserver(HardeesMyAddressesFragment target) {
        caseId = 16;
        this.target = target;
    }

    public LiveDataObserver(FavoriteOrdersFragment target) {
        caseId = 17;
        this.target = target;
    }

    public LiveDataObserver(OrderHistoryFragment target) {
        caseId = 18;
        this.target = target;
    }

    public LiveDataObserver(EmailVerificationFragment target) {
        caseId = 21;
        this.target = target;
    }

    public LiveDataObserver(OTPVerificationFragment target) {
        caseId = 23;
        this.target = target;
    }

    public LiveDataObserver(SplashVideoFragment target) {
        caseId = 24;
        this.target = target;
    }

    public LiveDataObserver(OrderStatusFragment target) {
        caseId = 26;
        this.target = target;
    }

    /**
     * 27 has no case of its own and is handled by the default branch.
     */
    public LiveDataObserver(SearchItemFragment target) {
        caseId = 27;
        this.target = target;
    }

    public LiveDataObserver(OrderStatusViewModel target) {
        caseId = 12;
        this.target = target;
    }

    public LiveDataObserver(ErrorViewModel target) {
        caseId = 20;
        this.target = target;
    }

    public LiveDataObserver(ProfileViewModel target) {
        caseId = 25;
        this.target = target;
    }

    public LiveDataObserver(ProfileUpdateViewModel target) {
        caseId = 13;
        this.target = target;
    }

    public LiveDataObserver(CheckoutViewModel target) {
        caseId = 19;
        this.target = target;
    }

    public LiveDataObserver(AccountViewModel target) {
        caseId = 15;
        this.target = target;
    }

    public LiveDataObserver(AddressViewModel target) {
        caseId = 4;
        this.target = target;
    }

    public LiveDataObserver(MainFragment target) {
        caseId = 22;
        this.target = target;
    }

    public LiveDataObserver(PaymentViewModel target) {
        caseId = 6;
        this.target = target;
    }
}
