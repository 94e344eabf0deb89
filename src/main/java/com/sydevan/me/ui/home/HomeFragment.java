/*
 * Runs the home screen: it binds the header (address, delivery-type tabs, cart button, promo
 * banner) and a widget list, and connects three view models whose LiveData streams go to small
 * observer classes that call back into this fragment's public methods. The hosting activity must
 * implement HomeHostActions, which onAttach checks; all navigation goes through it. onCreate reads
 * the link arguments. onViewCreated builds the adapter, gets the view models and registers the
 * observers, then runs the pending link action, fetches the home config, builds the delivery tabs
 * and starts a location lookup. Location results pass through a country geofence and reverse
 * geocoding into address and store lookups that update the header and select the matching tab. The
 * public fields (widgets, cart entries, pending order, order info) are shared state, and every
 * submitData call pushes them to the adapter together as one snapshot.
 */
package com.sydevan.me.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.common.ActionCompletable;
import app.common.ErrorConsumer;
import app.common.AddressViewModel;
import app.common.AnalyticsEvents;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.BaseActivity;
import app.common.CartItemWrapper;
import app.common.CartItemsHolder;
import app.common.CartLoadAction;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.ColorResolver;
import app.common.CountryChangeCallback;
import app.common.ObserverCallback;
import app.common.CountryValidationObserver;
import app.common.CustomizationTextFormatter;
import app.common.DisabledTabTouchListener;
import app.common.ActivityTracker;
import app.common.FailureDialogCallback;
import app.common.FetchLocationObserver;
import app.common.GeoUtils;
import app.common.GeocodeResult;
import app.common.HomeAdapterConfig;
import app.common.HomeDataLoader;
import app.common.HomeDataObserver;
import app.common.HomeListObserver;
import app.common.HomeLocationObserver;
import app.common.HomeScrollListener;
import app.common.HomeStateObserver;
import app.common.HomeTabListener;
import app.common.HomeValueObserver;
import app.common.HomeViewModel;
import app.common.MediumListener;
import app.common.NavigationViewModelFactory;
import app.common.LocationResultObserver;
import app.common.PermissionHelper;
import app.common.LocationHelper;
import app.common.LocationPermissions;
import app.common.ReorderObserver;
import app.common.IoScheduler;
import app.common.StoreDataObserver;
import app.common.StoreRunnable;
import app.common.StoreSelectObserver;
import app.common.ResourceProvider;
import app.common.ViewModelFactoryHolder;
import app.common.WidgetUtils;

/**
 * Implements the location, adapter, permission and medium callback interfaces so those helpers,
 * the list adapter and the observers can report straight back into this fragment.
 */
public class HomeFragment extends SideMenuBaseFragment
        implements LocationHelper.LocationListener, HomeContext.Listener, PermissionHelper.PermissionCallback, MediumListener {

    /**
     * Value of linkType that means no pending link action; it falls into the default branch of
     * handleLinkType, and handleLinkType resets linkType to it after each dispatch.
     */
    public static final int NONE = 0;
    /**
     * Argument key for the auto-select flag. onCreate reads it only when the REORDER_DATA key is
     * also present, so without that key autoSelectAddress stays false.
     */
    private static final String AUTO_SELECT_ADDRESS = "data";
    /**
     * Argument key of the parcelable pickup data; handleLinkType reads it for link type 13 just
     * before calling handleDeepLink.
     */
    public static final String BUNDLE = "deepLinkData";
    @BindView(R.id.fb_cart)
    public FloatingActionButton fbCart;
    @BindView(R.id.tv_cart_count)
    public AppCompatTextView tvCartCount;
    @BindView(R.id.rv_home)
    public RecyclerView rvHome;
    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    @BindView(R.id.btn_change_location)
    public AppCompatButton btnChangeLocation;
    @BindView(R.id.tv_address)
    public AppCompatTextView tvAdress;
    @BindView(R.id.tv_deliver_to)
    public AppCompatTextView tvDeliverTo;
    @BindView(R.id.iv_location)
    public AppCompatImageView ivLocation;
    @BindView(R.id.tv_tag)
    public AppCompatTextView tvTag;
    @BindView(R.id.btn_retry)
    public AppCompatButton btnRetry;
    @BindView(R.id.rl_no_internet_error)
    public RelativeLayout rlNoInternetError;
    @BindView(R.id.iv_promo_close)
    public AppCompatImageView ivPromoClose;
    @BindView(R.id.iv_promo_banner)
    public AppCompatImageView ivPromoBanner;
    @BindView(R.id.cl_promo)
    public ConstraintLayout clPromo;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.cl_toolbar)
    public ConstraintLayout clToolbar;
    @BindView(R.id.vp_background)
    public ViewPager2 vpBackground;
    @BindView(R.id.tb_delivery_type)
    public TabLayout tbDeliveryType;
    @BindView(R.id.ll_floating_menu)
    public TabLayout tbFloatingMenu;
    @BindView(R.id.cl_scan_qr)
    public ConstraintLayout clScanQR;

    /**
     * Cart view model. onViewCreated scopes it to this fragment, not the activity, so a new
     * fragment instance gets a new one.
     */
    public CartViewModel2 cartViewModel;

    public List<CartItemWrapper> menuItems;
    public LinearLayoutManager layoutManager;
    /**
     * Dialog references kept so they can be checked for isShowing and dismissed in onDestroyView;
     * applyDeepLinkExtras reuses autoApplyCouponDialog so that only one offer dialog is shown at a
     * time.
     */
    public Dialog loadingDialog, errorDialog, autoApplyCouponDialog;
    /**
     * Mirrors the last quantity passed to updateCartCount (true when above zero); it is passed to
     * the country-change sheets and to refreshAll when the country switches.
     */
    public boolean cartHasItems;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Adapter of rvHome. It is created in onViewCreated, so it is null until the view exists, and
     * setOrderInfo and setPendingOrder must not run before that.
     */
    public HomeContext homeAdapter;
    /**
     * Navigation target, assigned in onAttach; most calls on it assume it is set, and only link
     * type 9 checks for null.
     */
    public HomeHostActions host;
    /**
     * Location helper created in onCreate; it is asked for a new fix when permission is granted
     * with no recent saved address, and when the activity result with code 900 comes back OK.
     */
    public LocationHelper permissionHelper;
    public HomeViewModel homeViewModel;
    /**
     * Home widget list. Each submitData call gets a fresh ArrayList copy of it, while
     * removeOrderWidgets and the best-seller and what's-new updates are given this list itself.
     */
    public List<HomeWidgets> widgets = new ArrayList<>();
    public Medium currentMedium;
    /**
     * Widget whose media drive the toolbar colour and whose sequence is sent with promotion-click
     * tracking; the medium callbacks below dereference it, so it must be set before they fire.
     */
    public HomeWidgets homeWidgets;
    public List<AddressEntry> cartEntries = null;
    public List<AddressEntry> pendingCartEntries = null;
    public PendingOrderUIDTO pendingOrder = null;
    public OrderInfo currentOrderInfo = null;
    /**
     * Set by lookupAddress and cleared when showStoreDialog opens its sheet; dismissPromo shows
     * the failure dialog only while it is still true.
     */
    public boolean addressSelectionNeeded = false;
    public int categoryId;
    public int productId;
    /**
     * Link action code from the "linkType" argument; handleLinkType dispatches on it once and then
     * resets it to NONE.
     */
    public int linkType;
    public String reorderData = "";
    /**
     * Set to true just before the programmatic selectTab calls in applyStore, showSavedAddress and
     * selectDeliveryType; it marks those selections as coming from code rather than a tap, and
     * nothing in this class sets it back to false.
     */
    public boolean suppressTabCallback = false;
    public AddressViewModel menuViewModel;
    /**
     * Current listener on tbDeliveryType, kept so setupDeliveryTypeTabs can remove it before a
     * rebuild and not stack duplicate listeners.
     */
    public TabLayout.OnTabSelectedListener deliveryTypeTabListener;
    public long createdAt = System.currentTimeMillis();
    /**
     * Counter that observeCart resets to 0 each time it starts observing the cart.
     */
    public int cartUpdateCount;
    public boolean autoSelectAddress;
    public FailureResponse failureResponse;
    /**
     * Subtypes shown as delivery tabs, in tab order. setupDeliveryTypeTabs removes the hidden
     * ones, so list index i matches tab position i, and findDeliveryTypeIndex, selectDeliveryType
     * and handleDeliveryTypeClick depend on that.
     */
    public ArrayList<AddressSubType> addressSubTypes;
    public DeepLinkPickupData deepLinkPickupData;
    public OrderInfo orderInfo;
    public float reorderTotalAmount;
    /**
     * Touch listener put on the views of disabled delivery tabs, which are also drawn at half
     * opacity.
     */
    public final View.OnTouchListener disabledTabTouchListener = new DisabledTabTouchListener(this);


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * Posts a StoreRunnable 500 ms later, but only when no bottom sheet is already showing, so
     * repeated calls do not stack store sheets. The no-argument Handler binds to the calling
     * thread's Looper, so this must run on a Looper thread such as the main thread.
     */
    public static void showStoreLocationDialog(HomeFragment fragment, boolean pickupOnly,
                                               DeepLinkPickupData selectedPickup, Store store) {
        Dialog dialog = fragment.bottomSheetDialog;
        if (dialog == null || !dialog.isShowing()) {
            new Handler().postDelayed(
                    new StoreRunnable(fragment, store, pickupOnly, selectedPickup),
                    500L
            );
        }
    }

    /**
     * Flags that an address selection is pending. With no address text, the coordinates go to a
     * reverse-geocode lookup whose result LocationResultObserver handles with the refresh flag.
     * With text and autoSelectAddress set, the confirmation sheet opens at once; with text and no
     * auto-select, only the flag changes.
     */
    public final void lookupAddress(double lat, double lng, String address, boolean refresh, String label) {
        addressSelectionNeeded = true;
        // No address text yet: resolve it from the coordinates
        if (CustomizationTextFormatter.isEmpty(address)) {
            homeViewModel.fetchAddressByLatLng(lat, lng)
                    .observe(getViewLifecycleOwner(),
                            new LocationResultObserver(this, refresh));
        } else if (autoSelectAddress) {
            showStoreDialog(address);
        }
    }

    /**
     * Reverse-geocodes the point and hands the result to CountryValidationObserver together with
     * the retry flag and the given validation, which may be null, as in onLocationResolved.
     */
    public final void lookupCountryValidation(Double lat, Double lng, ContrySpecificValidation validation, boolean retry) {
        homeViewModel.fetchAddressByLatLng(lat, lng).observe(getViewLifecycleOwner(), new CountryValidationObserver(this, retry, validation));
    }

    /**
     * Asks the view model to validate the point against a store and area and hands the result,
     * together with the address text and coordinates, to FetchLocationObserver; delivery addresses
     * pass 0 for both ids.
     */
    public void fetchStoreLocation(double lat, double lng, String addr, int storeId, int areaId) {
        homeViewModel.validateLocation(lat, lng, storeId, areaId).observe(getViewLifecycleOwner(), new FetchLocationObserver(this, addr, lat, lng));
    }

    /**
     * Runs the action for the pending linkType, closes the side menu afterwards when asked (except
     * for type 14), marks the app as launched, and resets linkType so the action does not run
     * twice. Codes with no case, such as 10, do nothing but still go through those last steps.
     */
    public void handleLinkType(boolean closeSidemenu) {
        switch (linkType) {
            case 1:
                host.openHome();
                break;
            case 2:
                host.openCategory(categoryId);
                break;
            case 3:
                host.openProduct(categoryId, productId);
                break;
            case 4:
                host.openCart();
                break;
            case 5:
                // Loads the product by id; the result goes to HomeListObserver in mode 7, not to a
                // host screen directly.
                homeViewModel.loadProductById(productId).observe(getViewLifecycleOwner(), new HomeListObserver(this, 7));
                break;
            case 6:
                host.openCheckout();
                break;
            case 7:
                host.openProfile();
                break;
            case 8:
                host.openOrderTracking(true, 0.0F, 0);
                break;
            case 9:

                // Only this branch checks host for null; the offer dialog opens even when there is
                // no host.
                if (host != null) {
                    host.openCoupons();
                }

                AppDialogs.showOfferAppliedDialog(getActivity());
                break;
            case 11:
                cartViewModel.fetchProduct(productId);
                host.openCart();
                break;
            case 12:
                host.editDeal(categoryId, productId);
                break;
            case 13:
                // Reads the pickup data from the arguments only when the key is present; otherwise
                // deepLinkPickupData keeps its earlier value and no deep-link handling runs for
                // this type.
                if (getArguments() != null && getArguments().containsKey(BUNDLE)) {
                    deepLinkPickupData = (DeepLinkPickupData) getArguments().getParcelable(BUNDLE);
                    handleDeepLink(true, false);
                }
                break;
            case 14:
                handleDeepLink(false, true);
                break;
            case 15:
                // Behaves like a tap on the scan-QR view, using the currently selected delivery
                // tab.
                handleDeliveryTypeClick(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case 16: {
                // Runs CartLoadAction on the IO scheduler and observes the LiveData it writes to
                // with HomeListObserver mode 6, so the result comes back on the main thread
                // through the view's lifecycle.
                CartRepoHolder repository = cartViewModel.repository;
                MutableLiveData liveData = new MutableLiveData<>();
                CartLoadAction loadAction = new CartLoadAction(repository, liveData);
                new ActionCompletable(loadAction).subscribeOn(IoScheduler.IO)
                        .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                liveData.observe(getViewLifecycleOwner(), new HomeListObserver(this, 6));
                break;
            }
            default:
                break;
        }
        // Type 14 keeps the side menu open even when closeSidemenu is true.
        if (linkType != 14 && closeSidemenu) {
            if (host != null) host.hideSideMenu();
        }

        // Each dispatch, including NONE, marks the app as no longer on its first launch.
        AppPrefs.getInstance().setAppFirstTimeLaunch(false);
        // Handled once: the home's view, made again on the way back, must not open it again.
        linkType = NONE;
    }

    /**
     * Acts only when the pickup data has a country, a store and a type, and the country equals the
     * saved country key ignoring case. QR pickup clicks stop early unless the ENABLE_QR_STORE pref
     * is 1, which is also its default when unset. The store fetch shows the loading dialog, and
     * StoreSelectObserver completes the flow. The first-launch flag is cleared whether or not the
     * data matched.
     */
    public final void handleDeepLink(boolean pickUpClick, boolean fromPage) {
        if (deepLinkPickupData != null &&
                !CustomizationTextFormatter.isEmpty(deepLinkPickupData.getCountryId()) &&
                !CustomizationTextFormatter.isEmpty(deepLinkPickupData.getStoreId()) &&
                !CustomizationTextFormatter.isEmpty(deepLinkPickupData.getType()) &&
                deepLinkPickupData.getCountryId().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
            // Only pickup clicks are gated by the pref; page-originated calls (pickUpClick false)
            // go ahead regardless.
            if (pickUpClick && AppPrefs.getInstance().prefs.getInt("ENABLE_QR_STORE", 1) != 1) {
                return;
            }
            ActivityTracker.trackEvent("j3tl18");

            // getViewLifecycleOwner throws when the fragment has no view, so the fetch is skipped
            // rather than observed without a view.
            if (getView() != null && deepLinkPickupData != null) {
                showLoading();
                homeViewModel.fetchStore(deepLinkPickupData.getStoreId(),
                        deepLinkPickupData.isStoreId(),
                        deepLinkPickupData.getType()).observe(getViewLifecycleOwner(), new StoreSelectObserver(this, fromPage));
            }
        }

        AppPrefs.getInstance().setAppFirstTimeLaunch(false);
    }

    /**
     * Registers the store in the view model and passes the result, with the pickup data and the QR
     * flag, to StoreDataObserver; it does nothing once the fragment's view is gone, since the
     * observer needs the view lifecycle.
     */
    public static void loadStoreData(HomeFragment fragment, boolean pickupOnly, DeepLinkPickupData selectedPickup,
                                     Store store, boolean fromDeepLinkingQR) {
        if (fragment.getView() != null) {
            fragment.homeViewModel.registerStore(pickupOnly, store).observe(fragment.getViewLifecycleOwner(),
                    new StoreDataObserver(fragment, store, selectedPickup, fromDeepLinkingQR));
        }
    }

    /**
     * Shows a store in the header. With updateAddress it also saves the store's menu ids, reloads
     * the home config and data, and validates the store location. In every case it sets the tag,
     * the mode label and the address, refreshes store-based widgets and selects the matching
     * delivery tab.
     */
    public void applyStore(Store s, boolean updateAddress) {
        if (updateAddress) {
            homeViewModel.repository.saveMenuIds(s.getMenuId(), s.getMenuTempId());
            fetchHomeConfig();
            homeViewModel.refreshAll(false);
        }
        tvTag.setText(s.getLocalizedName().toUpperCase());
        // The subtype must be non-null, because a string switch on null throws
        // NullPointerException; a subtype not listed leaves the "deliver to" label as it was.
        switch (s.getAddressSubType()) {
            case "STORE":
                tvDeliverTo.setText(getString(R.string.pickup_from).toUpperCase());
                break;
            case "DRIVETHRU":
                tvDeliverTo.setText(getString(R.string.drive_through_home).toUpperCase());
                break;
            case "CARHOP":
                tvDeliverTo.setText(getString(R.string.carhop).toUpperCase());
                break;
            case "DINEIN":
                tvDeliverTo.setText(getString(R.string.dine_in).toUpperCase());
                break;
            default:
                break;
        }

        tvAdress.setText(s.getLocalizedAddress());
        if (updateAddress) {
            fetchStoreLocation(s.getLocation().getLatitude(), s.getLocation().getLongitude(), s.getLocalizedAddress(), s.getStoreId(), s.getAreaId());
        }
        btnChangeLocation.setText(getString(R.string.change));
        refreshStoreMenu();
        //select tabs
        String tab = s.getAddressType().equals("DINEIN") ? "DINEIN" : s.getAddressSubType().equalsIgnoreCase("STORE") ? "STORE" : s.getAddressSubType().equalsIgnoreCase("DRIVETHRU") ? "DRIVETHRU" : "CARHOP";
        // Returns 0 when the type has no tab, so the first tab is selected in that case.
        int index = findDeliveryTypeIndex(tab);
        TabLayout.Tab subtab = tbDeliveryType.getTabAt(index);
        // Selects only when the tab is not already selected, so an already correct tab triggers no
        // selection callback.
        if (subtab != null && !subtab.isSelected()) {
            suppressTabCallback = true;
            tbDeliveryType.selectTab(subtab, true);
        }
    }


    /**
     * A quantity above zero shows the cart button and badge with the number (3 shows "3"); zero or
     * a negative value hides both and clears cartHasItems.
     */
    public void updateCartCount(int quantity) {
        if (quantity > 0) {
            cartHasItems = true;
            fbCart.setVisibility(View.VISIBLE);
            tvCartCount.setVisibility(View.VISIBLE);
            tvCartCount.setText(String.valueOf(quantity));
        } else {
            cartHasItems = false;
            fbCart.setVisibility(View.GONE);
            tvCartCount.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the home state in the view model, loads the initial data again, then refreshes the
     * side menu.
     */
    public void reloadHome() {
        homeViewModel.resetHome();
        homeViewModel.loadInitialData();
        refreshSideMenu();
    }


    /**
     * Starts cart observation and resets the header to its prompt state before any location work.
     * Nothing further happens without permission or a location. If a location was set earlier and
     * this point falls outside the current country's geofence, the view model handles the
     * out-of-country case; otherwise, when locationCount is above zero, the point is
     * reverse-geocoded for a label and its address and country are looked up.
     */
    public void onLocationResolved(int locationCount, Location loc) {
        observeCart();
        resetLocationLabels();
        if (PermissionHelper.hasLocationPermission(getActivity()) && loc != null) {
            boolean isInsideCountry = GeoUtils.isPointInPolygon(loc.getLatitude(), loc.getLongitude(),
                    AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppContainer.getInstance().prefs.getCountryKey().toUpperCase())),
                    true);
            if (AppPrefs.getInstance().isLocationSet() && !isInsideCountry) {
                homeViewModel.onLocationOutsideCountry(loc);
            } else if (locationCount > 0) {
                TextView tvTag = this.tvTag;
                double latitude = loc.getLatitude();
                double longitude = loc.getLongitude();
                StringBuilder builder = new StringBuilder("");
                // Platform Geocoder, called synchronously on the current thread and asked for a
                // single result.
                Geocoder geocoder = new Geocoder(App.appContext, Locale.getDefault());
                // getFromLocation can throw (for example an IOException when the geocoding service
                // is unreachable); the exception is logged and the label stays empty.
                try {
                    List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 1);
                    if (fromLocation != null && fromLocation.size() != 0) {
                        String locality = fromLocation.get(0).getLocality();
                        String subLocality = fromLocation.get(0).getSubLocality();
                        fromLocation.get(0).getAdminArea();
                        fromLocation.get(0).getAddressLine(0);
                        fromLocation.get(0).getCountryName();
                        // The feature name is used only when the address has neither a locality
                        // nor a sub-locality.
                        if (locality == null && subLocality == null) {
                            builder.append(fromLocation.get(0).getFeatureName());
                        }
                        // The label is built as "subLocality, locality": sub-locality X and
                        // locality Y give "X, Y", a locality alone gives "Y", and a sub-locality
                        // alone gives "X, ".
                        if (!CustomizationTextFormatter.isEmpty(fromLocation.get(0).getSubLocality())) {
                            builder.append(subLocality);
                            builder.append(", ");
                        }
                        if (!CustomizationTextFormatter.isEmpty(locality)) {
                            builder.append(locality);
                        }
                        Log.w("My Current loction ", builder.toString());
                    } else {
                        builder.append(ResourceProvider.getInstance().getString(R.string.unable_to_fetch_location));
                        Log.w("My Current loction", "No Address returned!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w("My Current loction ", "Canont get Address!");
                }
                tvTag.setText(builder.toString());
                btnChangeLocation.setText(getString(R.string.change));
                tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
                this.tvTag.setText(null);

                // Country validation runs with no preset validation and retry off; the loading
                // flag is raised before the address fetch, which is observed with the fragment's
                // own lifecycle rather than the view's.
                lookupCountryValidation(loc.getLatitude(), loc.getLongitude(), null, false);
                homeViewModel.setLocationLoading(true);
                homeViewModel.fetchAddressForLocation(loc).observe(this, new HomeStateObserver(this, 6));
            }
        }
    }


    /**
     * Puts the header into its prompt state (select button, "select location" label, pricing hint)
     * and refreshes the store-based widgets for that state.
     */
    public void resetLocationLabels() {
        tvTag.setText(null);
        btnChangeLocation.setText(ResourceProvider.getInstance().getString(R.string.select));
        tvDeliverTo.setText(ResourceProvider.getInstance().getString(R.string.select_location).toUpperCase());
        tvAdress.setText(ResourceProvider.getInstance().getString(R.string.get_accurate_pricing_and_menu_listing));
        refreshStoreMenu();
    }

    /**
     * Rebuilds the cached store menu first, then recomputes the best-seller and what's-new widgets
     * from the current widget list.
     */
    public void refreshStoreMenu() {
        AppContainer.getInstance().cache.initStoreMenu();
        homeViewModel.updateBestSellers(widgets);
        homeViewModel.updateWhatsNew(widgets);
    }

    /**
     * Stores the order and pushes a fresh snapshot to the adapter; with null, the order widgets
     * are first removed from the widget list so the snapshot no longer carries them.
     */
    public final void setOrderInfo(OrderInfo orderInfo) {
        currentOrderInfo = orderInfo;
        if (currentOrderInfo != null) {
            homeAdapter.submitData(new ArrayList<>(widgets), cartEntries, pendingCartEntries, pendingOrder, currentOrderInfo);
        } else {
            homeAdapter.removeOrderWidgets(widgets);
            homeAdapter.submitData(new ArrayList<>(widgets), cartEntries, pendingCartEntries, pendingOrder, currentOrderInfo);
        }
    }

    /**
     * Same pattern as setOrderInfo for the pending order: null strips the order widgets before the
     * snapshot is submitted.
     */
    public final void setPendingOrder(PendingOrderUIDTO pendingOrder) {
        this.pendingOrder = pendingOrder;
        if (pendingOrder == null) {
            homeAdapter.removeOrderWidgets(widgets);
            homeAdapter.submitData(new ArrayList<>(widgets), cartEntries, pendingCartEntries, this.pendingOrder, currentOrderInfo);
        } else
            homeAdapter.submitData(new ArrayList<>(widgets), cartEntries, pendingCartEntries, this.pendingOrder, currentOrderInfo);
    }

    /**
     * Resets cartUpdateCount before subscribing, then observes the cart items with
     * HomeValueObserver mode 1 through the view lifecycle; each call adds another observer.
     */
    public void observeCart() {
        cartUpdateCount = 0;
        cartViewModel.getCartItems().observe(getViewLifecycleOwner(), new HomeValueObserver(this, 1));
    }

    /**
     * Observes the home widgets result with HomeValueObserver mode 7 through the view lifecycle.
     */
    public void observeWidgets() {
        homeViewModel.homeWidgetsResult.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 7));
    }

    /**
     * Hides the promo banner, shows the failure dialog for the current header address while a
     * selection is pending, and then starts observing the app update status.
     */
    public void dismissPromo() {
        clPromo.setVisibility(View.GONE);
        if (addressSelectionNeeded) {
            showPromoDialog(tvAdress.getText().toString(), failureResponse);
        }
        observeAppUpdate();
    }

    /**
     * Refreshes the UI, observes the profile fetch with HomeStateObserver mode 5, and subscribes
     * to the widgets and the cart again; switchCountry calls it to rewire after a country change.
     */
    public void setupObservers() {
        refreshUi();
        homeViewModel.repository.fetchProfile().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 5));
        observeWidgets();
        observeCart();
    }

    /**
     * Shows the failure dialog only when the activity is alive, the home is the fragment in the
     * full-menu container, the address is not empty, the promo is not visible and there is a
     * failure to show; otherwise it does nothing.
     */
    public final void showPromoDialog(String address, FailureResponse failureResponse) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        boolean topIsHome = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment;
        if (topIsHome && !CustomizationTextFormatter.isEmpty(address)
                && clPromo.getVisibility() != View.VISIBLE && failureResponse != null) {
            AppDialogs.showFailureDialog(failureResponse, getActivity(), new FailureDialogCallback(this, 0));

        }
    }

    /**
     * Applies the extras of a deep link: it shows the offer dialog for an auto-apply coupon, saves
     * the extra details to prefs, and refreshes the cart or checkout screen if one is in the
     * full-menu container.
     */
    public final void applyDeepLinkExtras(DeepLinkPickupData data) {
        if (data != null && !CustomizationTextFormatter.isEmpty(data.getAutoApplyCoupon())) {
            Dialog dialog = autoApplyCouponDialog;
            if (dialog != null && dialog.isShowing()) {
                // An offer dialog already on screen makes the whole method return, which also
                // skips saving the extra details and refreshing cart or checkout.
                return;
            }
            autoApplyCouponDialog = null;
            autoApplyCouponDialog = AppDialogs.showOfferAppliedDialog(getActivity());
        }
        if (data != null && !CustomizationTextFormatter.isEmpty(data.getExtraDetails())) {
            AppPrefs.getInstance().setDeepLinkExtraDetails(data.getExtraDetails());
        }
        if (getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment) {
                ((CartFragment) fragment).refreshCart();
            } else if (fragment instanceof CheckOutFragment) {
                ((CheckOutFragment) fragment).refreshCheckout();
            }
        }
    }

    /**
     * Shows a saved delivery address in the header. Without a view it does nothing, and a null
     * address or null tag resets the header to its prompt. Otherwise it maps the tag to a
     * localized label, formats the address, optionally validates its coordinates with store and
     * area 0, refreshes store widgets and selects the DELIVERY tab.
     */
    public final void showSavedAddress(com.sydevan.me.data.db.entity.Address address, boolean updateLatLng) {
        if (getView() == null) return;
        if (address != null && address.tag != null) {
            String tag = address.tag;
            String addressText;
            // Each label matches either of two spellings, ignoring case; any tag that matches none
            // of them is shown with the same "other" label as the explicit Other tag.
            if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
                addressText = ResourceProvider.getInstance().getString(R.string.home);
            } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
                addressText = ResourceProvider.getInstance().getString(R.string.office);
            } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
                addressText = ResourceProvider.getInstance().getString(R.string.other);
            } else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")) {
                addressText = ResourceProvider.getInstance().getString(R.string.hotel);
            } else {
                addressText = ResourceProvider.getInstance().getString(R.string.other);
            }
            tvTag.setText(addressText.toUpperCase());
            tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
            // The address line is the address_format resource filled with the building name,
            // street name and description in that order; the same text is passed to
            // fetchStoreLocation.
            tvAdress.setText(String.format(ResourceProvider.getInstance().getString(R.string.address_format),
                    address.buildingName, address.streetName, address.description));
            if (updateLatLng) {
                fetchStoreLocation(address.lat, address.lng, String.format(
                        ResourceProvider.getInstance().getString(R.string.address_format),
                        address.buildingName, address.streetName, address.description), 0, 0);
            }
            refreshStoreMenu();
            btnChangeLocation.setText(getString(R.string.change));
            //select DELIVERY tab
            TabLayout.Tab subtab = tbDeliveryType.getTabAt(findDeliveryTypeIndex("DELIVERY"));
            if (subtab != null && !subtab.isSelected()) {
                suppressTabCallback = true;
                tbDeliveryType.selectTab(subtab, true);
            }
        } else {
            resetLocationLabels();
        }
    }

    /**
     * Opens the location confirmation sheet for the given address. Its positive button goes to the
     * country change screen and its negative button to the location picker. It does nothing while
     * the no-internet view is not GONE (INVISIBLE also blocks it), and getActivity() must be
     * non-null here.
     */
    public final void showStoreDialog(String address) {
        if (rlNoInternetError.getVisibility() != View.GONE)
            return;

        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment
                && !CustomizationTextFormatter.isEmpty(address) && clPromo.getVisibility() != View.VISIBLE) {

            // The pending-selection flag is cleared before the sheet shows, so dismissPromo will
            // not also raise the failure dialog for the same address.
            addressSelectionNeeded = false;
            AppDialogs.showLocationConfirmationSheet(getActivity(),
                    new AppDialogs.DialogActionListener() {
                        @Override
                        public void onPositiveClick() {
                            HomeFragment.this.host.openCountryChange();
                        }

                        @Override
                        public void onNegativeClick() {
                            HomeFragment.this.host.openLocationPicker();
                        }
                    }, address);
        }
    }


    /**
     * With a result and a live view, it shows the loading dialog and loads that country's config
     * into ObserverCallback. Without a result, if the no-internet view is visible, it triggers the
     * retry button, which refetches the config and refreshes all data.
     */
    public static void applyCountryValidation(HomeFragment fragment, ContrySpecificValidation result) {
        if (result != null && fragment.getView() != null) {
            fragment.showLoading();
            fragment.homeViewModel.fetchCountryConfig(result.getCountry()).observe(fragment.getViewLifecycleOwner(), new ObserverCallback(fragment, result));
        } else if (fragment.rlNoInternetError != null && fragment.rlNoInternetError.getVisibility() == View.VISIBLE) {
            fragment.btnRetry.performClick();
        }
    }

    /**
     * Hides the loading dialog only when the shared loader holds a value whose progress is Boolean
     * true; a null value or null progress leaves the dialog as it is.
     */
    public void hideLoadingIfDone() {
        if (AppContainer.getInstance().loader.getValue() != null && AppContainer.getInstance().loader.getValue().getProgress() != null && AppContainer.getInstance().loader.getValue().getProgress())
            hideLoading();
    }


    /**
     * Prefixes the path with the image base URL from prefs. The request manager comes from this
     * fragment, so Glide ties the load to the fragment's lifecycle.
     */
    public final void loadImage(AppCompatImageView imageView, String image_url) {
        Glide.get(getContext())
                .getRequestManagerRetriever().get(this)
                .load(AppPrefs.getInstance().getImageBaseUrl() + image_url)
                .into(imageView);
    }

    /**
     * Rebuilds the delivery tabs from the address-type configs. The subtypes of every config are
     * gathered and sorted, one tab is added per subtype visible on home, and hidden subtypes are
     * then dropped from addressSubTypes so list and tab indices line up. The old listener is
     * removed first and the new one is added only at the end, so the selections made while
     * building fire no listener callbacks.
     */
    public final void setupDeliveryTypeTabs() {
        if (deliveryTypeTabListener != null)
            tbDeliveryType.removeOnTabSelectedListener(deliveryTypeTabListener);

        tbDeliveryType.removeAllTabs();
        List<AddressTypeConfig> addressTypeConfigs = homeViewModel.getAddressTypes();
        addressSubTypes = new ArrayList<>();
        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
            for (int i = 0; i < addressTypeConfigs.size(); i++) {
                if (addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                    addressSubTypes.addAll(addressTypeConfigs.get(i).getSubType());
                }
            }
            if (addressSubTypes.size() > 0) {
                // Sorts by AddressSubType's natural ordering, which decides the tab order.
                Collections.sort(addressSubTypes);
                ArrayList<AddressSubType> addressSubTypesToRemove = new ArrayList();

                for (int i = 0; i < addressSubTypes.size(); i++) {
                    if (addressSubTypes.get(i).isVisibleOnHome()) {
                        final TabLayout.Tab subtab = tbDeliveryType.newTab();
                        subtab.setCustomView(R.layout.layout_custom_view);

                        View customView = subtab.getCustomView();
                        if (customView != null) {
                            AppCompatTextView tv = customView.findViewById(R.id.tv_tab_text);
                            AppCompatImageView tabImage = customView.findViewById(R.id.iv_tab_image);
                            tv.setText(addressSubTypes.get(i).getLocalizedName());
                            loadImage(tabImage, addressSubTypes.get(i).getImage());
                            // Appends the tab, marking it selected only when it is the first tab
                            // added.
                            tbDeliveryType.addTab(subtab, tbDeliveryType.getTabCount(), tbDeliveryType.getTabCount() == 0);
                            // Disabled subtypes still get a tab, but it is drawn at half opacity
                            // and has the disabled touch listener.
                            if (!addressSubTypes.get(i).isEnable()) {
                                subtab.getCustomView().setAlpha(0.5f);
                                subtab.getCustomView().setOnTouchListener(disabledTabTouchListener);
                            }

                            // The default subtype gets the selected stroke and black text, becomes
                            // the selected tab, and uses its alternate image when one is set.
                            if (addressSubTypes.get(i).isDefault()) {
                                tabImage.setBackground(ColorResolver.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                                tv.setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
                                tv.setCompoundDrawablePadding(0);
                                tbDeliveryType.selectTab(subtab, true);
                                if (!CustomizationTextFormatter.isEmpty(addressSubTypes.get(subtab.getPosition()).getImageAlt()))
                                    loadImage(tabImage, addressSubTypes.get(subtab.getPosition()).getImageAlt());
                            }
                        }
                    } else {
                        // Hidden subtypes are collected and removed after the loop, because
                        // removing by index inside the loop would shift the later entries and skip
                        // some.
                        addressSubTypesToRemove.add(addressSubTypes.get(i));
                    }
                }

                addressSubTypes.removeAll(addressSubTypesToRemove);

                // Between two and four tabs fill the width in fixed mode; exactly one tab, or more
                // than four, scroll and are centred. For example, 3 tabs are fixed, while 1 or 5
                // tabs are scrollable.
                if (tbDeliveryType.getTabCount() <= 4 && tbDeliveryType.getTabCount() != 1) {
                    tbDeliveryType.setTabMode(TabLayout.MODE_FIXED);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tbDeliveryType.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tbDeliveryType.setTabGravity(TabLayout.GRAVITY_CENTER);
                }
            }
        }
        deliveryTypeTabListener = null;
        deliveryTypeTabListener = new HomeTabListener(this);
        tbDeliveryType.addOnTabSelectedListener(deliveryTypeTabListener);
    }

    /**
     * Butter Knife sends clicks on the listed views here, and the switch dispatches on the view
     * id. Ids listed here without a case fall to default and do nothing.
     */
    @OnClick({2131363478, 2131363795, 2131363403, 2131362744, 2131362269, 2131361940, 2131362100, 2131362764,
            2131362085, 2131363461, 2131362722, 2131361963, 2131361938, 2131362089})
    public void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                homeViewModel.trackScreen("Side Menu");
                // The menu icon toggles the side menu by its current open state and logs the side
                // menu screen first.
                if (sideMenuOpen) {
                    closeSideMenu();
                } else {
                    openSideMenu();
                }
                break;
            case R.id.tv_tag:
            case R.id.tv_deliver_to:
            case R.id.tv_address:
            case R.id.rl_toolbar:
            // Any tap on the header address area closes the side menu, logs an address-change
            // event with an empty bundle, and opens the location picker.
            case R.id.btn_change_location: {
                closeSideMenu();
                FirebaseAnalytics analytics = App.firebaseAnalytics;
                Bundle bundle = new Bundle();
                analytics.a_4.zza("HomePageChangePurchaseAddress", bundle);
                host.openLocationPicker();
                break;
            }

            case R.id.fb_cart:
                host.openCart();
                break;
            case R.id.btn_retry:
                // Retry reloads the home config and refreshes all data without keeping the cart
                // state.
                fetchHomeConfig();
                homeViewModel.refreshAll(false);
                break;
            case R.id.cl_scan_qr:
                handleDeliveryTypeClick(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case R.id.iv_promo_close:
                dismissPromo();
                break;
            case R.id.btn_change_country:
                // The country sheet opens only when cached config data and its config are present.
                // This path passes true as the fourth flag and uses callback mode 2, while the
                // flag and name path uses false and mode 0 and also tracks the change and closes
                // the side menu.
                if (AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null) {
                    AppDialogs.showChangeCountrySheet(getActivity(),
                            getString(R.string.welcome_to_kfc),
                            getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                            getString(R.string.change_country),
                            AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation(), cartHasItems, false, false, true, false,
                            new CountryChangeCallback(this, 2));
                }
                break;
            case R.id.iv_flag:
            case R.id.tv_country_name:
                homeViewModel.trackCountryChange(homeViewModel.getSelectedCountry(), null, "ChangeCountryDialogOnHome", "SideMenu", false);
                closeSideMenu();
                if (AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null) {
                    AppDialogs.showChangeCountrySheet(getActivity(),
                            getString(R.string.welcome_to_kfc),
                            getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                            getString(R.string.change_country),
                            AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation(), cartHasItems, false, false, false, false,
                            new CountryChangeCallback(this, 0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the flow for the subtype at this tab position. When the list is non-empty, position
     * must be a valid index, or get throws. An enabled subtype opens its host screen, except that
     * DELIVERY with showDeliveryType set opens the default service type instead, and a scan-QR
     * analytics event is sent. An empty list or a disabled subtype falls back to the default type,
     * but only when showDeliveryType is set.
     */
    public final void handleDeliveryTypeClick(int position, boolean showDeliveryType) {
        if (addressSubTypes != null && addressSubTypes.size() > 0 && addressSubTypes.get(position).isEnable()) {
            final String subtab = addressSubTypes.get(position).getType();
            // The type must be non-null for this string switch; an unlisted type opens nothing,
            // though the analytics event still fires when showDeliveryType is set.
            switch (subtab) {
                case "STORE":
                    host.openStorePickup(showDeliveryType);
                    break;
                case "DRIVETHRU":
                    host.openDriveThru(showDeliveryType);
                    break;
                case "DELIVERY":
                    if (showDeliveryType) {
                        openDefaultDeliveryType();
                    } else {
                        host.openDelivery();
                    }
                    break;
                case "CARHOP":
                    host.openCarhop(showDeliveryType);
                    break;
                case "DINEIN":
                    host.openDineIn(showDeliveryType);
                    break;
                default:
                    break;
            }

            if (showDeliveryType) {
                AnalyticsEvents.sendScanQr("OnHome", null, "Click", 0, null);
            }
        } else {
            if (showDeliveryType) {
                openDefaultDeliveryType();
            }
        }
    }


    /**
     * Opens the screen for the repository's saved service type, always with the open flag true;
     * DELIVERY or any unlisted value opens nothing. The value must be non-null for the switch.
     */
    public final void openDefaultDeliveryType() {
        String defaultDelivery = homeViewModel.repository.getServiceType();
        switch (defaultDelivery) {
            case "STORE":
                host.openStorePickup(true);
                break;
            case "DRIVETHRU":
                host.openDriveThru(true);
                break;
            case "CARHOP":
                host.openCarhop(true);
                break;
            case "DINEIN":
                host.openDineIn(true);
                break;
            default:
                break;
        }
    }

    /**
     * Saves the reorder's address, keeps its total, shows the loading dialog and validates the
     * cart; ReorderObserver receives the result with the address type. reorderResponse must be
     * non-null.
     */
    public final void reorder(int addressType, OrderInfo reorderResponse) {
        homeViewModel.saveReorderAddress(reorderResponse);
        reorderTotalAmount = reorderResponse.getReorderTotalAmount();
        showLoading();
        homeViewModel.repository.validateCart(reorderResponse).observe(getViewLifecycleOwner(), new ReorderObserver(this, addressType, reorderResponse));
    }

    /**
     * Selects the tab whose subtype type equals the argument, ignoring case, using the subtype's
     * list index as the tab position. addressSubTypes must be non-null, because the loop iterates
     * it directly; no match leaves the selection unchanged.
     */
    public final void selectDeliveryType(String addressSubType) {
        for (AddressSubType addressType : addressSubTypes) {
            if (addressSubType.equalsIgnoreCase(addressType.getType())) {
                TabLayout.Tab tab = tbDeliveryType.getTabAt(addressSubTypes.indexOf(addressType));
                if (tab != null && !tab.isSelected()) {
                    suppressTabCallback = true;
                    tbDeliveryType.selectTab(tab, true);
                }
            }
        }
    }

    /**
     * Restores the tab from the saved address's delivery type code: 1 uses the saved store's
     * subtype, 2 DELIVERY, 4 DINEIN and 5 DRIVETHRU, and any other code changes nothing. Without a
     * saved address it uses the repository's service type.
     */
    public void restoreDeliveryType() {
        SavedAddress savedAddress = homeViewModel.getSavedAddress();
        if (savedAddress != null) {
            switch (savedAddress.getDeliveryType()) {
                case 1:
                    if (savedAddress.getStore() != null) {
                        selectDeliveryType(savedAddress.getStore().getAddressSubType());
                    }
                    break;
                case 2:
                    selectDeliveryType("DELIVERY");
                    break;
                case 4:
                    selectDeliveryType("DINEIN");
                    break;
                case 5:
                    selectDeliveryType("DRIVETHRU");
                    break;
                default:
                    break;
            }
        } else {
            selectDeliveryType(homeViewModel.repository.getServiceType());
        }
    }

    /**
     * Returns the index of the first subtype whose type matches, ignoring case, and 0 when the
     * list is null or empty or nothing matches, which looks the same as a match at index 0. A
     * non-null entry with a null type would throw on equalsIgnoreCase.
     */
    public int findDeliveryTypeIndex(String addressType) {
        if (addressSubTypes != null && addressSubTypes.size() > 0) {
            for (int i = 0; i < addressSubTypes.size(); i++) {
                if (addressSubTypes.get(i) != null && addressSubTypes.get(i).getType().equalsIgnoreCase(addressType)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Shows the non-serviceable country sheet with callback mode 1, but only when the home is in
     * the full-menu container and the cached config is loaded; getConfigData() itself must be
     * non-null, since it is dereferenced.
     */
    public final void showChangeCountryDialog(ContrySpecificValidation country, GeocodeResult geoCode) {
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment
                && AppContainer.getInstance().cache.getConfigData().config != null) {
            FragmentActivity activity = getActivity();
            String title = getString(R.string.change_country);
            getString(R.string.you_seem_to_be_away_from);
            AppDialogs.showNonServiceableCountrySheet(activity, title,
                    AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation(), cartHasItems,
                    country, new CountryChangeCallback(this, 1));
        }
    }


    /**
     * Colours the status bar from the background pager when the widget has media. With the app bar
     * at the top (y equals 0), the colour comes from the medium at the pager's current page, dark
     * icons are chosen by its theme, and the scrim is set to white. Once scrolled, the status bar
     * turns white. The pager's current item must be a valid index into the media list.
     */
    public void updateToolbarColor() {
        if (vpBackground != null && homeWidgets != null && WidgetUtils.getMediaCount(homeWidgets) > 0) {

            if (appbar.getY() == 0) {
                Medium medium = homeWidgets.getHomeJsonData().getMedia().get(vpBackground.getCurrentItem());

                if (getActivity() != null && getActivity() instanceof BaseActivity && medium != null && medium.getBgColorCode() != null && !medium.getBgColorCode().isEmpty()) {
                    ((BaseActivity) getActivity()).setStatusBarColor(Color.parseColor(medium.getBgColorCode()), medium.getTheme().equalsIgnoreCase("dark"));

                    collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white, null));
                }
            } else {
                ((BaseActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.white, null), false);
            }
        }
    }

    /**
     * Passes the CTA action to the view model's CTA handler; the JSON data is not forwarded.
     */
    public void onCtaClicked(CtaAction action, HomeJsonData data) {
        homeViewModel.onCtaClicked(action);
    }

    /**
     * The single-argument CTA callback is the what's-new "view all" action.
     */
    @Override
    public void onCtaClicked(CtaAction action) {
        homeViewModel.onWhatsNewViewAll(action);
    }

    /**
     * Forwards the best-sellers "view all" action to the view model.
     */
    @Override
    public void onBestSellersCtaClicked(CtaAction action) {
        homeViewModel.onBestSellerViewAll(action);
    }

    /**
     * Records the medium click against homeWidgets, handles it as a video medium, and tracks the
     * promotion with the widget's sequence, so homeWidgets must be set.
     */
    @Override
    public void onMediumSelected(Medium medium) {
        homeViewModel.onWidgetMediumClicked(medium, homeWidgets);

        homeViewModel.onVideoMedium(medium);
        homeViewModel.trackPromotionClick(medium, homeWidgets.sequence);
    }

    /**
     * Forwards the medium and its widget JSON to the view model's click handler.
     */
    @Override
    public void onMediaClick(Medium medium, HomeJsonData jsonData) {
        homeViewModel.onMediumClicked(medium, jsonData);

    }

    /**
     * Forwards only the medium to the view model's banner handler.
     */
    @Override
    public void onBannerClicked(Medium medium, HomeJsonData jsonData) {
        homeViewModel.onBannerClicked(medium);
    }

    /**
     * Uses the same click recording and promotion tracking as onMediumSelected, but with
     * hero-banner handling instead of video handling.
     */
    @Override
    public void onMediumDismissed(Medium medium) {
        homeViewModel.onWidgetMediumClicked(medium, homeWidgets);
        homeViewModel.onHeroBannerClick(medium);
        homeViewModel.trackPromotionClick(medium, homeWidgets.sequence);
    }

    /**
     * Records the click against the widget given by the adapter rather than the homeWidgets field,
     * then handles it as a video medium.
     */
    @Override
    public void onVideoClicked(Medium medium, HomeWidgets homeWidget) {
        homeViewModel.onWidgetMediumClicked(medium, homeWidget);
        homeViewModel.onVideoMedium(medium);
    }

    /**
     * Tracks and starts a reorder of the orderInfo field with address type 3; orderInfo must be
     * set first, since reorder dereferences it.
     */
    @Override
    public void onReorderClick() {
        homeViewModel.trackReorder(orderInfo, 3);
        reorder(3, orderInfo);
    }

    /**
     * Orders that are null or have no status are ignored; otherwise the tracking event is sent and
     * the host opens the order details with that status.
     */
    @Override
    public void onTrackOrderClicked(OrderInfo order) {
        if (order != null && order.getStatus() != null) {
            AnalyticsEvents.sendOrderTrack("HomePage", order.getOrderId());
            host.openOrderDetails(order, order.getStatus());
        }
    }

    /**
     * Hands the link to the host to open.
     */
    public void onLinkClicked(String link) {
        host.openLink(link);
    }

    /**
     * Hands the contactless page link to the host.
     */
    @Override
    public void onContactlessClicked(String webLink) {
        host.openContactlessPage(webLink);
    }

    public void onSelectionChanged(boolean size, int position) {

    }

    @OnClick
    public void onViewClicked() {
    }

    /**
     * Records the product click through the view model, then asks the host to edit the item.
     */
    @Override
    public void onProductClicked(AddressEntry item, HomeJsonData jsonData) {
        homeViewModel.onProductClicked(item, jsonData);
        host.editCartItem(item);
    }

    /**
     * Records the product click through the view model, then asks the host to remove the item.
     */
    @Override
    public void onProductAddedToCart(AddressEntry item, HomeJsonData jsonData) {
        homeViewModel.onProductClicked(item, jsonData);
        host.removeCartItem(item);
    }

    /**
     * Starts a home data load with the arguments true and an empty string, and observes its result
     * with HomeListObserver mode 0; each call adds a new observer for the view lifecycle.
     */
    public void fetchHomeConfig() {
        HomeDataLoader.load(true, "").result.observe(getViewLifecycleOwner(), new HomeListObserver(this, 0));
    }

    /**
     * Switches the app to another country. It first clears the pending order and order info so
     * order widgets leave the list, then saves the country, and only then clears the host cart and
     * menu, reloads the config and side menu, rebuilds the tabs, hides the scan-QR view, clears
     * the repository cache, refreshes all data and rewires the observers.
     */
    public void switchCountry(String countryName) {
        setPendingOrder(null);
        setOrderInfo(null);
        AppContainer.getInstance().prefs.setCountry(countryName);
        host.clearCart();
        host.refreshMenu();
        fetchHomeConfig();
        refreshSideMenu();
        tbDeliveryType.removeAllTabs();
        setupDeliveryTypeTabs();
        hideScanQr();
        homeViewModel.repository.clearCache();
        homeViewModel.refreshAll(cartHasItems);
        setupObservers();
    }

    public final void hideScanQr() {
        ViewGroup clScanQR = this.clScanQR;
        homeViewModel.repository.repository.prefs.prefs.getBoolean("SCAN_QR_ENABLED", true);
        // The scan-QR view is set to GONE whatever value the pref holds.
        clScanQR.setVisibility(View.GONE);
    }

    /**
     * Requests a new location fix only when there is no saved address or it is older than the view
     * model's validity window (valid for 24 hours and saved 30 hours ago means a new fix); a
     * fresher saved address is kept. The request code is not used.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        SavedAddress sa = homeViewModel.getSavedAddress();
        if (sa == null
                || AppUtils.isOlderThanHours(sa.getTime(), homeViewModel.getAddressValidityHours())) {
            permissionHelper.requestLocation(this);
        }
    }

    /**
     * Without location permission the home asks for a location: the bar shows "select location".
     */
    @Override
    public void onPermissionDenied(boolean neverAskedAgain, int requestCode) {
        resetLocationLabels();
    }

    /**
     * With a live view and activity, it reverse-geocodes the fix and passes the result and the
     * location to HomeLocationObserver mode 0; a fix arriving after the view is gone is dropped.
     */
    @Override
    public void onLocationReceived(Location loc) {
        if (getView() != null && getActivity() != null) {
            AppUtils.getGeoFenceLatLngs(
                    AppUtils.findCountryByName(AppContainer.getInstance()
                            .prefs.getCountryKey().toUpperCase()));
            AppPrefs.getInstance().isLocationSet().booleanValue();
            homeViewModel.fetchAddressByLatLng(loc.getLatitude(), loc.getLongitude())
                    .observe(getViewLifecycleOwner(), new HomeLocationObserver(this, loc, 0));
        }
    }


    /**
     * On request code 900 with RESULT_OK, it asks for a location again; other codes and results
     * only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            permissionHelper.requestLocation(this);
        }
    }

    /**
     * The host context must implement HomeHostActions; otherwise attaching fails with an
     * IllegalStateException whose message comes from a string resource.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragment.HomeHostActions) {
            host = (HomeFragment.HomeHostActions) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));

        }
    }

    /**
     * Creates the location helper, syncs the host's login state, and copies the link, category,
     * product and reorder arguments into fields; keys that are missing leave the defaults, so
     * linkType stays NONE.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new LocationHelper(getActivity());
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onLoginStateChanged(AppPrefs.getInstance().isLoggedIn());
        }
        if (getArguments() != null && getArguments().containsKey("linkType"))
            linkType = getArguments().getInt("linkType");
        if (getArguments() != null && getArguments().containsKey("category_id"))
            categoryId = getArguments().getInt("category_id");
        if (getArguments() != null && getArguments().containsKey("product_id"))
            productId = getArguments().getInt("product_id");
        if (getArguments() != null && getArguments().containsKey("REORDER_DATA")) {
            reorderData = getArguments().getString("REORDER_DATA");
            if (getArguments().containsKey(AUTO_SELECT_ADDRESS)) {
                autoSelectAddress = getArguments().getBoolean(AUTO_SELECT_ADDRESS);
            }
        }

    }


    /**
     * Dismisses the loading and bottom-sheet dialogs that are showing and drops those references,
     * so no dialog outlives the view. The offer dialog reference is dropped without a dismiss
     * call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }

        if (autoApplyCouponDialog != null) {
            autoApplyCouponDialog = null;
        }
    }

    /**
     * Forwards the permission result to PermissionHelper with this fragment as the callback.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        super.onRequestPermissionsResult(code, perms, results);
        PermissionHelper.handlePermissionResult(getActivity(), code, perms, results, this);
    }

    /**
     * On resume, the loading dialog is hidden if the shared loader reports progress as true.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideLoadingIfDone();
    }

    /**
     * Setup runs in order. The adapter and list come first. The view models follow, since every
     * later step uses them. Then the observers are registered and loadInitialData is called
     * between them. After that the app-update, cart and link handling run, and finally the config
     * fetch, the tab build and the location start.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is sized from the display width in pixels and calls back into this fragment.
        homeAdapter = new HomeContext(getDisplayMetrics().widthPixels, this, new HomeAdapterConfig());
        FragmentActivity activity = getActivity();
        ((BaseActivity) activity).onLoginStateChanged(AppPrefs.getInstance().isLoggedIn());

        layoutManager = new LinearLayoutManager(getContext());
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(homeAdapter);
        // The adapter gets the same layout manager the list uses.
        homeAdapter.layoutManager = layoutManager;
        rvHome.addOnScrollListener(new HomeScrollListener(this));
        // Factory for the home view model, built on a CartItemsHolder over the app container.
        NavigationViewModelFactory homeVmFactory = new NavigationViewModelFactory(new CartItemsHolder(AppContainer.getInstance()));

        // Address view model, scoped to the activity: the AddressViewModel already held in the
        // activity's store is reused, so every fragment of this activity shares one instance.
        ViewModelStoreOwner activityOwner = getActivity();
        ViewModelProvider.Factory menuVmFactory = AppComponent.getInstance().getViewModelFactory();
        menuViewModel = new ViewModelProvider(activityOwner, menuVmFactory).get(AddressViewModel.class);

        // Home view model, scoped to the activity
        homeViewModel = new ViewModelProvider(getActivity(), homeVmFactory).get(HomeViewModel.class);
        homeViewModel.trackScreen("Home");
        homeViewModel.register(getActivity(), "HomeFragment");

        // Cart view model, scoped to this fragment
        ViewModelFactoryHolder cartVmFactory = new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()));
        cartViewModel = new ViewModelProvider(this, cartVmFactory).get(CartViewModel2.class);

        // Each observer class takes this fragment and a mode number, and the same class is reused
        // with different numbers for different streams, so a number identifies the stream only
        // together with its class.
        homeViewModel.actionTask.observe(getViewLifecycleOwner(), new HomeListObserver(this, 1));
        homeViewModel.deliveryAddress.observe(getViewLifecycleOwner(),
                new HomeDataObserver(this, 3));
        homeViewModel.pickupStore.observe(getViewLifecycleOwner(),
                new HomeListObserver(this, 4));


        homeViewModel.statusMessage.observe(getViewLifecycleOwner(),
                new HomeStateObserver(this, 3));
        HomeViewModel vm = homeViewModel;
        CartItemsHolder repository = vm.repository;
        MutableLiveData<String> messageLiveData = vm.statusMessage;
        // The repository prefs' message LiveData is set to the same object as statusMessage, so
        // messages posted there reach the HomeStateObserver mode 3 registered above.
        repository.repository.prefs.messageLiveData = messageLiveData;
        cartViewModel.cartItemsLiveData.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 5));
        homeViewModel.orders.observe(getViewLifecycleOwner(),
                new HomeDataObserver(this, 4));
        homeViewModel.pendingOrderUid.observe(getViewLifecycleOwner(),
                new HomeListObserver(this, 5));
        homeViewModel.loadInitialData();
        cartViewModel.cartCountLiveData.observe(getViewLifecycleOwner(),
                new HomeStateObserver(this, 4));
        homeViewModel.bestSellers.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 6));
        homeViewModel.whatsNew.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 5));
        homeViewModel.confirmedLocation.observe(getViewLifecycleOwner(),
                new HomeStateObserver(this, 0));
        homeViewModel.countryName.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 2));
        homeViewModel.errorMessage.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 1));
        cartViewModel.navigationLiveData.observe(getViewLifecycleOwner(),
                new HomeListObserver(this, 2));

        homeViewModel.loadingEvent.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 1));
        homeViewModel.productEvent.observe(getViewLifecycleOwner(),
                new HomeValueObserver(this, 3));
        homeViewModel.repository.repository.loader.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 2));
        homeViewModel.loggedIn.observe(getViewLifecycleOwner(), new HomeFlagObserver(this));
        menuViewModel.selectedAddress.observe(getViewLifecycleOwner(),
                new HomeListObserver(this, 3));

        observeWidgets();
        // The cart UI stream is observed twice, with HomeStateObserver mode 2 and
        // HomeValueObserver mode 4, so each update reaches both.
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 2));
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), new HomeValueObserver(this, 4));

        hideScanQr();

        // Clears the location loading flag when the view is created; onLocationResolved raises it
        // again when an address fetch starts.
        homeViewModel.setLocationLoading(false);

        homeViewModel.repository.repository.cache.getHomeOverlayLiveData().observe(getViewLifecycleOwner(), new HomeDataObserver(this, 0));
        // The update status is observed at once too, not only when a promo is closed.
        observeAppUpdate();

        observeCart();
        // Runs the pending link action without closing the side menu; linkType is reset
        // afterwards.
        handleLinkType(false);
        fetchHomeConfig();
        setupDeliveryTypeTabs();
        // The home asks for a fix at its creation when the permission is held; without it the
        // header asks for a location.
        if (PermissionHelper.hasLocationPermission(getActivity())) onPermissionGranted(LocationPermissions.REQUEST_CODE);
        else resetLocationLabels();
    }

    /**
     * Observes the cached app-update LiveData with HomeValueObserver mode 0 through the view
     * lifecycle; both onViewCreated and dismissPromo call it.
     */
    public void observeAppUpdate() {
        homeViewModel.repository.repository.cache.getAppUpdateLiveData().observe(getViewLifecycleOwner(), new HomeValueObserver(this, 0));
    }

    /**
     * Contract the host activity must implement, checked in onAttach. The boolean passed to the
     * store, drive-through, carhop and dine-in methods is the showDeliveryType flag from
     * handleDeliveryTypeClick, and openDefaultDeliveryType always passes true.
     */
    public interface HomeHostActions {
        void updateCartBadge(int count);

        void onCountrySelected(String country);

        void openLocationPicker();

        void openProfile();

        void openCart();

        void clearCart();

        void openOrderDetails(OrderInfo order, OrderInfo.OrderStatus status);

        void refreshHome();

        void openOrderTracking(boolean expand, float elevation, int scrollFlags);

        void openDriveThru(boolean opnStatus);

        void openDelivery();

        void refreshMenu();

        void onOrderTypeSelected(String orderType);

        void openCarhop(boolean opnStatus);

        void openStorePickup(boolean opnStatus);

        void openCheckout();

        void openCountryChange();

        void openDineIn(boolean opnStatus);

        void setOpenStatus(boolean opnStatus);

        void removeCartItem(AddressEntry item);

        void openLink(String link);

        void openContactlessPage(String webLink);

        void editCartItem(AddressEntry item);

        void openAggregator(String aggregatorUrl);

        void openRating(int categoryId, float pound, String rating);

        void openProduct(int categoryId, int productId);

        void openCategory(int categoryId);

        void editDeal(int categoryId, int productId);

        void openHome();

        void onDeepLinkLaunched(String deepLinkLaunched);

        void hideSideMenu();

        void showCategoryMenu(String categoryIds, boolean fromCart, boolean fromMenu);

        void openCoupons();

        void onCategorySelected(String category);
    }


}
