/*
 * Runs the home screen: a RecyclerView of home widgets, a collapsing app bar showing the current
 * delivery or pickup location, a tab strip of service types, a floating cart summary and a promo
 * overlay. onViewCreated builds the adapter, obtains three ViewModels and registers many LiveData
 * observers that call back into this fragment's public fields and methods, so those fields are
 * shared state written by observers and read by the binding methods. Deep-link arguments read in
 * onCreate are acted on once the view exists. Location fixes pass through geofence checks into
 * validateLocation and loadLocationWidgets, while bindAddress and bindStore fill the location bar
 * and keep the service-type tabs in step.
 */
package com.sydevan.me.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Event;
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
import com.sydevan.me.ui.home.sidemenu.SideMenuFragment;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.HomeAdapterConfig;
import app.common.BaseActivity;
import app.common.StoreRunnable;
import app.common.ServerClock;
import app.common.GeoUtils;
import app.common.GeocodeResult;
import app.common.WhatsNewScrollListener;
import app.common.ViewModelFactoryHolder;
import app.common.AppUtils;
import app.common.HomeEventObserver;
import app.common.HomeScrollListener;
import app.common.WidgetUtils;
import app.common.HomeStateObserver;
import app.common.DeliveryTabListener;
import app.common.AppDialogs;
import app.common.HomeDataObserver;
import app.common.NavigationViewModelFactory;
import app.common.ColorResolver;
import app.common.AppContainer;
import app.common.LocationAddressObserver;
import app.common.ReorderObserver;
import app.common.StoreDataObserver;
import app.common.ObserverCallback;
import app.common.FetchLocationObserver;
import app.common.AnalyticsEvents;
import app.common.PermissionHelper;
import app.common.LocationResultObserver;
import app.common.LocationHelper;
import app.common.ServerTimeErrorHandler;
import app.common.CountryValidationObserver;
import app.common.DisabledTabTouchListener;
import app.common.AddressViewModel;
import app.common.CustomizationTextFormatter;
import app.common.AppBarOffsetListener;
import app.common.ResourceProvider;
import app.common.CartRepoHolder;
import app.common.CallbackDispatcher3;
import app.common.AppPrefs;
import app.common.HomeDialogListener;
import app.common.CartItemsHolder;
import app.common.AddressFormatter;
import app.common.HomeFragmentValidationListener;
import app.common.HomeLocationListener;
import app.common.HomeValueObserver;
import app.common.HomeFragmentObserver;
import app.common.ActivityTracker;
import app.common.AddressItem;
import app.common.HomeDataLoader;
import app.common.HomeViewModel;
import app.common.MediumListener;
import app.common.CartViewModel2;
import app.common.AppComponent;
import app.common.HomeWidgetUtils;
import app.common.StoreSelectObserver;

/**
 * Implements callbacks for location fixes, home adapter widget clicks, permission outcomes and
 * banner media events. Side-menu state (sideMenuOpen, openSideMenu, closeSideMenu) and the
 * showLoading/hideLoading helpers are not declared here, so they come from the superclass.
 * Navigation is never done directly; it goes through homeCallbacks, the host activity set in
 * onAttach.
 */
public class HardeesHomeFragment extends SideMenuFragment implements LocationHelper.LocationListener, HomeContext.Listener, PermissionHelper.PermissionCallback, MediumListener {
    /**
     * linkType keeps this value when the arguments carry no "linkType" key, and handleLinkType's
     * switch then falls through to its default branch and opens nothing.
     */
    public static final int NO_LINK_TYPE = 0;

    /**
     * Deep-link codes handled by handleLinkType; it also switches on the bare values 4, 5, 6, 8, 9
     * and 11. Code 7 (LINK_TYPE_CHANGE_STORE) leads to homeCallbacks.openProfile there.
     */
    private static final int LINK_TYPE_CATEGORY = 2;
    private static final int LINK_TYPE_CATEGORY_PRODUCT = 3;
    private static final int LINK_TYPE_CHANGE_STORE = 7;
    private static final int LINK_TYPE_OPEN_CATEGORY = 12;
    private static final int LINK_TYPE_OPEN_DELIVERY_ORDER = 13;
    private static final int LINK_TYPE_OPEN_PICKUP_ORDER = 14;

    public HomeViewModel homeViewModel;
    public CartViewModel2 menuViewModel;
    public AddressViewModel orderViewModel;

    /**
     * Assigned in onAttach from the host context; it stays null until attach, and handleLinkType
     * checks it for null only before hideSideMenu.
     */
    public HomeFragment.HomeHostActions homeCallbacks;
    public HomeContext homeAdapter;

    public LinearLayoutManager layoutManager;
    public LocationHelper locationHelper;
    /**
     * linkType, categoryId and productId come from the fragment arguments in onCreate and stay 0
     * when their keys are absent.
     */
    public int linkType;
    public int categoryId;
    public int productId;
    /**
     * Passed by onReorderClick to onOrderLoaded; a null value there gives an order total of 0 and
     * is still sent on to cart validation.
     */
    public OrderInfo pendingOrderInfo;
    /**
     * Reset to 0 by loadWidgets each time the order list is observed again.
     */
    public int loadCounter;

    public DeepLinkPickupData deepLinkData;
    /**
     * handleDeepLinkData dismisses the old dialog before showing a new one, so this field refers
     * to at most one offer dialog; onDestroyView only drops the reference.
     */
    public Dialog autoApplyDialog;
    public Dialog progressDialog;
    /**
     * Passed unchanged to both country-selection sheets opened from onViewsClicked and to
     * showChangeCountryDialog.
     */
    public boolean countryDialogShown;
    /**
     * Read by onPromoClosed, which shows it in a failure dialog when an address prompt is still
     * pending.
     */
    public FailureResponse lastFailure;
    /**
     * Holds the "TOTAL" amount of the order last given to onOrderLoaded, or 0 when that order or
     * its amounts are missing.
     */
    public float orderTotal;

    public Medium bannerMedium;
    /**
     * locationDialog and bottomSheet are dismissed and cleared in onDestroyView only when they are
     * showing at that moment.
     */
    public Dialog locationDialog;
    public BottomSheetDialog bottomSheet;
    public String pendingMessage;
    public List<AddressItem> addressItems;

    /**
     * setupDeliveryTabs detaches this listener before removing and re-adding tabs and attaches a
     * new one afterwards, so rebuilding the strip and selecting the default tab happen with no
     * selection listener attached.
     */
    public TabLayout.OnTabSelectedListener deliveryTabListener;

    /**
     * ButterKnife fills these annotated views from the layout returned by getLayoutResId; code
     * that touches them needs the view to exist, which is why several entry points first check
     * getView.
     */
    @BindView(R.id.rv_home)
    public RecyclerView rvHome;
    @BindView(R.id.fb_cart)
    public FloatingActionButton fbCart;
    @BindView(R.id.tv_item)
    public AppCompatTextView tvItem;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvPrice;
    @BindView(R.id.tv_deliver_to)
    public AppCompatTextView tvDeliverTo;
    @BindView(R.id.tv_tag)
    public AppCompatTextView tvTag;
    @BindView(R.id.tv_address)
    public AppCompatTextView tvAdress;
    @BindView(R.id.btn_change_location)
    public AppCompatButton btnChangeLocation;
    @BindView(R.id.iv_location)
    public AppCompatImageView ivLocation;
    @BindView(R.id.ll_price_floating)
    public LinearLayout llPriceFloating;
    @BindView(R.id.rl_select_location)
    public RelativeLayout rlSelectLocation;
    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tb_delivery_type)
    public TabLayout tbDeliveryType;
    @BindView(R.id.rl_no_internet_error)
    public RelativeLayout rlNoInternetError;
    @BindView(R.id.iv_black_white_arrow)
    public AppCompatImageView ivBlackWhiteArrow;
    @BindView(R.id.tv_change_text)
    public AppCompatTextView tvChangeText;
    @BindView(R.id.tv_cart_count)
    public AppCompatTextView tvCartCount;
    @BindView(R.id.iv_promo_banner)
    public AppCompatImageView ivPromoBanner;
    @BindView(R.id.iv_promo_close)
    public AppCompatImageView ivPromoClose;
    @BindView(R.id.ll_change_button)
    public LinearLayout llChangeButton;
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.cl_promo)
    public ConstraintLayout clPromo;
    @BindView(R.id.btn_retry)
    public AppCompatButton btnRetry;
    @BindView(R.id.cl_scan_qr)
    public ConstraintLayout clScanQR;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.lottie_star)
    public LottieAnimationView lottieStar;
    @BindView(R.id.vp_background)
    public ViewPager2 vpBackground;
    @BindView(R.id.frame_delivery_type)
    public FrameLayout frameDeliveryType;

    /**
     * Rebuilt by setupDeliveryTabs as the sorted sub types that are visible on home; bindStore,
     * selectDeliveryType and onAddressTypeClicked treat an index in this list as a tab position in
     * tbDeliveryType. It stays null until setupDeliveryTabs runs with address mode visible.
     */
    public ArrayList<AddressSubType> addressSubTypes;

    /**
     * Set on the custom view of each disabled tab, which setupDeliveryTabs also dims to half
     * alpha.
     */
    public final View.OnTouchListener tabTouchListener = new DisabledTabTouchListener(this);

    /**
     * The widget list given to the adapter: every submitData call passes a new ArrayList copy,
     * while removeOrderWidgets is handed this list itself.
     */
    public List<HomeWidgets> homeWidgets = new ArrayList<>();
    /**
     * The widget whose media feed the background pager and the status bar colour; the medium
     * callbacks read its sequence, so they need it to be non-null.
     */
    public HomeWidgets homeWidgetData;


    /**
     * storeItems, selectedItems, pendingOrderUid and currentOrder are the extra arguments of every
     * submitData call, so updating one of them resubmits with the latest value of the others.
     */
    public List<AddressEntry> storeItems = null;
    public List<AddressEntry> selectedItems = null;
    public PendingOrderUIDTO pendingOrderUid = null;
    public OrderInfo currentOrder = null;
    /**
     * Set by loadAddressOrPrompt and cleared by promptAddressSelection only once its sheet is
     * actually shown; onPromoClosed checks it to show a postponed failure dialog.
     */
    public boolean addressPromptPending = false;


    public int selectedIndex = -1;
    /**
     * Filled from the "REORDER_DATA" argument in onCreate; it stays empty when that key is absent.
     */
    public String reorderPayload = "";
    public boolean reorderHandled = false;


    /**
     * Set to true immediately before bindStore and selectDeliveryType select a tab from code.
     */
    public boolean tabSelectionPending = false;
    public long startTimeMillis = System.currentTimeMillis();

    public List<AddressEntry> cartList;


    public List<AddressEntry> cartItems = new ArrayList<>();
    /**
     * Observed in onViewCreated with the view lifecycle owner, so values posted here reach the
     * fragment only while its view exists.
     */
    public MediatorLiveData<Event<List<AddressEntry>>> cartEvents = new MediatorLiveData<>();

    /**
     * Read by updateItemCount; a value of 0 leaves the item label untouched.
     */
    public int cartItemCount = 0;

    /**
     * Read from the "data" argument only when "REORDER_DATA" is also present; loadAddressOrPrompt
     * shows its prompt for a non-empty address only when this is true.
     */
    public boolean reorderRequested;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }


    /**
     * Forwards the CTA action to the view model; the widget data argument is not used.
     */
    public void onCtaActionClicked(CtaAction ctaAction, HomeJsonData data) {
        homeViewModel.onCtaClicked(ctaAction);
    }

    public void onVisibilityChanged(boolean visibility, int widgetId) {
        // no-op
    }

    @OnClick
    public void onViewClicked() {
    }


    /**
     * Creates the LocationHelper before any view exists and reads optional deep-link arguments;
     * each key is checked on its own, so missing keys keep their defaults. Example: arguments
     * {linkType 3, category_id 10, product_id 55} make handleLinkType open product 55 of category
     * 10 once the view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationHelper = new LocationHelper(getActivity());
        if (getArguments() != null && getArguments().containsKey("linkType")) {
            linkType = getArguments().getInt("linkType");
        }
        if (getArguments() != null && getArguments().containsKey("category_id")) {
            categoryId = getArguments().getInt("category_id");
        }
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productId = getArguments().getInt("product_id");
        }
        if (getArguments() != null && getArguments().containsKey("REORDER_DATA")) {
            reorderPayload = getArguments().getString("REORDER_DATA");
            if (getArguments().containsKey("data")) {
                reorderRequested = getArguments().getBoolean("data");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives the screen width in pixels and this fragment as its click listener;
        // it also gets the same layout manager as the RecyclerView.
        homeAdapter = new HomeContext(getDisplayMetrics().widthPixels, this, new HomeAdapterConfig());
        layoutManager = new LinearLayoutManager(getContext());
        rvHome.setLayoutManager(layoutManager);
        rvHome.setAdapter(homeAdapter);
        homeAdapter.layoutManager = layoutManager;
        rvHome.addOnScrollListener(new WhatsNewScrollListener(this));
        // homeViewModel and orderViewModel use the activity as owner, so other fragments of the
        // same activity share those instances; menuViewModel is scoped to this fragment and is
        // recreated with it.
        homeViewModel = new ViewModelProvider(getActivity(),
                new NavigationViewModelFactory(new CartItemsHolder(AppContainer.getInstance()))).get(HomeViewModel.class);
        homeViewModel.trackScreen("Home");
        homeViewModel.register(getActivity(), "HomeFragment");
        orderViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getViewModelFactory())
                .get(AddressViewModel.class);
        menuViewModel = new ViewModelProvider(this,
                new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()))).get(CartViewModel2.class);
        menuViewModel.trackScreen("Menu");
        menuViewModel.register(getActivity(), "MenuFragment");


        // All these observers use the view lifecycle owner, so they stop at onDestroyView and are
        // registered again when the view is recreated.
        homeViewModel.actionTask.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 2));
        homeViewModel.deliveryAddress.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 4));
        homeViewModel.loggedIn.observe(getViewLifecycleOwner(), new HomeEventObserver(this, 5));

        homeViewModel.statusMessage.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 3));
        // Hands statusMessage to the preferences holder so messages posted there reach the
        // statusMessage observer registered just above.
        homeViewModel.repository.repository.prefs.messageLiveData = homeViewModel.statusMessage;
        menuViewModel.cartCountLiveData.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 5));
        homeViewModel.pickupStore.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 6));
        cartEvents.observe(getViewLifecycleOwner(), new HomeEventObserver(this, 6));
        homeViewModel.confirmedLocation.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 4));
        homeViewModel.loadInitialData();
        menuViewModel.cartTotalLiveData.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 6));
        menuViewModel.cartItemsLiveData.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 7));
        // freeItemCount is a static LiveData of CartViewModel2, shared by every instance rather
        // than owned by menuViewModel.
        CartViewModel2.freeItemCount.observe(getViewLifecycleOwner(), new HomeEventObserver(this, 2));
        homeViewModel.whatsNew.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 0));
        homeViewModel.countryName.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 2));
        homeViewModel.orders.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 7));
        homeViewModel.pendingOrderUid.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 5));
        homeViewModel.errorMessage.observe(getViewLifecycleOwner(), new HomeDataObserver(this, 1));
        menuViewModel.navigationLiveData.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 3));
        homeViewModel.bestSellers.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 4));
        homeViewModel.repository.repository.loader.observe(getViewLifecycleOwner(), new HomeEventObserver(this, 4));
        orderViewModel.selectedAddress.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 2));
        observeHomeData();
        AppContainer.getInstance().cache.getCartUiDtoLiveData().observe(getViewLifecycleOwner(), new HomeStateObserver(this, 5));
        rvHome.addOnScrollListener(new HomeScrollListener(this));

        appbar.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // Clears any location-loading flag left in the activity-scoped view model by an earlier
        // view.
        homeViewModel.setLocationLoading(false);
        homeViewModel.repository.repository.cache.getHomeOverlayLiveData().observe(getViewLifecycleOwner(), new HomeEventObserver(this, 0));

        // Order: the order list is observed, the deep link is handled with isLoadingHome false (so
        // the side menu is not hidden here), home data is loaded, then the service-type tabs are
        // built.
        loadWidgets();
        handleLinkType(false);
        loadHomeData();
        setupDeliveryTabs();

        SystemClock.uptimeMillis();
        // The star animation is loaded from the "STAR.json" asset and loops until the view is
        // gone.
        lottieStar.setAnimation("STAR.json");
        lottieStar.loop(true);
        lottieStar.playAnimation();


        // Asks for a fix only when location permission is already granted; no permission request
        // starts here, and any exception from the request is caught and discarded so view creation
        // completes.
        try {
            if (homeViewModel != null && getActivity() != null && getView() != null) {
                if (PermissionHelper.hasLocationPermission(getActivity()))
                    locationHelper.requestLocation(new HomeLocationListener(this, 0));
            }

        } catch (Exception e) {
            e.getMessage();
        }


    }

    @OnClick({2131362744, 2131362876, 2131362269, 2131361940, 2131362764, 2131362085, 2131363461, 2131362722,
            2131361963, 2131361938, 2131363108, 2131363107, 2131362089, 2131362777})
    public void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_change_location:
            // Logs an analytics event with an empty bundle, then lets the host open the location
            // picker.
            case R.id.rl_select_location: {
                Bundle bundle = new Bundle();
                App.firebaseAnalytics.logEvent("HomePageChangePurchaseAddress", bundle);
                homeCallbacks.openLocationPicker();
                break;
            }
            case R.id.btn_retry:
                // Retry reloads home widgets and refreshes all data; handleCountryValidation
                // triggers this branch through performClick on btnRetry.
                loadHomeData();
                homeViewModel.refreshAll(false);
                break;
            case R.id.iv_menu:
                homeViewModel.trackScreen("Side Menu");
                // Toggles the side menu using the inherited sideMenuOpen flag.
                if (sideMenuOpen)
                    closeSideMenu();
                else
                    openSideMenu();
                break;
            case R.id.iv_promo_close:
                onPromoClosed();
                break;
            case R.id.iv_search:
            case R.id.rl_search:
                ((HardeesHomeActivity) getActivity()).openSearch("HomeFragment");
                break;

            case R.id.tv_country_name:
            case R.id.iv_flag:
                // Reapplies the status bar colour from the medium shown by the background pager
                // only when its index is in range: with 3 media, item 2 uses media[2] and item 3
                // is skipped. The country sheet appears only once config data is cached.
                homeViewModel.trackCountryChange(homeViewModel.getSelectedCountry(), null, "ChangeCountryDialogOnHome", "SideMenu", false);
                closeSideMenu();
                if (homeWidgetData != null && homeWidgetData.getHomeJsonData().getMedia() != null
                        && vpBackground.getCurrentItem() < homeWidgetData.getHomeJsonData().getMedia().size())
                    applyMediumTheme(homeWidgetData.getHomeJsonData().getMedia().get(vpBackground.getCurrentItem()));

                if (AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null)
                    AppDialogs.showChangeCountrySheet(getActivity(), getString(R.string.welcome_to_hardees), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order), getString(R.string.done), AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation(), countryDialogShown, false, false, false, false, new HomeDialogListener(this, 1));
                break;

            case R.id.btn_change_country:
                // Opens the same country sheet as the flag click but with one flag set differently
                // and a validation listener in place of the dialog listener.
                if (AppContainer.getInstance().cache.getConfigData() != null && AppContainer.getInstance().cache.getConfigData().config != null)
                    AppDialogs.showChangeCountrySheet(getActivity(), getString(R.string.welcome_to_hardees), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order), getString(R.string.done), AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation(), countryDialogShown, false, false, true, false, new HomeFragmentValidationListener(this, 0));
                break;

            case R.id.fb_cart:
            case R.id.ll_price_floating: {
                // The analytics "NoOfProducts" value is the cart badge text as displayed, not a
                // number read from the cart.
                String itemCount = tvCartCount.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("NoOfProducts", itemCount);
                App.firebaseAnalytics.logEvent("Floating_cart_icon_click", bundle);
                homeCallbacks.openCart();
                break;
            }
            case R.id.cl_scan_qr:
                // The QR-scan tile logs an event and then opens the flow for the current service
                // type.
                AnalyticsEvents.sendScanQr("OnHome", null, "Click", 0, null);
                navigateByDeliveryType();
                break;

            default:
                break;
        }
    }



    /**
     * Opens the ordering flow for the repository's current service type with items shown. Other
     * values, "DELIVERY" included, do nothing; a String switch also needs a non-null service type.
     */
    public final void navigateByDeliveryType() {

        String deliveryType = homeViewModel.repository.getServiceType();

        switch (deliveryType) {
            case "STORE":
                homeCallbacks.openStorePickup(true);
                break;
            case "DRIVETHRU":
                homeCallbacks.openDriveThru(true);
                break;
            case "CARHOP":
                homeCallbacks.openCarhop(true);
                break;
            case "DINEIN":
                homeCallbacks.openDineIn(true);
                break;
            default:
                break;
        }
    }


    /**
     * Stores the DTO, then resubmits widgets. A "CANCELED" or "FAILED" status (any case) removes
     * order widgets and submits null as the pending order while the field still keeps the DTO; any
     * other status submits it; a null DTO also removes order widgets. A non-null DTO needs a
     * status with a non-null code.
     */
    public final void updatePendingOrder(PendingOrderUIDTO pendingOrderDTO) {

        pendingOrderUid = pendingOrderDTO;

        if (pendingOrderDTO != null) {
            if (pendingOrderDTO.getStatus().getSt().equalsIgnoreCase("CANCELED") || pendingOrderDTO.getStatus().getSt().equalsIgnoreCase("FAILED"))
                {
                    homeAdapter.removeOrderWidgets(homeWidgets);
                    homeAdapter.submitData(new ArrayList<>(homeWidgets), storeItems, selectedItems, null, currentOrder);
                } else
                    homeAdapter.submitData(new ArrayList<>(homeWidgets), storeItems, selectedItems, pendingOrderUid, currentOrder);
        } else {
            homeAdapter.removeOrderWidgets(homeWidgets);
            homeAdapter.submitData(new ArrayList<>(homeWidgets), storeItems, selectedItems, pendingOrderUid, currentOrder);
        }
    }


    /**
     * A null order is stored but triggers no resubmit, so the adapter keeps its previous order
     * until the next submitData call.
     */
    public final void updateOrderInfo(OrderInfo orderInfo) {

        currentOrder = orderInfo;
        if (orderInfo != null) {
                homeAdapter.submitData(new ArrayList<>(homeWidgets), storeItems, selectedItems, pendingOrderUid, currentOrder);
        }
    }

    /**
     * With the app bar at y 0 the status bar takes the colour of the current background medium;
     * otherwise it turns white with the dark flag false. Nothing happens when there is no widget
     * data or it has no media.
     */
    public void updateBackgroundColor() {
        if (vpBackground != null) {
            HomeWidgets widgetData = homeWidgetData;
            if (widgetData != null && WidgetUtils.getMediaCount(widgetData) > 0) {
                if (appbar.getY() == 0.0F)
                    applyMediumTheme(homeWidgetData.getHomeJsonData().getMedia().get(vpBackground.getCurrentItem()));
                else
                    ((BaseActivity) getActivity()).setStatusBarColor(getResources().getColor(R.color.white, null), false);
            }
        }
    }


    public void onAddressSelected(String selectedAddressIndex) {
        // Passes the received string straight to the host as a link to open.
        homeCallbacks.openLink(selectedAddressIndex);
    }

    @Override
    public void onTrackOrderClicked(OrderInfo ordersInfo) {

        // Opens order details only when the order and its status are both non-null.
        if (ordersInfo != null && ordersInfo.getStatus() != null) {
            AnalyticsEvents.sendOrderTrack("HomePage", ordersInfo.getOrderId());
            homeCallbacks.openOrderDetails(ordersInfo, ordersInfo.getStatus());
        }
    }

    @Override
    public void onReorderClick() {
        // The reorder is tracked and started with code 3, which onOrderLoaded passes on to
        // ReorderObserver.
        homeViewModel.trackReorder(pendingOrderInfo, 3);
        onOrderLoaded(3, pendingOrderInfo);
    }


    @Override
    public void onBannerClicked(Medium obj, HomeJsonData homeJsonData) {
        homeViewModel.onBannerClicked(obj);
    }

    @Override
    public void onContactlessClicked(String webLink) {
        homeCallbacks.openContactlessPage(webLink);
    }




    @Override
    public void onCtaClicked(CtaAction ctaAction) {
        homeViewModel.onWhatsNewViewAll(ctaAction);
    }


    @Override
    public void onBestSellersCtaClicked(CtaAction ctaAction) {
        homeViewModel.onBestSellerViewAll(ctaAction);
    }


    @Override
    public void onMediaClick(Medium obj, HomeJsonData homeJsonData) {
        homeViewModel.onMediumClicked(obj, homeJsonData);
    }


    @Override
    public void onMediumSelected(Medium obj) {
        // Each medium callback first records a widget-level click against homeWidgetData; a
        // selected medium also goes through video handling and promotion tracking with the
        // widget's sequence.
        homeViewModel.onWidgetMediumClicked(obj, homeWidgetData);
        homeViewModel.onVideoMedium(obj);
        homeViewModel.trackPromotionClick(obj, homeWidgetData.sequence);
    }

    @Override
    public void onVideoClicked(Medium obj, HomeWidgets homeWidgets) {
        // Same as onMediumSelected but without promotion tracking, and homeWidgetData is used in
        // place of the widget passed in.
        homeViewModel.onWidgetMediumClicked(obj, homeWidgetData);
        homeViewModel.onVideoMedium(obj);
    }

    @Override
    public void onMediumDismissed(Medium obj) {
        // A dismissed medium is recorded, treated as a hero banner click and tracked as a
        // promotion click.
        homeViewModel.onWidgetMediumClicked(obj, homeWidgetData);
        homeViewModel.onHeroBannerClick(obj);
        homeViewModel.trackPromotionClick(obj, homeWidgetData.sequence);
    }


    @Override
    public void onProductAddedToCart(AddressEntry data, HomeJsonData homeJsonData) {
        // Records the product click, then asks the host to remove that entry from the cart.
        homeViewModel.onProductClicked(data, homeJsonData);
        homeCallbacks.removeCartItem(data);
    }

    @Override
    public void onProductClicked(AddressEntry productData, HomeJsonData homeJsonData) {
        // Records the product click, then asks the host to open the entry for editing.
        homeViewModel.onProductClicked(productData, homeJsonData);
        homeCallbacks.editCartItem(productData);
    }


    //=========================================================================================

    public void observeViewModels() {
        // Refreshes the UI, observes the profile fetch and again registers the home-data and
        // order-list observers; each call adds new observers tied to the view lifecycle.
        refreshUi();
        homeViewModel.repository.fetchProfile().observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 0));
        observeHomeData();
        loadWidgets();
    }

    public void observeHomeData() {
        homeViewModel.homeWidgetsResult.observe(getViewLifecycleOwner(), new HomeValueObserver(this, 0));
    }

    /**
     * Called from onPromoClosed, so the app-update observer is only registered after the promo is
     * closed.
     */
    public void observeAppUpdate() {
        homeViewModel.repository
                .repository
                .cache
                .getAppUpdateLiveData()
                .observe(getViewLifecycleOwner(), new HomeStateObserver(this, 0));
    }


    public void loadWidgets() {
        loadCounter = 0;
        menuViewModel.getOrderList().observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 1));
    }

    public void loadHomeData() {
        // Starts a home data load with true and an empty string and observes its result for the
        // view's lifetime.
        HomeDataLoader.load(true, "").result.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 8));
    }


    /**
     * Maps linkType to one host action. Code 5 first loads the product by id; 11 fetches the
     * product and then opens the cart; 13 needs a "deepLinkData" parcelable argument and opens its
     * store as a delivery link; 14 uses whatever deepLinkData already holds, and
     * openStoreFromDeepLink ignores a null value.
     */
    public void handleLinkType(boolean isLoadingHome) {
        switch (linkType) {
            case LINK_TYPE_CATEGORY:
                homeCallbacks.openCategory(categoryId);
                break;
            case LINK_TYPE_CATEGORY_PRODUCT:
                homeCallbacks.openProduct(categoryId, productId);
                break;
            case 4:
                homeCallbacks.openCart();
                break;
            case 5:
                homeViewModel.loadProductById(productId).observe(getViewLifecycleOwner(), new HomeDataObserver(this, 5));
                break;
            case 6:
                homeCallbacks.openCheckout();
                break;
            case LINK_TYPE_CHANGE_STORE:
                homeCallbacks.openProfile();
                break;
            case 8:
                homeCallbacks.openOrderTracking(true, 0.0F, 0);
                break;
            case 9:
                AppDialogs.showOfferAppliedDialog(getActivity());
                break;
            case 11:
                menuViewModel.fetchProduct(productId);
                homeCallbacks.openCart();
                break;
            case LINK_TYPE_OPEN_CATEGORY:
                homeCallbacks.editDeal(categoryId, productId);
                break;

            case LINK_TYPE_OPEN_DELIVERY_ORDER: {

                if (getArguments() != null && getArguments().containsKey("deepLinkData")) {
                    deepLinkData = getArguments().getParcelable("deepLinkData");
                    openStoreFromDeepLink(true, false);

                }
            }
            break;

            case LINK_TYPE_OPEN_PICKUP_ORDER:
                openStoreFromDeepLink(false, true);
                break;

            default:
                break;
        }
        // The side menu is hidden only for a non-pickup link when called with isLoadingHome true
        // and a host attached; the first-launch flag is cleared on every call.
        if (linkType != LINK_TYPE_OPEN_PICKUP_ORDER)
            if (isLoadingHome && homeCallbacks != null)
                homeCallbacks.hideSideMenu();
        AppPrefs.getInstance().setAppFirstTimeLaunch(false);
    }

    //=========================================================================================

    @Override
    public void onLocationReceived(Location userLocation) {
        if (getView() == null || getActivity() == null)
            return;

        AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppContainer.getInstance().prefs.getCountryKey().toUpperCase()));

        boolean isWithin = GeoUtils.isPointInPolygon(userLocation.getLatitude(), userLocation.getLongitude(), AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppContainer.getInstance().prefs.getCountryKey().toUpperCase())), true);


        if (AppPrefs.getInstance().isLocationSet() && !isWithin) {
            if (AppPrefs.getInstance().isLocationSet() && AppUtils.findCountryByLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())) == null) {
                showSelectLocation();
            } else {
                homeViewModel.trackCountryChange(homeViewModel.getSelectedCountry(), AppUtils.findCountryByLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).getCountry(), "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                validateLocation(userLocation.getLatitude(), userLocation.getLongitude(), AppUtils.findCountryByLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())), true);
            }
        } else {
            homeViewModel.fetchAddressByLatLng(userLocation.getLatitude(), userLocation.getLongitude()).observe(getViewLifecycleOwner(), new LocationAddressObserver(this, userLocation, 0));
        }

    }

    @Override
    public void onPermissionGranted(int errorStatus) {
        SavedAddress localAddress = homeViewModel.getSavedAddress();

        if (localAddress == null || AppUtils.isOlderThanHours(localAddress.getTime(), homeViewModel.getAddressValidityHours())) {
            locationHelper.requestLocation(this);
        }
    }

    /**
     * Without location permission the home asks for a location: the bar shows "select location".
     */
    @Override
    public void onPermissionDenied(boolean neverAskedAgain, int requestCode) {
        // Any denial, permanent or not, resets the bar to the select-location state.
        showSelectLocation();
    }


    /**
     * Always reloads the order list and resets the bar to its select state first. With permission
     * and a fix, a fix outside the country while a location is set goes to the view model;
     * otherwise only errorStatus above 0 restyles the bar to "Change", validates the fix without a
     * country and starts an address fetch, whose observer uses the fragment lifecycle rather than
     * the view's.
     */
    public void onLocationUpdated(int errorStatus, Location userLocation) {
        loadWidgets();
        showSelectLocation();

        if (PermissionHelper.hasLocationPermission(getActivity()) && userLocation != null) {

            boolean isWithin = GeoUtils.isPointInPolygon(userLocation.getLatitude(), userLocation.getLongitude(), AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppContainer.getInstance().prefs.getCountryKey().toUpperCase())), true);


            if (AppPrefs.getInstance().isLocationSet() && !isWithin) {
                homeViewModel.onLocationOutsideCountry(userLocation);
            } else {
                if (errorStatus > 0) {
                    btnChangeLocation.setText(getString(R.string.change));
                    llChangeButton.setBackgroundResource(R.drawable.bg_change);
                    tvChangeText.setText(getString(R.string.change));
                    tvChangeText.setTextColor(getResources().getColor(R.color.white));
                    ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);

                    tvDeliverTo.setText(getString(R.string.deliver_to));
                    tvTag.setText(null);
                    validateLocation(userLocation.getLatitude(), userLocation.getLongitude(), null, false);
                    homeViewModel.setLocationLoading(true);
                    homeViewModel.fetchAddressForLocation(userLocation).observe(this, new HomeEventObserver(this, 7));
                }
            }
        }
    }

    /**
     * Reverse-geocodes the point and hands the result, the optional country validation and the
     * auto-detected flag to CountryValidationObserver.
     */
    public final void validateLocation(Double latitude, Double longitude, ContrySpecificValidation validation, boolean autoDetected) {
        homeViewModel.fetchAddressByLatLng(latitude, longitude)
                .observe(getViewLifecycleOwner(), new CountryValidationObserver(this, autoDetected, validation));
    }

    //=========================================================================================
    public final void openStoreFromDeepLink(boolean isDeliveryUser, boolean justShow) {
        // Acts only for deep-link data with non-empty country, store and type whose country
        // matches the current country key, ignoring case. Delivery links also need the
        // "ENABLE_QR_STORE" preference equal to 1, defaulting to 1 when unset; that early return
        // is the only path that skips clearing the first-launch flag. The store fetch result goes
        // to StoreSelectObserver with justShow.
        if (deepLinkData != null && !CustomizationTextFormatter.isEmpty(deepLinkData.getCountryId()) && !CustomizationTextFormatter.isEmpty(deepLinkData.getStoreId()) && !CustomizationTextFormatter.isEmpty(deepLinkData.getType())
                && deepLinkData.getCountryId().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
            // a scanned QR code only opens a store while QR stores are enabled
            if (isDeliveryUser && AppPrefs.getInstance().prefs.getInt("ENABLE_QR_STORE", 1) != 1) {
                return;
            }
            ActivityTracker.trackEvent("EVENT_TOKEN");
            if (getView() != null && deepLinkData != null) {
                showLoading();
                homeViewModel.fetchStore(deepLinkData.getStoreId(), deepLinkData.isStoreId(), deepLinkData.getType())
                        .observe(getViewLifecycleOwner(), new StoreSelectObserver(this, justShow));
            }
        }
        AppPrefs.getInstance().setAppFirstTimeLaunch(false);
    }

    /**
     * Hides the loader only when the shared loader holds a value whose progress is Boolean true; a
     * null value or null progress leaves it as is.
     */
    public void dismissLoadingIfDone() {
        if (AppContainer.getInstance().loader.getValue() != null && AppContainer.getInstance().loader.getValue().getProgress() != null && AppContainer.getInstance().loader.getValue().getProgress())
            hideLoading();
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after onViewCreated, when getViewLifecycleOwner is already available.
        homeViewModel.loadingEvent.observe(getViewLifecycleOwner(), new HomeFragmentObserver(this, 4));
    }
    //==============================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 900 with RESULT_OK triggers a new location request; other results are
        // ignored.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            locationHelper.requestLocation(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs are dismissed and cleared only if showing; the auto-apply dialog reference is
        // dropped without calling dismiss.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        if (autoApplyDialog != null) {
            autoApplyDialog = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks the loader and refreshes the UI and side menu.
        dismissLoadingIfDone();
        refreshUi();
        refreshSideMenu();
        // fetch the server UTC time while it is not known yet
        if (ServerClock.time <= 0L) {
            HomeViewModel viewModel = homeViewModel;
            CallbackDispatcher3 onServerTime = new CallbackDispatcher3(viewModel);
            ServerTimeErrorHandler onServerTimeError = new ServerTimeErrorHandler(viewModel);
            ApiClient.getInstance().apiService.getSeverUTCTime()
                    .subscribeOn(Schedulers.io())
                    .retry(3L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onServerTime, onServerTimeError);
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the host-actions interface makes attach fail with
        // IllegalStateException, so homeCallbacks is set whenever the fragment is attached.
        if (context instanceof HomeFragment.HomeHostActions) {
            homeCallbacks = (HomeFragment.HomeHostActions) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    public void showSelectLocation() {
        // Puts the bar into its "select location" state: empty tag, "Select" button labels,
        // upper-cased prompt and a hint in place of the address.
        tvTag.setText(null);
        btnChangeLocation.setText(ResourceProvider.getInstance().getString(R.string.select));
        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.select));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);

        tvDeliverTo.setText(ResourceProvider.getInstance().getString(R.string.select_location).toUpperCase());
        tvAdress.setText(R.string.get_accurate_pricing_and_menu_listing);
    }

    //==============================================================================================

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    //==============================================================================================
    public void loadLocationWidgets(double latitude, double longitude, String address, int storeId, int areaId) {
        // Validates the point for the given store and area ids; bindAddress passes 0 for both,
        // bindStore passes the store's ids. The address text goes to FetchLocationObserver with
        // the coordinates.
        homeViewModel.validateLocation(latitude, longitude, storeId, areaId)
                .observe(getViewLifecycleOwner(), new FetchLocationObserver(this, address, latitude, longitude));
    }





    /**
     * Returns at once without a view. A null address or tag resets the bar and returns before the
     * "Change" styling at the end. With requiresToLoadWidgets, flat number, street and area are
     * formatted through the address_format string and location widgets are loaded with store and
     * area ids 0.
     */
    public final void bindAddress(Address address, boolean requiresToLoadWidgets) {
        if (getView() == null)
            return;
        if (address != null && address.tag != null) {
            String tag = address.tag;

            // Each category is matched case-insensitively against an escaped literal and an
            // English word; a tag matching none keeps this "other" label.
            String addressTag = ResourceProvider.getInstance().getString(R.string.other);

            // the saved tag may be in Arabic or in English
            if (tag.equalsIgnoreCase("\u0627\u0644\u0645\u0646\u0632\u0644") || tag.equalsIgnoreCase("home")) {
                addressTag = ResourceProvider.getInstance().getString(R.string.home);
            } else if (tag.equalsIgnoreCase("\u0627\u0644\u0645\u0643\u062a\u0628") || tag.equalsIgnoreCase("Office")) {
                addressTag = ResourceProvider.getInstance().getString(R.string.office);
            } else if (tag.equalsIgnoreCase("\u0622\u062e\u0631") || tag.equalsIgnoreCase("Other")) {
                addressTag = ResourceProvider.getInstance().getString(R.string.other);
            } else if (tag.equalsIgnoreCase("\u0627\u0644\u0641\u0646\u062f\u0642") || tag.equalsIgnoreCase("Hotel")) {
                addressTag = ResourceProvider.getInstance().getString(R.string.hotel);
            }
            tvTag.setText(addressTag.toUpperCase());

            tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());

            // An empty address line selects the formatter that leaves it out.
            if (CustomizationTextFormatter.isEmpty(address.addressLine)) {
                tvAdress.setText(AddressFormatter.formatWithoutAddressLine(address));
            } else {
                tvAdress.setText(AddressFormatter.formatWithAddressLine(address));
            }

            if (requiresToLoadWidgets) {
                String locationAddress = String.format(ResourceProvider.getInstance().getString(R.string.address_format), address.flatNum, address.streetName, address.area);
                loadLocationWidgets(address.lat, address.lng, locationAddress, 0, 0);
            }
        } else {
            showSelectLocation();
            return;
        }

        btnChangeLocation.setText(getString(R.string.change));
        llChangeButton.setBackgroundResource(R.drawable.bg_change);
        tvChangeText.setText(getString(R.string.change));
        tvChangeText.setTextColor(getResources().getColor(R.color.white));
        ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);
    }

    /*
     * Shows the current store info
     * */
    public void bindStore(Store store, boolean requiresToLoadWidgets) {
        // index starts at 0, so when no sub type matches the store the first tab is selected. With
        // requiresToLoadWidgets the store's menu ids are saved, home data reloaded and everything
        // refreshed before location widgets load from the store's coordinates.
        int index = 0;
        if (requiresToLoadWidgets) {
            homeViewModel.repository.saveMenuIds(store.getMenuId(), store.getMenuTempId());
            loadHomeData();
            homeViewModel.refreshAll(false);
        }

        tvTag.setText(store.getLocalizedName().toUpperCase());
        // An unknown sub type leaves the "deliver to" label unchanged.
        switch (store.getAddressSubType()) {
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

        String displayAddress = store.getLocalizedAddress();

        tvAdress.setText(displayAddress);

        if (requiresToLoadWidgets) {
            double latitude = store.getLocation().getLatitude();
            double longitude = store.getLocation().getLongitude();
            loadLocationWidgets(latitude, longitude, store.getLocalizedAddress(), store.getStoreId(), store.getAreaId());
        }

        btnChangeLocation.setText(getString(R.string.change));
        // Initialises the store menu, then recomputes best sellers and what's new from the current
        // homeWidgets.
        AppContainer.getInstance().cache.initStoreMenu();

        homeViewModel.updateBestSellers(homeWidgets);

        homeViewModel.updateWhatsNew(homeWidgets);

        TabLayout tabLayout = tbDeliveryType;

        // Address type "DINEIN" (exact case) wins; otherwise sub type "STORE" or "DRIVETHRU" in
        // any case is kept and every other sub type becomes "CARHOP". Example: a non-dine-in store
        // with sub type "drivethru" yields "DRIVETHRU".
        String storeAddressType = store.getAddressType().equals("DINEIN") ? "DINEIN" : store.getAddressSubType().equalsIgnoreCase("STORE") ? "STORE" : store.getAddressSubType().equalsIgnoreCase("DRIVETHRU") ? "DRIVETHRU" : "CARHOP";

        if (addressSubTypes != null && addressSubTypes.size() > 0)
            for (int i = 0; i < addressSubTypes.size(); i++) {
                if (addressSubTypes.get(i) != null && addressSubTypes.get(i).getType().equalsIgnoreCase(storeAddressType)) {
                    index = i;
                    break;
                }
            }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // A tab that is already selected is left alone, so no selection event fires for it.
        if (tab != null && !tab.isSelected()) {
            tabSelectionPending = true;
            tabLayout.selectTab(tab, true);
        }
            llChangeButton.setBackgroundResource(R.drawable.bg_change);
            tvChangeText.setText(getString(R.string.change));
            tvChangeText.setTextColor(getResources().getColor(R.color.white));
            ivBlackWhiteArrow.setImageResource(R.drawable.ic_icon_down_arrow_white);

    }


    /**
     * The promo is hidden first because showFailureDialog refuses to show while clPromo is
     * visible; the pending failure appears with the current address text, then app-update
     * observing begins.
     */
    public void onPromoClosed() {
        clPromo.setVisibility(View.GONE);
        if (addressPromptPending) {
            showFailureDialog(tvAdress.getText().toString(), lastFailure);
        }
        observeAppUpdate();
    }

    public void refreshHome() {
        // Resets the home view model before reloading, so the initial load starts from an empty
        // state.
        homeViewModel.resetHome();
        homeViewModel.loadInitialData();
        refreshSideMenu();
    }

    /**
     * Needs a BaseActivity host and a non-empty colour code; Color.parseColor throws
     * IllegalArgumentException on a malformed code, and a null theme on the medium would throw
     * too. A "dark" theme in any case sets the dark flag.
     */
    public void applyMediumTheme(Medium medium) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (medium != null && medium.getBgColorCode() != null && !medium.getBgColorCode().isEmpty()) {
                int color = Color.parseColor(medium.getBgColorCode());

                ((BaseActivity) getActivity()).setStatusBarColor(color, medium.getTheme().equalsIgnoreCase("dark"));
                collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white,null));
            }
        }
    }


    /**
     * Adds the cached count of selected free items to the cart count: 1 cart item and 0 free gives
     * "1 item", 1 and 1 gives "2 items". A cart count of 0 leaves the label as it was even if free
     * items exist.
     */
    public void updateItemCount() {
        int itemCount = cartItemCount;
        if (itemCount > 0) {
            int totalCount = AppContainer.getInstance().cache.getSelFreeItemCount() + itemCount;
            if (totalCount == 1) {
                tvItem.setText(totalCount + " " + getResources().getString(R.string.item));
            } else {
                tvItem.setText(totalCount + " " + getResources().getString(R.string.items));
            }
        }
    }

    /**
     * Marks a prompt as pending in both paths. An empty address is looked up from the coordinates
     * with LocationResultObserver; a non-empty one is shown at once only for a reorder. The
     * country argument is not used.
     */
    public final void loadAddressOrPrompt(double latitude, double longitude, String address, boolean hide, String country) {
        addressPromptPending = true;
        if (CustomizationTextFormatter.isEmpty(address)) {
            homeViewModel.fetchAddressByLatLng(latitude, longitude)
                    .observe(getViewLifecycleOwner(), new LocationResultObserver(this, hide));
        } else if (reorderRequested) {
            promptAddressSelection(address);
        }
    }

    /**
     * A non-empty auto-apply coupon replaces any open offer dialog; non-empty extra details are
     * saved to preferences. Afterwards a cart or checkout screen in the full menu container is
     * refreshed, checkout first being marked as coupon-applied.
     */
    public final void handleDeepLinkData(DeepLinkPickupData reorderData) {
        if (reorderData != null && !CustomizationTextFormatter.isEmpty(reorderData.getAutoApplyCoupon())) {
            if (autoApplyDialog != null) {
                autoApplyDialog.dismiss();
                autoApplyDialog = null;
            }
            autoApplyDialog = AppDialogs.showOfferAppliedDialog(getActivity());
        }

        if (reorderData != null && !CustomizationTextFormatter.isEmpty(reorderData.getExtraDetails())) {
            AppPrefs.getInstance().setDeepLinkExtraDetails(reorderData.getExtraDetails());
        }

        if (getActivity() != null) {
            Fragment cartPageFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

            if (cartPageFragment instanceof CartFragment) {
                ((CartFragment) cartPageFragment).refreshCart();
            } else if ((cartPageFragment instanceof CheckOutFragment)) {
                ((CheckOutFragment) cartPageFragment).couponApplied = true;
                ((CheckOutFragment) cartPageFragment).refreshCheckout();
            }
        }
    }

    public final void promptAddressSelection(String message) {
        // Shows the sheet only when the no-internet banner is gone, this fragment type fills the
        // menu container, the message is non-empty and the promo is hidden; the pending flag is
        // cleared only when it is shown.
        if ((rlNoInternetError.getVisibility() == View.GONE
                && getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment
                && !CustomizationTextFormatter.isEmpty(message))
                && clPromo.getVisibility() != View.VISIBLE) {
            addressPromptPending = false;
            // Positive opens the country change and negative opens the location picker.
            AppDialogs.showLocationConfirmationSheet(getActivity(), new AppDialogs.DialogActionListener() {
                @Override
                public void onPositiveClick() {
                    homeCallbacks.openCountryChange();
                }

                @Override
                public void onNegativeClick() {
                    homeCallbacks.openLocationPicker();
                }
            }, message);
        }
    }

    public final void showFailureDialog(String message, FailureResponse failureResponse) {
        // Needs a live activity, this fragment in the container, a non-empty message, a hidden
        // promo and a non-null failure; otherwise nothing is shown and no retry is queued.
        if (getActivity() != null && !getActivity().isFinishing()
                && (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment)
                && !CustomizationTextFormatter.isEmpty(message) && clPromo.getVisibility() != View.VISIBLE && failureResponse != null) {
            AppDialogs.showFailureDialog(failureResponse, getActivity(), new HomeDialogListener(this, 0));
        }
    }

    public final void loadImage(AppCompatImageView view, String image) {
        // The image is a path appended to the stored base URL; Glide tied to the fragment cancels
        // the load when the fragment goes away.
        Glide.with(HardeesHomeFragment.this)
                .load(AppPrefs.getInstance().getImageBaseUrl() + image)
                .into(view);
    }

    /**
     * Saves the reorder address first, then takes the first amount whose type is "TOTAL" in any
     * case: amounts [SUBTOTAL 40, TOTAL 46.5] give 46.5. After showing the loader, the cart is
     * validated and ReorderObserver receives the code and order.
     */
    public final void onOrderLoaded(int code, OrderInfo orderInfo) {
        homeViewModel.saveReorderAddress(orderInfo);
        float total = 0.0F;
        if (orderInfo != null && orderInfo.getAmount() != null) {
            for (int a = 0; a < orderInfo.getAmount().size(); a++) {
                if (orderInfo.getAmount().get(a).getType().equalsIgnoreCase("TOTAL")) {
                    total = orderInfo.getAmount().get(a).getAmount();
                    break;
                }
            }
        }
        orderTotal = total;
        showLoading();
        homeViewModel.repository.validateCart(orderInfo)
                .observe(getViewLifecycleOwner(), new ReorderObserver(this, code, orderInfo));
    }

    /**
     * position indexes addressSubTypes as a tab position and acts only for an enabled type. For
     * "DELIVERY", toShowItems opens the current service type's flow and false opens delivery. The
     * scan event is sent for any enabled type when toShowItems is true; a disabled type or empty
     * list with toShowItems falls back to the current service type.
     */
    public static void onAddressTypeClicked(HardeesHomeFragment fragment, int position, boolean toShowItems) {
        ArrayList<AddressSubType> addressSubTypes = fragment.addressSubTypes;
        if (addressSubTypes != null && addressSubTypes.size() > 0 && fragment.addressSubTypes.get(position).isEnable()) {
            switch (fragment.addressSubTypes.get(position).getType()) {
                case "STORE":
                    fragment.homeCallbacks.openStorePickup(toShowItems);
                    break;
                case "DRIVETHRU":
                    fragment.homeCallbacks.openDriveThru(toShowItems);
                    break;
                case "DELIVERY":
                    if (toShowItems) {
                        fragment.navigateByDeliveryType();
                    } else
                        fragment.homeCallbacks.openDelivery();
                    break;
                case "CARHOP":
                    fragment.homeCallbacks.openCarhop(toShowItems);
                    break;
                case "DINEIN":
                    fragment.homeCallbacks.openDineIn(toShowItems);
                    break;
                default:
                    break;
            }

            if (toShowItems)
                AnalyticsEvents.sendScanQr("OnHome", null, "Click", 0, null);
        } else if (toShowItems) {
            fragment.navigateByDeliveryType();
        }
    }


    /**
     * Runs only while address mode is visible, otherwise the strip is hidden. Sub types of every
     * address type are pooled and sorted by their natural order; each one visible on home gets a
     * custom tab with name and image, disabled ones dimmed with touches intercepted, and a default
     * one styled and selected.
     */
    public final void setupDeliveryTabs() {
        if (homeViewModel.isAddressModeVisible()) {
            frameDeliveryType.setVisibility(View.VISIBLE);

            if (deliveryTabListener != null)
                tbDeliveryType.removeOnTabSelectedListener(deliveryTabListener);
            tbDeliveryType.removeAllTabs();
            List<AddressTypeConfig> visibleAddressTypes = homeViewModel.getAddressTypes();
            addressSubTypes = new ArrayList<>();
            if (visibleAddressTypes != null && visibleAddressTypes.size() > 0) {
                for (int i = 0; i < visibleAddressTypes.size(); i++) {
                    if (visibleAddressTypes.get(i).getSubType() != null && visibleAddressTypes.get(i).getSubType().size() > 0) {
                        addressSubTypes.addAll(visibleAddressTypes.get(i).getSubType());
                    }
                }

                if (addressSubTypes.size() > 0) {
                    Collections.sort(addressSubTypes);
                    TabLayout tabLayout = tbDeliveryType;
                    tabLayout.setSelectedTabIndicatorColor(ResourceProvider.getInstance().getColor(R.color.white));
                    ArrayList<AddressSubType> notVisibleOnHome = new ArrayList<>();

                    for (int i = 0; i < addressSubTypes.size(); i++) {
                        if (addressSubTypes.get(i).isVisibleOnHome()) {
                            frameDeliveryType.setVisibility(View.VISIBLE);

                            TabLayout.Tab tab = tabLayout.newTab();

                            tab.setCustomView(R.layout.layout_custom_view);

                            View customView = tab.getCustomView();

                            if (customView != null) {

                                AppCompatTextView tvTabText = (AppCompatTextView) customView.findViewById(R.id.tv_tab_text);
                                AppCompatImageView ivTabText = (AppCompatImageView) customView.findViewById(R.id.iv_tab_image);

                                tvTabText.setText(addressSubTypes.get(i).getLocalizedName());
                                loadImage(ivTabText, addressSubTypes.get(i).getImage());
                                tabLayout.addTab(tab);
                                if (!addressSubTypes.get(i).isEnable()) {
                                    customView.setAlpha(0.5f);
                                    customView.setOnTouchListener(tabTouchListener);
                                }

                                if (addressSubTypes.get(i).isDefault()) {
                                    SavedAddress savedAddress = homeViewModel.getSavedAddress();
                                    if (savedAddress != null) {
                                        String addressSubTypeOfSavedAddress = savedAddress.getAddress() != null ? "DELIVERY" : savedAddress.getStore() != null ? savedAddress.getStore().getAddressSubType() : "STORE";
                                        boolean isDefaultAddressTypeToSelect = addressSubTypes.get(tab.getPosition()).getType().equalsIgnoreCase(addressSubTypeOfSavedAddress);
                                    }
                                    ivTabText.setBackground(ColorResolver.getDrawable(tabLayout.getContext(), R.drawable.tab_selected_stroke));
                                    tvTabText.setTextColor(ResourceProvider.getInstance().getColor(R.color.black));
                                    tvTabText.setCompoundDrawablePadding(0);
                                    tabLayout.setSelectedTabIndicatorColor(ResourceProvider.getInstance().getColor(R.color.top_bar_location));

                                    tabLayout.selectTab(tab, true);
                                    if (!CustomizationTextFormatter.isEmpty(addressSubTypes.get(tab.getPosition()).getImageAlt())) {
                                        loadImage(ivTabText, addressSubTypes.get(tab.getPosition()).getImage());
                                    }
                                }
                            }
                        } else {
                            notVisibleOnHome.add(addressSubTypes.get(i));
                        }
                    }
                    // Hidden types are removed after the indexed loop because removing inside it
                    // would shift later indexes and skip elements.
                    addressSubTypes.removeAll(notVisibleOnHome);

                    // Two to four tabs (or zero) use fixed, filled tabs; exactly one tab or more
                    // than four scroll and centre. Example: 3 tabs are fixed, 5 scroll.
                    if (tabLayout.getTabCount() <= 4 && tabLayout.getTabCount() != 1) {
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    } else {
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    }

                }
            }
            deliveryTabListener = null;
            deliveryTabListener = new DeliveryTabListener(this);


            tbDeliveryType.addOnTabSelectedListener(deliveryTabListener);
        } else {
            frameDeliveryType.setVisibility(View.GONE);
        }
    }

    public final void resetDeliveryTabIndicator() {
        tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.getInstance().getColor(R.color.white));
        // Selecting null clears the selection, and the white indicator keeps the strip looking
        // unselected.
        tbDeliveryType.selectTab(null, true);
    }

    /**
     * Uses only the first "GREAT_OFFER" widget and collects the action id of each of its media,
     * skipping null media and media without an action. Example: media with action ids 4 and 9 plus
     * one without an action give [4, 9]; no such widget gives an empty list.
     */
    public final List<Integer> getGreatOfferStoreIds(List<HomeWidgets> data) {
        List<Medium> greatOfferList = new ArrayList<>();
        List<Integer> storeIds = new ArrayList<>();

        for (HomeWidgets homeWidget : data) {
            if (HomeWidgetUtils.isWidgetType(homeWidget, "GREAT_OFFER")) {
                greatOfferList.addAll(homeWidget.getHomeJsonData().getMedia());
                break;
            }
        }

        if (greatOfferList.isEmpty())
            return storeIds;

        for (Medium greatOffer : greatOfferList) {
            if (greatOffer != null && greatOffer.getAction() != null) {
                storeIds.add(greatOffer.getAction().getId());
            }
        }
        return storeIds;
    }

    /**
     * Returns when address mode is hidden. Each sub type whose type matches (any case) maps to the
     * tab at its list index; if it shows its service type on home the tab is selected with the
     * location indicator, else the indicator is reset. With no match the indicator is reset as
     * well.
     */
    public final void selectDeliveryType(String addressType) {
        if (!homeViewModel.isAddressModeVisible())
            return;
        boolean found = false;
        for (AddressSubType addressSubType : addressSubTypes) {
            if (addressType.equalsIgnoreCase(addressSubType.getType())) {
                int index = addressSubTypes.indexOf(addressSubType);
                TabLayout.Tab tab = tbDeliveryType.getTabAt(index);

                if (tab != null) {
                    if (addressSubTypes != null && addressSubTypes.size() > 0 && addressSubTypes.get(index).isServiceTypeVisibilityOnHome()) {
                        if (!tab.isSelected()) {
                            tabSelectionPending = true;
                            tbDeliveryType.setSelectedTabIndicatorColor(ResourceProvider.getInstance().getColor(R.color.top_bar_location));
                            tbDeliveryType.selectTab(tab, true);
                        }
                    } else {
                        resetDeliveryTabIndicator();
                    }
                }
                found = true;
            }
        }
        if (!found) {
            resetDeliveryTabIndicator();
        }
    }

    /**
     * Saved delivery type 1 uses the saved store's sub type, 2 "DELIVERY", 3 the current service
     * type, 4 "DINEIN" and 5 "DRIVETHRU"; other values select nothing. Without a saved address the
     * current service type is used.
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

                case 3:
                    selectDeliveryType(homeViewModel.repository.getServiceType());
                    break;

                case 4:
                    selectDeliveryType("DINEIN");
                    break;

                case 5:
                    selectDeliveryType("DRIVETHRU");
                    break;
            }
        } else {
            selectDeliveryType(homeViewModel.repository.getServiceType());
        }
    }

    public final void showChangeCountryDialog(ContrySpecificValidation contrySpecificValidation, GeocodeResult geocodeResult) {
        // Shows the sheet only when the container holds a HomeFragment and config is cached;
        // getConfigData must return non-null here.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment
                && AppContainer.getInstance().cache.getConfigData().config != null) {
            FragmentActivity activity = getActivity();
            String title = getString(R.string.change_country);
            getString(R.string.you_seem_to_be_away_from);
            AppDialogs.showNonServiceableCountrySheet(activity, title, AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation(), countryDialogShown, contrySpecificValidation, new HomeFragmentValidationListener(this, 1));
        }
    }

    /**
     * With a validation the country config is fetched behind the loader. Without one, a visible
     * no-internet banner triggers a simulated retry click, which reloads home data through
     * onViewsClicked.
     */
    public static void handleCountryValidation(HardeesHomeFragment fragment, ContrySpecificValidation contrySpecificValidation) {
        if (contrySpecificValidation != null) {
            fragment.showLoading();
            fragment.homeViewModel.fetchCountryConfig(contrySpecificValidation.getCountry())
                    .observe(fragment.getViewLifecycleOwner(), new ObserverCallback(fragment, contrySpecificValidation));
        } else {
            RelativeLayout rlNoInternetError = fragment.rlNoInternetError;
            if (rlNoInternetError != null && rlNoInternetError.getVisibility() == View.VISIBLE) {
                fragment.btnRetry.performClick();
            }
        }
    }

    public static void loadStoreWidgets(HardeesHomeFragment fragment, boolean isDeeLinkStore, DeepLinkPickupData pickupData, Store store, boolean justShow) {
        // Registers the store only while the view exists; StoreDataObserver receives the store,
        // pickup data and justShow.
        if (fragment.getView() != null) {
            fragment.homeViewModel.registerStore(isDeeLinkStore, store)
                    .observe(fragment.getViewLifecycleOwner(), new StoreDataObserver(fragment, store, pickupData, justShow));
        }
    }

    public static void showDeepLinkDialog(HardeesHomeFragment fragment, boolean justShow, DeepLinkPickupData pickupData, Store store) {
        Dialog bottomSheet = fragment.bottomSheet;
        // Skips when the bottom sheet is showing. Otherwise the app language is reapplied, then
        // StoreRunnable is posted after 500 ms on a Handler bound to the calling thread's Looper.
        if (bottomSheet == null || !bottomSheet.isShowing()) {
            if (fragment.getActivity() != null) {
                ((HardeesHomeActivity) fragment.getActivity()).applyLanguage(AppPrefs.getInstance().getAppLanguage());
            }
            new Handler().postDelayed(new StoreRunnable(fragment, store, justShow, pickupData), 500L);
        }
    }

}
