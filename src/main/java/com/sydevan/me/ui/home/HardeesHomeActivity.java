/*
 * Routes the home screen's navigation. Callbacks from many fragments end up here and become one of
 * three things: fragment transactions on the single container R.id.fl_full_menu_container, started
 * activities, or calls on the inherited cartViewModel2, cartViewModel and homeViewModel. Most
 * screens are added under a string tag, and later methods find them again with findFragmentByTag
 * using the same string, so the tag in each addFragment call must match the one other methods look
 * up. Launch intents, deep links on the app's custom URI scheme, and results from the onboarding,
 * payment web view and video activities go through handleIntent, onNewIntent and onActivityResult.
 * Those paths usually end by replacing the home fragment or adding a screen on top of it. State
 * shared across calls includes the inherited click timestamps, exitPressed, reorderId and
 * smsReceiver, and the shouldUpdateHomeAddress flag that onResume consumes.
 */
package com.sydevan.me.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.feedback.FeedbackFormFragment;
import com.sydevan.me.ui.feedback.HardeesFeedbackFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.HardeesDeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.PromoCodeDetailBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;
import com.sydevan.me.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.HardeesOrderDetailsFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.adapter.SideMenuListener;
import com.sydevan.me.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.orderstatus.HardeesOrderStatusFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.webview.WebviewActivity;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.OrderConstants;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.sydevan.me.ui.home.profile.AccountSettingsFragment;
import app.common.AnalyticsEvents;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.ConfigWithLanguage;
import app.common.HomeFragmentValidationListener;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.ActivityBackStackListener;
import app.common.CategoryItem;
import app.common.CustomizationTextFormatter;
import app.common.DealsOffersFragmentFactory;
import app.common.ErrorConsumer;
import app.common.FragmentArgsFactory;
import app.common.HomeViewModel;
import app.common.LiveDataObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.common.LocationPermissions;
import app.common.MainFragment;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;
import app.common.OrderHistoryHostFragment;
import app.common.PermissionHelper;
import app.common.ResourceProvider;
import app.common.SavedCardsTag;
import app.common.SearchItemCallback;
import app.common.SmsReceiver;
import app.common.ChangeObserver;

/**
 * Adds the listener roles for the side menu, privacy page, feedback, favorite orders and account
 * settings on top of HomeActivity. Almost every method here is an override that turns a listener
 * callback into navigation.
 */
public class HardeesHomeActivity extends HomeActivity implements SideMenuListener,
        HardeesPrivacyPageFragment.PrivacyPageListener,
        HardeesFeedbackFragment.FeedbackListener, FavoriteOrdersFragment.FavoriteOrdersListener,
        AccountSettingsFragment.AccountSettingsListener {

    /**
     * Set once to 0 in the static initializer below and never reassigned.
     */
    public static final int defaultRequestCode;
    /**
     * Set in onCreate from the boolean launch extra "update_home_address", which is false when the
     * key is absent. onResume reads it once, when the home fragment is on top, and then resets it
     * to FALSE.
     */
    public Boolean shouldUpdateHomeAddress = Boolean.FALSE;

    static {
        defaultRequestCode = 0;
    }

    @Override
    public void updateHomeAddress(Address address) {
        // The home fragment is found by tag rather than by what sits on top of the container, so
        // it is updated even when another screen covers it. With no home fragment, the address is
        // neither bound nor saved to the repository.
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (homeFragment != null) {
            homeFragment.bindAddress(address, true);
            homeViewModel.repository.saveAddress(address);
        }
    }


    private void observeUserChanges() {
        // Each call attaches another MultiTypeObserver tied to this activity's lifecycle. Several
        // result paths below call it, so these observers pile up until the activity is destroyed.
        homeViewModel.registerSavedAddress().observe(this, new MultiTypeObserver(this));
    }

    @Override
    public void onAddressAdded() {
        // The flag is refreshed on the location screen only when that tag holds a
        // HardeesLocationFragment. The saved address list is reloaded in every case through
        // refreshSavedAddresses.
        Fragment lFragment = getSupportFragmentManager().findFragmentByTag("HardeesLocationFragment");
        if (lFragment instanceof HardeesLocationFragment)
            ((HardeesLocationFragment) lFragment).updateCountryFlag(true);

        refreshSavedAddresses();
    }

    @Override
    public void onCallStoreClicked() {
        // Dials the customer care number held in prefs, reached through the view model's nested
        // repository chain. callNumber also falls back to this when it is given an empty number.
        AppUtils.dialPhone(cartViewModel2.repository.repository.prefs.getCustomerCare(), this);

    }

    @Override
    public void openEditCart() {
        // Added on top of the current screen, not replacing it, so back returns to the screen
        // beneath. onBackPressed calls closeEditCart when this screen is on top.
        addFragment(R.id.fl_full_menu_container, new EditCartFragment(), "EditCartFragment");
    }

    @Override
    public void openAccount() {
        addFragment(R.id.fl_full_menu_container, new AccountSettingsFragment(), AccountSettingsFragment.class.getSimpleName());
    }

    @Override
    public void openTrackOrderStatus(String orderId, OrderInfo.OrderStatus orderStatus) {
        // Debounce of 1000 ms on lastOrderClickTime, measured with elapsedRealtime so wall-clock
        // changes do not affect it. Example: a tap at 5000 ms opens the screen, a tap at 5600 ms
        // gives 600 and is ignored, and a tap at 6100 ms gives 1100 and opens another.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastOrderClickTime > 1000) {
            lastOrderClickTime = elapsedRealtime;
            Bundle args = new Bundle();
            args.putString("orderId", orderId);
            // SELF marks the order as the user's own; trackOrderForOther builds the same fragment
            // with OTHER and the full OrderInfo.
            args.putSerializable("order_for", OrderConstants.TrackOrderFor.SELF);
            // order_status is written only when a status is known, so the tracking screen may
            // receive no such key.
            if (orderStatus != null) {
                args.putString("order_status", orderStatus.getSt());
            }
            HardeesTrackOrderStatusFragment trackOrderStatusfragment = new HardeesTrackOrderStatusFragment();
            trackOrderStatusfragment.setArguments(args);
            addFragment(R.id.fl_full_menu_container, trackOrderStatusfragment, "HardeesTrackOrderStatusFragment");
        }
    }

    @Override
    public void openProfile() {
        addFragment(R.id.fl_full_menu_container, new HardeesProfileFragment(), "HardeesProfileFragment");
    }

    @Override
    public void openAddressSelection(boolean fromcheckout, boolean fromCart, Deal deal) {
        // Logged-in users get the saved address list. Guests go to addLocation with the same three
        // arguments.
        if (cartViewModel2.isLoggedIn()) {
            Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            // The check is on the fragment now on top of the container, so a second saved address
            // screen is not stacked on one already showing.
            if ((!(lFragment instanceof SavedAddressFragment))) {
                addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(fromcheckout, fromCart, deal), "SavedAddressFragment");
            }
        } else {
            addLocation(fromcheckout, fromCart, deal);
        }
    }

    @Override
    public void onOrderClicked(OrderInfo order, OrderInfo.OrderStatus os) {
        // os must not be null, because switching on a null enum throws NullPointerException.
        // PENDING, FAILURE and CANCELED open the static order status screen with the back button
        // shown and the back stack kept. Every other status opens live tracking, which has its own
        // 1000 ms debounce.
        switch (os) {
            case PENDING:
            case FAILURE:
            case CANCELED:
                showOrderStatus(order.getId(), false, true);
                break;
            default:
                openTrackOrderStatus(order.getId(), os);
                break;
        }
    }

    @Override
    public void openPaymentPage(String link, String orderId) {
        Intent intent = new Intent(this, WebviewActivity.class);
        // CLEAR_TOP is set, and request code 1003 routes the result to the case in
        // onActivityResult that reads the "orderId" and "isPaymentSucess" extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noonpayUrl", link);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void onDealSelected(Deal deal) {
        // The deals screen is popped synchronously first, so the cart found by tag is the one that
        // receives the deal. With no cart fragment, the deal is dropped after the pop.
        popBackStack();
        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (cartFragment != null)
            cartFragment.onDealApplied(deal);
    }

    @Override
    public void openCart() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The three-second window uses lastNavigationTime, which openCartForScan also uses. A tap on either
        // entry point therefore blocks both for 3000 ms, so one fast double tap cannot stack two
        // CartFragment instances.
        if (elapsedRealtime - lastNavigationTime > 3000) {
            lastNavigationTime = elapsedRealtime;
            // The tag "CartFragment" is what popToCart, onCartValidated, onFreeItemsUpdated and
            // the address callbacks look for.
            addFragment(R.id.fl_full_menu_container, new CartFragment(), "CartFragment");
        }
    }

    @Override
    public void openReorderCheckout(int orderId, float dicount, String foodInstruction) {
        // Two transactions in a row put the reorder cart beneath a new checkout screen. Back from
        // checkout goes through popToCart, so it lands on this cart rather than on the screen that
        // started the reorder.
        addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(orderId), "CartFragment");
        HardeesCheckOutFragment hardeesCheckOutFragment = new HardeesCheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("REORDER_DATA", orderId);
        // The dicount argument travels as REORDER_PRICE, beside the order id and the food
        // instructions.
        bundle.putFloat("REORDER_PRICE", dicount);
        bundle.putString("FOOD_INST", foodInstruction);
        hardeesCheckOutFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, hardeesCheckOutFragment, "HardeesCheckOutFragment");

    }

    @Override
    public void openCartForReorder(int orderId) {
        addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(orderId), "CartFragment");
    }

    @Override
    public void addBackStackListener() {
        // Registers a fresh ActivityBackStackListener for this activity. Each call adds one more
        // listener to the FragmentManager.
        getSupportFragmentManager().addOnBackStackChangedListener(new ActivityBackStackListener(this));
    }

    @Override
    public void openOnboarding() {
        // Request code 1001. On result 101 the case below marks the user as logged in and
        // refreshes home, and on any result it refreshes the current screen and re-observes saved
        // addresses.
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", "HardeesHomeActivity");
        intent.putExtra("current_language", AppPrefs.getInstance().getAppLanguage());
        startActivityForResult(intent, 1001);
    }

    /**
     * The sheet to choose the country the app orders in, as the second home shows it.
     */
    @Override
    public void openCountryChange() {
        // The sheet appears only when a HardeesHomeFragment is registered under its tag and the
        // cached config and its inner config are both loaded. Otherwise the call does nothing.
        Fragment home = getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        ConfigWithLanguage config = AppContainer.getInstance().cache.getConfigData();
        if (home instanceof HardeesHomeFragment && config != null && config.config != null) {
            // The home fragment's countryDialogShown value is passed in, and a
            // HomeFragmentValidationListener bound to that fragment with the value 0 receives the
            // sheet's result.
            AppDialogs.showChangeCountrySheet(this, getString(R.string.welcome_to_hardees),
                    getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.done), config.config.getContrySpecificValidation(),
                    ((HardeesHomeFragment) home).countryDialogShown, false, false, true, false,
                    new HomeFragmentValidationListener((HardeesHomeFragment) home, 0));
        }
    }

    @Override
    public void openFeedback() {

        addFragment(R.id.fl_full_menu_container, new HardeesFeedbackFragment(), "HardeesFeedbackFragment");
    }

    @Override
    public void refreshHomeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (fragment instanceof HardeesHomeFragment) {
            Objects.requireNonNull((HardeesHomeFragment) fragment);
        }
    }

    @Override
    public void onTrackOrder(OrderConstants.TrackOrderFor trackorderfor, OrderInfo orderInfo) {
        // For OTHER, the order status screen is built from the full OrderInfo, with order_failed
        // and is_back_visible both true. Any other value delegates to showOrderStatus by id,
        // keeping the back stack and hiding the back button.
        if (trackorderfor == OrderConstants.TrackOrderFor.OTHER) {
            HardeesOrderStatusFragment homeFragment = new HardeesOrderStatusFragment();
            Bundle bundleData = new Bundle();
            bundleData.putParcelable("data", orderInfo);
            bundleData.putBoolean("order_failed", true);
            bundleData.putBoolean("is_back_visible", true);
            homeFragment.setArguments(bundleData);
            addFragment(R.id.fl_full_menu_container, homeFragment, "HardeesOrderStatusFragment");
        } else {
            showOrderStatus(orderInfo.getId(), false, false);
        }
    }

    @Override
    public void openStaticPage(int pageId) {
        addFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(pageId), "StaticPageFragment");
    }

    @Override
    public void openFavoriteOrders() {
        addFragment(R.id.fl_full_menu_container, new FavoriteOrdersFragment(), "FavoriteOrdersFragment");
    }

    @Override
    public void openCartForScan(int orderId) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // This uses the same 3000 ms window and lastNavigationTime as openCart, but the cart is
        // created for the given order id.
        if (elapsedRealtime - lastNavigationTime > 3000) {
            lastNavigationTime = elapsedRealtime;
            addFragment(R.id.fl_full_menu_container, CartFragment.newInstance(orderId), "CartFragment");
        }
    }

    @Override
    public void showPromoCodeDetail(Deal deal) {
        PromoCodeDetailBottomSheet promoCodeDetailBottomSheet = new PromoCodeDetailBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", deal);
        promoCodeDetailBottomSheet.setArguments(bundle);
        // Shown as a dialog with a null tag, so it cannot be found again by tag.
        promoCodeDetailBottomSheet.show(getSupportFragmentManager(), null);
    }


    @Override
    public void openOtpVerification(String number, String prefix, String countryId, boolean alreadyExist, boolean fromAddNumber, boolean fromCheckOut, String profileVia, boolean verifyLater, String otpId) {
        // The status bar turns white with the second argument false before the OTP screen is
        // added.
        setStatusBarColor(ResourceProvider.getInstance().getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", number);
        bundle.putString("country_code", prefix);
        bundle.putString("country", countryId);
        bundle.putBoolean("IS_NUMBER_ALREDY_EXIST", alreadyExist);
        bundle.putBoolean("IS_FROM_ADD_NUMBER", fromAddNumber);
        bundle.putBoolean("IS_FROM_CHECKOUT", fromCheckOut);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putString("OTP_ID", otpId);
        // The OTP screen is a MainFragment with nine arguments, registered under the tag
        // "HardeesOnBoardingFragment".
        MainFragment wjPayFragment = new MainFragment();
        wjPayFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, wjPayFragment, "HardeesOnBoardingFragment");
        // The SMS retriever starts after the transaction is queued. startSmsRetriever registers
        // the broadcast receiver only once per activity instance.
        startSmsRetriever();

    }

    @Override
    public void openPrivacyPage(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", pageType);
        HardeesPrivacyPageFragment hardeesPrivacyPageFragment = new HardeesPrivacyPageFragment();
        hardeesPrivacyPageFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, hardeesPrivacyPageFragment, "HardeesPrivacyPageFragment");
    }

    @Override
    public void openCheckoutAddress() {
        // Same logged-in split as openAddressSelection, with the second flag true. Unlike that
        // method, it adds a screen without checking what is already on top.
        if (cartViewModel2.isLoggedIn()) {
            addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(false, true, null), "SavedAddressFragment");
        } else {
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(false, true, null), "HardeesLocationFragment");

        }
    }

    @Override
    public void openCustomizationForEdit() {
        // The container is replaced with an animation rather than added to. The second flag is
        // true here, while openCustomization, onProductCustomize and onProductSelected all pass
        // false.
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, MenuDetailFragment.newInstance(
                false, true), MenuDetailFragment.class.getSimpleName());
    }

    @Override
    public void openMenu() {
        addFragment(R.id.fl_full_menu_container, new MenuFragment(), "MenuFragment");
    }

    @Override
    public void onOrderStatusChanged(int status, boolean isSuccess) {
        // The rating screen is popped synchronously before the lookups, so the rating goes to a
        // screen that is already visible again. When both screens exist, the tracking fragment
        // receives it and the order status fragment does not.
        popBackStack();
        Fragment fragmenttrack = getSupportFragmentManager().findFragmentByTag("HardeesTrackOrderStatusFragment");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesOrderStatusFragment");
        if (fragmenttrack instanceof HardeesTrackOrderStatusFragment) {
            ((HardeesTrackOrderStatusFragment) fragmenttrack).
                    onRatingSelected(status, isSuccess);
        } else if (fragment instanceof HardeesOrderStatusFragment) {
            ((HardeesOrderStatusFragment) fragment).onRatingSelected(status, isSuccess);
        }
    }

    @Override
    public void openDealsAndOffers(boolean fromCheckOut, float totalPrice, int catId) {
        // The tag is the simple name of the factory class, not of the fragment it returns.
        addFragment(R.id.fl_full_menu_container, DealsOffersFragmentFactory.newInstance(fromCheckOut, totalPrice, catId), DealsOffersFragmentFactory.class.getSimpleName());
    }

    @Override
    public void openProductInMenu(AddressEntry address) {
        // The entry's product must not be null, since its category id picks the menu category.
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(address.product.getCatId()),
                "MenuFragment");
    }

    @Override
    public void onMenuClicked() {
        addFragment(R.id.fl_full_menu_container, new MenuFragment(),
                "MenuFragment");
    }

    @Override
    public void openCustomization(boolean isCurbside) {
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, MenuDetailFragment.newInstance(
                isCurbside, false), MenuDetailFragment.class.getSimpleName());
    }

    @Override
    public void openFavorites() {
        // Opens the same screen as openFavoriteOrders, under the same tag.
        addFragment(R.id.fl_full_menu_container, new FavoriteOrdersFragment(), "FavoriteOrdersFragment");
    }

    @Override
    public void openOnboarding(String numberVia, String parentFragmentTag, boolean verifyLater) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        // Only a parentFragmentTag equal to "ProfileFragment" (case-insensitive) gets request code
        // 10909; every other tag gets 1002. The switch in onActivityResult has no 10909 case, so
        // only its super call sees those results. parentFragmentTag must not be null, because
        // equalsIgnoreCase is called on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", parentFragmentTag);
        intent.putExtra("PROFILE_VIA", numberVia);
        intent.putExtra("VERIFY_LATER", verifyLater);
        intent.putExtra("current_language", AppPrefs.getInstance().getAppLanguage());
        startActivityForResult(intent, parentFragmentTag.equalsIgnoreCase("ProfileFragment") ? 10909 : 1002);
    }

    @Override
    public void playVideo(String videoWatchUrl) {
        Intent mIntent = new Intent(this, VideoActivity.class);
        mIntent.putExtra("video_url", videoWatchUrl);
        // Request code 1004. When the video activity returns, onActivityResult reapplies the
        // stored app language.
        startActivityForResult(mIntent, 1004);

    }

    @Override
    public void updateLanguage(String language) {
        changeLanguage(language);
    }

    @Override
    public void onCartValidated(boolean difmenu, CartValidationResModel carts) {
        // Validation results are forwarded only when a CartFragment is registered under its tag.
        // Otherwise they are dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment instanceof CartFragment) {
            ((CartFragment) fragment).onCartValidated(difmenu, carts);
        }
    }

    @Override
    public void setCustomizationCart(DetailProductCustomizationCart cart) {
        cartViewModel2.customizationLiveData.setValue(cart);
    }

    @Override
    public void onCartClicked() {
        // Cart clicks go through openCart, so they share its 3000 ms window with openCartForScan.
        openCart();
    }

    @Override
    public void onLogout() {
        // The logout event is sent before the view model logs out and clearSession runs.
        AnalyticsEvents.sendUserLoggedOut("UserLoggedOut");
        cartViewModel2.logOut();
        clearSession();
        // Reorder shortcut removal runs only on API 25 and above, the level at which Android added
        // app shortcuts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppUtils.removeReorderShortcut(this);
        }
    }


    @Override
    public void changeLanguage(String key) {
        // Each call adds an observer on the LiveData returned for this language switch.
        cartViewModel2.switchLanguage(key).observe(this, new ChangeObserver() {
            @Override
            public void onChanged(Object value) {
                Event lEvent = (Event) value;
                // The isAlreadyHandled check keeps a single Event from restarting the activity
                // more than once, for example when the observer is delivered the last value again.
                if (lEvent != null && !lEvent.isAlreadyHandled()) {
                    // Caches are cleared and the repository refreshed before this instance
                    // finishes. The relaunch uses NEW_TASK and CLEAR_TASK, so the whole task is
                    // rebuilt in the new language with an empty back stack.
                    cartViewModel2.repository.clearCache();
                    cartViewModel2.repository.repository.refresh(false, "");
                    GlideWrapper.cache.clear();
                    finish();
                    Activity activity = HardeesHomeActivity.this;
                    Intent intent = new Intent(activity, HardeesHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void openAddNumber(boolean fromprofile) {
        AddNumberFragment addNumberFragment = new AddNumberFragment();
        Bundle bundle = new Bundle();
        // IS_PROFILE tells the add-number screen whether it was reached from the profile.
        // onViewStep step 4 always passes false.
        bundle.putBoolean("IS_PROFILE", fromprofile);
        addNumberFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, addNumberFragment, "AddNumberFragment");
    }

    @Override
    public void openFaq() {
        addFragment(R.id.fl_full_menu_container, new FAQCategoriesFragment(), "FAQCategoriesFragment");
    }

    @Override
    public void handleIntent(Intent intent) {
        // A "deepPickUpHome" bundle extra containing linkType takes priority over the intent's
        // data URI. The same extra is read three times here.
        if (intent.getBundleExtra("deepPickUpHome") != null && intent.getBundleExtra("deepPickUpHome").containsKey("linkType")) {
            openPickupDeepLink(intent.getBundleExtra("deepPickUpHome"));
        } else {
            Uri data = intent.getData();
            if (data == null) {
                // With no URI, this is a normal launch: the location permission check decides
                // between the permission screen and openHome.
                checkLocationPermission();
            } else if (data.toString().contains("hardeesegypt://pickupHome")) {
                Bundle bundle = new Bundle();
                // Pickup deep links are carried as linkType 13 inside the bundle that
                // openPickupDeepLink passes to the home fragment.
                bundle.putInt("linkType", 13);
                String storeid = data.getQueryParameter("storeId");
                boolean directStoreId = true;
                String submenuId = data.getQueryParameter("submenuId");

                // storeId is preferred. When it is empty, the id is taken from sdmStoreNo and then
                // from sdmStoreno, and directStoreId becomes false to mark that a store number was
                // used. Example: "?sdmStoreNo=45" gives storeid "45" with directStoreId false,
                // while "?storeId=7" gives "7" with true.
                if (CustomizationTextFormatter.isEmpty(storeid)) {
                    directStoreId = false;
                    storeid = data.getQueryParameter("sdmStoreNo");
                    if (CustomizationTextFormatter.isEmpty(storeid))
                        storeid = data.getQueryParameter("sdmStoreno");

                }
                // A missing submenuId becomes "" here. The other query values are passed as
                // returned, and getQueryParameter returns null for absent keys.
                DeepLinkPickupData deepData = new DeepLinkPickupData(data.getQueryParameter("type"),
                        data.getQueryParameter("countryId"),
                        storeid,
                        data.getQueryParameter("autoApplyCoupon"),
                        data.getQueryParameter("extraDetails"),
                        directStoreId,
                        submenuId != null ? submenuId : "");
                bundle.putParcelable("deepLinkData", deepData);
                // Both analytics and the view model receive the deep link and its raw URI string
                // before any routing happens.
                AnalyticsEvents.sendDeepLink(deepData, data.toString());
                homeViewModel.trackDeepLink(deepData, data.toString());

                // A logged-in user gets an emptied back stack, the home fragment rebuilt with the
                // pickup bundle, and a repository refresh.
                if (cartViewModel2.isLoggedIn()) {
                    clearBackStack();
                    openPickupDeepLink(bundle);
                    cartViewModel2.repository.repository.refresh(false, "");
                } else {
                    // A guest is sent to the splash screen with the bundle under "data", using
                    // CLEAR_TOP and SINGLE_TOP, and this instance finishes.
                    Intent mIntent = new Intent(this, HardeesSplashActivity.class);
                    mIntent.putExtra("data", bundle);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mIntent);
                    finish();
                }
            } else {
                // Path with parameter

                if (cartViewModel2.isLoggedIn()) {

                    if (data.toString().contains("hardeesegypt://cart")) {
                        // The coupon is applied before the home fragment is rebuilt, and only when
                        // the query and autoApplyCoupon are both non-empty. The cart link uses
                        // linkType 4 either way.
                        if (!CustomizationTextFormatter.isEmpty(data.getQuery())) {
                            String autoApplyCoupen = data.getQueryParameter("autoApplyCoupon");

                            if (!CustomizationTextFormatter.isEmpty(autoApplyCoupen)) {
                                applyCoupon(autoApplyCoupen);
                            }
                        }
                        showHomeWithDeepLink(4, 0, 0);
                    } else if (data.toString().contains("hardeesegypt://home")) {

                        // A home link switches to linkType 9 only when a non-empty autoApplyCoupon
                        // is present. A query without one falls back to 1, the same as no query.
                        if (CustomizationTextFormatter.isEmpty(data.getQuery())) {
                            showHomeWithDeepLink(1, 0, 0);
                        } else {
                            String autoApplyCoupen = data.getQueryParameter("autoApplyCoupon");

                            if (!CustomizationTextFormatter.isEmpty(autoApplyCoupen)) {
                                applyCoupon(autoApplyCoupen);
                                showHomeWithDeepLink(9, 0, 0);

                            } else {
                                showHomeWithDeepLink(1, 0, 0);
                            }
                        }
                    } else if (data.toString().contains("hardeesegypt://orderhistory")) {

                        showHomeWithDeepLink(6, 0, 0);
                    } else if (data.toString().contains("hardeesegypt://trackorder")) {

                        showHomeWithDeepLink(7, 0, 0);
                    } else if (data.toString().contains("hardeesegypt://offers")) {

                        showHomeWithDeepLink(8, 0, 0);
                    } else if (data.toString().contains("hardeesegypt://addToCart")) {
                        String productId = data.getQueryParameter("productId");

                        // The product id goes in the third argument with category 0. An empty id
                        // becomes 0 without reaching parseIdOrZero.
                        showHomeWithDeepLink(11, 0, CustomizationTextFormatter.isEmpty(productId) ? 0 : parseIdOrZero(productId));
                    } else if (data.toString().contains("hardeesegypt://submenu?submenuId")) {
                        String subMenuId = data.getQueryParameter("submenuId");

                        // The submenu id takes the category slot, and the third argument is always
                        // 1 for this link.
                        showHomeWithDeepLink(2, CustomizationTextFormatter.isEmpty(subMenuId) ? 0 : parseIdOrZero(subMenuId), 1);


                    } else if (data.toString().contains("hardeesegypt://product?submenuId")) {
                        String subMenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");

                        // Product, customize and highlight links all pass submenuId and then
                        // productId, each falling back to 0 when empty. Only the linkType differs:
                        // 3, 5 or 12.
                        showHomeWithDeepLink(3, CustomizationTextFormatter.isEmpty(subMenuId) ? 0 : parseIdOrZero(subMenuId), CustomizationTextFormatter.isEmpty(productId) ? 0 : parseIdOrZero(productId));
                    } else if (data.toString().contains("hardeesegypt://customize")) {
                        String subMenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");

                        showHomeWithDeepLink(5, CustomizationTextFormatter.isEmpty(subMenuId) ? 0 : parseIdOrZero(subMenuId), CustomizationTextFormatter.isEmpty(productId) ? 0 : parseIdOrZero(productId));
                    } else if (data.toString().contains("hardeesegypt://highlight")) {
                        String subMenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");

                        showHomeWithDeepLink(12, CustomizationTextFormatter.isEmpty(subMenuId) ? 0 : parseIdOrZero(subMenuId), CustomizationTextFormatter.isEmpty(productId) ? 0 : parseIdOrZero(productId));
                    }
                } else {
                    // A guest gets a finished activity, a splash start, and then a new start of
                    // this activity with a HOME redirect action. Both starts are requested in that
                    // order.
                    Intent mIntent = new Intent(this, HardeesSplashActivity.class);
                    finish();
                    startActivity(mIntent);
                    DeeplinkAction deeplinkAction = new DeeplinkAction();
                    deeplinkAction.setAction("HOME");
                    mIntent = new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", deeplinkAction);
                    startActivity(mIntent);
                }


            }

        }


    }

    @Override
    public void clearBackStack() {
        // A null name with INCLUSIVE pops every entry. popBackStack is asynchronous, so the
        // entries are removed when the queued transaction runs, ahead of any transactions queued
        // after it.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void trackOrderForOther(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", orderInfo);
        // Unlike openTrackOrderStatus, this carries the whole OrderInfo as "data", and the status
        // comes from the order itself instead of a separate argument.
        bundle.putString("orderId", orderInfo.getId());
        bundle.putSerializable("order_for", OrderConstants.TrackOrderFor.OTHER);
        if (orderInfo.getStatus() != null) {
            bundle.putString("order_status", orderInfo.getStatus().getSt());
        }
        HardeesTrackOrderStatusFragment trackOrderStatusfragment = new HardeesTrackOrderStatusFragment();
        trackOrderStatusfragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, trackOrderStatusfragment, "HardeesTrackOrderStatusFragment");
    }

    @Override
    public void checkLocationPermission() {
        // The permission screen is considered only when location permission is missing and the
        // SCREEN_LOCATION_PERMISSION_OPENED pref is still false. With permission granted or the
        // screen already shown, home opens directly.
        if (!PermissionHelper.hasLocationPermission(this) && !AppPrefs.getInstance().prefs.getBoolean("SCREEN_LOCATION_PERMISSION_OPENED", false)) {
            // When a rationale is due, or on a plain first request, the permission screen loads.
            // Only when no rationale is due and the dont_ask_again pref is true does home open
            // instead. Example: permission missing, rationale false, dont_ask_again true gives
            // openHome.
            if (PermissionHelper.shouldShowRationale(this, Arrays.asList(LocationPermissions.PERMISSIONS))) {
                loadFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
            } else if (homeViewModel.repository.repository.prefs.prefs.getBoolean("dont_ask_again", false)) {
                openHome();
            } else {
                loadFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
            }
        } else {
            openHome();
        }
    }

    @Override
    public void onFreeItemsUpdated(FreeItems freeItems) {
        Fragment lFragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (lFragment instanceof CartFragment) {
            CartFragment cartFragment = (CartFragment) lFragment;
            // A null FreeItems removes the coupon by applying an empty code. A non-null value
            // replaces the cart's free items. The cart refreshes in both cases, and nothing
            // happens when no cart fragment is registered.
            if (null == freeItems) {
                cartFragment.applyCoupon("");
            } else {
                cartFragment.freeItems = freeItems;
            }
            cartFragment.refreshCart();
        }
    }

    @Override
    public void openOrderDetails(OrderInfo orderInfo) {
        HardeesOrderDetailsFragment hardeesOrderDetailsFragment = new HardeesOrderDetailsFragment();
        Bundle bundleData = new Bundle();
        bundleData.putParcelable("data", orderInfo);
        hardeesOrderDetailsFragment.setArguments(bundleData);
        addFragment(R.id.fl_full_menu_container, hardeesOrderDetailsFragment, "HardeesOrderDetailsFragment");
    }

    @Override
    public void openOrderSelection(String orderId) {
        FeedbackFormFragment feedbackFormFragment = new FeedbackFormFragment();
        Bundle bundleData = new Bundle();
        bundleData.putString("ORDER_ID", orderId);
        feedbackFormFragment.setArguments(bundleData);
        // The feedback form receives the order id as ORDER_ID and is tagged by its class's simple
        // name. onActivityResult case 1001 refreshes its order list when it is on top.
        addFragment(R.id.fl_full_menu_container, feedbackFormFragment, FeedbackFormFragment.class.getSimpleName());
    }

    @Override
    public void openSearch(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // A search screen is not stacked on one already on top of the container. The tag argument
        // travels as RECEIVED_TAG.
        if (!(fragment instanceof SearchItemFragment)) {
            SearchItemFragment searchfragment = new SearchItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("RECEIVED_TAG", tag);
            searchfragment.setArguments(bundle);
            addFragment(R.id.fl_full_menu_container, searchfragment, "SearchItemFragment");
        }
    }

    @Override
    public void showMegaMenu() {
        // This works directly on categoryItems, so removed entries are also gone from the
        // activity's own list for later calls.
        List<CategoryItem> menuItems = this.categoryItems;
        // Drops the category with id 5000 and empty categories before showing the menu
        if (menuItems != null) {
            // The loop stops at the first category with id 5000 once it is removed, so categories
            // after it are not checked for empty product lists. Example: with [A, B(id 5000),
            // C(empty)], B is removed and C stays.
            for (int index = 0; index < menuItems.size(); index++) {
                if (menuItems.get(index).category.id == 5000) {
                    menuItems.remove(index);
                    break;
                }
                if (menuItems.get(index).products.size() == 0) {
                    menuItems.remove(index);
                }
            }
        }
        // The sheet receives the same list object, possibly null, and is shown under the tag
        // "MegaMenuBottomSheet".
        MegaMenuBottomSheet megaMenuBottomSheet = new MegaMenuBottomSheet(menuItems);
        megaMenuBottomSheet.show(getSupportFragmentManager(), "MegaMenuBottomSheet");
    }

    /**
     * Replacing the fragment drops whatever was in the container. loadMenu(false) then
     * reloads the home data using the stored menu id.
     */
    @Override
    public void openPickupDeepLink(Bundle bundle) {
        HardeesHomeFragment hardeesHomeFragment = new HardeesHomeFragment();
        hardeesHomeFragment.setArguments(bundle);
        replaceHomeFragment(R.id.fl_full_menu_container, hardeesHomeFragment, "HardeesHomeFragment");
        loadMenu(false);
    }

    @Override
    public void openLocation(boolean fromcheckout) {
        // The duplicate check is on the fragment now on top. The bundle built by
        // FragmentArgsFactory sets isForCheckout from the argument and isForCart to false.
        Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if ((!(lFragment instanceof HardeesLocationFragment))) {
            Bundle bundle = FragmentArgsFactory.createBundle("isForCheckout", fromcheckout, "isForCart", false);
            HardeesLocationFragment locationFragment = new HardeesLocationFragment();
            locationFragment.setArguments(bundle);
            addFragment(R.id.fl_full_menu_container,
                    locationFragment,
                    "HardeesLocationFragment");
        }
    }


    @Override
    public void addLocation(boolean fromcheckout, boolean showhome, Deal deal) {
        // Same duplicate guard as openLocation, but the fragment is built through newInstance with
        // the showhome flag and the deal.
        Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if ((!(lFragment instanceof HardeesLocationFragment))) {
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(fromcheckout, showhome, deal), "HardeesLocationFragment");
        }
    }

    @Override
    public void openHome() {
        // The back stack is cleared, the home fragment replaces the container, and home data
        // loads, in that order. Since clearBackStack is asynchronous, the replace is queued after
        // the pop.
        clearBackStack();
        replaceHomeFragment(R.id.fl_full_menu_container, new HardeesHomeFragment(), "HardeesHomeFragment");
        loadHomeData();
    }

    @Override
    public void onViewStep(Integer text, boolean isGuestEnabled) {
        // A null step returns early, and step values other than 2 through 5 are ignored.
        if (text == null) return;
        switch (text) {
            case 2:
                // Step 2 opens guest checkout login, which uses request code 1002.
                openCheckoutLogin(false, "GUEST");
                break;
            case 3:
                // An existing checkout is brought back with a synchronous pop to its entry (flag 0
                // keeps it) and then refreshed. Otherwise a new one is built from the reorderId
                // that onChargesUpdated last stored, with the guest flag as CARTVALIDATE.
                CheckOutFragment checkOutFragment = (HardeesCheckOutFragment) getSupportFragmentManager().findFragmentByTag("HardeesCheckOutFragment");
                if (checkOutFragment != null) {
                    getSupportFragmentManager().popBackStackImmediate("HardeesCheckOutFragment", 0);
                    checkOutFragment.refreshCheckout();
                } else {
                    HardeesCheckOutFragment hardeesCheckOutFragment = new HardeesCheckOutFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("REORDER_DATA", reorderId);
                    bundle.putBoolean("CARTVALIDATE", isGuestEnabled);
                    hardeesCheckOutFragment.setArguments(bundle);
                    addFragment(R.id.fl_full_menu_container, hardeesCheckOutFragment, "HardeesCheckOutFragment");
                }
                break;
            case 4:
                openAddNumber(false);
                break;
            case 5:
                // Step 5 opens onboarding for checkout, with verifyLater true only when the login
                // type is SOCIAL. getLoginType must not be null.
                openOnboarding(cartViewModel2.getLoginType(), "CheckOutFragment", cartViewModel2.getLoginType().equalsIgnoreCase("SOCIAL"));
                break;

        }
    }

    @Override
    public void goBack() {
        popBackStack();
    }

    @Override
    public void openFeedbackWithRating(float rating, OrderInfo orderInfo) {
        HardeesFeedbackFragment hardeesFeedbackFragment = new HardeesFeedbackFragment();
        Bundle bundleData = new Bundle();
        bundleData.putFloat("rating", rating);
        bundleData.putParcelable("order", orderInfo);
        hardeesFeedbackFragment.setArguments(bundleData);
        addFragment(R.id.fl_full_menu_container, hardeesFeedbackFragment, "HardeesFeedbackFragment");

    }

    @Override
    public void editCartItem(AddressEntry entry) {
        // The entry's product, customization and cart items are posted to the view model before
        // the detail screen is created, with an empty string as the last argument.
        cartViewModel2.postCartCustomization(entry.product, entry.customization, entry.cartItems, "");
        openCustomization(false);
    }

    @Override
    public void openContactlessPage(String webLink) {
        ContactLessWebFrament contactLessWebFrament = new ContactLessWebFrament();
        Bundle bundle = new Bundle();
        // The URL is passed as "web_link" to the web fragment. No checks are made on it.
        bundle.putString("web_link", webLink);
        contactLessWebFrament.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, contactLessWebFrament, "ContactLessWebFrament");

    }


    @Override
    public void openSavedAddresses(boolean fromCheckout) {
        // Unlike openAddressSelection, this adds the screen even for guests and does not check
        // what is on top.
        addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(fromCheckout, false, null), "SavedAddressFragment");
    }

    @Override
    public void openSavedCards() {
        // The tag is the simple name of SavedCardsTag, not of SavedCardsFragment.
        addFragment(R.id.fl_full_menu_container, new SavedCardsFragment(), SavedCardsTag.class.getSimpleName());

    }

    @Override
    public void startSmsRetriever() {
        // A retriever task is started on every call. ErrorConsumer.SMS_RETRIEVER handles both the
        // success and the failure callback.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(ErrorConsumer.SMS_RETRIEVER);
        task.addOnFailureListener(ErrorConsumer.SMS_RETRIEVER);

        // The receiver is created, observed and registered only once per activity instance. Later
        // calls reuse it, and codes it posts reach this activity through ObserverDispatch.
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
            smsReceiver.codeLiveData.observe(this, new ObserverDispatch(this));
            // The action string matches the broadcast Google Play services sends when a retrieved
            // SMS arrives.
            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, filter);
        }

    }

    @Override
    public void backToMenu() {
        // Popping synchronously to the first entry with INCLUSIVE empties the whole stack before
        // the menu is added. With an empty stack, the menu is added straight away.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        onMenuClicked();
    }

    @Override
    public void onDeliveryAddressSelected(Address selectedAddress, Deal selectedCoupon) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The synchronous pop to the "CartFragment" entry keeps the cart. The address, deal and
        // cart refresh are applied only if a CartFragment is on top afterwards.
        fragmentManager.popBackStackImmediate("CartFragment", 0);
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment) {
            homeViewModel.deliveryAddress.setValue(selectedAddress);
            CartFragment cartFragment = (CartFragment) fragment;
            cartFragment.applyDeal(selectedCoupon);
            cartFragment.updateDeliveryInfo();
            cartFragment.requestCartData();

            // The coupon analytics event is sent only when a deal came with the address.
            if (selectedCoupon != null) {
                AnalyticsEvents.sendCouponApply(selectedCoupon.getCouponCode());
            }
        }
    }

    @Override
    public void resetSession() {
        // The cart is cleared and the user refreshed before home is rebuilt. Home data loads both
        // inside openHome and again after the saved address is cleared, and then the home fragment
        // found by tag re-observes its view models.
        homeViewModel.repository.clearCart();
        refreshUser();
        openHome();
        homeViewModel.repository.clearSavedAddress();
        loadHomeData();
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (homeFragment != null) {
            homeFragment.observeViewModels();
        }
    }

    @Override
    public void handleRedirect(String target) {
        // Unknown targets are ignored. A null target throws NullPointerException, because it is a
        // switch on a String.
        switch (target) {
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "location-pickup":
                openPickup(true, false, false, null);
                break;
            case "menu":
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The "menu" target pops to the first entry asynchronously, where backToMenu pops
                // immediately. Either way, a new menu is then added.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                onMenuClicked();
                break;
            case "location-delivery":
                openLocation(false);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // On ACTION_DOWN while the profile is on top, focus is cleared first. The event is still
        // dispatched normally afterwards.
        if (fragment instanceof HardeesProfileFragment && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ((HardeesProfileFragment) fragment).clearFocus(getCurrentFocus());
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showOrderStatus(String orderId, boolean clearBackStack, boolean error) {
        // When clearing, the saved address is also cleared and the one-time payment flag is set,
        // as after a completed payment.
        if (clearBackStack) {
            clearBackStack();
            homeViewModel.repository.clearSavedAddress();
            AppPrefs.getInstance().setOneTimePaymentDone(true);
        }

        HardeesOrderStatusFragment homeFragment = new HardeesOrderStatusFragment();
        Bundle bundleData = new Bundle();
        bundleData.putString("orderId", orderId);
        // isClearBackStack and is_back_visible go to the screen. The error argument controls only
        // the back button.
        bundleData.putBoolean("isClearBackStack", clearBackStack);
        bundleData.putBoolean("is_back_visible", error);
        homeFragment.setArguments(bundleData);
        addFragment(R.id.fl_full_menu_container, homeFragment, "HardeesOrderStatusFragment");
    }


    @Override
    public void onChargesUpdated(List<Amount> amount, Amount totalAmount, int reorderId, String instructions) {
        // The stored reorderId is used later by onViewStep case 3 when it builds a new
        // checkout.
        this.reorderId = reorderId;
        cartViewModel2.beginCheckout(amount, totalAmount, instructions);
    }

    @Override
    public void openHomeAndRefresh() {
        // The home fragment is looked up right after openHome, and observeViewModels is called on
        // whatever fragment that tag returns at that moment.
        openHome();
        HardeesHomeFragment lFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (lFragment != null) {
            lFragment.observeViewModels();
        }

    }

    @Override
    public void refreshUser() {
        // User data and home widgets are refreshed first. Then the side menu is rebuilt, and on
        // API 25 and above the reorder shortcut is removed.
        cartViewModel2.updateUserData();
        homeViewModel.refreshHomeWidgets();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) fragment).refreshSideMenu();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppUtils.removeReorderShortcut(this);
        }
    }

    @Override
    public void refreshSavedAddresses() {
        // Both the fragment's own data and its view model's address list are reloaded.
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("SavedAddressFragment");
        if (fragment1 instanceof SavedAddressFragment) {
            ((SavedAddressFragment) fragment1).reloadData();
            ((SavedAddressFragment) fragment1).viewModel.loadAddresses();
        }
    }

    @Override
    public void openCategory(int categoryId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(categoryId),
                "MenuFragment");
    }

    /**
     * Replaces the container with a new home fragment whose arguments carry linkType, category_id
     * and product_id. The fragment reads these after the back stack is left as it is, since
     * nothing here clears it.
     */
    public void showHomeWithDeepLink(int linkType, int categoryId, int productid) {
        HardeesHomeFragment hardeesHomeFragment = new HardeesHomeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("linkType", linkType);
        bundle.putInt("category_id", categoryId);
        bundle.putInt("product_id", productid);
        hardeesHomeFragment.setArguments(bundle);
        replaceHomeFragment(R.id.fl_full_menu_container, hardeesHomeFragment, "HardeesHomeFragment");
        // Unlike openPickupDeepLink, this path loads the home data (loadHomeData) rather than the menu.
        loadHomeData();

    }

    @Override
    public void openLuckyDraw() {
        addFragment(R.id.fl_full_menu_container, new HardeesLuckyDrawFragment(), "HardeesLuckyDrawFragment");
    }

    @Override
    public void onLocationReceived(int requestCode, Location location) {
        // The location goes to the home fragment together with its request code. The My Addresses
        // list is redrawn if that screen exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) fragment).onLocationUpdated(requestCode, location);
        }
        // Any exception while redrawing the address list is caught and discarded, so location
        // delivery to home is not undone.
        try {
            Fragment myAddressesFragment = getSupportFragmentManager().findFragmentByTag("MyAddressesFragment");
            if (null != myAddressesFragment && myAddressesFragment instanceof HardeesMyAddressesFragment) {
                ((HardeesMyAddressesFragment) getSupportFragmentManager().findFragmentByTag("MyAddressesFragment")).adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onCategorySelected(View view, int categoryIndex) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof MenuFragment) {
            ((MenuFragment) fragment).selectCategory(categoryIndex);
        }
    }

    @Override
    public void onOrderSelected(OrderInfo orderInfo, String data) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesFeedbackFragment");
        if (fragment instanceof HardeesFeedbackFragment) {
            HardeesFeedbackFragment feedbackFragment = (HardeesFeedbackFragment) fragment;
            // The order is passed to the feedback screen only when the data string is non-empty
            // and the order is non-null.
            if (!TextUtils.isEmpty(data) && orderInfo != null) {
                feedbackFragment.setOrder(orderInfo);
            }
        }
    }

    @Override
    public void openExternalLink() {
        try {
            // With no URL, nothing happens. When no app can handle ACTION_VIEW for the URL, the
            // ActivityNotFoundException is caught and ignored.
            if (cartViewModel2.getNutritionInfoUrl() != null) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(cartViewModel2.getNutritionInfoUrl()));
                startActivity(i);
            }
        } catch (ActivityNotFoundException ignored) {

        }
    }


    @Override
    public void onSearchResultClick(View source, String categoryId, SearchItemCallback callback) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof SearchItemFragment) {
            ((SearchItemFragment) fragment).flyItemToCart(source, categoryId, callback);
        }
    }

    @Override
    public void openOnboardingScreen(String screenName, boolean prof_upd) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", screenName);
        intent.putExtra("IS_FROM_CHECKOUT", prof_upd);
        // Started without a result, so onActivityResult has no case for it.
        startActivity(intent);
    }

    @Override
    public void onNumberVerified(boolean pendingAddress, String countryChange) {
        // When the lucky draw screen exists, verification counts as a login: home is refreshed,
        // addresses are re-observed, and the draw is reloaded with results shown. The rest of the
        // method is skipped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesLuckyDrawFragment");
        if (fragment instanceof HardeesLuckyDrawFragment) {
            cartViewModel.onUserLoggedIn();
            homeViewModel.refreshHomeWidgets();
            HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
            if (homeFragment != null) {
                homeFragment.refreshHome();
            }
            observeUserChanges();
            ((HardeesLuckyDrawFragment) fragment).setShowResult(true);
            ((HardeesLuckyDrawFragment) fragment).reloadLuckyDraw();
        } else {
            Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("AddNumberFragment");
            // If an add-number screen exists, one entry is popped off the top.
            if (null != fragment1)
                popBackStack();
            // A country change is applied through the fragment tagged "HomeFragment", not
            // "HardeesHomeFragment". Without a change, addresses are re-observed and the user
            // refreshed.
            if (countryChange != null) {
                HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment2 != null) {
                    fragment2.switchCountry(countryChange);
                }
            } else {
                observeUserChanges();
                refreshUser();

            }
            Fragment fragment2 = getSupportFragmentManager().findFragmentByTag("HardeesProfileFragment");
            // With the profile registered, the user is refreshed again and the saved cards list is
            // redrawn if that screen is on top.
            if (fragment2 instanceof HardeesProfileFragment) {
                ((HardeesProfileFragment) fragment2).onProfileUpdated(pendingAddress);
                refreshUser();
                Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (lFragment instanceof SavedCardsFragment)
                    ((SavedCardsFragment) lFragment).cardsAdapter.notifyDataSetChanged();
            } else {
                // When no profile screen is open, the update is treated as coming from checkout
                // and moves on to it, as onViewStep case 3 with the guest flag set.
                onViewStep(3, true);

            }
        }
    }

    @Override
    public void openProductHighlight(int subMenuId, int category_id) {
        // Both ids come from the caller, and the screen is tagged "MenuFragment" like the other
        // menu entries.
        addFragment(R.id.fl_full_menu_container, MenuFragment.newInstanceForSubmenu(subMenuId, category_id),
                "MenuFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first, for every request code, including ones with no case below
        // such as 10909.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                if (resultCode == 101) {
                    // isSignIn is true only when the extras contain a "data" boolean set to true.
                    // A missing intent, extras or key all count as false.
                    boolean isSignIn = data != null && data.getExtras() != null && data.getExtras().containsKey("data") ? data.getExtras().getBoolean("data") : false;
                    if (isSignIn) {
                        // A sign-in result rebuilds home and re-observes it, skipping the checkout
                        // handling below.
                        openHomeAndRefresh();
                    } else {
                        // An existing "HardeesLocationFragment" entry is popped inclusively, so the flow
                        // returns to the screen beneath it.
                        if (getSupportFragmentManager().findFragmentByTag("HardeesLocationFragment") instanceof HardeesLocationFragment) {
                            FragmentManager fm = getSupportFragmentManager();
                            fm.popBackStack("HardeesLocationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        // If checkout is on top, only its address is refreshed.
                        Fragment fragment2 = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                        if (fragment2 instanceof HardeesCheckOutFragment) {
                            ((HardeesCheckOutFragment) fragment2).checkoutViewModel.refreshAddress();
                        } else {
                            // Checkout proceeds only for a stored user with a non-empty phone
                            // number. Otherwise onboarding opens again to collect it.
                            UserModel user = cartViewModel2.repository.repository.prefs.getUser();
                            if (user != null && !CustomizationTextFormatter.isEmpty(user.getPhnNo())) {
                                cartViewModel2.setProceedToCheckout(true);
                                addFragment(R.id.fl_full_menu_container, new HardeesCheckOutFragment(), "HardeesCheckOutFragment");
                                cartViewModel2.startCheckout();
                            } else {
                                openOnboarding(cartViewModel2.getLoginType(), "CheckOutFragment", cartViewModel2.getLoginType().equalsIgnoreCase("SOCIAL"));
                            }
                            // With the guest flag at 0, the home fragment is refreshed and
                            // re-observes its data, whatever path ran above.
                            if (AppPrefs.getInstance().getIsGuestFlag() == 0) {
                                HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
                                if (homeFragment != null) {
                                    homeFragment.refreshHome();
                                    homeFragment.observeHomeData();
                                }
                            }
                        }
                    }
                } else if (resultCode == 102) {
                    // Result 102 resets the whole session, then sets the order mode from the
                    // current guest flag.
                    resetSession();
                    cartViewModel2.updateOrderMode(AppPrefs.getInstance().getIsGuestFlag());
                } else if (resultCode == 1122) {
                    // Result 1122 reopens guest checkout login, which again returns through
                    // request 1002.
                    openCheckoutLogin(false, "GUEST");
                }
                break;
            case 900:
            case 1:
            case 1005:
                // Request codes 900, 1 and 1005 are forwarded unchanged to the fragment on top, if
                // there is one.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 1003:
                // The stored language is reapplied whenever the payment web view returns, whatever
                // its result.
                applyLanguage(AppPrefs.getInstance().getAppLanguage());
                if (resultCode == 101) {
                    if (data != null) {
                        String orderID = data.getStringExtra("orderId");
                        // A missing isPaymentSucess extra defaults to 0 and counts as failure,
                        // showing a toast and an API error event.
                        int isPaymentSucess = data.getIntExtra("isPaymentSucess", 0);
                        if (isPaymentSucess == 0) {
                            showToast(ResourceProvider.getInstance().getString(R.string.payment_failed));
                            AnalyticsEvents.sendApiError(0, "Payment Failure", "WebviewActivity");
                        } else {
                            // On success the stack is cleared and the flag set here.
                            // showOrderStatus with true then does both again and also clears the
                            // saved address.
                            clearBackStack();
                            AppPrefs.getInstance().setOneTimePaymentDone(true);
                            showOrderStatus(orderID, true, false);
                        }
                    }
                }
                break;
            case 1004:
                applyLanguage(AppPrefs.getInstance().getAppLanguage());
                break;
            case 1001:
                // Result 101 means onboarding logged the user in: the cart view model is notified
                // and home refreshed.
                if (resultCode == 101) {
                    cartViewModel.onUserLoggedIn();
                    homeViewModel.refreshHomeWidgets();
                    HardeesHomeFragment fragment2 = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
                    if (fragment2 != null) {
                        fragment2.refreshHome();
                    }
                }

                // Whatever the result, the screen on top gets a matching refresh: a background
                // color update for home, and an order list refresh for order history or the
                // feedback form.
                Fragment fragmentCurrent = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragmentCurrent instanceof HardeesHomeFragment) {
                    ((HardeesHomeFragment) fragmentCurrent).updateBackgroundColor();
                } else if (fragmentCurrent instanceof OrderHistoryHostFragment) {
                    ((OrderHistoryHostFragment) fragmentCurrent).refreshOrders(true);
                } else if (fragmentCurrent instanceof FeedbackFormFragment) {
                    ((FeedbackFormFragment) fragmentCurrent).refreshOrderList(true);
                }

                observeUserChanges();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any back handling.
        AppUtils.hideKeyboard(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        // Home handling does not stop the chain below. For the home fragment, the final else also
        // runs popBackStack.
        if (fragment instanceof HardeesHomeFragment) {
            HardeesHomeFragment hardeesHomeFragment = (HardeesHomeFragment) fragment;
            // While the promo panel is visible, back closes it instead of arming exit.
            if (hardeesHomeFragment.clPromo.getVisibility() == View.VISIBLE) {

                hardeesHomeFragment.onPromoClosed();
            } else {
                // The first back press on home only shows the exit hint and arms exitPressed. The
                // next one finishes the activity.
                if (exitPressed) {
                    finishAfterTransition();
                } else {
                    showToast(ResourceProvider.getInstance().getString(R.string.press_again_to_exit));
                    exitPressed = true;
                }
            }

        }
        if (fragment instanceof HardeesDeliveryPickupFragment) {
            popBackStack();
        } else if (fragment instanceof HardeesCheckOutFragment) {
            popToCart();
        } else if (fragment instanceof EditCartFragment) {
            ((EditCartFragment) fragment).closeEditCart();
        } else if (fragment instanceof HardeesOrderStatusFragment) {
            ((HardeesOrderStatusFragment) fragment).navigateBack();
        } else if (fragment instanceof HardeesLocationFragment) {
            popBackStack();

        } else {

            popBackStack();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Listens for the local action "update_home_address". It acts only when the "country_changed"
     * extra equals "update_home_address" (case-insensitive) and home is on top, and then home
     * re-observes its view models.
     */
    public BroadcastReceiver addressUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //extract our message from intent
            if (intent != null) {
                String msg_for_me = intent.getStringExtra("country_changed");
                if (msg_for_me != null)
                    if (msg_for_me.equalsIgnoreCase("update_home_address")) {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                        if (fragment != null && fragment instanceof HardeesHomeFragment) {
                            ((HardeesHomeFragment) fragment).observeViewModels();
                        }
                    }

            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and unregistered in onDestroy before super, so the
        // receiver lives exactly as long as this instance. LocalBroadcastManager delivers only
        // in-process broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(addressUpdateReceiver, new IntentFilter("update_home_address"));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra gives false, so the flag changes only when the launch asks for the
            // update.
            shouldUpdateHomeAddress = extras.getBoolean("update_home_address");
        }

    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(addressUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents with action REORDER_ACTION and a REORDER_DATA string extra start a reorder. Any
        // intent with a "source" extra is handled here and never reaches handleIntent.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("REORDER_ACTION") &&
                intent.getExtras() != null && intent.getExtras().containsKey("REORDER_DATA")) {
            openReorder(intent.getExtras().getString("REORDER_DATA"));
        } else if (intent.hasExtra("source")) {
            // Source 1 refreshes home, hides the login container on the location screen, and
            // fetches addresses, but only for a logged-in user. Other source values do nothing.
            if (intent.getIntExtra("source", 0) == 1) {
                if (cartViewModel2.isLoggedIn()) {
                    HardeesHomeFragment fragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
                    if (fragment != null)
                        fragment.refreshHome();
                    Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    if (lFragment instanceof HardeesLocationFragment) {
                        ((HardeesLocationFragment) lFragment).addressLoginContainer.setVisibility(View.GONE);
                        observeUserChanges();
                    }
                    fetchAddresses();
                }
            }
        } else {
            // Every other intent, deep links included, goes through the same routing as a launch.
            handleIntent(intent);

        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the fragment on top of the container, after the activity's
        // own handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // The flag is reset before observeViewModels, so the update runs once. If home is not on
        // top at resume, the flag stays set for a later resume.
        if (null != fragment && fragment instanceof HardeesHomeFragment && shouldUpdateHomeAddress) {
            shouldUpdateHomeAddress = Boolean.FALSE;
            ((HardeesHomeFragment) fragment).observeViewModels();
        }

    }

    @Override
    public void returnToMenu() {
        // The pop is synchronous, so the lookup sees the stack after it. A menu is added only when
        // none is registered under its tag.
        popBackStack();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");
        if (!(fragment instanceof MenuFragment)) {
            onMenuClicked();
        }
    }

    @Override
    public void openMyAddresses() {
        addFragment(R.id.fl_full_menu_container, new HardeesMyAddressesFragment(), "MyAddressesFragment");
    }


    @Override
    public void openAddressForDeal(Deal deal, boolean fromCart) {
        // The second flag is the inverse of fromCart, for both the logged-in saved address screen
        // and the guest location screen.
        if (cartViewModel2.isLoggedIn()) {
            addFragment(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(false, !fromCart, deal), "SavedAddressFragment");
        } else {
            addFragment(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(false, !fromCart, deal), "HardeesLocationFragment");

        }
    }


    @Override
    public void openPickup(boolean isForCheckOut, boolean isForCart, boolean isForScan, Deal selectedCoupon) {
        if (isForCheckOut) {
            try {
                // For checkout, an existing pickup screen is removed in its own transaction before
                // the new one is added. Exceptions from that removal are swallowed.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("HardeesDeliveryPickupFragment");
                if (fragment != null) {
                    FragmentManager fragmentMannager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentMannager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
            }
        }
        Bundle bundle = FragmentArgsFactory.createBundle("isForCheckout", isForCheckOut, "isForCart", isForCart);
        // The scan flag and the deal are added to the two flags FragmentArgsFactory sets. The deal
        // may be null.
        bundle.putBoolean("IsForScan", isForScan);
        bundle.putParcelable("deal", selectedCoupon);
        HardeesDeliveryPickupFragment deliveryPickupFragment = new HardeesDeliveryPickupFragment();
        deliveryPickupFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container,
                deliveryPickupFragment,
                "HardeesDeliveryPickupFragment");
    }

    @Override
    public void callNumber(String data) {
        // An empty number falls back to the customer care number from prefs.
        if (CustomizationTextFormatter.isEmpty(data))
            onCallStoreClicked();
        else
            AppUtils.dialPhone(data, this);
    }

    @Override
    public void popToCart() {
        // Flag 0 pops down to the "CartFragment" entry and leaves it on top. Nothing is popped
        // when no entry has that name.
        getSupportFragmentManager().popBackStackImmediate("CartFragment", 0);
    }

    @Override
    public void openPickupForScan(boolean isFromCheckout) {
        Bundle bundle = new Bundle();
        // The checkout flag is passed as isForPickStore, and the fragment shares the
        // "HardeesDeliveryPickupFragment" tag that openPickup looks up.
        bundle.putBoolean("isForPickStore", isFromCheckout);
        DeliveryPickupFragment deliveryPickupFragment = new DeliveryPickupFragment();
        deliveryPickupFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container,
                deliveryPickupFragment,
                "HardeesDeliveryPickupFragment");
    }

    @Override
    public void openDineIn(boolean fromcheckout, boolean showhome, boolean isScan, Deal deal) {

        addFragment(R.id.fl_full_menu_container,
                DineInFragment.newInstance(fromcheckout, showhome, false, deal),
                "DineInFragment");
    }

    @Override
    public void editLocation(Address address, boolean fromcheckout, boolean showhome, Deal deal) {
        // LocationFragment is built for the given address with false as its second argument. It is
        // registered under the "HardeesLocationFragment" tag.
        addFragment(R.id.fl_full_menu_container,
                LocationFragment.newInstanceForAddress(address, false, fromcheckout, showhome, deal),
                "HardeesLocationFragment");
    }

    @Override
    public void popBackStack() {
        try {
            // The pop is synchronous, so the fragment found next is the one now shown. Returning
            // to home sends a "Screen Viewed" event with ScreenName Home.
            getSupportFragmentManager().popBackStackImmediate();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof HardeesHomeFragment) {
                HashMap<String, Object> prop = new HashMap<>();
                prop.put("ScreenName", "Home");
                App.analytics.trackEvent("Screen Viewed", prop);
            }

        } catch (Exception e) {
            // Exceptions such as the IllegalStateException a synchronous pop throws after the
            // state is saved are printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public void openAddressEdit(Address address, boolean editable) {
        Fragment lFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Skipped when a location screen is already on top. The address and the editable flag
        // travel as selected_address and is_editable.
        if ((!(lFragment instanceof HardeesLocationFragment))) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("selected_address", address);
            bundle.putBoolean("is_editable", editable);
            HardeesLocationFragment locationFragment = new HardeesLocationFragment();
            locationFragment.setArguments(bundle);
            addFragment(R.id.fl_full_menu_container,
                    locationFragment,
                    "HardeesLocationFragment");
        }
    }

    @Override
    public void handleFailure(String target, List<FailureIdentifier> failureIdentifiers) {
        // Failure targets open location screens in checkout mode (true), while handleNavigation
        // opens the same targets with false. Unknown targets are ignored.
        switch (target) {
            case "location-delivery":
                openLocation(true);
                break;
            case "address":
                cartViewModel2.updateAddressCheckout(true);
                break;
            case "location-pickup":
                openPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "user":
                // For the "user" target, a new Event holding 2 is posted to the navigation
                // LiveData rather than a screen being opened here.
                cartViewModel2.navigationLiveData.setValue(new Event<>(2));
                break;
            case "menu":
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                onMenuClicked();
                break;
            case "order-detail":

                // An order id is looked up only when identifiers were supplied. A non-empty id
                // starts an order info request observed by LiveDataObserver.
                if (failureIdentifiers != null && failureIdentifiers.size() > 0) {
                    String orderId = findOrderId(failureIdentifiers);
                    if (!CustomizationTextFormatter.isEmpty(orderId))
                        cartViewModel2.getOrderInfo(orderId).observe(this, new LiveDataObserver(this));
                }
                break;

        }


    }

    @Override
    public void onMenuSearchItemClick(View source, String categoryId, SearchItemCallback callback) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof MenuFragment) {
            ((MenuFragment) fragment).onSearchItemClick(source, categoryId, callback);
        }
    }

    @Override
    public void onProductCustomize(ProductDbDto productDbDto, ProductCustomization productCustomization, List<CartItemEntity> selCart) {
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, MenuDetailFragment.newInstance(false,
                false), MenuDetailFragment.class.getSimpleName());
    }

    @Override
    public void openMenuProduct(int submenuId, int productId) {
        addFragment(R.id.fl_full_menu_container, MenuFragment.forProductHighlight(submenuId, productId, true), "HardeesLocationFragment");
    }

    @Override
    public void onAddressSelected(Address selectedAddress) {
        // The selected location is applied before the address is set. addressChanged is cleared
        // only when user info is already saved, and then the home fragment binds and stores the
        // address.
        cartViewModel2.applySelectedLocation();
        cartViewModel2.onAddressSelected(selectedAddress);
        boolean homeUpdated = AppPrefs.getInstance().isUserInfoSaved();
        if (homeUpdated) {
            cartViewModel2.addressChanged = false;
        }
        updateHomeAddress(selectedAddress);

    }

    @Override
    public void openOrderHistory() {
        addFragment(R.id.fl_full_menu_container, new OrderHistoryHostFragment(), OrderHistoryHostFragment.class.getSimpleName());
    }

    @Override
    public void onSavedAddressSelected(Address address, Deal deal) {
        // Ignored while My Addresses is on top. Otherwise the whole fragment back stack is popped
        // synchronously before the address is applied.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MyAddressesFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            cartViewModel2.onAddressSelected(address);
            if (deal != null) {
                // A deal is stored as both coupon code and deal. The framework FragmentManager's
                // stack is popped, the cached free items are cleared, listeners are told of the
                // change, and the applied dialog is shown.
                AppPrefs.getInstance().setCouponCode(deal.getCouponCode());
                AppPrefs.getInstance().setDeal(deal);
                android.app.FragmentManager fm = getFragmentManager();
                fm.popBackStack();
                AppContainer.getInstance().cache.setSelFreeItems(null);
                AppContainer.getInstance().cache.setFreeItems(null);
                onFreeItemsChanged();
                AppDialogs.showOfferAppliedDialog(this);
                AnalyticsEvents.sendCouponApply(deal.getCouponCode());
            }
            updateHomeAddress(address);
        }
    }

    @Override
    public void loadMenu(boolean ishome) {
        HomeViewModel viewModel = this.homeViewModel;
        // The menu id comes from prefs. The cache is cleared after widgets refresh and before the
        // store menu loads, so the load starts from an empty cache.
        int menuId = AppPrefs.getInstance().getMenuId();
        viewModel.refreshHomeWidgets();
        viewModel.repository.clearCache();
        viewModel.repository.loadStoreMenu(ishome, menuId);
    }

    @Override
    public void loadAddresses() {
        // The "address" navigation target passes false here, while handleFailure's "address" case
        // calls the same method with true.
        cartViewModel2.updateAddressCheckout(false);

    }

    @Override
    public void handleNavigation(String target) {
        // Navigation targets open screens in non-checkout mode. Unknown targets are ignored.
        switch (target) {
            case "location-delivery":
                openLocation(false);
                break;
            case "address":
                loadAddresses();
                break;
            case "location-pickup":
                openPickup(false, false, false, null);
                break;
            case "location-dinein":
                openDineIn(false, false, false, null);
                break;
            case "menu":
                onMenuClicked();
                break;
        }
    }

    @Override
    public void onStoreSelected(Store store, boolean fromSearch, boolean fromCart, Deal deal) {

        cartViewModel2.onAddressSelected(store);

        if (fromSearch) {
            // From search, a store whose menu id or menu template id differs from home's resets
            // home. A matching store only applies the selected location.
            if (store.getMenuId() != homeViewModel.getMenuId() || store.getMenuTempId() != homeViewModel.getMenuTempId())
                resetToHome();
            else
                cartViewModel2.applySelectedLocation();
        } else if (fromCart) {
            FragmentManager fragmentMannager = getSupportFragmentManager();
            // From the cart, the synchronous pop returns to the cart entry. The deal and delivery
            // info are applied there only if a CartFragment is then on top.
            fragmentMannager.popBackStackImmediate("CartFragment", 0);
            Fragment fragment = fragmentMannager.findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment) {
                CartFragment cartFragment = (CartFragment) fragment;
                cartFragment.applyDeal(deal);
                cartFragment.updateDeliveryInfo();
                cartFragment.requestCartData();
                if (deal != null) {
                    AnalyticsEvents.sendCouponApply(deal.getCouponCode());
                }
            }
        } else if (deal == null) {
            // Without a deal, the whole stack is popped back past its first entry. This requires
            // at least one back stack entry, since getBackStackEntryAt(0) throws on an empty
            // stack.
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // With a deal, coupon and deal are stored, the cached free items are cleared and
            // announced, and the dialog is shown before the stack is popped.
            AppPrefs.getInstance().setCouponCode(deal.getCouponCode());
            AppPrefs.getInstance().setDeal(deal);
            AppContainer.getInstance().cache.setSelFreeItems(null);
            AppContainer.getInstance().cache.setFreeItems(null);
            onFreeItemsChanged();
            AppDialogs.showOfferAppliedDialog(this);
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            AnalyticsEvents.sendCouponApply(deal.getCouponCode());
        }
        HardeesHomeFragment fragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment");
        if (fragment != null) {
            // The store is bound with true only when neither search nor cart started the
            // selection, and then it is saved as the store address.
            fragment.bindStore(store, !fromSearch && !fromCart);
            homeViewModel.repository.saveStoreAddress(store);
        }

    }

    @Override
    public void onProductSelected(ProductDbDto productDbDto, ProductCustomization productCustomization, List<CartItemEntity> selCart) {
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, MenuDetailFragment.newInstance(false,
                false), MenuDetailFragment.class.getSimpleName());
    }


    @Override
    public void openCheckoutLogin(boolean forEdit, String profileVia) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        // CLEAR_TOP with request code 1002 sends the login result to the checkout handling in
        // onActivityResult, with VERIFY_LATER always false here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", "CheckOutFragment");
        intent.putExtra("forEdit", forEdit);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", false);
        intent.putExtra("current_language", AppPrefs.getInstance().getAppLanguage());
        startActivityForResult(intent, 1002);
    }


}
