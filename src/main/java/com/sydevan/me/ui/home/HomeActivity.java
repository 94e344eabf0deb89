/*
 * Runs the app's main flow in one container, fl_full_menu_container, where home, menu, cart,
 * checkout, location, order and profile screens replace or stack on each other, and the screens
 * reach one another by calling this activity through their listener interfaces. onCreate takes
 * four view models from the activity's store, subscribes to their live data and turns the launch
 * intent into a first screen. Screens started for a result (onboarding, payment, video) report
 * back through onActivityResult by request code. onPause stamps when the app went to the
 * background, and onResume uses that stamp and the cart's update time to expire the session and
 * purge an old cart.
 */
package com.sydevan.me.ui.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.k;

import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.PromoCodeDetailBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.video.VideoFragment;
import com.sydevan.me.ui.webview.WebviewActivity;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.OrderConstants;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.common.ActionCompletable;
import app.common.ActivityBackStackListener;
import app.common.ActivityTracker;
import app.common.AddressFetchCallback;
import app.common.AddressItem;
import app.common.AddressObserver;
import app.common.AnalyticsEvents;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.ConfigWithLanguage;
import app.common.CountryChangeCallback;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.BaseActivity;
import app.common.ErrorConsumer;
import app.common.BaseViewModel;
import app.common.FragmentArgsFactory;
import app.common.BundleBuilder;
import app.common.CartItemsHolder;
import app.common.CartObserver;
import app.common.CartRepoHolder;
import app.common.CartViewModel;
import app.common.CartViewModel2;
import app.common.AppViewModelFactory;
import app.common.CategoryItem;
import app.common.CheckoutViewModel;
import app.common.ChangeObserver;
import app.common.CustomizationTextFormatter;
import app.common.DealsOffersFragmentFactory;
import app.common.HomeActivityObserver;
import app.common.HomeDataLoader;
import app.common.HomeViewModel;
import app.common.IoScheduler;
import app.common.LocationPermissions;
import app.common.MenuNavigationListener;
import app.common.ModelStore;
import app.common.NavigationViewModelFactory;
import app.common.OrderCallbackTask;
import app.common.PermissionHelper;
import app.common.ProfileObserver;
import app.common.ResourceProvider;
import app.common.SavedCardsTag;
import app.common.SearchItemCallback;
import app.common.SmsReceiver;
import app.common.UiTask;
import app.common.ViewModelFactoryHolder;

/**
 * Where two of these interfaces declare the same method, the one implementation below serves both
 * screens. Most handlers look up a fragment by tag, or take whatever sits in the container, and
 * act only when it has the expected type, so a call made while that screen is absent does nothing.
 */
public class HomeActivity extends BaseActivity implements MenuFragment.MenuFragmentListener, MenuNavigationListener,
        MenuBaseFragment.Host, EditCartFragment.EditCartListener, CartFragment.CartHost, MenuListFragment.MenuListListener,
        SearchItemFragment.SearchHost, DeliveryPickupFragment.DeliveryPickupListener, SideMenuBaseFragment.SideMenuListener,
        CustomizeItemsFragmentMenu.CustomizeItemsListener, LocationFragment.LocationFragmentHost,
        HomeFragment.HomeHostActions, ProfileFragment.ProfileListener, SavedAddressFragment.SavedAddressListener,
        FAQCategoriesFragment.FAQCategoriesListener,
        StaticPageFragment.StaticPageListener, DealsAndOffersFragment.DealsAndOffersListener, MyAddressesFragment.MyAddressesListener,
        OrderStatusFragment.OrderStatusHost, CheckOutFragment.CheckoutHost, OrderHistoryFragment.OrderHistoryListener,
        OrderDetailsFragment.OrderDetailsListener, TrackOrderFragment.TrackOrderListener, MyFavoriteProductFragment.FavoriteHost,
        TrackOrderStatusFragment.TrackOrderStatusListener, HomeLoginFragment.HomeLoginListener, VideoFragment.VideoListener,
        FeedbackFragment.FeedbackListener, OrderSelectionFragment.OrderSelectionListener, SavedCardsFragment.SavedCardsListener,
        ContactLessWebFrament.ContactLessWebListener, OTPVerificationFragment.OTPVerificationListener,
        AddNumberFragment.AddNumberListener, DineInFragment.DineInListener, DriveThruFragment.DriveThruListener,
        CarhopFragment.CarhopListener {

    // The four view models are assigned in onCreate and are null before it, so no handler here may
    // run earlier.
    public CartViewModel cartViewModel;
    public HomeViewModel homeViewModel;
    public CartViewModel2 cartViewModel2;
    public CheckoutViewModel checkoutViewModel;
    public List<OrderInfo> orderInfoList;
    // showMegaMenu does nothing while this list is null.
    public List<CategoryItem> categoryItems;
    // Written by onChargesUpdated and read by onViewStep step 3, which passes it to a new checkout
    // screen as REORDER_DATA.
    public int reorderId;
    public Handler handler = new Handler();
    // One timestamp shared by openCart and openCartForScan, so a tap on either blocks both for
    // 3000 ms.
    public long lastNavigationTime = 0;
    // Set by the first back press on the home screen. While it is true, the next back press there
    // finishes the activity.
    public boolean exitPressed = false;
    // Debounce stamp for openTrackOrderStatus only, with a 1000 ms window.
    public long lastOrderClickTime = 0;
    // Created and registered by the first startSmsRetriever call and reused by later calls.
    public SmsReceiver smsReceiver;

    // Double taps are dropped. With taps at 5000 and 5600 ms elapsed time, the second is ignored
    // because 600 is not more than 1000. The first tap sets the stamp and opens the tracking
    // screen for the user's own order.
    @Override
    public void openTrackOrderStatus(String orderId, OrderInfo.OrderStatus orderStatus) {
        // elapsedRealtime counts from boot and does not jump when the user changes the wall clock,
        // so the debounce window cannot be skipped that way.
        long cureentTime = SystemClock.elapsedRealtime();
        if (cureentTime - lastOrderClickTime > 1000) {
            lastOrderClickTime = cureentTime;
            OrderConstants.TrackOrderFor orderFor = OrderConstants.TrackOrderFor.SELF;
            int fragmentId = TrackOrderStatusFragment.FRAGMENT_ID;
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putSerializable("order_for", orderFor);
            // The status string is added only when a status is known. The tracking screen gets no
            // order_status key otherwise.
            if (orderStatus != null) {
                bundle.putString("order_status", orderStatus.getSt());
            }
            TrackOrderStatusFragment fragment = new TrackOrderStatusFragment();
            fragment.setArguments(bundle);
            replaceFragment(R.id.fl_full_menu_container, fragment, "TrackOrderStatusFragment");
        }
    }

    // CLEAR_TOP brings an already running web view activity to the front instead of stacking a
    // second one. Its result comes back under request code 1003.
    @Override
    public void openPaymentPage(String url, String orderId) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noonpayUrl", url);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void openDealsAndOffers(boolean totalPriceApplyPaymentVisibility, float calculatedAmount, int reorderId) {
        replaceFragment(R.id.fl_full_menu_container, DealsOffersFragmentFactory.newInstance(totalPriceApplyPaymentVisibility, calculatedAmount, reorderId), "DealsAndOffersFragment");
    }

    @Override
    public void openProductInMenu(AddressEntry entry) {
        replaceFragment(R.id.fl_full_menu_container, MenuFragment.forProduct(entry.product.getCatId(), entry.product.getId()), "LocationFragment");
    }

    @Override
    public void openMenu() {
        replaceFragment(R.id.fl_full_menu_container, new MenuFragment(), "MenuFragment");
    }

    @Override
    public void onMenuClicked() {
        replaceFragment(R.id.fl_full_menu_container, new MenuFragment(), "MenuFragment");
    }

    @Override
    public void openCustomizationForEdit() {
        // Opens the customization screen in edit mode (second flag true) and not for the cart,
        // with the product data posted beforehand, as openProductCustomization does.
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(
                false, true), "CustomizeItemsFragmentMenu");
    }

    @Override
    public void openCustomization(boolean isForCart) {
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(isForCart, false), "CustomizeItemsFragmentMenu");
    }

    // Only "home" is acted on, by emptying the back stack so the base home screen shows. Other
    // values are ignored. A null type would throw, since a switch on a null String throws
    // NullPointerException.
    @Override
    public void onNavigate(String type) {
        switch (type) {
            case "home":
                clearBackStack();
                break;
        }
    }

    // The request code depends on the caller. From the profile screen it is 10909, which
    // onActivityResult handles by resetting the session on result 102. Every other source uses
    // 1002, the checkout path. For example, from "profilefragment" (case ignored) the code is
    // 10909.
    @Override
    public void openOnboarding(String profileVia, String from, boolean verifyLater) {
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", from);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", verifyLater);
        intent.putExtra("current_language", AppPrefs.getInstance().getAppLanguage());
        startActivityForResult(intent, from.equalsIgnoreCase("ProfileFragment") ? 10909 : 1002);

    }

    @Override
    public void openCheckoutLogin(boolean isforEdit, String profileVia) {
        // The onboarding activity opens on its checkout entry. Its result under 1002 decides
        // between checkout, home reset or another login step.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", "CheckOutFragment");
        intent.putExtra("forEdit", isforEdit);
        intent.putExtra("PROFILE_VIA", profileVia);
        intent.putExtra("VERIFY_LATER", false);
        intent.putExtra("current_language", AppPrefs.getInstance().getAppLanguage());
        startActivityForResult(intent, 1002);

    }

    @Override
    public void resetToHome() {

        // The saved address is dropped before home is rebuilt, so the new home starts without a
        // chosen location.
        homeViewModel.repository.clearSavedAddress();
        openHome();
    }

    @Override
    public void openOrderStatus(OrderInfo orderInfo, boolean isClearBackStack, boolean isBackVisible) {
        replaceFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstance(orderInfo, isClearBackStack, isBackVisible), "OrderStatusFragment");
    }

    @Override
    public void playVideo(String videoUrl) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        startActivityForResult(intent, 1004);
    }

    @Override
    public void onSearchTextChanged(String text) {
        // postValue may be called from any thread. Rapid posts before the main thread runs
        // collapse, so observers may see only the last text.
        homeViewModel.searchText.postValue(text);
    }

    @Override
    public void onCartValidated(boolean isValid, CartValidationResModel model) {
        // Validation results reach the cart only while a fragment tagged CartFragment exists.
        // Otherwise they are dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment instanceof CartFragment) {
            ((CartFragment) fragment).onCartValidated(isValid, model);
        }
    }

    @Override
    public void setCustomizationCart(DetailProductCustomizationCart cart) {
        cartViewModel2.customizationLiveData.postValue(cart);
    }

    @Override
    public void onCartClicked() {
        openCart();
    }

    @Override
    public void logout() {
        // The analytics event is sent before the cart view model logs out. The session is cleared
        // next. The reorder shortcut is removed only on API 25 and up, where ShortcutManager
        // exists.
        AnalyticsEvents.sendUserLoggedOut("UserLoggedOut");
        cartViewModel2.logOut();
        clearSession();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppUtils.removeReorderShortcut(this);
        }
    }

    @Override
    public void changeLanguage(String language) {
        // switchLanguage returns live data. The event guard makes each change act once, even when
        // the observer is called again, for example after a configuration change.
        cartViewModel2.switchLanguage(language).observe(this, new ChangeObserver() {
            @Override
            public void onChanged(Object value) {
                Event event = (Event) value;
                if (event != null && !event.isAlreadyHandled()) {
                    // Caches, the repository data and the image cache are cleared first, so the
                    // new activity loads everything in the new language instead of reusing old
                    // strings and images.
                    HomeActivity.this.cartViewModel2.repository.clearCache();
                    HomeActivity.this.cartViewModel2.repository.repository.refresh(false, "");
                    GlideWrapper.cache.clear();
                    HomeActivity.this.finish();
                    Activity activity = HomeActivity.this;
                    Intent intent = new Intent(activity, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK discards the whole task, so no screen inflated in
                    // the old language stays behind.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void openAddNumber(boolean isProfile) {
        // IS_PROFILE tells the add-number screen whether it was opened from the profile (true) or
        // from checkout (false, as onViewStep step 4 passes).
        AddNumberFragment addNumberFragment = new AddNumberFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_PROFILE", isProfile);
        addNumberFragment.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, addNumberFragment, "AddNumberFragment");
    }

    @Override
    public void openDineInForScan(boolean isForScan) {
        // A dine-in screen for scanning, with no deal and neither checkout nor cart mode.
        openDineIn(false, false, isForScan, null);
    }

    @Override
    public void openFaq() {
        replaceFragment(R.id.fl_full_menu_container, new FAQCategoriesFragment(), "FAQCategoriesFragment");
    }

    @Override
    public void backToMenu() {
        // Popping inclusively to the name of the first entry (flag 1) empties the stack down to
        // the base screen, and the menu then goes on top. The count check is needed because
        // getBackStackEntryAt(0) throws on an empty stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
        openMenu();
    }

    @Override
    public void onDeliveryAddressSelected(Address address, Deal deal) {
        // Flag 0 pops down to the cart but keeps it, and the immediate pop makes the container
        // show it before the next lookup. If no cart entry exists, nothing is popped, the
        // container holds some other screen, and the address is not applied.
        getSupportFragmentManager().popBackStackImmediate("CartFragment", 0);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment) {
            // The address is posted and the deal applied before the refresh, so the refreshed cart
            // uses both.
            homeViewModel.deliveryAddress.postValue(address);
            CartFragment cartFragment = (CartFragment) fragment;
            cartFragment.applyDeal(deal);
            cartFragment.updateDeliveryInfo();
            cartFragment.refreshCart();
        }
    }

    @Override
    public void resetSession() {
        // The order matters. The stack is emptied first, then the saved address and the selection
        // are cleared, home data reloads, the home labels are reset, and the user data and widgets
        // are refreshed last.
        clearBackStack();
        homeViewModel.repository.clearSavedAddress();
        clearSelection();
        loadHomeData();
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null)
            fragment.resetLocationLabels();
        refreshUser();

    }

    @Override
    public void handleRedirect(String type) {

        // These targets open in checkout mode (first flag true), unlike handleNavigation. A pickup
        // or dine-in screen opened this way replaces any existing one. A null type would throw in
        // the switch.
        switch (type) {
            case "location-pickup":
                openPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "location-delivery":
                openLocation(false);
                break;
            case "menu":
                // As in backToMenu, the stack is popped only when it has entries.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                openMenu();
                break;
        }
    }

    @Override
    public void openLogin() {
        // The plain login, with no flags and request code 1001.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", "HomeActivity");
        intent.putExtra("current_language", AppPrefs.getInstance().getAppLanguage());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 900 and 1 are handed straight to the fragment on top. Code 10909 is handled here
        // first and then handed on too. The other codes are handled only here. Result codes 101,
        // 102 and 1122 are values set by the onboarding and payment activities, not platform
        // constants.
        switch (requestCode) {
            case 1001: {
                // Result 101 after a login refreshes the cart's user, the home widgets and the
                // side menu. The rest of this case runs whatever the result.
                if (resultCode == 101) {
                    cartViewModel.onUserLoggedIn();
                    homeViewModel.refreshHomeWidgets();
                    HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    if (homeFragment != null) {
                        homeFragment.refreshSideMenu();
                    }
                }

                // Whatever the result, the screen on top refreshes for the possibly changed user.
                // Home updates its toolbar, and the order lists reload from scratch (true).
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).updateToolbarColor();

                } else if (fragment instanceof OrderHistoryFragment) {

                    ((OrderHistoryFragment) fragment).refreshOrders(true);

                } else if (fragment instanceof OrderSelectionFragment) {

                    ((OrderSelectionFragment) fragment).refreshOrderList(true);
                }

                // Subscribes to saved addresses again after a login, so the addresses of a newly
                // signed-in user show.
                observeSavedAddresses();

                break;
            }
            case 1002: {
                if (resultCode == 101) {
                    Fragment fragment1;
                    // A true boolean under "data" rebuilds home and skips the rest of the case.
                    // The break leaves the whole switch. Any other result 101 is treated as login
                    // done during checkout.
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("data") && data.getExtras().getBoolean("data")) {
                        openHomeAndRefresh();
                        break;
                    } else {
                        // The location screen that led to login is popped inclusively, so back
                        // from checkout does not return to it.
                        fragment1 = getSupportFragmentManager().findFragmentByTag("LocationFragment");
                        if (fragment1 instanceof LocationFragment) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            fragmentManager.popBackStack("LocationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    // When checkout is already on top, only its address is reloaded and no new
                    // checkout is pushed.
                    if (fragment instanceof HardeesCheckOutFragment) {
                        ((HardeesCheckOutFragment) fragment).checkoutViewModel.refreshAddress();
                        break;
                    }
                    // A user without a phone number goes back to onboarding to add one, with
                    // verify-later set for social logins. Otherwise checkout is opened and
                    // started. A null user counts as having no number.
                    UserModel userModel = cartViewModel2.repository.repository.prefs.getUser();
                    boolean hasPhoneNumber = userModel != null && !CustomizationTextFormatter.isEmpty(userModel.getPhnNo());
                    if (hasPhoneNumber) {
                        cartViewModel2.setProceedToCheckout(true);
                        replaceFragment(R.id.fl_full_menu_container, new CheckOutFragment(), "HardeesCheckOutFragment");
                        cartViewModel2.startCheckout();
                    } else {
                        openOnboarding(cartViewModel2.getLoginType(), "CheckOutFragment", cartViewModel2.getLoginType().equalsIgnoreCase("SOCIAL"));
                    }
                    // Guest flag 0 refreshes home's side menu and delivery type. This runs after
                    // the checkout branch, so both happen for such a user.
                    if (AppPrefs.getInstance().getIsGuestFlag() == 0) {
                        fragment1 = getSupportFragmentManager().findFragmentByTag("HomeFragment");
                        if (fragment1 != null) {
                            ((HomeFragment) fragment1).refreshSideMenu();
                            ((HomeFragment) fragment1).restoreDeliveryType();
                        }
                    }
                    break;
                } else if (resultCode == 102) {
                    resetSession();
                    cartViewModel2.updateOrderMode(AppPrefs.getInstance().getIsGuestFlag());
                } else if (resultCode == 1122) {
                    openCheckoutLogin(false, "GUEST");
                }
                break;
            }
            case 1003:
                // Any non-canceled return from the web view reapplies the saved language, which
                // the web view may have changed. A canceled one (0) runs the delayed UiTask
                // instead, after 1000 ms.
                if (resultCode != 0) {
                    String currentLanguage = AppPrefs.getInstance().getAppLanguage();
                    applyLanguage(currentLanguage);
                } else {
                    new Handler().postDelayed(new UiTask(this), 1000);
                }

                // Only result 101 with data carries a payment outcome. A missing isPaymentSucess
                // extra reads as 0 and counts as a failed payment.
                if (resultCode == 101 && data != null) {
                    final String orderId = data.getStringExtra("orderId");
                    if (data.getIntExtra("isPaymentSucess", 0) == 0) {
                        showToast(ResourceProvider.getInstance().getString(R.string.payment_failed));
                    } else {
                        // The order of steps matters. The stack is emptied, then the payment
                        // callback runs in the background on the IO scheduler while its errors go
                        // to ErrorConsumer. Then the cart is emptied, the order is marked placed,
                        // the reorder shortcut is made and the status screen opens over a clean
                        // stack.
                        clearBackStack();
                        HomeViewModel viewModel = homeViewModel;
                        String cartId = AppPrefs.getInstance().getCartId();
                        CartItemsHolder repository = viewModel.repository;
                        OrderCallbackTask paymentStatusAction = new OrderCallbackTask(repository, orderId, cartId);
                        new ActionCompletable(paymentStatusAction).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                        homeViewModel.repository.clearCart();
                        AppPrefs.getInstance().setOrderPlaced(true);

                        createReorderShortcut(orderId);
                        showOrderStatus(orderId, true, false);
                    }
                }

                break;
            case 1004: {
                // The video screen may change the locale, so the saved language is applied again
                // on return, whatever the result.
                String currentLanguage = AppPrefs.getInstance().getAppLanguage();
                applyLanguage(currentLanguage);
                break;
            }
            case 900: {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 1: {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 10909: {
                // Result 102 from the profile path resets much as resetSession does, but without
                // emptying the back stack, so the profile screen stays on top and also receives
                // the result.
                if (resultCode == 102) {
                    homeViewModel.repository.clearSavedAddress();
                    clearSelection();
                    loadHomeData();
                    HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    if (homeFragment != null) {
                        homeFragment.resetLocationLabels();
                    }
                    refreshUser();
                }

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the fragment on top directly, whichever fragment asked for the
        // permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        // On the profile screen each touch-down first clears focus from the focused view. The
        // event is still dispatched normally afterwards.
        if (fragment instanceof ProfileFragment)
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                ((ProfileFragment) fragment).clearFocus(v);
            }
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before any screen-specific handling.
        AppUtils.hideKeyboard(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);


        // On home, a first back press closes an open promo. Otherwise the first press shows "press
        // again to exit" and sets exitPressed, and a later press finishes.
        if (fragment instanceof HomeFragment) {
            boolean isPromoVisible = ((HomeFragment) fragment).clPromo.getVisibility() == View.VISIBLE;

            if (isPromoVisible) {
                ((HomeFragment) fragment).dismissPromo();
            } else {
                if (exitPressed) {
                    finishAfterTransition();
                } else {
                    showToast(ResourceProvider.getInstance().getString(R.string.press_again_to_exit));
                    exitPressed = true;
                }
            }
        }
        // The screens below need their own back handling. Location screens pop. Checkout returns
        // to the cart, keeping it. Edit cart and order status close themselves. The cart pops its
        // own entry inclusively. The home-login screen ignores back. Any other screen pops once.
        if (fragment instanceof DeliveryPickupFragment) {
            popBackStack();
        } else if (fragment instanceof CheckOutFragment) {
            popToCart();
        } else if (fragment instanceof EditCartFragment) {
            ((EditCartFragment) fragment).closeEditCart();
        } else if (fragment instanceof OrderStatusFragment) {
            ((OrderStatusFragment) fragment).navigateBack();
        } else if (fragment instanceof CartFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack("CartFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (!(fragment instanceof HomeLoginFragment)) {
            popBackStack();
        }
    }

    @Override
    public void onAddressAdded() {
        // A new address updates the location screen's country flag, if that screen exists, and
        // reloads the saved-address list.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LocationFragment");
        if (fragment instanceof LocationFragment)
            ((LocationFragment) fragment).updateCountryFlag(true);
        refreshSavedAddresses();
    }

    @Override
    public void callSupport() {
        // Dials the customer-care number kept in preferences.
        AppUtils.dialPhone(cartViewModel2.repository.repository.prefs.getCustomerCare(), this);
    }

    @Override
    public void openEditCart() {
        replaceFragment(R.id.fl_full_menu_container, new EditCartFragment(), "EditCartFragment");
    }

    @Override
    public void openTrackOrder() {
        replaceFragment(R.id.fl_full_menu_container, new TrackOrderFragment(), "TrackOrderFragment");
    }

    @Override
    public void openProfile() {
        replaceFragment(R.id.fl_full_menu_container, new ProfileFragment(), "ProfileFragment");
    }

    @Override
    public void openAddressSelection(boolean isForCart, boolean isForCheckout, Deal deal) {
        // With saved addresses the list screen is added over the current one, and not stacked
        // twice if already on top. Without any, the user goes straight to adding a location.
        if (cartViewModel2.hasSavedAddresses()) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof SavedAddressFragment)) {
                addFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(isForCart, isForCheckout, deal), "SavedAddressFragment");
            }
        } else {
            addLocation(isForCart, isForCheckout, deal);
        }
    }

    @Override
    public void onOrderClicked(OrderInfo orderInfo, OrderInfo.OrderStatus orderStatus) {
        // Canceled, failed and pending orders show the order status page with a back button. Any
        // other status opens live tracking.
        switch (orderStatus) {
            case CANCELED:
            case FAILURE:
            case PENDING:
                showOrderStatus(orderInfo.getId(), false, true);
                break;
            default:
                openTrackOrderStatus(orderInfo.getId(), orderStatus);
                break;
        }
    }

    @Override
    public void onDealSelected(Deal deal) {
        // The immediate pop closes the deals screen first, so the cart found next is the one
        // underneath it.
        popBackStack();
        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (cartFragment != null) {
            cartFragment.applyDeal(deal);
        }
    }


    @Override
    public void openCart() {
        // Debounced for 3000 ms so double taps do not push two carts. Taps at 10000 and 12500 ms
        // elapsed time open one cart, and a third at 13100 ms opens another.
        long cureentTime = SystemClock.elapsedRealtime();
        if (cureentTime - lastNavigationTime > 3000) {
            lastNavigationTime = cureentTime;
            replaceFragment(R.id.fl_full_menu_container, new CartFragment(), "CartFragment");
        }
    }

    @Override
    public void openReorderCheckout(int reorderDataFromCart, float reorderPriceFromCart, String foodInstruction) {
        // The cart is pushed first and checkout on top of it, so back from checkout (popToCart)
        // lands on that cart. Checkout gets the reorder id, price and food instruction as
        // arguments.
        replaceFragment(R.id.fl_full_menu_container, CartFragment.newInstance(reorderDataFromCart), "CartFragment");
        final CheckOutFragment checkOutFragment = new CheckOutFragment();
        Bundle checkOutArg = new Bundle();
        checkOutArg.putInt("REORDER_DATA", reorderDataFromCart);
        checkOutArg.putFloat("REORDER_PRICE", reorderPriceFromCart);
        checkOutArg.putString("FOOD_INST", foodInstruction);
        checkOutFragment.setArguments(checkOutArg);
        replaceFragment(R.id.fl_full_menu_container, checkOutFragment, "CheckOutFragment");

    }

    @Override
    public void addBackStackListener() {
        // Each call adds another listener, so it should be called once per activity instance.
        getSupportFragmentManager().addOnBackStackChangedListener(new ActivityBackStackListener(this));
    }

    @Override
    public void openFeedback() {
        replaceFragment(R.id.fl_full_menu_container, new FeedbackFragment(), "FeedbackFragment");
    }

    @Override
    public void showNoInternet() {
        // The error view is shown directly on home's field, and only if home exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment instanceof HomeFragment)
            ((HomeFragment) fragment).rlNoInternetError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrackOrder(OrderConstants.TrackOrderFor orderFor, OrderInfo orderInfo) {
        // An order tracked for someone else opens the status page with its data, a cleared stack
        // and a back button. One's own order opens by id without clearing.
        if (orderFor == OrderConstants.TrackOrderFor.OTHER) {
            replaceFragment(R.id.fl_full_menu_container, OrderStatusFragment.newInstance(orderInfo, true, true), "OrderStatusFragment");
        } else {
            showOrderStatus(orderInfo.getId(), false, false);
        }
    }

    @Override
    public void openStaticPage(int id) {
        replaceFragment(R.id.fl_full_menu_container, StaticPageFragment.newInstance(id), "StaticPageFragment");
    }

    @Override
    public void openFavorites() {
        replaceFragment(R.id.fl_full_menu_container, new MyFavoriteProductFragment(), "MyFavoriteProductFragment");
    }


    @Override
    public void openCartForScan(int qrscan) {
        long cureentTime = SystemClock.elapsedRealtime();
        if (cureentTime - lastNavigationTime > 3000) {
            lastNavigationTime = cureentTime;
            // The same 3000 ms debounce as openCart, shared through lastNavigationTime. The scan
            // value is passed to the cart as its constructor argument.
            replaceFragment(R.id.fl_full_menu_container, CartFragment.newInstance(qrscan), "CartFragment");
        }
    }

    @Override
    public void showPromoCodeDetail(Deal deal) {
        // The deal travels as a Parcelable under "data". The sheet is shown without a tag.
        PromoCodeDetailBottomSheet promoCodeDetailBottomSheet = new PromoCodeDetailBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", deal);
        promoCodeDetailBottomSheet.setArguments(bundle);

        promoCodeDetailBottomSheet.show(getSupportFragmentManager(), null);
    }

    @Override
    public void openOtpVerification(String phoneNumber, String countryCode, String country, boolean isNumberAlreadyExist, boolean isFromAddNumber, boolean isFromCheckout, String profileVia, boolean verifyLater, String otpId) {
        // The white status bar matches the OTP screen's header. The SMS retriever starts after the
        // screen is pushed, so an arriving code has a screen to go to.
        setStatusBarColor(ResourceProvider.getInstance().getColor(R.color.white), false);
        Bundle data = new Bundle();
        data.putString("phone_number", phoneNumber);
        data.putString("country_code", countryCode);
        data.putString("country", country);
        data.putBoolean("IS_NUMBER_ALREDY_EXIST", isNumberAlreadyExist);
        data.putBoolean("IS_FROM_ADD_NUMBER", isFromAddNumber);
        data.putBoolean("IS_FROM_CHECKOUT", isFromCheckout);
        data.putString("PROFILE_VIA", profileVia);
        data.putBoolean("VERIFY_LATER", verifyLater);
        data.putString("OTP_ID", otpId);
        OTPVerificationFragment otpVerificationFragment = new OTPVerificationFragment();
        otpVerificationFragment.setArguments(data);
        replaceFragment(R.id.fl_full_menu_container, otpVerificationFragment, "OnBoardingFragment");
        startSmsRetriever();
    }

    @Override
    public void openCheckoutAddress() {

        // Goes straight to the checkout step of address choice: the saved list when addresses
        // exist, otherwise a new location.
        if (cartViewModel2.hasSavedAddresses())
            replaceFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(false, true, null), "SavedAddressFragment");
        else
            replaceFragment(R.id.fl_full_menu_container, LocationFragment.newInstance(false, true, null), "LocationFragment");
    }

    @Override
    public void openOrderDetails(OrderInfo item) {
        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        orderDetailsFragment.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, orderDetailsFragment, "OrderDetailsFragment");
    }

    @Override
    public void openOrderSelection(String orderId) {
        OrderSelectionFragment orderSelectionFragment = new OrderSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        orderSelectionFragment.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, orderSelectionFragment, "OrderSelectionFragment");
    }

    @Override
    public void onOrderStatusChanged(int orderId, final boolean orderFor) {
        // The rating screen is closed before the rating is handed on. The tracking screen takes
        // precedence over the plain status screen when both exist.
        goBack();
        Fragment trackOrderStatusFragment = getSupportFragmentManager().findFragmentByTag("TrackOrderStatusFragment");
        Fragment orderStatusFragment = getSupportFragmentManager().findFragmentByTag("OrderStatusFragment");
        if (trackOrderStatusFragment instanceof TrackOrderStatusFragment) {

            ((TrackOrderStatusFragment) trackOrderStatusFragment).onRatingSelected(orderId, orderFor);

        } else if (orderStatusFragment instanceof OrderStatusFragment) {

            ((OrderStatusFragment) orderStatusFragment).onRatingSelected(orderId, orderFor);
        }
    }


    // Routes a launch or new intent. A pickup bundle in the extras opens pickup directly.
    // Otherwise the data URI decides. With no URI, the location permission check chooses the first
    // screen.
    public void handleIntent(Intent intent) {

        Bundle bundlePickup = intent.getBundleExtra("deepPickUpHome");
        if (bundlePickup != null && bundlePickup.containsKey("linkType")) {
            openPickupDeepLink(bundlePickup);
        } else {
            final Uri uri = intent.getData();
            if (uri != null) {
                // The pickupHome link becomes linkType 13. The store id comes from storeId, else
                // sdmStoreNo, else sdmStoreno, and the link counts as valid only when storeId
                // itself was present. For example, "…pickupHome?sdmStoreNo=5" gives storeId "5"
                // with isValidDeepLink false.
                if (uri.toString().contains("hardeesegypt://pickupHome")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("linkType", 13);

                    String storeId = uri.getQueryParameter("storeId");
                    String submenuId = uri.getQueryParameter("submenuId");
                    boolean isValidDeepLink = true;
                    if (CustomizationTextFormatter.isEmpty(storeId)) {
                        isValidDeepLink = false;
                        storeId = uri.getQueryParameter("sdmStoreNo");
                    }
                    if (CustomizationTextFormatter.isEmpty(storeId))
                        storeId = uri.getQueryParameter("sdmStoreno");
                    DeepLinkPickupData deepLinkPickupData = new DeepLinkPickupData(uri.getQueryParameter("type"), uri.getQueryParameter("countryId"), storeId, uri.getQueryParameter("autoApplyCoupon"),
                            uri.getQueryParameter("extraDetails"), isValidDeepLink, submenuId == null ? "" : submenuId);
                    bundle.putParcelable("deepLinkData", deepLinkPickupData);
                    // The link is reported both to analytics and to the home view model before any
                    // navigation.
                    AnalyticsEvents.sendDeepLink(deepLinkPickupData, uri.toString());
                    homeViewModel.trackDeepLink(deepLinkPickupData, uri.toString());

                    // A running app opens pickup over an empty stack and refreshes data. Otherwise
                    // the splash activity starts with the bundle under "data" and this activity
                    // finishes.
                    if (cartViewModel2.isAppInitialized()) {
                        clearBackStack();
                        openPickupDeepLink(bundle);
                        cartViewModel2.repository.repository.refresh(false, "");
                    } else {
                        Intent intentSplash = new Intent(this, HardeesSplashActivity.class);
                        intentSplash.putExtra("data", bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intentSplash);
                        finish();
                    }
                } else {
                    // The other links need an initialized app; otherwise the splash starts over.
                    // Each host maps to a linkType for the home screen: cart 4, home 1 (9 with a
                    // coupon), orderhistory 6, trackorder 7, offers 8, qrscanner 15, addToCart 11,
                    // submenu 2, product 3, customize 5, highlight 12. The checks are
                    // case-sensitive contains tests, and the first match wins.
                    if (cartViewModel2.isAppInitialized()) {
                        int linkType = -1;
                        int categoryId = 0, productId = 0;
                        // A link from an in-app notification updates the home already shown,
                        // instead of building a new one.
                        boolean isNotification = intent.hasExtra("in_app_link");

                        if (uri.toString().contains("hardeesegypt://cart")) {
                            linkType = 4;
                            // A coupon in the link is stored before navigation, so the cart opens
                            // with it applied.
                            if (!CustomizationTextFormatter.isEmpty(uri.getQuery())) {
                                String query = uri.getQueryParameter("autoApplyCoupon");
                                if (!CustomizationTextFormatter.isEmpty(query)) {
                                    applyCoupon(query);
                                }
                            }
                            openDeepLink(linkType, categoryId, productId, isNotification);
                        } else if (uri.toString().contains("hardeesegypt://home")) {

                            if (CustomizationTextFormatter.isEmpty(uri.getQuery())) {
                                linkType = 1;
                                openDeepLink(linkType, categoryId, productId, isNotification);

                            } else {
                                String query = uri.getQueryParameter("autoApplyCoupon");
                                if (!CustomizationTextFormatter.isEmpty(query)) {
                                    applyCoupon(query);
                                    openDeepLink(9, categoryId, productId, isNotification);
                                } else {
                                    linkType = 1;
                                    openDeepLink(linkType, categoryId, productId, isNotification);
                                }
                            }
                        } else if (uri.toString().contains("hardeesegypt://orderhistory")) {
                            linkType = 6;
                            openDeepLink(linkType, categoryId, productId, isNotification);
                        } else if (uri.toString().contains("hardeesegypt://trackorder")) {
                            linkType = 7;
                            openDeepLink(linkType, categoryId, productId, isNotification);
                        } else if (uri.toString().contains("hardeesegypt://offers")) {
                            linkType = 8;
                            openDeepLink(linkType, categoryId, productId, isNotification);

                        } else if (uri.toString().contains("hardeesegypt://qrscanner")) {
                            linkType = 15;
                            openDeepLink(linkType, categoryId, productId, isNotification);

                        } else if (uri.toString().contains("hardeesegypt://addToCart")) {
                            linkType = 11;
                            String productIdString = uri.getQueryParameter("productId");
                            // An empty or non-numeric id falls back to 0.
                            productId = parseIdOrZero(productIdString);
                            openDeepLink(linkType, categoryId, productId, isNotification);
                        } else if (uri.toString().contains("hardeesegypt://submenu?submenuId")) {
                            linkType = 2;
                            String categoryString = uri.getQueryParameter("submenuId");
                            // A missing or non-numeric submenuId gives category 0, and the product
                            // id passed for submenu links is 1 rather than parsed.
                            categoryId = parseIdOrZero(categoryString);
                            productId = 1;
                            openDeepLink(linkType, categoryId, productId, isNotification);
                        } else if (uri.toString().contains("hardeesegypt://product?submenuId")) {

                            String categoryString = uri.getQueryParameter("submenuId");
                            categoryId = parseIdOrZero(categoryString);

                            String productIdString = uri.getQueryParameter("productId");
                            productId = parseIdOrZero(productIdString);

                            linkType = 3;
                            openDeepLink(linkType, categoryId, productId, isNotification);

                        } else if (uri.toString().contains("hardeesegypt://customize")) {

                            String categoryString = uri.getQueryParameter("submenuId");
                            categoryId = parseIdOrZero(categoryString);

                            String productIdString = uri.getQueryParameter("productId");
                            productId = parseIdOrZero(productIdString);

                            linkType = 5;
                            openDeepLink(linkType, categoryId, productId, isNotification);
                        } else if (uri.toString().contains("hardeesegypt://highlight")) {

                            String categoryString = uri.getQueryParameter("submenuId");
                            categoryId = parseIdOrZero(categoryString);

                            String productIdString = uri.getQueryParameter("productId");
                            productId = parseIdOrZero(productIdString);

                            linkType = 12;
                            openDeepLink(linkType, categoryId, productId, isNotification);

                        } else if (uri.toString().contains("hardeesegypt://thankYouPage")) {
                            // An order id opens its status page over a cleared stack. Without one,
                            // the home view model looks up the pending order.
                            String orderId = uri.getQueryParameter("orderId");
                            if (!CustomizationTextFormatter.isEmpty(orderId)) {
                                showOrderStatus(orderId, true, false);
                            } else {
                                homeViewModel.loadPendingOrder(null);
                            }
                        } else if (uri.toString().contains("hardeesegypt://trackCurrentOrder")) {
                            String orderId = uri.getQueryParameter("orderId");
                            // The tracking link passes its order id, possibly null, to the
                            // pending-order lookup.
                            homeViewModel.loadPendingOrder(orderId);
                        }
                    } else {
                        finish();
                        startActivity(new Intent(this, SplashActivity.class));
                    }
                }
            } else {
                checkLocationPermission();
            }
        }
    }

    @Override
    public void clearBackStack() {
        // A null name with the inclusive flag pops every entry, leaving only screens that were
        // never added to the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void trackOrderForOther(OrderInfo orderInfo) {
        // Like openTrackOrderStatus but for someone else's order. The whole order also travels as
        // a Parcelable, and there is no debounce.
        OrderConstants.TrackOrderFor orderFor = OrderConstants.TrackOrderFor.OTHER;
        int fragmentId = TrackOrderStatusFragment.FRAGMENT_ID;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", orderInfo);
        bundle.putString("orderId", orderInfo.getId());
        bundle.putSerializable("order_for", orderFor);
        if (orderInfo.getStatus() != null) {
            bundle.putString("order_status", orderInfo.getStatus().getSt());
        }
        TrackOrderStatusFragment fragment = new TrackOrderStatusFragment();
        fragment.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, fragment, "TrackOrderStatusFragment");

    }

    @Override
    public void onHomeClicked() {
        clearBackStack();
    }

    public void checkLocationPermission() {
        // The checks run in order. With permission granted, home opens. When a rationale should be
        // shown, the login-style intro explains it. A stored "dont_ask_again" (default false) also
        // opens home. Anything else shows the intro.
        if (PermissionHelper.hasLocationPermission(this)) {
            openHome();
        } else if (PermissionHelper.shouldShowRationale(this, Arrays.asList(LocationPermissions.PERMISSIONS))) {
            loadFragment(R.id.fl_full_menu_container, new HomeLoginFragment());
        } else if (homeViewModel.repository.repository.prefs.prefs.getBoolean("dont_ask_again", false)) {
            openHome();
        } else {
            loadFragment(R.id.fl_full_menu_container, new HomeLoginFragment());
        }
    }

    @Override
    public void onFreeItemsUpdated(FreeItems freeItems) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment instanceof CartFragment) {
            // A null set of free items means the coupon no longer holds, so the cart applies an
            // empty coupon. Otherwise the cart takes the new items. The cart refreshes in both
            // cases.
            if (freeItems == null) {
                ((CartFragment) fragment).applyCoupon("");
            } else {
                ((CartFragment) fragment).freeItems = freeItems;
            }
            ((CartFragment) fragment).refreshCart();
        }
    }


    // Runs only for a logged-in user and sends the request asynchronously. AddressFetchCallback
    // stores the result and reports failures through failureEvent.
    public void fetchAddresses() {
        if (cartViewModel2.isLoggedIn()) {
            CartViewModel2 viewModel = cartViewModel2;
            CartRepoHolder repository = viewModel.repository;
            MutableLiveData<Event<FailureResponse>> failureEvent = viewModel.failureEvent;
            // Addresses are requested again only when the last fetch did not succeed.
            if ((repository.repository.prefs.prefs.getInt("address_apip_status", 0) == 0 ? Result.Status.FAILURE : Result.Status.SUCCESS)
                    != Result.Status.SUCCESS) {
                // A stored status of 0, which is also the default when missing, maps to FAILURE,
                // and any other value to SUCCESS. So after one good fetch (non-zero), later calls
                // skip the network.
                repository.repository.apiClient.apiService.fetchAddresses().enqueue(new AddressFetchCallback(repository, failureEvent));
            }
        }
    }


    @Override
    public void refreshCartDiscount() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CartFragment");
        // Refreshes only a cart that has its view model and at least one item. An empty or
        // unloaded cart is left alone.
        if (fragment instanceof CartFragment && ((CartFragment) fragment).cartViewModel != null) {
            List<AddressItem> list = ((CartFragment) fragment).cartItems;
            if (list != null && list.size() > 0) {
                ((CartFragment) fragment).refreshCart();
            }
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
    }

    public void openReorder(String reorder) {
        // Home gets the reorder id and data=true as arguments, replaces the container as the base
        // screen, and then home data loads.
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("REORDER_DATA", reorder);
        bundle.putBoolean("data", true);
        fragment.setArguments(bundle);
        replaceHomeFragment(R.id.fl_full_menu_container, fragment, "HomeFragment");
        loadHomeData();
    }

    @Override
    public void openSearch(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Opening search while it is already on top does nothing, so repeated taps do not stack
        // it.
        if (!(fragment instanceof SearchItemFragment)) {
            SearchItemFragment searchItemFragment = new SearchItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("RECEIVED_TAG", tag);
            searchItemFragment.setArguments(bundle);
            replaceFragment(R.id.fl_full_menu_container, searchItemFragment, "SearchItemFragment");
        }
    }

    public void openDeepLink(int linkType, int categoryId, int productId, boolean isInAppNotification) {
        // An outside link builds a fresh home with the link arguments and reloads home data. An
        // in-app notification sets the fields on the home on top and runs its handler, and does
        // nothing if home is not on top.
        if (!isInAppNotification) {
            HomeFragment fragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("linkType", linkType);
            bundle.putInt("category_id", categoryId);
            bundle.putInt("product_id", productId);
            fragment.setArguments(bundle);
            replaceHomeFragment(R.id.fl_full_menu_container, fragment, "HomeFragment");
            loadHomeData();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).linkType = linkType;
                ((HomeFragment) fragment).categoryId = categoryId;
                ((HomeFragment) fragment).productId = productId;
                ((HomeFragment) fragment).handleLinkType(true);
            }
        }
    }

    @Override
    public void showMegaMenu() {
        // The sheet is created with the current categories. Nothing shows before categories have
        // loaded.
        if (categoryItems != null) {
            MegaMenuBottomSheet addCartBottomSheet = new MegaMenuBottomSheet(categoryItems);
            addCartBottomSheet.show(getSupportFragmentManager(), "MegaMenuBottomSheet");
        }
    }

    @Override
    public void createReorderShortcut(String reorderId) {
        // The shortcut is made only with an order id, when the preference allows it, and on API 25
        // and up. The old shortcut is removed first.
        if (reorderId != null && AppPrefs.getInstance().isReorderShortcutEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppUtils.removeReorderShortcut(this);
            // The shortcut launches the splash with REORDER_ACTION and the order id, and onCreate
            // and onNewIntent here open the reorder when an intent carries both.
            Intent splashIntent = new Intent(this, SplashActivity.class);
            splashIntent.setAction("REORDER_ACTION");
            splashIntent.putExtra("REORDER_DATA", reorderId);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            try {
                // setDynamicShortcuts replaces the app's whole dynamic list, so only this one
                // shortcut, under a fixed id, remains. Any exception is caught, and no shortcut is
                // set then.
                shortcutManager.setDynamicShortcuts(Arrays.asList(new ShortcutInfo.Builder(this, "REORDER_SHORT_CUT_ID")
                        .setShortLabel(ResourceProvider.getInstance().getString(R.string.reorder))
                        .setLongLabel(ResourceProvider.getInstance().getString(R.string.reorder))
                        .setDisabledMessage(ResourceProvider.getInstance().getString(R.string.reorder))
                        .setRank(0)
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_star))

                        .setIntent(splashIntent)
                        .build()));

            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public void openPickupDeepLink(Bundle bundle) {
        // The pickup bundle becomes home's arguments. Only the store menu reloads (loadMenu), not
        // all home data.
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        replaceHomeFragment(R.id.fl_full_menu_container, fragment, "HomeFragment");
        loadMenu(false);
    }

    public void openLocation(boolean isForCart) {
        // Opening the location screen while it is already on top does nothing. It opens not for
        // checkout and without a deal.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment)) {
            replaceFragment(R.id.fl_full_menu_container, LocationFragment.newInstance(isForCart, false, null), "LocationFragment");
        }
    }

    @Override
    public void addLocation(boolean isForCart, boolean isForCheckout, Deal deal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(fragment instanceof LocationFragment)) {
            // Added, not replaced, so the screen below keeps its view and state under the location
            // screen.
            addFragment(R.id.fl_full_menu_container, LocationFragment.newInstance(isForCart, isForCheckout, deal), "LocationFragment");
        }
    }

    @Override
    public void openHome() {
        // Home always starts over an empty stack, so back from it reaches nothing else in this
        // activity.
        clearBackStack();
        replaceHomeFragment(R.id.fl_full_menu_container, new HomeFragment(), "HomeFragment");
        loadHomeData();
    }


    public void onViewStep(Integer viewStep, boolean cartSaveEnable) {
        // A null step, or a value other than 2 to 5, does nothing. 2 starts guest checkout login,
        // 3 shows checkout, 4 asks for a phone number, 5 goes back to onboarding.
        if (viewStep == null)
            return;
        switch (viewStep) {
            case 2:
                openCheckoutLogin(false, "GUEST");
                break;
            case 3:
                // An existing checkout is brought back by popping to it (flag 0 keeps it) and
                // refreshed, and home re-subscribes to the cart. Otherwise a new checkout opens
                // with the stored reorderId.
                CheckOutFragment checkOutFragment = (CheckOutFragment) getSupportFragmentManager().findFragmentByTag("CheckOutFragment");
                if (checkOutFragment != null) {
                    getSupportFragmentManager().popBackStackImmediate("CheckOutFragment", 0);
                    checkOutFragment.refreshCheckout();
                    HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                    if (fragment != null)
                        fragment.observeCart();
                } else {
                    CheckOutFragment fragment = new CheckOutFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("REORDER_DATA", reorderId);
                    fragment.setArguments(bundle);
                    replaceFragment(R.id.fl_full_menu_container, fragment, "CheckOutFragment");
                }
                break;
            case 4:
                openAddNumber(false);
                break;

            case 5:
                openOnboarding(cartViewModel2.getLoginType(), "CheckOutFragment", cartViewModel2.getLoginType().equalsIgnoreCase("SOCIAL"));
                break;
        }

    }

    @Override
    public void goBack() {
        popBackStack();
    }

    @Override
    public void openFeedbackWithRating(float order_rating, OrderInfo orderInfo) {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("rating", order_rating);
        bundle.putParcelable("order", orderInfo);
        feedbackFragment.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, feedbackFragment, "FeedbackFragment");

    }

    @Override
    public void editCartItem(AddressEntry entry) {
        // The product's customization is posted before the screen opens, so the screen finds it
        // when it starts. It opens not for the cart and not in edit mode.
        cartViewModel2.postCartCustomization(entry.product, entry.customization, entry.cartItems, "");
        openCustomization(false);
    }

    @Override
    public void openContactlessPage(String webLink) {
        ContactLessWebFrament contactLessWebFrament = new ContactLessWebFrament();
        Bundle bundle = new Bundle();
        bundle.putString("web_link", webLink);
        contactLessWebFrament.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, contactLessWebFrament, "ContactLessWebFrament");
    }

    public void openSavedAddresses(boolean isFromMyAddress) {
        replaceFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(isFromMyAddress, false, null), "SavedAddressFragment");
    }

    @Override
    public void openSavedCards() {
        replaceFragment(R.id.fl_full_menu_container, new SavedCardsFragment(), SavedCardsTag.class.getSimpleName());
    }

    public void startSmsRetriever() {
        // Each call starts a new retriever task. Success and failure both go to
        // ErrorConsumer.SMS_RETRIEVER.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(ErrorConsumer.SMS_RETRIEVER);

        // Listen for failures getting the api.
        task.addOnFailureListener(ErrorConsumer.SMS_RETRIEVER);

        // The receiver is registered once. Codes it receives reach the activity through
        // codeLiveData.
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
            smsReceiver.codeLiveData.observe(this, new AddressObserver(this, 0));
            IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, intentFilter);
        }
    }

    @Override
    public void showOrderStatus(String orderId, boolean isClearBackStack, boolean isBackVisible) {
        // Clearing the stack also drops the saved address and marks an order as placed. Those
        // steps run only when the caller asks for a cleared stack.
        if (isClearBackStack) {
            clearBackStack();
            homeViewModel.repository.clearSavedAddress();
            AppPrefs.getInstance().setOrderPlaced(true);
        }
        OrderStatusFragment orderStatusFragment = new OrderStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putBoolean("isClearBackStack", isClearBackStack);
        bundle.putBoolean("is_back_visible", isBackVisible);
        orderStatusFragment.setArguments(bundle);
        replaceFragment(R.id.fl_full_menu_container, orderStatusFragment, "OrderStatusFragment");
    }

    @Override
    public void onChargesUpdated(List<Amount> itemLocalCharges, Amount deliveryCharges, int reorderId, String foodInstruction) {
        // The reorder id is kept for onViewStep step 3 before checkout starts.
        this.reorderId = reorderId;
        cartViewModel2.beginCheckout(itemLocalCharges, deliveryCharges, foodInstruction);
    }

    @Override
    public void openCarhopForScan(final boolean isForScan) {
        openCarhop(false, false, isForScan, null);
    }

    public void openHomeAndRefresh() {
        openHome();
        // The home found here is the one just built, since openHome's transactions run first when
        // they are synchronous.
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null)
            fragment.resetLocationLabels();
    }

    @Override
    public void refreshUser() {
        // User data, home widgets and the side menu refresh together. The reorder shortcut is
        // removed, since it belonged to the previous user's order.
        cartViewModel2.updateUserData();
        homeViewModel.refreshHomeWidgets();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment instanceof HomeFragment)
            ((HomeFragment) fragment).refreshSideMenu();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            AppUtils.removeReorderShortcut(this);
    }

    @Override
    public void onCloseClicked() {
        clearBackStack();
    }

    @Override
    public void applyCoupon(String couponCode) {
        // The code is stored, and the cached free items and their selections, which belonged to
        // the earlier coupon, are cleared.
        AppPrefs.getInstance().setCouponCode(couponCode);
        AppContainer.getInstance().cache.setSelFreeItems(null);
        AppContainer.getInstance().cache.setFreeItems(null);
    }

    public final void observeSavedAddresses() {
        // Each call adds an observer on the live data returned by registerSavedAddress.
        homeViewModel.registerSavedAddress().observe(this, new CartObserver(this, 0));
    }

    @Override
    public void clearSelection() {
        // The cart repository's address is cleared. Home, if present, resets its labels and shows
        // no address.
        cartViewModel2.repository.clearSavedAddress();
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            fragment.resetLocationLabels();
            fragment.showSavedAddress(null, false);
        }
    }

    @Override
    public void refreshSavedAddresses() {
        // The list reloads in two steps: the fragment's own data and the view model's address
        // list.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("SavedAddressFragment");
        if (fragment instanceof SavedAddressFragment) {
            SavedAddressFragment addressFragment = (SavedAddressFragment) fragment;
            addressFragment.reloadData();
            addressFragment.viewModel.loadAddresses();
        }
    }

    @Override
    public void openCategory(int categoryId) {
        replaceFragment(R.id.fl_full_menu_container, MenuFragment.newInstance(categoryId), "MenuFragment");
    }

    @Override
    public void onLocationReceived(int mode, Location location) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).onLocationResolved(mode, location);
        }
    }

    @Override
    public void removeFragment(final String tag) {
        // The removal runs 200 ms later on the main thread. executePendingTransactions applies it
        // at once. If the tag no longer exists by then, nothing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = HomeActivity.this.getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null) {
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                }
            }
        }, 200);

    }

    @Override
    public void onCategorySelected(View v, int position) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // The position is honored only when the menu screen is on top.
        if (fragment instanceof MenuFragment) {
            ((MenuFragment) fragment).selectCategory(position);

        }
    }

    @Override
    public void openDriveThruForScan(final boolean b) {
        openDriveThru(false, false, b, null);
    }


    @Override
    public void onSessionCleared(boolean isCarhop) {
        // The carhop flag is not used. Every cleared session resets the same way.
        resetSession();
    }

    @Override
    public void onCategoryClicked(String category) {

    }

    @Override
    public void refreshCartItems() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment) {
            ((CartFragment) fragment).refreshCart();
        }
    }

    @Override
    public void onOrderSelected(OrderInfo orderInfo, String orderId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FeedbackFragment");
        if (fragment instanceof FeedbackFragment) {
            // An order is set on the feedback screen only when both the id and the order are
            // given.
            if (!TextUtils.isEmpty(orderId) && orderInfo != null) {
                ((FeedbackFragment) fragment).setOrder(orderInfo);
            }
        }
    }

    @Override
    public void openExternalLink() {
        try {
            // With no app able to open the URL, ActivityNotFoundException is ignored and nothing
            // opens.
            if (cartViewModel2.getNutritionInfoUrl() != null)
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cartViewModel2.getNutritionInfoUrl())));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onFreeItemsChanged() {
        cartViewModel2.refreshCartCount();
        // freeItemCount is static, so every observer of the class sees the new count of selected
        // free items.
        CartViewModel2.freeItemCount.postValue(AppContainer.getInstance().cache.getSelFreeItemCount());
    }

    @Override
    public void onSearchResultClick(View v, String name, SearchItemCallback callback) {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        if (fragment instanceof SearchItemFragment) {
            ((SearchItemFragment) fragment).flyItemToCart(v, name, callback);
        }

    }

    @Override
    public void openOnboardingScreen(String screen, boolean isFromCheckout) {
        // Started without a result, so onActivityResult does not hear back from this launch.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("IS_FROM_CHECKOUT", isFromCheckout);
        startActivity(intent);

    }


    @Override
    public void openStoreSelection(boolean isApplyPromoCode, boolean isApplyPromoCodeVisibility, boolean haveUserAddress, Deal deal) {
        // A null service type would throw in the switch. An unknown type falls back to pickup. The
        // flags pass by position: isApplyPromoCode becomes isForCheckout,
        // isApplyPromoCodeVisibility becomes isForCart, and haveUserAddress becomes isForScan.
        switch (cartViewModel2.repository.getServiceType()) {
            case "DRIVETHRU":
                openDriveThru(isApplyPromoCode, isApplyPromoCodeVisibility, haveUserAddress, deal);
                break;
            case "STORE":
                openPickup(isApplyPromoCode, isApplyPromoCodeVisibility, haveUserAddress, deal);
                break;
            case "DINEIN":
                openDineIn(isApplyPromoCode, isApplyPromoCodeVisibility, haveUserAddress, deal);
                break;
            case "CARHOP":
                openCarhop(isApplyPromoCode, isApplyPromoCodeVisibility, haveUserAddress, deal);
                break;
            default:
                openPickup(isApplyPromoCode, isApplyPromoCodeVisibility, haveUserAddress, deal);
                break;
        }
    }

    @Override
    public void onNumberVerified(boolean fromForceDirection, String isForSingUp) {

        // An add-number screen still present is popped first.
        Fragment oboardingFragment = getSupportFragmentManager().findFragmentByTag("AddNumberFragment");
        if (oboardingFragment != null) {
            popBackStack();
        }

        // A verification that must switch country hands the country to home. Otherwise saved
        // addresses are observed again and the user refreshed.
        if (isForSingUp != null && fromForceDirection) {
            HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (fragment != null) {
                fragment.switchCountry(isForSingUp);
            }
        } else {
            observeSavedAddresses();
            refreshUser();
        }

        Fragment profileFragment = getSupportFragmentManager().findFragmentByTag("ProfileFragment");
        // From the profile the screen is told of the update and saved cards reload if shown. Any
        // other origin posts profileUpdatedEvent and opens checkout.
        if (profileFragment instanceof ProfileFragment) {
            ((ProfileFragment) profileFragment).onProfileUpdated(fromForceDirection);
            refreshUser();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof SavedCardsFragment) {
                ((SavedCardsFragment) fragment).viewModel.loadCards();
            }
        } else {
            cartViewModel2.profileUpdatedEvent.postValue(new Event<>(fromForceDirection));
            replaceFragment(R.id.fl_full_menu_container, new CheckOutFragment(), "CheckOutFragment");
        }
    }

    @Override
    public void openMenuProduct(int activeCategoryId, int productId) {

        // Opens the menu at that product in its category.
        replaceFragment(R.id.fl_full_menu_container, MenuFragment.forProduct(activeCategoryId, productId), "LocationFragment");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before any view model or fragment work, and the status
        // bar is set to white.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        MapsInitializer.initialize(this);
        setStatusBarColor(ResourceProvider.getInstance().getColor(R.color.white), true);

        // Each view model is taken from the store, or created by its factory and stored when missing.
        ViewModelFactoryHolder cartFactory = new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()));
        // Each of the four view models is found the same way. The key is the class's canonical
        // name after "androidx.lifecycle.ViewModelProvider.DefaultKey:". An instance already
        // stored under it is reused, so it survives recreation. Otherwise the factory builds one
        // and stores it.
        ModelStore viewModelStore = new ModelStore(getViewModelStore());
        String canonicalName = CartViewModel2.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, which could not be given a
        // stable key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<CartViewModel2> cartClass = CartViewModel2.class;
        String cartKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        BaseViewModel cartModel = viewModelStore.map.get(cartKey);
        if (cartClass.isInstance(cartModel)) {
            if ((Object) cartFactory instanceof k.e) {
                ((k.e) (Object) cartFactory).a(cartModel);
            }
        } else {
            cartModel = (Object) cartFactory instanceof k.c ? ((k.c) (Object) cartFactory).b(cartKey, CartViewModel2.class) : cartFactory.create(CartViewModel2.class);
            // put returns any model it displaced, and that one gets onCleared so it can release
            // its work.
            BaseViewModel previousCartModel = viewModelStore.map.put(cartKey, cartModel);
            if (previousCartModel != null) {
                previousCartModel.onCleared();
            }
        }
        cartViewModel2 = (CartViewModel2) cartModel;
        // Fails at once if the app component is missing, before its factories are used below.
        Objects.requireNonNull(AppComponent.getInstance());
        NavigationViewModelFactory homeFactory = new NavigationViewModelFactory(new CartItemsHolder(AppContainer.getInstance()));
        ModelStore viewModelStore1 = new ModelStore(getViewModelStore());
        String canonicalName1 = HomeViewModel.class.getCanonicalName();
        if (canonicalName1 == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<HomeViewModel> homeClass = HomeViewModel.class;
        String homeKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName1;
        BaseViewModel homeModel = viewModelStore1.map.get(homeKey);
        if (homeClass.isInstance(homeModel)) {
            if ((Object) homeFactory instanceof k.e) {
                ((k.e) (Object) homeFactory).a(homeModel);
            }
        } else {
            homeModel = (Object) homeFactory instanceof k.c ? ((k.c) (Object) homeFactory).b(homeKey, HomeViewModel.class) : homeFactory.create(HomeViewModel.class);
            BaseViewModel previousHomeModel = viewModelStore1.map.put(homeKey, homeModel);
            if (previousHomeModel != null) {
                previousHomeModel.onCleared();
            }
        }
        homeViewModel = (HomeViewModel) homeModel;
        // CartViewModel and CheckoutViewModel come from the app component's factory, while the two
        // above come from factories built here.
        k.b cartViewModelFactory = AppComponent.getInstance().getViewModelFactory();
        ModelStore viewModelStore2 = new ModelStore(getViewModelStore());
        String canonicalName2 = CartViewModel.class.getCanonicalName();
        if (canonicalName2 == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<CartViewModel> cartViewModelClass = CartViewModel.class;
        String cartViewModelKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName2;
        BaseViewModel cartViewModelInstance = viewModelStore2.map.get(cartViewModelKey);
        if (cartViewModelClass.isInstance(cartViewModelInstance)) {
            if (cartViewModelFactory instanceof k.e) {
                ((k.e) cartViewModelFactory).a(cartViewModelInstance);
            }
        } else {
            cartViewModelInstance = cartViewModelFactory instanceof k.c ? ((k.c) cartViewModelFactory).b(cartViewModelKey, CartViewModel.class) : ((AppViewModelFactory) cartViewModelFactory).create(CartViewModel.class);
            BaseViewModel previousCartViewModel = viewModelStore2.map.put(cartViewModelKey, cartViewModelInstance);
            if (previousCartViewModel != null) {
                previousCartViewModel.onCleared();
            }
        }
        cartViewModel = (CartViewModel) cartViewModelInstance;
        AppViewModelFactory checkoutFactory = AppComponent.getInstance().getViewModelFactory();
        ModelStore viewModelStore3 = new ModelStore(getViewModelStore());
        String canonicalName3 = CheckoutViewModel.class.getCanonicalName();
        if (canonicalName3 == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<CheckoutViewModel> checkoutClass = CheckoutViewModel.class;
        String checkoutKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName3;
        BaseViewModel checkoutModel = viewModelStore3.map.get(checkoutKey);
        if (checkoutClass.isInstance(checkoutModel)) {
            if ((Object) checkoutFactory instanceof k.e) {
                ((k.e) (Object) checkoutFactory).a(checkoutModel);
            }
        } else {
            checkoutModel = (Object) checkoutFactory instanceof k.c ? ((k.c) (Object) checkoutFactory).b(checkoutKey, CheckoutViewModel.class) : checkoutFactory.create(CheckoutViewModel.class);
            BaseViewModel previousCheckoutModel = viewModelStore3.map.put(checkoutKey, checkoutModel);
            if (previousCheckoutModel != null) {
                previousCheckoutModel.onCleared();
            }
        }
        checkoutViewModel = (CheckoutViewModel) checkoutModel;
        // An activity started right after login tells the cart view model about it.
        if (getIntent().getBooleanExtra("is_login", false)) {
            cartViewModel.onUserLoggedIn();
        }


        // The menu's categories feed the mega menu (categoryItems).
        cartViewModel2.loadCategories();
        // Observers already bound to this owner are removed before observing again, so the
        // stream is not observed twice by this activity.
        cartViewModel2.categoriesLiveData.removeObservers(this);
        cartViewModel2.categoriesLiveData.observe(this, new CartObserver(this, 1));
        // The observers of one class share one class, told apart by the number passed with the
        // activity.
        checkoutViewModel.stepUpdates.observe(this, new ProfileObserver(this, 0));
        cartViewModel2.cartTotalLiveData.observe(this, new HomeActivityObserver(this, 1));
        cartViewModel2.messageEvent.observe(this, new AddressObserver(this, 1));
        cartViewModel2.cartCountLiveData.observe(this, new CartObserver(this, 2));
        cartViewModel2.toggleLiveData.observe(this, new ProfileObserver(this, 1));
        cartViewModel2.addressCheckoutLiveData.observe(this, new HomeActivityObserver(this, 2));
        cartViewModel2.navigationLiveData.observe(this, new AddressObserver(this, 2));
        cartViewModel2.failureEvent.observe(this, new CartObserver(this, 3));

        // Check if there is an intent and if it has extras
        if (getIntent() != null) {
            // Check if intent has extra 'redirect_action'
            if (getIntent().hasExtra("redirect_action")) {
                // A redirect action opens home, and for "MENU" the menu as well. Other action
                // strings open nothing. A missing action falls back to the permission check.
                DeeplinkAction action = getIntent().getParcelableExtra("redirect_action");
                if (action != null && action.getAction() != null) {
                    switch (action.getAction()) {
                        case "HOME":
                            openHome();
                            break;
                        case "MENU":
                            openHome();
                            openMenu();
                            break;
                        case "ITEM_DETAIL":
                            openHome();
                            break;
                        case "ADD_TO_CART":
                            openHome();
                            break;
                    }
                } else {
                    checkLocationPermission();
                }
            } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("REORDER_ACTION") && getIntent().getExtras() != null && getIntent().getExtras().containsKey("REORDER_DATA")) {
                openReorder(getIntent().getExtras().getString("REORDER_DATA"));
            } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("BACK_FROM_VIDEO")) {
                openHome();
            } else {
                handleIntent(getIntent());
            }
        } else {
            checkLocationPermission();
        }

        // Addresses are fetched last, after the first screen is chosen.
        MapsInitializer.initialize(this);
        fetchAddresses();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reorder intent reopens home with the reorder. A "source" extra of 1 for a logged-in
        // user refreshes the side menu and addresses. Any other intent goes through handleIntent.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("REORDER_ACTION") && intent.getExtras() != null && intent.getExtras().containsKey("REORDER_DATA")) {
            openReorder(intent.getExtras().getString("REORDER_DATA"));
        } else if (intent.hasExtra("source")) {
            if (intent.getIntExtra("source", 0) == 1 && cartViewModel2.isLoggedIn()) {
                HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null)
                    fragment.refreshSideMenu();

                // On the location screen the login prompt is hidden and addresses are observed,
                // now that the user is logged in.
                Fragment localLocationFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (localLocationFragment instanceof LocationFragment) {
                    ((LocationFragment) localLocationFragment).addressLoginContainer.setVisibility(View.GONE);
                    observeSavedAddresses();
                }

                fetchAddresses();
            }
        } else {
            handleIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The tracker may be absent. It is notified only when present.
        ActivityTracker trackerHandle = ActivityTracker.get();
        if (trackerHandle != null) {
            trackerHandle.onPause();
        }

        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof HomeFragment) {
            Objects.requireNonNull((HomeFragment) currentFragment);
        }

        CartViewModel2 viewModel = cartViewModel2;
        // Wall-clock milliseconds, so onResume can tell how long the app stayed in the background.
        long currentTimeMillis = System.currentTimeMillis();
        viewModel.repository.repository.cache.setAppBgTime(currentTimeMillis);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker trackerHandle = ActivityTracker.get();
        if (trackerHandle != null) {
            trackerHandle.onResume();
        }
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof HomeFragment) {
            Objects.requireNonNull((HomeFragment) currentFragment);
        }

        // The session counts as expired after more than three hours in the background.
        CartRepoHolder sessionRepository = cartViewModel2.repository;
        // A zero stamp means no pause was recorded. For example, a pause at 10:00 and a resume at
        // 14:00 is more than 3 hours, so the label is ">3hrs" and the session expires.
        boolean sessionExpired = sessionRepository.repository.cache.getAppBgTime() > 0L
                && AppUtils.isOlderThanHours(sessionRepository.repository.cache.getAppBgTime(), 3L);
        String label = sessionExpired ? ">3hrs" : "<3hrs";
        Bundle foregroundBundle = BundleBuilder.of("EventCategory", "appForeground");
        foregroundBundle.putString("EventLabel", label);
        // The foreground event is sent on every resume, labeled by the expiry test.
        App.analyticsHelper.analytics.zza("appForeground", foregroundBundle);

        if (sessionExpired) {
            // The stamp resets to 0 so another resume without a pause does not expire again.
            cartViewModel2.repository.repository.cache.setAppBgTime(0L);
            // Only a non-empty stack is popped to its base, and only then are data refreshed, the
            // cache cleared and the menu reloaded.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                cartViewModel2.repository.repository.refresh(false, "");
                homeViewModel.repository.clearCache();
                loadMenu(false);
            }
            CartRepoHolder cartRepository = cartViewModel2.repository;
            // The message is chosen before the purge below. An empty cart gives welcome_back. A
            // filled cart with purging off gives review_your_cart. A filled cart with purging on
            // gives review_your_cart if it is within 24 hours and not past the cutoff, otherwise
            // your_cart_not_exist.
            showAlertMessage(cartRepository.repository.cache.getCartUiDtoLiveData().getValue() != null
                    && ((List) cartRepository.repository.cache.getCartUiDtoLiveData().getValue()).size() > 0
                    ? cartRepository.repository.prefs.prefs.getBoolean("CART_PURGE_STATUS", true)
                    ? !AppUtils.isOlderThanHours(cartRepository.repository.prefs.getCartUpdatedTime(), 24L)
                    && !AppUtils.isPastCutoffHour(cartRepository.repository.prefs.getCartUpdatedTime(),
                    cartRepository.repository.prefs.prefs.getInt("CART_PURGE_TIME", 1),
                    cartRepository.repository.prefs.prefs.getInt("CART_PURGE_OFFSET", 1))
                    ? ResourceProvider.getInstance().getString(R.string.review_your_cart) : ResourceProvider.getInstance().getString(R.string.your_cart_not_exist)
                    : ResourceProvider.getInstance().getString(R.string.review_your_cart) : ResourceProvider.getInstance().getString(R.string.welcome_back));
        }

        CartRepoHolder purgeRepository = cartViewModel2.repository;
        // Purges when purging is on (the default), the cart has an update time, and it is either
        // older than 24 hours or past the cutoff given by CART_PURGE_TIME and CART_PURGE_OFFSET
        // (both default 1).
        if (purgeRepository.repository.prefs.prefs.getBoolean("CART_PURGE_STATUS", true)
                && purgeRepository.repository.prefs.getCartUpdatedTime() > 0L
                && (AppUtils.isOlderThanHours(purgeRepository.repository.prefs.getCartUpdatedTime(), 24L)
                || AppUtils.isPastCutoffHour(purgeRepository.repository.prefs.getCartUpdatedTime(),
                purgeRepository.repository.prefs.prefs.getInt("CART_PURGE_TIME", 1),
                purgeRepository.repository.prefs.prefs.getInt("CART_PURGE_OFFSET", 1)))) {
            // The analytics label tells the reason. A cart idle for more than 24 hours reads
            // CartIdleFor24Hrs even when the cutoff has also passed.
            boolean isIdle = AppUtils.isOlderThanHours(purgeRepository.repository.prefs.getCartUpdatedTime(), 24L);
            Bundle purgeBundle = BundleBuilder.of("EventCategory", "cartPurge");
            purgeBundle.putString("EventLabel", isIdle ? "CartIdleFor24Hrs" : "PurgeTimeExceeded");
            App.analyticsHelper.analytics.zza("cartPurge", purgeBundle);
            purgeRepository.clearCart();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void returnToMenu() {
        // One screen is popped. The menu opens only if none is left under the MenuFragment tag.
        popBackStack();
        Fragment menuFragment = getSupportFragmentManager().findFragmentByTag("MenuFragment");
        if (!(menuFragment instanceof MenuFragment))
            openMenu();
    }


    @Override
    public void openMyAddresses() {
        replaceFragment(R.id.fl_full_menu_container, new MyAddressesFragment(), "MyAddressesFragment");
    }

    @Override
    public void loadHomeData() {
        // The loader's result is observed by this activity, and all home data refreshes as well.
        HomeDataLoader.load(true, "").result.observe(this, new HomeActivityObserver(this, 0));
        homeViewModel.refreshAll(false);
    }

    @Override
    public void openAddressForDeal(Deal deal, boolean isCheckout) {
        // The same choice as openCheckoutAddress, but carrying the deal and the checkout flag.
        if (cartViewModel2.hasSavedAddresses())
            replaceFragment(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(false, isCheckout, deal), "SavedAddressFragment");
        else
            replaceFragment(R.id.fl_full_menu_container, LocationFragment.newInstance(false, isCheckout, deal), "LocationFragment");
    }

    @Override
    public void openPickup(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        // For checkout, a pickup screen already present is removed first so only one exists.
        // commit is asynchronous, and any exception here is ignored.
        if (isForCheckout) {
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("DeliveryPickupFragment");
                if (fragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            } catch (Exception e) {

            }
        }
        int fragmentId = DeliveryPickupFragment.FRAGMENT_ID;
        // Arguments are the two mode flags plus "IsForScan" and the deal, which may be null. The
        // screen is added over the current one.
        Bundle bundle = FragmentArgsFactory.createBundle("isForCheckout", isForCheckout, "isForCart", isForCart);
        bundle.putBoolean("IsForScan", isForScan);
        bundle.putParcelable("deal", deal);
        DeliveryPickupFragment deliveryPickupFragment = new DeliveryPickupFragment();
        deliveryPickupFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, deliveryPickupFragment, "DeliveryPickupFragment");
    }

    @Override
    public void callNumber(String phone) {
        // An empty number falls back to customer care.
        if (CustomizationTextFormatter.isEmpty(phone))
            callSupport();
        else
            AppUtils.dialPhone(phone, this);
    }

    @Override
    public void popToCart() {
        // Flag 0 pops down to the cart and keeps it. Without a cart entry the stack is left as it
        // is.
        getSupportFragmentManager().popBackStackImmediate("CartFragment", 0);
    }

    @Override
    public void openPickupForScan(boolean isCheckout) {
        // The boolean is passed as the scan flag, not as a checkout flag.
        openPickup(false, false, isCheckout, null);
    }

    @Override
    public void onPickupScanRequested(boolean isCheckout) {
        openPickup(false, false, isCheckout, null);
    }

    @Override
    public void openDineIn(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {

        // The same single-instance rule as openPickup, for the dine-in screen.
        if (isForCheckout) {
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("DineInFragment");
                if (fragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            } catch (Exception e) {

            }
        }
        addFragment(R.id.fl_full_menu_container, DineInFragment.newInstance(isForCheckout, isForCart, isForScan, deal), "DineInFragment");

    }

    @Override
    public void editLocation(Address address, boolean isEditable, boolean scanQrBarCode, Deal deal) {

        // Replaces the container with the location screen for the given address, with a deal and
        // the scan option.
        replaceFragment(R.id.fl_full_menu_container, LocationFragment.newInstanceForAddress(address, false, isEditable, scanQrBarCode, deal), "LocationFragment");
    }

    @Override
    public void popBackStack() {
        // Immediate, so a lookup right after a call sees the screen beneath.
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * What the screens of a {@link app.common.FragmentHost} call to go back: the screen on top is
     * popped (the second home pops its own way).
     */
    @Override
    public void popFragment() {
        popBackStack();
    }

    @Override
    public void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        int fragmentId = DriveThruFragment.FRAGMENT_ID;
        // Drive-thru reads "IsForScan" like pickup, while carhop reads "IS_FOR_SCAN". Unlike the
        // other location screens, an existing drive-thru screen is not removed first.
        Bundle bundle = FragmentArgsFactory.createBundle("isForCheckout", isForCheckout, "isForCart", isForCart);
        bundle.putBoolean("IsForScan", isForScan);
        bundle.putParcelable("deal", deal);
        DriveThruFragment driveThruFragment = new DriveThruFragment();
        driveThruFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, driveThruFragment, "DriveThruFragment");
    }


    @Override
    public void openAddressEdit(Address address, boolean isEditable) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        // The edit screen is not stacked on an open location screen. The address and its editable
        // flag travel as arguments.
        if (!(fragment instanceof LocationFragment)) {
            int fragmentId = LocationFragment.FRAGMENT_ID;
            Bundle bundle = new Bundle();
            bundle.putParcelable("selected_address", address);
            bundle.putBoolean("is_editable", isEditable);
            LocationFragment locationFragment = new LocationFragment();
            locationFragment.setArguments(bundle);
            replaceFragment(R.id.fl_full_menu_container, locationFragment, "LocationFragment");
        }

    }

    @Override
    public void handleFailure(String type, List<FailureIdentifier> identifiers) {
        // A failure type picks its recovery. "address" requests checkout addresses, the location
        // types reopen in checkout mode, "menu" returns to the menu over a popped stack, "user"
        // posts navigation event 2, and "order-detail" loads the order named in the identifiers.
        // Unknown types are ignored.
        switch (type) {
            case "address":
                cartViewModel2.updateAddressCheckout(true);
                break;
            case "location-pickup":
                openPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "location-delivery":
                openLocation(true);
                break;
            case "menu":
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                openMenu();
                break;
            case "user":
                cartViewModel2.navigationLiveData.postValue(new Event<>(2));
                break;
            case "order-detail":
                if (identifiers != null && identifiers.size() > 0) {

                    String orderId = findOrderId(identifiers);
                    if (!CustomizationTextFormatter.isEmpty(orderId)) {
                        // The loaded order is handled by observer variant 3.
                        cartViewModel2.getOrderInfo(orderId).observe(this, new HomeActivityObserver(this, 3));
                    }
                }
                break;
        }
    }

    // Returns the value of the first identifier whose name is "orderId", case ignored, or null if
    // none. For [("reason","x"), ("OrderId","77")] it returns "77".
    public String findOrderId(List<FailureIdentifier> identifiers) {
        String orderId = null;
        for (FailureIdentifier identifier : identifiers) {
            if (identifier.getName().equalsIgnoreCase("orderId")) {
                orderId = identifier.getValue();
                break;
            }
        }
        return orderId;
    }

    // Turns an id text into an int, with 0 for anything unusable. "42" gives 42. Null, "" and
    // "abc" give 0, and so does "99999999999", which overflows int and throws
    // NumberFormatException.
    static int parseIdOrZero(String value) {
        if (CustomizationTextFormatter.isEmpty(value))
            return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void openCarhop(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        // The same single-instance rule as openPickup, for the carhop screen.
        if (isForCheckout) {
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("CarhopFragment");
                if (fragment != null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            } catch (Exception e) {

            }
        }
        int fragmentId = CarhopFragment.FRAGMENT_ID;
        Bundle bundle = FragmentArgsFactory.createBundle("isForCheckout", isForCheckout, "isForCart", isForCart);
        bundle.putBoolean("IS_FOR_SCAN", isForScan);
        bundle.putParcelable("deal", deal);
        CarhopFragment carhopFragment = new CarhopFragment();
        carhopFragment.setArguments(bundle);
        addFragment(R.id.fl_full_menu_container, carhopFragment, "CarhopFragment");
    }

    @Override
    public void openAddresses() {
        // A count not yet known (null) counts as no saved addresses and leads to adding a
        // location.
        Integer savedAddressCount = cartViewModel2.addressCountLiveData.getValue();
        if (savedAddressCount != null && savedAddressCount > 0) {
            openSavedAddresses(false);
        } else {
            addLocation(false, false, null);
        }
    }


    @Override
    public void onMenuSearchItemClick(View v, String tag, SearchItemCallback callback) {

        Fragment menuFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

        if (menuFragment instanceof MenuFragment) {
            ((MenuFragment) menuFragment).onSearchItemClick(v, tag, callback);
        }

    }

    @Override
    public void onProductCustomize(final ProductDbDto product,
                                   ProductCustomization customization, final List<CartItemEntity> itemList) {
        // The product arguments are not used. The screen opens with both flags false and reads its
        // data elsewhere.
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(
                false, false), "CustomizeItemsFragmentMenu");
    }

    @Override
    public void openProductHighlight(int categoryId, int productId) {
        replaceFragment(R.id.fl_full_menu_container, MenuFragment.forProductHighlight(categoryId, productId, true), "LocationFragment");
    }

    @Override
    public void onAddressSelected(Address address) {
        // With address reset enabled, the changed flag is cleared before the location is applied.
        if (AppPrefs.getInstance().isAddressResetEnabled()) {
            cartViewModel2.addressChanged = false;
        }
        cartViewModel2.applySelectedLocation();
        // The address is applied in the view model, shown and saved on home, then addresses are
        // fetched again.
        cartViewModel2.onAddressSelected(address);
        updateHomeAddress(address);
        fetchAddresses();
    }

    @Override
    public void onAddressDeleted() {
        // The cart is brought back to the top, keeping it, and refreshed for the deleted address.
        getSupportFragmentManager().popBackStackImmediate("CartFragment", 0);
        Fragment fragment1 = getSupportFragmentManager().findFragmentByTag("CartFragment");
        if (fragment1 instanceof CartFragment)
            ((CartFragment) fragment1).refreshCart();
    }

    @Override
    public void openOrderHistory() {
        replaceFragment(R.id.fl_full_menu_container, new OrderHistoryFragment(), "OrderHistoryFragment");
    }

    @Override
    public void onSavedAddressSelected(Address address, Deal deal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // On the address-management screen a selection changes nothing. Elsewhere the stack is
        // popped to its base (flag 1, inclusive) before the address is applied.
        if (!(fragment instanceof MyAddressesFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), 1);
            cartViewModel2.onAddressSelected(address);
            updateHomeAddress(address);
        }

    }

    @Override
    public void loadMenu(boolean isFromHomeFragment) {
        HomeViewModel viewModel = homeViewModel;
        // The menu id comes from preferences. Widgets refresh and the cache is cleared before the
        // store menu loads, so no stale menu is shown.
        int menuId = AppPrefs.getInstance().getMenuId();
        viewModel.refreshHomeWidgets();
        viewModel.repository.clearCache();
        viewModel.repository.loadStoreMenu(isFromHomeFragment, menuId);
    }

    @Override
    public void loadAddresses() {
        // False is passed, unlike the "address" failure recovery, which passes true.
        cartViewModel2.updateAddressCheckout(false);
    }


    public void updateHomeAddress(Address address) {
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // The address is saved only when home exists; without home it is neither shown nor saved.
        if (fragment != null) {
            fragment.showSavedAddress(address, true);
            homeViewModel.repository.saveAddress(address);
        }
    }


    @Override
    public void handleNavigation(String type) {
        // The same targets as handleRedirect but not in checkout mode, plus "address". A null type
        // would throw in the switch.
        switch (type) {
            case "location-pickup":
                openPickup(false, false, false, null);
                break;
            case "location-dinein":
                openDineIn(false, false, false, null);
                break;
            case "location-delivery":
                openLocation(false);
                break;
            case "menu":
                openMenu();
                break;
            case "address":
                loadAddresses();
                break;
        }
    }

    @Override
    public void onStoreSelected(Store store, boolean isDINEINPROMO, final boolean isFromCart, Deal deal) {

        // The store is applied to the cart view model first in every branch.
        cartViewModel2.onAddressSelected(store);
        if (isDINEINPROMO) {
            // A dine-in promotion keeps the current state only if the store uses the same menu and
            // menu template. A different menu resets to home.
            if (store.getMenuId() == homeViewModel.getMenuId()
                    && store.getMenuTempId() == homeViewModel.getMenuTempId())
                cartViewModel2.applySelectedLocation();
            else {

                resetToHome();
            }
        } else if (isFromCart) {
            // From the cart, the cart comes back to the top and refreshes for the new store. Any
            // other origin pops the whole stack to its base.
            getSupportFragmentManager().popBackStackImmediate("CartFragment", 0);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment) {
                ((CartFragment) fragment).updateDeliveryInfo();
                ((CartFragment) fragment).refreshCart();
            }
        } else {
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Home with a view shows and saves the store. Otherwise only the menu ids are saved.
        HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null && fragment.getView() != null) {
            fragment.applyStore(store, true);

            homeViewModel.repository.saveStoreAddress(store);
        } else {
            // Home's view is gone (the menu or cart replaced it): it shows the store when back.
            homeViewModel.repository.saveMenuIds(store.getMenuId(), store.getMenuTempId());
        }
    }

    @Override
    public void onProductSelected(final ProductDbDto product,
                                  ProductCustomization customization, final List<CartItemEntity> itemList) {
        replaceFragmentWithAnimation(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(
                false, false), "CustomizeItemsFragmentMenu");
    }

    @Override
    public void onOtpRequested(OTPRequestModel otpRequestModel, String otpID) {

    }

    @Override
    public void onUserUpdated(UserModel userModel, boolean isProfile) {

    }



    // OrderStatusFragment.OrderStatusHost and TrackOrderStatusFragment.TrackOrderStatusListener

    @Override
    public void callStore(String phone) {
        // A store without a number falls back to customer care through callNumber.
        callNumber(phone);
    }

    @Override
    public void openTrackOrder(String orderId, OrderInfo.OrderStatus orderStatus) {
        openTrackOrderStatus(orderId, orderStatus);
    }

    @Override
    public void onRatingSubmitted(float rating, OrderInfo order) {
        openFeedbackWithRating(rating, order);
    }

    /**
     * Cards are not added on their own: the payment provider saves a card when an order is paid
     * with it, which the user is told.
     */
    @Override
    public void openAddCard() {
        showToast(getString(R.string.i1_add_card_at_checkout));
    }

    @Override
    public void onCouponApplied() {
        onFreeItemsChanged();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * The cart of a repeated order.
     */
    public void openCartForReorder(int orderId) {
        replaceFragment(R.id.fl_full_menu_container, CartFragment.newInstance(orderId), "CartFragment");
    }

    /**
     * The home screen, when present, shows the current user and address again.
     */
    public void refreshHomeFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment instanceof HomeFragment && fragment.getView() != null) {
            ((HomeFragment) fragment).refreshSideMenu();
            ((HomeFragment) fragment).resetLocationLabels();
        }
    }

    // CartFragment.CartHost

    @Override
    public void openCartDetails() {
        openCart();
    }

    @Override
    public void onAmountsChanged(boolean cartEmpty, float savings, int size) {
        // An empty cart shows 0 whatever size is passed.
        updateCartBadge(cartEmpty ? 0 : size);
    }

    /**
     * Checkout is enabled and disabled on the cart screen itself; the activity has no control of
     * its own for it.
     */
    @Override
    public void setCheckoutEnabled(boolean canCheckout) {
    }

    @Override
    public void openProductCustomization(DetailProductCustomizationCart detailProductCustomization) {
        // The customization is posted before the edit screen opens, so the screen finds it on
        // start.
        setCustomizationCart(detailProductCustomization);
        openCustomizationForEdit();
    }

    @Override
    public void openCheckoutFlow(List<Amount> amounts, Amount vat, int cartSource, String hash) {
        // Arguments pass by position: vat becomes the delivery charges, cartSource the reorder id
        // kept for step 3, and hash the food instruction.
        onChargesUpdated(amounts, vat, cartSource, hash);
    }

    @Override
    public void onFreeItemsUpdated() {
        onFreeItemsChanged();
    }

    @Override
    public void navigateToMenu() {
        backToMenu();
    }

    /**
     * The cart screen shows its own loading; the activity has nothing to show for it.
     */
    @Override
    public void setCartLoading(boolean loading) {
    }

    // LocationFragment.LocationFragmentHost

    /**
     * In checkout the chosen address belongs to another store: the cart is shown again, to be
     * validated for that store.
     */
    public void onStoreChanged() {
        // popToCart keeps the cart entry, so the cart found on top is the one to refresh.
        popToCart();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment) {
            ((CartFragment) fragment).updateDeliveryInfo();
            ((CartFragment) fragment).refreshCart();
        }
    }

    /**
     * Without a location fix the user places the location on the map.
     */
    public void onLocationUnavailable() {
        openLocation(false);
    }

    public void onCartAddressSelected(Address address, Deal deal) {
        onDeliveryAddressSelected(address, deal);
    }

    /**
     * Shows the fragment under the tag again from its current state.
     */
    public void refreshFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // Detaching and attaching rebuilds the fragment's view from its current state.
            // commitAllowingStateLoss lets this run after state is saved, at the cost of the
            // change being lost if the activity is then recreated.
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * The location screens have a white header: the status bar follows.
     */
    public void updateHeader() {
        setStatusBarColor(ResourceProvider.getInstance().getColor(R.color.white), true);
    }

    public void hideBottomNavigation() {
        // Closes the side menu of the screen on top, when it has one.
        hideSideMenu();
    }

    /**
     * The location screen opens on its map, without the keyboard of the screen before.
     */
    public void setupToolbar() {
        AppUtils.hideKeyboard(this);
    }

    public void onLocationDetected(int launchCount, Location location) {
        // The launch count is handed on as the mode.
        onLocationReceived(launchCount, location);
    }

    /**
     * An address chosen for checkout goes on to checkout.
     */
    public void setCheckoutMode(boolean isForCheckout) {
        cartViewModel2.setProceedToCheckout(isForCheckout);
    }

    /**
     * Login from the location screen; for checkout, checkout follows it (request 1002).
     */
    public void openLogin(String source, boolean isForCheckout) {
        // In checkout mode the source is replaced by the checkout entry, so the result returns
        // under 1002.
        openOnboarding(cartViewModel2.getLoginType(), isForCheckout ? "CheckOutFragment" : source, false);
    }

    public void onCheckoutAddressSelected(Address address) {
        // The one-argument selection, which applies and saves the address and refetches the list.
        onAddressSelected(address);
    }

    public void onAddressSelected(Address address, Deal deal) {
        // The two-argument form goes through the saved-address path, which pops the stack first.
        onSavedAddressSelected(address, deal);
        // a new address joins the saved ones, so that "Change" lists them at once
        fetchAddresses();
    }

    // HomeFragment.HomeHostActions

    public void updateCartBadge(int count) {
        // Only screens with a view are updated. Home and search each show the count.
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (home instanceof HomeFragment && home.getView() != null) {
            ((HomeFragment) home).updateCartCount(count);
        }
        // The search screen's cart bar counts the items too (its total comes by cartTotalLiveData).
        Fragment search = getSupportFragmentManager().findFragmentByTag("SearchItemFragment");
        if (search instanceof SearchItemFragment && search.getView() != null) {
            ((SearchItemFragment) search).updateCartCount(count);
        }
    }

    public void onCountrySelected(String country) {
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // The country is applied only on a home with a view.
        if (home instanceof HomeFragment && home.getView() != null) {
            ((HomeFragment) home).switchCountry(country);
        }
    }

    public void openLocationPicker() {
        openAddressSelection(false, false, null);
    }

    public void clearCart() {
        // Empties the cart held by the home repository.
        homeViewModel.repository.clearCart();
    }

    public void openOrderDetails(OrderInfo order, OrderInfo.OrderStatus status) {
        // Opens status or tracking according to the order's status, as onOrderClicked does.
        onOrderClicked(order, status);
    }

    public void refreshHome() {
        loadHomeData();
    }

    public void openOrderTracking(boolean expand, float elevation, int scrollFlags) {
        // The arguments are not used.
        openTrackOrder();
    }

    public void openDriveThru(boolean isForScan) {
        openDriveThruForScan(isForScan);
    }

    public void openDelivery() {
        openLocation(false);
    }

    public void refreshMenu() {
        // the country just chosen brings its own settings (menu, payment ids, names) first
        homeViewModel.repository.applyConfig();
        loadMenu(true);
    }

    /**
     * Opens the choice of an address or store for the order type (DELIVERY, STORE, DINEIN,
     * DRIVETHRU, CARHOP).
     */
    public void onOrderTypeSelected(String orderType) {
        // Null is rejected here, before the switch, which would throw on it. Unknown types are
        // ignored.
        if (orderType == null) {
            return;
        }
        switch (orderType) {
            case "DELIVERY":
                openDelivery();
                break;
            case "STORE":
                openStorePickup(false);
                break;
            case "DINEIN":
                openDineIn(false);
                break;
            case "DRIVETHRU":
                openDriveThru(false);
                break;
            case "CARHOP":
                openCarhop(false);
                break;
        }
    }

    public void openCarhop(boolean isForScan) {
        openCarhopForScan(isForScan);
    }

    public void openStorePickup(boolean isForScan) {
        openPickupForScan(isForScan);
    }

    /**
     * Checkout, through the step the user still has to take (login, a phone number) first.
     */
    public void openCheckout() {
        // The posted event goes to the navigation observer, which picks the step.
        cartViewModel2.postNavigationEvent();
    }

    /**
     * The sheet to choose the country the app orders in.
     */
    public void openCountryChange() {
        // The sheet needs both home and loaded config. Without them it does not open.
        Fragment home = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        ConfigWithLanguage config = AppContainer.getInstance().cache.getConfigData();
        if (home instanceof HomeFragment && config != null && config.config != null) {
            AppDialogs.showChangeCountrySheet(this, getString(R.string.welcome_to_kfc),
                    getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.change_country), config.config.getContrySpecificValidation(),
                    ((HomeFragment) home).cartHasItems, false, false, true, false,
                    new CountryChangeCallback((HomeFragment) home, 2));
        }
    }

    public void openDineIn(boolean isForScan) {
        openDineInForScan(isForScan);
    }

    /**
     * The home shows the order modes whatever the open status; nothing in the activity follows
     * it.
     */
    public void setOpenStatus(boolean opnStatus) {
    }

    public void removeCartItem(AddressEntry item) {
        // The entry's product opens in the menu.
        openProductInMenu(item);
    }

    /**
     * A web address opens in the browser; anything else names a screen of the app ("menu",
     * "address", "location-delivery", ...).
     */
    public void openLink(String link) {
        if (CustomizationTextFormatter.isEmpty(link)) {
            return;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            openAggregator(link);
        } else {
            handleNavigation(link);
        }
    }

    /**
     * A page (a delivery partner's) in the browser.
     */
    public void openAggregator(String aggregatorUrl) {
        try {
            // Without a browser the exception is ignored and nothing opens.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aggregatorUrl)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void openRating(int categoryId, float pound, String rating) {
        // The arguments are not used. Feedback opens with no rating.
        openFeedback();
    }

    public void openProduct(int categoryId, int productId) {
        openMenuProduct(categoryId, productId);
    }

    public void editDeal(int categoryId, int productId) {
        openProductHighlight(categoryId, productId);
    }

    public void onDeepLinkLaunched(String deepLinkLaunched) {
        openLink(deepLinkLaunched);
    }

    /**
     * The open home's side menu is closed.
     */
    public void hideSideMenu() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof SideMenuBaseFragment && fragment.getView() != null) {
            ((SideMenuBaseFragment) fragment).closeSideMenu();
        }
    }

    public void showCategoryMenu(String categoryIds, boolean fromCart, boolean fromMenu) {
        showMegaMenu();
    }

    public void openCoupons() {
        openDealsAndOffers(false, 0f, 0);
    }

    public void onCategorySelected(String category) {
        // A non-numeric category is ignored. "12" opens category 12.
        try {
            openCategory(Integer.parseInt(category));
        } catch (NumberFormatException ignored) {
        }
    }

    // A zero value constant, not used by the methods shown here.
    public final static int NO_VALUE = 0;
}
