/*
 * Runs the cart screen: it lists cart lines in a RecyclerView, shows the total, savings and
 * minimum-order notices, and enables the checkout button only when the latest server validation
 * allows it. initViewModels connects the activity-scoped view models to observers tied to the view
 * lifecycle. refreshCart and requestCartData ask CartViewModel.loadCart to validate cartItems with
 * orderType and the coupon. onCartValidated passes each result to updateCartViews, which stores
 * amounts and cartValidation, refreshes the adapter and sets the checkout state. Coupon, deal and
 * chosen free items live both in fields and in AppPrefs or the AppContainer cache, so reloads see
 * the same choice.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Queue;

import app.common.TextColorStyler;
import app.common.GeoUtils;
import app.common.CartSyncTask;
import app.common.BaseDialog;
import app.common.AppViewModel;
import app.common.ViewModelFactoryHolder;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.CartObserver;
import app.common.PrefsUtils;
import app.common.CartFlagObserver;
import app.common.AppDialogs;
import app.common.HostCallbacks;
import app.common.CartEventObserver;
import app.common.AppContainer;
import app.common.CartStateObserver;
import app.common.CartAdapterObserver;
import app.common.LanguageUtils;
import app.common.PriceChangeListener;
import app.common.AnalyticsEvents;
import app.common.DialogClickListener;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;
import app.common.CartRepoHolder;
import app.common.AppPrefs;
import app.common.UpsellCallback;
import app.common.InstructionsPresenter;
import app.common.ActivityTracker;
import app.common.AddressItem;
import app.common.ChangeObserver;
import app.common.MultiTypeObserver;
import app.common.CartViewModel;
import app.common.WindowUtils;
import app.common.CartViewModel2;
import app.common.AppComponent;
import app.common.CartDataStore;

/**
 * Passes itself to CartAdapter as the adapter's CartItemsListener in onCreate.
 */
public class CartFragment extends BaseFragment implements CartAdapterBase.CartItemsListener {

    public static final int DEFAULT_STATE = 0;

    @BindView(R.id.tv_explore_menu)
    public AppCompatButton tvExploreMenu;
    @BindView(R.id.rv_cart)
    public RecyclerView rvCart;
    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCart;
    @BindView(R.id.tv_items)
    public AppCompatTextView tvItems;
    @BindView(R.id.tv_items_label)
    public AppCompatTextView tvItemsLabel;
    @BindView(R.id.tv_no_of_cart_items)
    public AppCompatTextView tvNoOfCartItems;
    @BindView(R.id.cl_empty_error_container)
    public ConstraintLayout clEmptyErrorContainer;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvPrice;
    @BindView(R.id.cl_view_cart)
    public ConstraintLayout clViewCart;
    @BindView(R.id.tv_mov)
    public AppCompatTextView tvMov;
    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;
    @BindView(R.id.tv_error_title)
    public AppCompatTextView tvErrorTitle;
    @BindView(R.id.tv_error_desc)
    public AppCompatTextView tvErrorDesc;
    @BindView(R.id.tv_edit)
    public AppCompatTextView tvEdit;
    @BindView(R.id.iv_back)
    public AppCompatImageButton ivBack;
    @BindView(R.id.tv_saved)
    public AppCompatTextView tvSaved;
    @BindView(R.id.cl_cart)
    public ConstraintLayout clCart;
    @BindView(R.id.rl_cart_container)
    public RelativeLayout rlCartContainer;
    @BindView(R.id.iv_item_not_found)
    public AppCompatImageView ivItemNotFound;
    @BindView(R.id.shimmer_layout)
    public ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.tv_cart)
    public AppCompatTextView tvCart;
    /**
     * Coupon sent with each cart request when useStoredCoupon is false; empty means no coupon.
     * initViewModels loads it from AppPrefs and applyCoupon writes it back.
     */
    public String couponCode = "";
    public String orderType;
    public CartAdapterBase adapter;
    /**
     * While true, requestCartData sets retryPending and handleValidationResult may show the review
     * dialog. With cartSource 1, setting it through setActiveCart also reloads the cart.
     */
    public boolean isActiveCart = true;
    public CartHost host;
    /**
     * Amount lines from the last validation. While this is null, the checkout branch of
     * onViewClicked does nothing and updateMinOrderText hides its notice.
     */
    public List<Amount> amounts;
    /**
     * Set by reloadWithStoredCoupon. It makes requestCartData send the coupon stored in AppPrefs
     * instead of couponCode.
     */
    public boolean useStoredCoupon;
    /**
     * Last validation response. updateCartViews shares it with the adapter, and the checkout,
     * free-item and coupon checks read it.
     */
    public CartValidationResModel cartValidation;
    public Deal deal;
    public boolean couponChecked = false;
    public AddOnsCartItem addOnsItem;
    /**
     * onCreateView sets this to 1 and updatePrice sets it back to 0 after logging view_cart, so
     * the event is logged at most once per created view.
     */
    public int analyticsEvent = 0;
    /**
     * Set by requestCartData while the cart is active. While it is true, a checkout tap only shows
     * loading and returns.
     */
    public boolean retryPending;
    /**
     * Review-cart dialog. handleValidationResult opens a new one only while this is null.
     */
    public Dialog priceChangeDialog;
    /**
     * Non-null while the coupon-not-applied dialog is open. Both of its buttons clear it, and
     * showCouponNotAppliedDialog returns early while it is set.
     */
    public Dialog couponDialog;
    /**
     * Starts true, so a checkout tap first requests fresh validation instead of opening checkout.
     * setActiveCart sets it again for cartSource 1.
     */
    public boolean needsRefresh = true;
    public AppViewModel appViewModel;
    /**
     * refreshCart adds an entry on every call. Only the call that makes the size exactly 1 sends a
     * request; later calls just queue.
     */
    public Queue<Boolean> pendingRefreshes = new ArrayDeque<>();

    public boolean initialRefresh = true;
    /**
     * Set when a refresh or validation result arrives while the global loader reports progress, so
     * that work was skipped.
     */
    public boolean progressPending;


    /**
     * Current cart lines. requestCartData does nothing while this is null, and hasLocalOnlyItems
     * treats null as no lines.
     */
    public List<AddressItem> cartItems;
    /**
     * Value given to newInstance under "data". With 1, the main button becomes a retry button and
     * setActiveCart reloads the cart. With 3, isReorder is forced on and CartSyncTask starts.
     * checkout passes 1 on as 3 and then resets this to 0.
     */
    public int cartSource;

    /**
     * Passed to loadCart. While it is true, refreshCart skips showLoading. A checkout tap with a
     * network connection clears it.
     */
    public boolean isReorder = false;

    public CartViewModel cartViewModel;

    /**
     * Supplies the current address and order type that updateOrderType maps into orderType.
     */
    public CartViewModel2 selectionViewModel;
    /**
     * Starts at 0. showOrderError sets it to 1, which makes the next checkout tap with amounts
     * also call placeOrder. placeOrder sets it to 2.
     */
    public int orderStep = 0;
    public List<Instructions> userInstructions;

    /**
     * Free items offered by the last validation; the next field holds the user's chosen set.
     * setSelectedFreeItems copies both into the AppContainer cache.
     */
    public FreeItems freeItems;
    public FreeItems selectedFreeItems;
    public boolean couponDismissed;
    public Unbinder unbinder;

    /**
     * Non-null while the free-items sheet is open. onDismissed clears it, so at most one sheet
     * shows at a time.
     */
    public BottomSheetDialog freeItemsSheet;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CartHost) {
            host = (CartHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    /**
     * Stores the source under "data"; onCreateView copies it into cartSource.
     */
    public static CartFragment newInstance(int source) {
        Bundle args = new Bundle();
        args.putInt("data", source);
        CartFragment cartFragment = new CartFragment();
        cartFragment.setArguments(args);
        return cartFragment;
    }

    /**
     * applyCoupon("") also drops the chosen free items and the deal and clears couponLiveData. The
     * refresh then validates the cart with no coupon.
     */
    public static void resetCouponAndRefresh(CartFragment fragment) {
        fragment.applyCoupon("");
        fragment.refreshCart();
    }

    /**
     * Turns on the host's loading state first. It opens the free-items sheet only when the last
     * validation offers at least one item, and the sheet starts checked if a selection already
     * exists. cartValidation must be non-null.
     */
    public static void applyFreeItemsIfAvailable(CartFragment fragment) {
        fragment.host.setCartLoading(true);
        if (fragment.cartValidation.getFreeItems() != null
                && fragment.cartValidation.getFreeItems().getFreeItemDbDtoList() != null
                && fragment.cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0) {
            fragment.freeItems = fragment.cartValidation.getFreeItems();
            fragment.showFreeItemsDialog(fragment.selectedFreeItems != null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, not in onCreateView, so the adapter and its data survive view
        // recreation; onViewCreated attaches it to each new RecyclerView.
        adapter = new CartAdapter(new CartDataStore(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view; the returned Unbinder
        // is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);

        // cartSource must be set before initViewModels runs, because that method checks it for 3.
        if (getArguments() != null) {
            if (getArguments().containsKey("data")) {
                cartSource = getArguments().getInt("data");
            }
        }

        analyticsEvent = 1;
        initViewModels();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores coupon, deal and chosen free items from storage, then gets the activity-scoped view
     * models and registers every observer against getViewLifecycleOwner. The observers therefore
     * stop with the view and are registered again on the next onCreateView.
     */
    public void initViewModels() {
        couponCode = AppPrefs.getInstance().getCouponCode();
        deal = AppPrefs.getInstance().getDeal();
        selectedFreeItems = AppContainer.getInstance().cache.getSelFreeItems();
        couponChecked = false;

        if (getArguments() != null && getArguments().containsKey("REORDER_DATA")) {
            isReorder = getArguments().getBoolean("REORDER_DATA");
        }

        // Source 3 sets reorder mode whatever REORDER_DATA said, and starts CartSyncTask with an
        // empty StoreMenuDbDto array.
        if (cartSource == 3) {
            isReorder = true;
            new CartSyncTask().execute(new StoreMenuDbDto[0]);
        }

        // The cart view models are the activity's, shared with the host.
        ViewModelFactoryHolder factoryDetail = new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()));
        selectionViewModel = new ViewModelProvider(requireActivity(), factoryDetail).get(CartViewModel2.class);

        appViewModel = new ViewModelProvider(requireActivity()).get(AppViewModel.class);
        // orderType must be set before any cart request, because requestCartData sends it.
        updateOrderType(selectionViewModel.getCurrentAddress());

        // Shared with the host as well.
        FragmentActivity activity = getActivity();
        ViewModelProvider.Factory factory = AppComponent.getInstance().getViewModelFactory();
        cartViewModel = new ViewModelProvider(activity, factory).get(CartViewModel.class);
        cartViewModel.trackScreen("Cart");
        ActivityTracker.trackEvent("xola90");
        cartViewModel.loadInstructions();
        loadUpsell();

        // The shared observer classes take this fragment plus an index. The index tells apart the
        // source each instance serves, such as CartObserver 0 to 3 for cart, summary, pending and
        // upsell data.
        cartViewModel.cartLiveData.observe(getViewLifecycleOwner(), new CartObserver(this, 0));
        cartViewModel.cartValidationEvent.observe(getViewLifecycleOwner(), new CartEventObserver(this, 0));
        cartViewModel.summaryLiveData.observe(getViewLifecycleOwner(), new CartObserver(this, 1));
        selectionViewModel.productLiveData.observe(getViewLifecycleOwner(), new CartFlagObserver(this, 1));
        cartViewModel.getCartTotalLive().observe(getViewLifecycleOwner(), new CartStateObserver(this, 1));
        cartViewModel.failureEvent.observe(getViewLifecycleOwner(), new CartEventObserver(this, 1));
        cartViewModel.pendingLive.observe(getViewLifecycleOwner(), new CartObserver(this, 2));
        cartViewModel.freeItemsLive.observe(getViewLifecycleOwner(), new CartFlagObserver(this, 2));
        cartViewModel.getCartItemsLive().observe(getViewLifecycleOwner(), new CartStateObserver(this, 2));
        cartViewModel.couponLiveData.observe(getViewLifecycleOwner(), new CartEventObserver(this, 2));
        cartViewModel.couponStatusLive.observe(getViewLifecycleOwner(), new CartFlagObserver(this, 0));
        // The app-wide loader is also what refreshCart and handleValidationResult check for
        // progress before doing any work.
        AppContainer.getInstance().loader.observe(getViewLifecycleOwner(), new CartStateObserver(this, 0));

        cartViewModel.eventLiveData.observe(getViewLifecycleOwner(), new ChangeObserver() {
            @Override
            public void onChanged(Object value) {
                Event instructionsEvent = (Event) value;
                // Skips null events and events already marked handled, so the same instructions
                // are not applied twice when the value is delivered again.
                if (instructionsEvent == null || instructionsEvent.isAlreadyHandled()) return;
                AddInstructionModel model = (AddInstructionModel) instructionsEvent.getData();

                // The model goes to the adapter and to cartViewModel.instructionModel; later
                // updateItems calls and placeOrder read it from there.
                if (adapter != null && model != null) {
                    adapter.setInstruction(model);
                    cartViewModel.instructionModel = model;
                    userInstructions = model.getUserAddedInstructions();
                }
            }
        });
    }

    /**
     * Builds the upsell request from the store id, the stored menu version (default "v1") and the
     * language id, and sends it with enqueue. The LiveData is new on every call and is handed to
     * UpsellCallback, so each call adds another observer tied to the view.
     */
    public void loadUpsell() {
        InstructionsPresenter instructions = cartViewModel.instructions;
        MutableLiveData upsellLiveData = new MutableLiveData<>();
        AppContainer container = instructions.manager;
        ApiClient apiClient = container.apiClient;
        int storeId = container.prefs.getStoreId();
        String menuVersion = instructions.manager.prefs.prefs.getString("MENU_VERSION", "v1");
        int languageId = instructions.manager.prefs.getLanguageId();
        apiClient.apiService.getUpsell(storeId, menuVersion, languageId).enqueue(new UpsellCallback(instructions, upsellLiveData));
        upsellLiveData.observe(getViewLifecycleOwner(), new CartObserver(this, 3));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // isVatEnabled returns an int, and only 1 shows the savings line.
        if (AppPrefs.getInstance().isVatEnabled() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);
        }

        tvAddToCart.setText(getString(R.string.place_order));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvCart.setLayoutManager(linearLayoutManager);

        // Change animations are turned off so a row updated in place, as by notifyItemChanged in
        // showMinAmountMessage, redraws without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = rvCart.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        rvCart.setAdapter(adapter);

        // Lets the fragment react to adapter data changes through CartAdapterObserver.
        adapter.registerAdapterDataObserver(new CartAdapterObserver(this));

        // For source 1 the main button acts as retry, with price and savings hidden. retryPending
        // is cleared so the first tap reaches the needsRefresh branch and requests data.
        if (cartSource == 1) {
            retryPending = false;
            tvAddToCart.setText(getString(R.string.retry) + "   ");
            tvAddToCart.setEnabled(true);
            TextColorStyler.setTextColor(R.color.login_select_text_color, tvAddToCart);
            tvPrice.setVisibility(View.GONE);
            tvSaved.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any popup from AppDialogs so it does not stay up while the fragment is paused.
        AppDialogs.dismissPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with the view model on each resume, naming this screen "CartFragment".
        cartViewModel.register(getActivity(), "CartFragment");
    }

    /**
     * Opposite of showEmptyCart: shows the list and the checkout bar and hides the empty-state
     * container.
     */
    public void showCartContent() {
        rvCart.setVisibility(View.VISIBLE);
        clEmptyErrorContainer.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
        clCart.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
    }

    /**
     * Does nothing for a null product. It also skips loading when the activity is finishing or
     * destroyed, because Glide refuses requests for a destroyed activity. The URL is the stored
     * image base URL joined with the product's small image path.
     */
    public void loadProductImage(ProductDbDto productDbDto) {
        if (productDbDto == null) {
            return;
        }
        if (ivProductImage != null && getActivity() != null
                && !getActivity().isFinishing()
                && !getActivity().isDestroyed()) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(ivProductImage)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + productDbDto.getImageSmall())
                    .error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)))
                    .placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg)))
                    .into(ivProductImage);
        }
    }

    /**
     * Zero switches to the empty state and clears the count text. Otherwise 1 picks the singular
     * cart_item string and item label, and 2 or more the plural ones. For example, 3 sets tvItems
     * to "3" and uses cart_items and items.
     */
    public void updateItemCount(int itemCount) {
        if (itemCount != 0) {
            if (itemCount < 10) {
                tvItems.setText(String.format(Locale.ENGLISH, "%d", itemCount));
            } else {
                tvItems.setText(String.valueOf(itemCount));
            }

            if (itemCount == 1) {
                tvNoOfCartItems.setText(String.format(getString(R.string.cart_item), String.valueOf(itemCount)));
            } else {
                tvNoOfCartItems.setText(String.format(getString(R.string.cart_items), String.valueOf(itemCount)));
            }

            if (itemCount > 1) {
                tvItemsLabel.setText(R.string.items);
            } else {
                tvItemsLabel.setText(R.string.item);
            }
        } else {
            tvNoOfCartItems.setText(null);
            showEmptyCart();
        }
    }

    public void showEmptyCart() {
        rvCart.setVisibility(View.GONE);
        clEmptyErrorContainer.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        clCart.setVisibility(View.GONE);
    }

    /**
     * Shows the formatted total, gives it to the adapter and saves it as "cartamount". price must
     * be non-null because it is unboxed. The analytics part runs only when the full-menu container
     * holds a cart fragment and analyticsEvent is 1; it also needs cartItems to be non-null.
     */
    public void updatePrice(Float price) {
        tvPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(price.floatValue())));
        adapter.cartAmount = price;
        AppPrefs.getInstance().prefs.edit().putFloat("cartamount", price).apply();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if ((fragment instanceof CartFragment || fragment instanceof HardeesCartFragment) && analyticsEvent == 1) {
            List<AddressItem> items = this.cartItems;
            ArrayList<Bundle> list = new ArrayList<>();
            int index = 0;
            while (index < items.size()) {
                Bundle itemBundle = new Bundle();
                itemBundle.putString("item_id", String.valueOf(items.get(index).cartItem.product.getId()));
                itemBundle.putString("item_name", items.get(index).cartItem.product.getName());
                itemBundle.putString("item_category", AnalyticsEvents.getCategoryName(items.get(index).cartItem.product.getCatId()));
                itemBundle.putString("item_category2",
                        items.get(index).cartItem.product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
                // A quantity of 0 is reported as 1, which also keeps the price division below from
                // dividing by zero.
                long quantity = items.get(index).cartItem.quantity == 0 ? 1L : items.get(index).cartItem.quantity;
                itemBundle.putLong("quantity", quantity);
                // Unit price is the line's selling price divided by the quantity; for example, 30
                // and 3 give 10.
                itemBundle.putString("item_brand",
                        new StringBuilder("HRD \n Price : ").append(String.valueOf(items.get(index).cartItem.sellingPrice / quantity)).toString());
                // index is incremented before it is stored, so the reported positions start at 1.
                index++;
                itemBundle.putLong("index", index);
                list.add(itemBundle);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("items", list);
            bundle.putString("currency", AppPrefs.getInstance().getCurrency());
            bundle.putString("user_type", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
            // Reads back the amount just saved as "cartamount" by this method.
            bundle.putDouble("value", AppPrefs.getInstance().getCartAmount().floatValue());
            bundle.putString("coupon", AppPrefs.getInstance().getCouponCode());
            App.firebaseAnalytics.logEvent("view_cart", bundle);
            analyticsEvent = 0;
        }
    }

    /**
     * Updates the text only for a positive amount; zero or less leaves the previous text in place.
     */
    public void showSavedAmount(float savedMsg) {
        if (savedMsg > 0) {
            tvSaved.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.you_saved), AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(savedMsg)));
        }
    }

    /**
     * The reason code picks the minimum text: 2 or 3 use the carhop text, 1 the default, 6 and 4
     * their own texts, and anything else the other text. On the positive button, the list scrolls
     * to the adapter's scroll position when it is above 1, then animates the row before it, then
     * asks the host to open the menu.
     */
    public void showMinAmountMessage(int minimumReason) {
        AppDialogs.showMinimumAmountSpannableDialog(getContext(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                int position = adapter.getScrollPosition();
                if (position > 1) {
                    RecyclerView.LayoutManager layoutManager = rvCart.getLayoutManager();
                    Objects.requireNonNull(layoutManager);
                    layoutManager.smoothScrollToPosition(rvCart, new RecyclerView.State(), position);
                    CartAdapterBase cartAdapter = adapter;
                    cartAdapter.animateNext = true;
                    cartAdapter.notifyItemChanged(position - 1);
                }
                CartHost cartHost = CartFragment.this.host;
                if (cartHost != null) {
                    cartHost.navigateToMenu();
                }
            }

            @Override
            public void onNegativeClick() {
            }
        }, CustomizationTextFormatter.minCartMessage(CustomizationTextFormatter.isEmpty(couponCode), getNetSubtotal(amounts), getExclusiveTax(amounts),
                minimumReason == 2 || minimumReason == 3 ? cartViewModel.getMinTextCarhop() : minimumReason == 1 ? cartViewModel.getMinTextDefault() : minimumReason == 6 ? cartViewModel.getMinTextSix() : minimumReason == 4 ? cartViewModel.getMinTextFour() : cartViewModel.getMinTextOther(), getShippingAmount(amounts), R.color.colorMinAmountTextColor));
    }

    /**
     * Returns the amount of the first SHIPPING line, or 0 when amounts is null or has no such
     * line.
     */
    public float getShippingAmount(List<Amount> amounts) {
        if (amounts != null) {
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getType().equals("SHIPPING")) {
                    return amounts.get(i).getAmount();
                }
            }
        }
        return 0;
    }

    /**
     * Returns the last SUB_TOTAL amount minus the amount of the last line whose action is
     * "subtract". For example, a subtotal of 50 and a discount line of 8 give 42. If there are two
     * subtract lines, only the later one counts. amounts must be non-null.
     */
    public float getNetSubtotal(List<Amount> amounts) {
        float subtotal = 0, coupon = 0;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).getType().equals("SUB_TOTAL")) {
                subtotal = amounts.get(i).getAmount();
            }
            if (amounts.get(i).getAction().equals("subtract")) {
                coupon = amounts.get(i).getAmount();
            }
        }
        return subtotal - coupon;
    }

    /**
     * Returns the last EXCLUSIVE_TAX amount, or 0 if there is none; amounts must be non-null.
     */
    public float getExclusiveTax(List<Amount> amounts) {
        float subtotal = 0;
        for (Amount model : amounts) {
            if (model.getType().equals("EXCLUSIVE_TAX")) {
                subtotal = model.getAmount();
            }
        }
        return subtotal;
    }

    public void setActiveCart(boolean active) {
        isActiveCart = active;
        // Only source 1 reloads on activation, and it also sets needsRefresh so the next checkout
        // tap validates again.
        if (isActiveCart && cartSource == 1) {
            showLoading();
            needsRefresh = true;
            requestCartData();
        }
    }

    /**
     * Each limited-offer line over the item limit fails at once with the item message. Otherwise
     * their quantities are summed and checked against the cart limit. For example, with an item
     * limit of 2 and a cart limit of 3, lines of 2 and 2 each pass but their total of 4 fails.
     * Returns true only when no dialog was shown.
     */
    public final boolean validateLtoLimits() {
        ContrySpecificValidation ltoCountry = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
        int ltoLimit = ltoCountry.getLtoDealItemQtyExceed().getLtoItemLimit(); // Maximum quantity an LTO item allowed
        int ltoCartLimit = ltoCountry.getLtoDealCartItemsLimitExceed().getLtoCartLimit(); // Maximum quantity LTO items allowed in cart (combined)
        int ltoTotal = 0; // Tracks total LTO quantity across all items in cart

        for (AddressItem item : cartItems) {

            if (item.cartItem.product.getLimitedOffer() == 1) {  // Checks if item is Limited Time Offer
                if (item.cartItem.product.getQty() > ltoLimit) {
                    String translatedValue = LanguageUtils.isLanguage("En")
                            ? ltoCountry.getLtoDealItemQtyExceed().getEn()
                            : ltoCountry.getLtoDealItemQtyExceed().getAr();

                    // Puts the configured limit into the text where the ${ltoItemLimit}
                    // placeholder is.
                    String message = translatedValue.replace("${ltoItemLimit}", String.format("%d", ltoCountry.getLtoDealItemQtyExceed().getLtoItemLimit()));

                    AppDialogs.showMinimumAmountDialog(getContext(), message);
                    return false;
                }
                ltoTotal += item.cartItem.product.getQty();
            }

        }

        if (ltoTotal > ltoCartLimit) {
            String message = LanguageUtils.isLanguage("En") ? ltoCountry.getLtoDealCartItemsLimitExceed().getEn() : ltoCountry.getLtoDealCartItemsLimitExceed().getAr();
            message = message.replace("${ltoCartLimit}", String.format("%d", ltoCountry.getLtoDealCartItemsLimitExceed().getLtoCartLimit()));

            AppDialogs.showMinimumAmountDialog(getContext(), message);
            return false;
        }

        return true;
    }

    @OnClick({R.id.cl_view_cart, R.id.tv_add_to_cart, R.id.iv_back, R.id.tv_edit, R.id.tv_explore_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_explore_menu:
                FirebaseAnalytics analytics = App.firebaseAnalytics;
                Bundle bundle = new Bundle();
                analytics.logEvent("ClickOnExploreMenuOnCart", bundle);
                host.navigateToMenu();
                break;
            case R.id.iv_back:
                host.popBackStack();
                AppUtils.hideKeyboard(getActivity());
                break;
            case R.id.tv_add_to_cart:
            case R.id.cl_view_cart:
                // An exception from the limit check, such as one from missing country settings, is
                // caught, and checkout carries on as if the check passed.
                try {
                    if (!validateLtoLimits()) return;
                } catch (Exception e) {
                }

                if (GeoUtils.isNetworkConnected()) {
                    isReorder = false;

                    // A request is still running for the active cart, so the tap only shows
                    // loading.
                    if (retryPending) {
                        showLoading();
                        return;
                    }
                    // Fresh validation comes before checkout, so this tap requests cart data
                    // instead.
                    if (needsRefresh) {
                        showLoading();
                        requestCartData();
                        return;
                    }

                    if (amounts != null) {
                        // Amounts are synced to the view model before the minimum check reads
                        // them.
                        cartViewModel.syncAmounts(amounts, cartValidation);

                        if (cartViewModel.meetsMinimum(getNetSubtotal(amounts))) {
                            // Check coupon applied when coupon exist
                            if (CustomizationTextFormatter.isEmpty(couponCode) || cartValidation.getCouponApplied() != 0) {
                                // Source 1 is passed on as 3, and cartSource is reset to 0 so
                                // later taps use the default source.
                                host.openCheckoutFlow(amounts, cartValidation.getVat(), cartSource == 1 ? 3 : cartSource, cartValidation.getHash());
                                cartSource = 0;
                            } else {
                                showCouponNotAppliedDialog();
                            }
                        } else {
                            // Stores the net subtotal before the message is built, so
                            // getMinimumReason and the texts reflect this cart.
                            cartViewModel.setMinimumAmount(getNetSubtotal(amounts));
                            showMinAmountMessage(cartViewModel.getMinimumReason());
                        }

                        // orderStep 1, set by showOrderError, makes this tap also call placeOrder.
                        if (orderStep == 1) {
                            placeOrder();
                        }
                    }
                } else {
                    // Without a connection no validation or checkout happens; only the error
                    // shows.
                    showError(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_edit:
                host.openEditCart();
                break;
            default:
                break;
        }
    }

    /**
     * Moves to step 2 and sets status "Done", then saves the user instructions from
     * cartViewModel.instructionModel, which must be non-null. When there are lines, it saves the
     * first line's cartId and marks the order state true with it.
     */
    public void placeOrder() {
        orderStep = 2;
        cartViewModel.setStatus("Done");
        List<Instructions> current = cartViewModel.instructionModel.getUserAddedInstructions();
        cartViewModel.instructions.manager.prefs.saveUserInstructions(current);
        if (cartItems != null && cartItems.size() > 0) {
            cartViewModel.instructions.saveCartId(cartItems.get(0).cartItem.cartId);
            cartViewModel.updateOrderState(true, cartItems.get(0).cartItem.cartId);
        }
    }

    /**
     * Goes back to step 1 so the next checkout tap retries placeOrder. It reads the first line's
     * cartId, so cartItems must hold at least one line.
     */
    public void showOrderError(String message) {
        orderStep = 1;
        cartViewModel.updateOrderState(false, cartItems.get(0).cartItem.cartId);
        cartViewModel.setStatus(message);
    }

    /**
     * At most one copy shows at a time. The positive handler drops the coupon and refreshes. The
     * negative handler hands the kept deal to the host, or shows the no-coupon error when there is
     * none. The dialog cannot be cancelled, so only its buttons close it, and both clear
     * couponDialog.
     */
    public void showCouponNotAppliedDialog() {
        if (couponDialog != null) return;

        final Context context = getContext();
        AppDialogs.DialogActionListener listener = new AppDialogs.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                couponDismissed = true;
                applyCoupon("");
                refreshCart();
                couponDialog = null;
            }

            @Override
            public void onNegativeClick() {
                couponDismissed = false;
                if (deal != null) {
                    host.onDealSelected(deal);
                } else {
                    showError(getString(R.string.no_coupon_code_exist));
                }
                couponDialog = null;
            }
        };

        final Dialog dialog = new BaseDialog(context);
        final String header, msg, positiveBtn, negativeBtn;

        dialog.setContentView(R.layout.dialog_view);

        final Window window = dialog.getWindow();
        // Centers the window and lets it wrap its content instead of filling the screen.
        WindowManager.LayoutParams ws = WindowUtils.createParams(0, window);
        ws.gravity = Gravity.CENTER;
        ws.width = WindowManager.LayoutParams.WRAP_CONTENT;
        ws.height = WindowManager.LayoutParams.WRAP_CONTENT;


        window.setAttributes(ws);

        header = context.getString(R.string.dialog_coupon_not_applied_header);
        msg = context.getString(R.string.dialog_coupon_not_applied_msg);
        positiveBtn = context.getString(R.string.dialog_coupon_not_applied_pos_btn);
        negativeBtn = context.getString(R.string.dialog_coupon_not_applied_neg_btn);

        ((AppCompatTextView) dialog.findViewById(R.id.tv_dialog_header)).setText(header);
        ((AppCompatTextView) dialog.findViewById(R.id.tv_dialog_msg)).setText(msg);

        TextView buttonPos = (AppCompatTextView) dialog.findViewById(R.id.btn_positive);
        buttonPos.setText(positiveBtn);

        TextView buttonNeg = (AppCompatTextView) dialog.findViewById(R.id.btn_negative);
        buttonNeg.setText(negativeBtn);

        // The last DialogClickListener argument tells the two buttons apart for the listener.
        buttonPos.setOnClickListener(new DialogClickListener(listener, dialog, 0));
        buttonNeg.setOnClickListener(new DialogClickListener(listener, dialog, 1));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        couponDialog = dialog;
    }

    /**
     * Clears the chosen free items in storage and in memory before applying the deal's coupon, so
     * items picked for an earlier coupon do not carry over. This does not refresh the cart;
     * onDealApplied does.
     */
    public void applyDeal(Deal deal) {
        if (deal == null) return;

        this.deal = deal;
        AppPrefs.getInstance().setSellFreeItem(null);
        selectedFreeItems = null;
        applyCoupon(deal.getCouponCode());
    }

    /**
     * An empty coupon clears the chosen free items, the deal and couponLiveData, then redraws the
     * adapter with no coupon. A non-empty coupon saves the code and the current deal and returns
     * before any adapter update, so it takes effect on the next request.
     */
    public void applyCoupon(String coupon) {
        if (CustomizationTextFormatter.isEmpty(coupon)) {
            // setSelectedFreeItems also notifies the host and rebinds cartLiveData.
            setSelectedFreeItems(null);
        }
        couponCode = coupon;
        AppPrefs.getInstance().setCouponCode(couponCode);

        if (!CustomizationTextFormatter.isEmpty(couponCode)) {
            AppPrefs.getInstance().setDeal(deal);
            return;
        }

        // setValue has to run on the main thread, so applyCoupon must be called from the UI
        // thread.
        cartViewModel.couponLiveData.setValue(null);
        deal = null;
        AppPrefs.getInstance().setDeal(null);
        adapter.updateItems(cartItems, addOnsItem, coupon, cartValidation, selectedFreeItems, cartViewModel.instructionModel);
    }

    /**
     * With no address, it takes the view model's order type and maps STORE and CARHOP to PICKUP.
     * With an address, the delivery type maps 1 to PICKUP, 2 and 3 to DELIVERY, 4 to DINEIN and 5
     * to DRIVETHRU. Any other value leaves orderType as it was.
     */
    public void updateOrderType(SavedAddress currentAddress) {
        if (currentAddress == null) {
            orderType = selectionViewModel.getOrderType();
            orderType = orderType.equalsIgnoreCase("STORE") || orderType.equalsIgnoreCase("CARHOP") ? "PICKUP" : orderType;
        } else {
            switch (currentAddress.getDeliveryType()) {
                case 1:
                    orderType = "PICKUP";
                    break;
                case 2:
                case 3:
                    orderType = "DELIVERY";
                    break;
                case 4:
                    orderType = "DINEIN";
                    break;
                case 5:
                    orderType = "DRIVETHRU";
                    break;
            }
        }
    }

    /**
     * The address or store was changed from the cart: the order type follows it, before the cart
     * is validated again.
     */
    public void updateDeliveryInfo() {
        if (selectionViewModel != null) {
            updateOrderType(selectionViewModel.getCurrentAddress());
        }
    }

    /**
     * Unlike applyDeal, this applies the coupon first and clears the free-item choice afterwards,
     * then refreshes the cart.
     */
    public void onDealApplied(Deal deal) {
        if (deal == null) return;

        this.deal = deal;
        applyCoupon(deal.getCouponCode());
        AppPrefs.getInstance().setSellFreeItem(null);
        selectedFreeItems = null;
        refreshCart();
    }

    /**
     * Takes the last amount line as the grand total. For example, lines of 40, 2 and 42 show 42.
     * Nothing changes when there is no validation or no amount line.
     */
    public void updateTotal() {
        if (cartValidation != null) {
            if (cartValidation.getAmounts() != null && cartValidation.getAmounts().size() > 0) {
                updatePrice(cartValidation.getAmounts().get(cartValidation.getAmounts().size() - 1).getAmount());
            }
        }
    }

    /**
     * Saves both the chosen set and the currently offered set in the AppContainer cache and tells
     * the host. Then it removes cartItemsSource from cartLiveData and adds it back, so the
     * mediator delivers that source's current value again through MultiTypeObserver while
     * observed.
     */
    public void setSelectedFreeItems(FreeItems freeItems) {
        this.selectedFreeItems = freeItems;
        AppContainer.getInstance().cache.setSelFreeItems(freeItems);
        AppContainer.getInstance().cache.setFreeItems(this.freeItems);

        host.onFreeItemsUpdated();

        CartViewModel viewModel = cartViewModel;
        viewModel.cartLiveData.removeSource(viewModel.cartItemsSource);
        viewModel.cartLiveData.addSource(viewModel.cartItemsSource, new MultiTypeObserver(viewModel));
    }

    /**
     * Does nothing when the cart is empty or a sheet is already open; cartItems must be non-null.
     */
    public final void showFreeItemsDialog(boolean checked) {
        if (cartItems.size() == 0) {
            return;
        }

        if (freeItemsSheet != null) {
            return;
        }
        // Records that the sheet closed because the coupon was removed; that path has already
        // reset the coupon.
        final boolean[] preClosed = {false};
        freeItemsSheet = AppDialogs.showFreeItemSheet(getActivity(), selectedFreeItems, freeItems, checked, new AppDialogs.FreeItemListener() {

            @Override
            public void onFreeItemsSelected(FreeItems items) {
                setSelectedFreeItems(items);
                refreshCart();
            }

            @Override
            public void onDismissed() {
                freeItemsSheet = null;

                if (preClosed[0]) return;
                // Closing the sheet with no free items chosen also drops the coupon and refreshes
                // the cart.
                if (selectedFreeItems == null) {
                    resetCouponAndRefresh(CartFragment.this);
                }
            }

            @Override
            public void onFreeItemsApplied(FreeItems items) {
                setSelectedFreeItems(items);
                // Passes null free items to the adapter for this redraw; the refresh that follows
                // brings the new choice back.
                adapter.updateItems(cartItems, addOnsItem, couponCode, cartValidation, null, cartViewModel.instructionModel);
                refreshCart();
            }

            @Override
            public void onCouponRemoved() {
                preClosed[0] = true;
                resetCouponAndRefresh(CartFragment.this);
            }
        });
    }

    public void disableCheckout() {
        // The shimmer serves as the loading or blocked signal while both checkout views are
        // disabled.
        shimmerFrameLayout.startShimmer();
        TextColorStyler.setTextColor(R.color.disable_color, tvAddToCart);
        clViewCart.setEnabled(false);
        tvAddToCart.setEnabled(false);
    }

    public void onCartValidated(boolean arrangeItems, CartValidationResModel cartValidation) {
        // Does nothing after the fragment has been detached. The order type is refreshed before
        // the views are rebuilt, and the validation's update time is saved afterwards.
        if (getActivity() != null) {
            CartViewModel2 viewModel = selectionViewModel;
            if (viewModel != null) {
                updateOrderType(viewModel.getCurrentAddress());
            }
            updateCartViews(arrangeItems, cartValidation);
            AppPrefs.getInstance().setCartUpdatedAt(cartValidation.getUpdatedAt());
        }
    }

    /**
     * Checkout is enabled only when nothing is unavailable, at least one amount exists, prices are
     * unchanged, the menu is valid and hasLocalOnlyItems is false. Otherwise disableCheckout runs.
     * The total and the minimum-order text are refreshed at the end in both cases.
     */
    public void updateCartViews(boolean arrangeItems, CartValidationResModel cartValidation) {
        amounts = cartValidation.getAmounts();
        this.cartValidation = cartValidation;
        adapter.cartValidation = cartValidation;
        adapter.couponCode = couponCode;
        adapter.updateItems(this.cartItems, addOnsItem, couponCode, cartValidation, selectedFreeItems, cartViewModel.instructionModel);

        // When arrangeItems is true, the dialogs and the free-item offer are skipped.
        if (!arrangeItems) {
            handleValidationResult(this.cartValidation);
        }

        if (this.cartValidation != null &&
                this.cartValidation.getNotAvailable().size() == 0
                && amounts != null && amounts.size() > 0 &&
                this.cartValidation.getIsPriceChanged() == 0 &&
                this.cartValidation.getInvalidMenu() == 0 &&
                !hasLocalOnlyItems()) {
            shimmerFrameLayout.stopShimmer();
            clViewCart.setEnabled(true);
        } else {
            disableCheckout();
        }

        updateTotal();
        updateMinOrderText();
    }

    public void handleValidationResult(CartValidationResModel cartValidationResModel) {

        // While the global loader shows progress, the result is deferred through progressPending
        // and any open review dialog is closed.
        if (AppContainer.getInstance().loader.getValue() != null && AppContainer.getInstance().loader.getValue().getProgress() != null && AppContainer.getInstance().loader.getValue().getProgress()) {
            progressPending = true;
            if (priceChangeDialog != null) {
                priceChangeDialog.dismiss();
            }
            return;
        }

        // A price change, an unavailable item or an invalid menu opens the review dialog. It opens
        // only when none is open and the cart fragment fills the full-menu container or the cart
        // is active. MAKE_MEAL_STATUS is saved first.
        if (priceChangeDialog == null && (cartValidationResModel.getIsPriceChanged() == 1 ||
                cartValidationResModel.getNotAvailable().size() > 0 || cartValidationResModel.getInvalidMenu() == 1)) {
            if ((getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CartFragment || isActiveCart)) {
                int makeMealStatus = cartValidationResModel.getMakeMealStatus();
                PrefsUtils.putInt(cartViewModel.instructions.manager.prefs.prefs, "MAKE_MEAL_STATUS", makeMealStatus);
                if (priceChangeDialog == null)
                    priceChangeDialog = AppDialogs.showTwoButtonDialog(getActivity(), getString(R.string.oops), getString(R.string.review_cart_description), getString(R.string.review_cart), getString(R.string.dismiss), new PriceChangeListener(this, ""));
            }
        } else {
            if (!CustomizationTextFormatter.isEmpty(couponCode) && cartValidationResModel.getCouponApplied() == 0
                    && cartValidationResModel.getCouponErrRsn() != null && AppContainer.getInstance().cache.getConfigData() != null) {
                CouponReasons couponReasons = AppPrefs.getInstance().getCouponReasons();
                String usageExhaust = AppPrefs.getInstance().prefs.getString("COUPON_USAGE_EXHAUST", "");
                if (couponReasons != null && !CustomizationTextFormatter.isEmpty(usageExhaust)) {
                    Integer couponErrRsn = cartValidationResModel.getCouponErrRsn();
                    couponReasons.getCouponUsageExhaust();
                    couponErrRsn.intValue();
                }
            }

        }
        // Free items are offered only when prices are unchanged and nothing is unavailable.
        if (cartValidationResModel.getIsPriceChanged() == 0 && cartValidationResModel.getNotAvailable().size() == 0) {
            if (cartValidationResModel.getFreeItems() != null
                    && cartValidationResModel.getFreeItems().getFreeItemDbDtoList() != null
                    && cartValidationResModel.getFreeItems().getFreeItemDbDtoList().size() > 0) {
                this.freeItems = cartValidationResModel.getFreeItems();
                showFreeItemsDialog(selectedFreeItems != null);
            }
        }
    }

    /**
     * Shows the minimum-order notice when the net subtotal (subtotal minus discount) is below the
     * minimum. The notice stays hidden while amounts is null.
     */
    public void updateMinOrderText() {
        if (amounts == null) {
            tvMov.setVisibility(View.GONE);
            return;
        }

        if (!cartViewModel.meetsMinimum(getNetSubtotal(amounts))) {
            tvMov.setVisibility(View.VISIBLE);
            int minimumReason;
            minimumReason = cartViewModel.getMinimumReason();

            // The reason code maps to texts the same way as in showMinAmountMessage; only the text
            // color differs.
            tvMov.setText(CustomizationTextFormatter.minCartMessage(CustomizationTextFormatter.isEmpty(couponCode), getNetSubtotal(amounts), getExclusiveTax(amounts),

                    minimumReason == 2 || minimumReason == 3 ? cartViewModel.getMinTextCarhop() : minimumReason == 1 ? cartViewModel.getMinTextDefault() : minimumReason == 6 ? cartViewModel.getMinTextSix() : minimumReason == 4 ? cartViewModel.getMinTextFour() : cartViewModel.getMinTextOther(), getShippingAmount(amounts), R.color.movtextcolor));
        } else {
            tvMov.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a cart refresh unless progress is showing or a refresh is
     * already queued.
     */
    public synchronized void refreshCart() {
        if (AppContainer.getInstance().loader.getValue() != null &&
                AppContainer.getInstance().loader.getValue().getProgress() != null &&
                AppContainer.getInstance().loader.getValue().getProgress()) {
            progressPending = true;
            return;
        }

        // For example, the first call makes the size 1 and sends a request, while a second call
        // before the queue drains makes it 2 and returns.
        pendingRefreshes.add(Boolean.TRUE);
        if (pendingRefreshes.size() > 1) {
            return;
        }

        // Reorders reload without the loading view.
        if (!isReorder) {
            showLoading();
        }
        requestCartData();
    }

    public synchronized void requestCartData() {
        // Needs cart lines and an attached activity; otherwise nothing is sent and retryPending
        // stays as it was.
        if (cartItems == null || getActivity() == null) return;
        if (isActiveCart) retryPending = true;

        // The stored coupon is used once reloadWithStoredCoupon has run; otherwise the in-memory
        // couponCode is used.
        if (useStoredCoupon) {
            String coupon = AppPrefs.getInstance().getCouponCode();
            cartViewModel.loadCart(orderType, cartItems, coupon, isReorder, cartSource);
        } else {
            cartViewModel.loadCart(orderType, cartItems, couponCode, isReorder, cartSource);
        }
    }

    /**
     * Reads the deal and the chosen free items back from storage, and switches this request and
     * later ones to the coupon stored in AppPrefs.
     */
    public void reloadWithStoredCoupon() {
        deal = AppPrefs.getInstance().getDeal();
        selectedFreeItems = AppContainer.getInstance().cache.getSelFreeItems();
        useStoredCoupon = true;
        showLoading();
        requestCartData();
    }

    /**
     * True when any line is not sold for the chosen way of ordering or has a local product whose
     * getIsFromLocalDb() is 0; such a cart keeps checkout disabled in updateCartViews. A null list
     * counts as having none.
     */
    public boolean hasLocalOnlyItems() {
        if (cartItems == null) {
            return false;
        }
        for (int i = 0; i < cartItems.size(); i++) {
            // cartItem is read before the null check on the element, so a null element throws here
            // instead of being skipped.
            if (cartItems.get(i).cartItem.notAvailable || (cartItems.get(i) != null && cartItems.get(i).getProduct() != null && cartItems.get(i).getProduct().getIsFromLocalDb() == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callbacks the activity must implement; onAttach enforces this.
     */
    public interface CartHost extends HostCallbacks {
        void openEditCart();

        void onDealSelected(Deal deal);

        void openCartDetails();

        void onAmountsChanged(boolean cartEmpty, float savingsText, int size);

        void setCheckoutEnabled(boolean canCheckout);

        void openProductCustomization(DetailProductCustomizationCart detailProductCustomization);

        /**
         * Receives the validated amounts, the VAT amount, the cart source (1 already mapped to 3)
         * and the validation hash from onViewClicked.
         */
        void openCheckoutFlow(List<Amount> amounts, Amount vat, int cartSource, String hash);

        void onFreeItemsUpdated();

        void navigateToMenu();

        void setCartLoading(boolean loading);
    }
}
