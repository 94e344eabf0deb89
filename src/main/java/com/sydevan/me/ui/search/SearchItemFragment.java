/*
 * Runs the menu search screen: a query box, a result list driven by MenuAdapter, an error panel
 * for empty results, and a floating cart bar with count, total, saving and last product image.
 * Typed text goes through SearchTextWatcher into updateSearchIcon, which posts the query to the
 * fragment-scoped SearchViewModel. Its results come back through LiveDataObserver, and
 * MenuAdapterObserver reacts to list changes. Adapter callbacks arrive here through
 * MenuAdapter.MenuItemListener and are passed to the activity-scoped CartViewModel2 or to the
 * SearchHost activity. The order matters: onAttach must find the host, onCreate builds the
 * adapter, and onViewCreated wires the view models after the views are bound.
 */
package com.sydevan.me.ui.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.sydevan.me.ui.search.MenuAdapterObserver;
import com.sydevan.me.ui.search.DelayedRunnable;
import app.common.SearchRepository;
import com.sydevan.me.ui.home.menu.menu.MenuFormatter;
import app.common.EditorActionHandler;
import app.common.SearchViewModel;
import app.common.ViewModelFactoryHolder;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.IoScheduler;
import app.common.AppDialogs;
import app.common.AppContainer;
import app.common.SearchViewModelFactory;
import app.common.ErrorConsumer;
import com.sydevan.me.data.api.ApiClient;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;
import app.common.CartRepoHolder;
import app.common.AppPrefs;
import app.common.FragmentHost;
import app.common.SearchItemCallback;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.common.LiveDataObserver;
import app.common.CartViewModel2;
import app.common.AppComponent;
import com.sydevan.me.ui.search.ThumbnailLoadHandler;
import com.sydevan.me.ui.search.SearchTextWatcher;

/**
 * Searches menu items and lets the user add them to the cart.
 **/
public class SearchItemFragment extends BaseFragment implements MenuAdapter.MenuItemListener {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Contract the hosting activity must implement; onAttach casts the context to it, and
     * navigation calls such as popFragment, openCart and openHome go through it.
     */
    public interface SearchHost extends FragmentHost {
        void openCart();

        void openCustomizationForEdit();

        void openHome();

        void refreshCartItems();

        void onSearchResultClick(View view, String imageUrl, SearchItemCallback callback);

        void onProductSelected(ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems);
    }

    @BindView(R.id.rv_menu_item)
    public RecyclerView rvMenuItem;

    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.rl_toolbar)
    public RelativeLayout rlData;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.et_search)
    public AppCompatEditText etSearch;

    @BindView(R.id.iv_clear_search)
    public ImageView ivClearSearch;

    @BindView(R.id.iv_item_not_found)
    public ImageView ivItemNotFound;

    @BindView(R.id.tv_explore)
    public AppCompatTextView tvExplore;

    @BindView(R.id.cart)
    public ConstraintLayout cvCart;

    @BindView(R.id.tv_items)
    public AppCompatTextView tvItems;

    @BindView(R.id.tv_items_label)
    public AppCompatTextView tvItemsLabel;

    @BindView(R.id.tv_saved)
    public AppCompatTextView tvSaved;

    @BindView(R.id.tv_price)
    public AppCompatTextView tvTotalPrice;

    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;

    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCrt;

    @BindView(R.id.tv_error_text)
    public AppCompatTextView tvErrorText;

    @BindView(R.id.tv_error_description)
    public AppCompatTextView tvErrorDescription;

    @BindView(R.id.cl_error_container)
    public ConstraintLayout clErrorContainer;

    /**
     * Set once in onAttach and used for every navigation call; it is never reset in this class.
     */
    public SearchHost host;
    /**
     * Read from the "RECEIVED_TAG" argument and null when that argument is absent; the explore
     * button compares it case-insensitively with "HomeFragment".
     */
    public String receivedTag;
    public SearchViewModel searchViewModel;
    public String searchQuery;
    public MenuAdapter menuAdapter;
    /**
     * Resolved from the activity's ViewModelStore with the same factory and class as viewModel, so
     * both fields refer to the same CartViewModel2 instance.
     */
    public CartViewModel2 menuViewModel;
    public CartViewModel2 viewModel;
    /**
     * Holds the add-on sheet while it is open; onAddToCart opens no new sheet until this is null
     * or no longer showing.
     */
    public BottomSheetDialog bottomSheetDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any context that does not implement SearchHost fails at once with
        // IllegalStateException instead of failing at the first host call.
        if (context instanceof SearchHost) {
            host = (SearchHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them receivedTag stays null and the explore button just
        // pops this fragment.
        Bundle receivedData = getArguments();
        if (receivedData != null && receivedData.containsKey("RECEIVED_TAG")) {
            receivedTag = receivedData.getString("RECEIVED_TAG");
        }

        // Created before any view exists so it can be attached in onViewCreated; it is created
        // once per fragment instance and reused if the view is recreated.
        menuAdapter = new MenuAdapter(this,
                new MenuFormatter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_search_menu_item, container, false);
        // Binding must come first, because every @BindView field used below is null until
        // ButterKnife.bind has run.
        ButterKnife.bind(this, root);
        etSearch.setOnEditorActionListener(new EditorActionHandler(this));
        // In Arabic layouts the back arrow is rotated by 180 degrees so it points the mirrored
        // way.
        if (AppPrefs.getInstance().isArabic()) {
            ivBack.setRotation(180);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting through the edit text's message queue runs DelayedRunnable on the UI thread 200
        // ms later, after resume has finished.
        etSearch.postDelayed(new DelayedRunnable(this, 1), 200);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_search, R.id.tv_explore, R.id.cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                host.popFragment();
                break;
            case R.id.iv_clear_search:
                // The guard stops an already empty box from being set again, which would fire the
                // text watcher and post the same empty query once more.
                if (!TextUtils.isEmpty(etSearch.getText())) {
                    etSearch.setText(null);
                }
                break;
            case R.id.tv_explore:
                hideKeyboard();
                if (getActivity() != null && host != null) {
                    // When opened from the home screen, explore pops this screen and also opens
                    // home; from anywhere else it only pops.
                    if ("HomeFragment".equalsIgnoreCase(receivedTag)) {
                        host.popFragment();
                        host.openHome();
                    } else {
                        host.popFragment();
                    }
                }
                break;

            case R.id.cart:
                CartViewModel2 cartViewModel = viewModel;
                // Reads the current cart total and quantity for the analytics call, so both
                // LiveData must already hold a value when the cart bar is tapped.
                cartViewModel.logViewCartClick("MenuPage",
                        CustomizationTextFormatter.formatPrice(cartViewModel.cartTotalLiveData.getValue().peekContent()),
                        String.valueOf(viewModel.quantityLiveData.getValue().peekContent()));
                host.openCart();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The VAT preference is an int flag; only the value 1 shows the savings line, and any
        // other value hides it.
        if (AppPrefs.getInstance().isVatEnabled() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);
        }
        // One factory serves both cart view-model lookups, so the lookups below resolve to the
        // same instance.
        ViewModelFactoryHolder cartFactory = new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()));
        // Fails with NullPointerException if the app component has not been set up yet.
        Objects.requireNonNull(AppComponent.getInstance());
        SearchRepository searchRepository1 = new SearchRepository(AppContainer.getInstance());
        // Scoped to this fragment, so search state lasts as long as the fragment but is not shared
        // with other screens.
        searchViewModel = ViewModelProviders.of(this, new SearchViewModelFactory(searchRepository1)).get(SearchViewModel.class);
        menuViewModel = ViewModelProviders.of(getActivity(), cartFactory)
                .get(CartViewModel2.class);
        // Registers the activity with the cart view model under this screen's name.
        menuViewModel.register(getActivity(), "SearchItemFragment");
        // Bound to the fragment's lifecycle, so results are delivered only while the fragment is
        // at least started.
        searchViewModel.searchResults.observe(this, new LiveDataObserver(this));
        CartViewModel2 viewModel = new ViewModelProvider(getActivity().getViewModelStore(), cartFactory)
                .get(CartViewModel2.class);
        this.viewModel = viewModel;

        // Seeds the cart bar from values the shared view model already holds; each value is read
        // only if it is present, so a cart that has never been loaded leaves the bar in its layout
        // state.
        if (viewModel.quantityLiveData.getValue() != null) {
            updateCartCount(viewModel.quantityLiveData.getValue().peekContent());
        }
        if (viewModel.productLiveData.getValue() != null) {
            loadProductImage(viewModel.productLiveData.getValue().peekContent());
        }
        if (viewModel.cartTotalLiveData.getValue() != null) {
            updateTotalPrice(viewModel.cartTotalLiveData.getValue().peekContent());
        }
        if (viewModel.subtotalLiveData.getValue() != null) {
            updateSavedAmount(viewModel.subtotalLiveData.getValue().peekContent());
        }
        // A vertical, non-reversed list: results appear top-down in adapter order.
        rvMenuItem.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rvMenuItem.setAdapter(menuAdapter);
        // The watcher is added after the adapter is attached, so the first query it posts already
        // has a list to fill.
        etSearch.addTextChangedListener(new SearchTextWatcher(this));
        menuAdapter.registerAdapterDataObserver(new MenuAdapterObserver(this));
        // The error panel's background is cleared at runtime so it shows over the screen without a
        // fill of its own.
        clErrorContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Posts the customization to the shared cart view model before handing over to the host, so
     * the screen the host opens finds the customization already set.
     */
    @Override
    public void onItemCustomized(int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems) {
        hideKeyboard();
        menuViewModel.postCartCustomization(dto, customization, cartItems, "");
        host.onProductSelected(dto, customization, cartItems);
    }

    @Override
    public void onAddOnsClicked(int position, ProductDbDto dto, ProductCustomization customization,
                                List<CartItemEntity> cartItems) {
        // Runs only for a customization with isAddOnAdded equal to 1; a null customization or any
        // other value ignores the tap.
        if (customization != null && customization.isAddOnAdded == 1) {
            menuViewModel.postCartCustomization(dto, customization, cartItems, "");
            host.openCustomizationForEdit();
            menuViewModel.repository.trackProductEvent("ClickAddOnsOnMenu", dto, customization);
        }
    }

    @Override
    public void onCustomizationSubmitted(ProductCustomization customization) {
        // Passes the submitted customization straight to the shared cart view model.
        menuViewModel.submitCustomization(customization);
    }

    @Override
    public void onAddToCart(View view, int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems) {
        // The new quantity is the total over the existing cart lines plus one, passed with the
        // flag true; with an empty list this is 1.
        final QuantityChange quantityChange = new QuantityChange(AppUtils.totalQuantity(cartItems)+1, true);
        final float finalPrice;
        final float specialPrice;
        // Price selection: without a customization, the product's own prices are used. With one, a
        // positive charged price is charged and the price before discount is passed as the
        // special price. Otherwise the price before discount is charged and the non-positive
        // price is passed through.
        if (customization == null) {
            // Example without customization: special 8 and final 10 give finalPrice 8 and
            // specialPrice 10; special 0 gives 10 and 10. With customization price 12 and original
            // 15 the result is 12 and 15; with price 0 and original 15 it is 15 and 0.
            finalPrice = dto.getSpecialPrice() > 0f ? dto.getSpecialPrice() : dto.getFinalPrice();
            specialPrice = dto.getFinalPrice();
        } else {
            if (customization.customizationUiDto.price > 0) {
                finalPrice = customization.customizationUiDto.price;
                specialPrice = customization.customizationUiDto.originalPrice;
            } else {
                finalPrice = customization.customizationUiDto.originalPrice;
                specialPrice = customization.customizationUiDto.price;
            }
        }
        // A tap while the sheet is showing does nothing: no tracking, no new sheet and no
        // impression log.
        if (bottomSheetDialog == null || !bottomSheetDialog.isShowing()) {
            final List<BundleProductOptions> bundleOptions = AppUtils.getBundleAddons(dto, customization);
            menuViewModel.repository.trackProductAdd(dto, customization, "SearchProduct");
            bottomSheetDialog = AppDialogs.showAddOnBottomSheet(viewModel.getMakeItMealTitle(),viewModel.getMakeItMealSubtitle(),getActivity(), bundleOptions, new AppDialogs.AddOnListener() {
                @Override
                public void onAddOnsConfirmed(HashMap<Integer, ProductLinks> selectedAddOns, boolean doNotAskAgain) {
                    // Confirming writes the cart line with the chosen add-ons, logs the choice,
                    // then starts the thumbnail fetch for the tapped view.
                    viewModel.updateCartItem(finalPrice, specialPrice, quantityChange, dto, customization, cartItems, selectedAddOns, "SearchProduct");
                    viewModel.logCustomizationDone(selectedAddOns, dto);
                    preloadThumbnail(view, dto);
                }

                @Override
                public void onDoNotAskChanged() {
                    // The "do not ask" choice is saved first, then the item is added with no
                    // add-ons.
                    viewModel.saveDoNotAskAgain(dto);
                    viewModel.updateCartItem(finalPrice, specialPrice, quantityChange, dto, customization, cartItems, null, "SearchProduct");
                    preloadThumbnail(view, dto);
                }

                @Override
                public void onSheetDismissed() {
                    // Clearing the reference on dismiss lets the next add-to-cart tap open a fresh
                    // sheet.
                    bottomSheetDialog = null;
                }
            });
            // The impression is logged as soon as the sheet is shown, whether or not the user
            // confirms it.
            viewModel.logMenuImpression(dto);
        }
    }

    /**
     * Fetches the product thumbnail on the IO scheduler and delivers it on the main thread; the
     * first ThumbnailLoadHandler gets the emitted value, ErrorConsumer.INSTANCE gets errors, and
     * the second handler, built with its arguments in the other order, runs on completion.
     */
    public final void preloadThumbnail(View view, ProductDbDto dto) {
        AppContainer.getInstance().apiClient.x().getItem(dto.getImageThumbnail())
                .subscribeOn(IoScheduler.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThumbnailLoadHandler(this, view, dto), ErrorConsumer.INSTANCE, new ThumbnailLoadHandler(this, dto, view));
    }


    /**
     * Uses the same price choice as onAddToCart but opens no add-on sheet and logs no impression.
     * It starts the thumbnail fetch only when the quantity goes up, yet records the add event for
     * decreases too.
     */
    @Override
    public void onQuantityChanged(final View v, int pos, QuantityChange quantityChange, ProductDbDto dto,
                                  ProductCustomization customization,
                                  final List<CartItemEntity> cartItems) {
        final float finalPrice;
        final float specialPrice;
        if (customization == null) {
            finalPrice = dto.getSpecialPrice() > 0f ? dto.getSpecialPrice() : dto.getFinalPrice();
            specialPrice = dto.getFinalPrice();
        } else {
            if (customization.customizationUiDto.price > 0) {
                finalPrice = customization.customizationUiDto.price;
                specialPrice = customization.customizationUiDto.originalPrice;
            } else {
                finalPrice = customization.customizationUiDto.originalPrice;
                specialPrice = customization.customizationUiDto.price;
            }
        }
        if (quantityChange.isIncreased()) {
            preloadThumbnail(v, dto);
        }
        viewModel.updateCartItem(finalPrice, specialPrice, quantityChange, dto, customization, cartItems, null, "SearchProduct");
        viewModel.repository.trackProductAdd(dto, customization, "SearchProduct");
    }

    /**
     * Needs the hosting activity to be a HomeActivity, because the id is passed on through that
     * cast.
     */
    @Override
    public void onCategorySelected(String categoryId) {
        // An empty or null category id does nothing. A non-numeric id would throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(categoryId)) {
            ((HomeActivity) getActivity()).openCategory(Integer.parseInt(categoryId));
        }
    }

    @Override
    public void onCartStateChanged(int totalQuantity, ProductDbDto activeProduct, AddToCartView.Listener callback) {
        // Limit checking is left to the view model, which reports back through the supplied
        // AddToCartView listener.
        viewModel.validateLtoLimits(totalQuantity, callback);
    }

    @Override
    public void onCartRefresh() {
        // The host refreshes the cart lines; this fragment keeps no cart list of its own.
        host.refreshCartItems();
    }

    /**
     * Adds a temporary 130 dp image over the tapped row, shrinks it to 30%, then moves it toward
     * the cart bar and removes it. The second stage is started only from the end of the first.
     */
    public void flyItemToCart(View startView, String imageUrl, final SearchItemCallback callback) {
        final AppCompatImageView imageView = new AppCompatImageView(getContext());
        imageView.setId(View.generateViewId());
        // The cache signature uses the callback's key, or "0" when the key is null, so images with
        // different keys are not served from one cache entry.
        Glide.with(imageView)
                .load(imageUrl)
                .signature(new ObjectKey(callback.getKey() != null ?
                        callback.getKey() : "0"))
                .error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg))
                .placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg))
                .into(imageView);
        container.addView(imageView);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // Example: startView top 300 px, toolbar bottom 150 px and 12 dp at density 2 (24 px) give
        // a top margin of 474 px within the container.
        params.topMargin = startView.getTop() + rlData.getBottom()
                + AppUtils.dpToPx(12);
        params.setMarginStart(AppUtils.dpToPx(10));
        params.setMarginEnd(AppUtils.dpToPx(10));
        params.width = AppUtils.dpToPx(130);
        params.height = AppUtils.dpToPx(130);
        imageView.setLayoutParams(params);
        ViewCompat.setElevation(imageView, AppUtils.dpToPx(20));
        final androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Clones the container's current constraints so that applyTo adds the new view's anchors
        // without dropping the existing ones.
        constraintSet.clone(container);
        // Sides: 6 = start, 2 = right, 3 = top; 0 = parent
        if (AppPrefs.getInstance().getAppLanguage().equals("En")) {
            // Only the exact app language "En" anchors to the start edge; every other value
            // anchors to the right edge.
            constraintSet.connect(imageView.getId(), 6, 0, 6);
        } else {
            constraintSet.connect(imageView.getId(), 2, 0, 2);
        }
        constraintSet.connect(imageView.getId(), 3, container.getId(), 3);
        constraintSet.applyTo(container);
        // The direction comes from the device locale, not from the app language preference used
        // for the anchor: 46 dp to the left for English, to the right otherwise.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(imageView, "translationX", Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? -AppUtils.dpToPx(46) : AppUtils.dpToPx(46));
        // The target is the cart top plus the product image top once the cart is laid out, else
        // the screen height minus 80 dp, minus the start point. Example at density 2: 1600 + 20 −
        // (300 + 150 + 114) = 1056 px.
        int displacementStep = (cvCart.getTop() > 0 ? cvCart.getTop() + ivProductImage.getTop() : getDisplayMetrics().heightPixels - AppUtils.dpToPx(80))
                - (startView.getTop() + rlData.getBottom() + AppUtils.dpToPx(57));
        ObjectAnimator translateY = ObjectAnimator.ofFloat(imageView, "translationY",
                displacementStep);
        // Both moves run together for one second with a fast-out, slow-in curve.
        translateX.setDuration(1000);
        translateY.setDuration(1000);
        final AnimatorSet translate = new AnimatorSet();
        translate.playTogether(translateX, translateY);
        translate.setInterpolator(new FastOutSlowInInterpolator());
        translate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleanup happens only when the move ends; a cancelled animation leaves the
                // temporary view in the container.
                startView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                container.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Shrinks to 0.3 on both axes with the animator's default duration before any movement
        // starts.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.3f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.3f);
        AnimatorSet scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(scaleX, scaleY);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chaining here makes the shrink and the move run one after the other instead of
                // overlapping.
                translate.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnimator.start();
    }

    /**
     * The error panel replaces the list only when results are empty and the box has text; an empty
     * query with no results keeps the list visible.
     */
    public final void updateErrorVisibility(boolean isResultEmpty) {
        rvMenuItem.setVisibility(isResultEmpty && !TextUtils.isEmpty(etSearch.getText()) ? View.GONE : View.VISIBLE);
        clErrorContainer.setVisibility(isResultEmpty && !TextUtils.isEmpty(etSearch.getText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-empty query shows the clear icon and an empty one shows the search icon; postValue
     * sets the query asynchronously, so observers see it on a later main-thread pass.
     */
    public final void updateSearchIcon(String input) {
        ivClearSearch.setImageResource(input.length() > 0 ? R.drawable.ic_search_cross : R.drawable.ic_search);
        searchViewModel.searchQuery.postValue(input);
    }

    /**
     * Skips loading when there is no product, the view is unbound, or the activity is missing,
     * finishing or destroyed. The URL is the stored image base URL joined with the product's small
     * image path.
     */
    public void loadProductImage(ProductDbDto finalDbDto) {
        if (finalDbDto == null || ivProductImage == null
                || getActivity() == null || getActivity().isFinishing()
                || getActivity().isDestroyed()) return;
        Glide.with(ivProductImage)
                .load(AppPrefs.getInstance().getImageBaseUrl() + finalDbDto.getImageSmall())
                .placeholder(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg))
                .error(ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg))
                .into(ivProductImage);
    }

    /**
     * A count of 0 slides the bar down over 200 ms and hides it; a positive count slides it up
     * over 150 ms only if it was hidden. The label says "items" only for counts above 1, so 0 and
     * 1 both read "item".
     */
    public void updateCartCount(int totalNumberOfItems) {
        if (tvItems == null || cvCart == null) {
            return;
        }
        tvItems.setText(String.valueOf(totalNumberOfItems));
        if (totalNumberOfItems == 0) {
            TranslateAnimation animation = new TranslateAnimation(
                    0, 0, 0, cvCart.getHeight());
            animation.setDuration(200);
            animation.setFillAfter(false);
            cvCart.startAnimation(animation);
            cvCart.setClickable(false);
            cvCart.setVisibility(View.GONE);
        } else if (totalNumberOfItems > 0 && cvCart.getVisibility() == View.GONE) {
            TranslateAnimation animation = new TranslateAnimation(
                    0, 0, cvCart.getHeight(), 0);
            animation.setDuration(150);
            animation.setFillAfter(true);
            cvCart.startAnimation(animation);
            cvCart.setClickable(true);
            cvCart.setVisibility(View.VISIBLE);
        }
        if (totalNumberOfItems > 1) {
            tvItemsLabel.setText(R.string.items);
        } else {
            tvItemsLabel.setText(R.string.item);
        }
    }

    /**
     * Formats the total with the cached currency through the price-text resource; it does nothing
     * while the view is unbound.
     */
    public void updateTotalPrice(Float totalPrice) {
        if (tvTotalPrice != null)
            tvTotalPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                    AppContainer.getInstance().cache.getCurrency(),
                    CustomizationTextFormatter.formatPrice(totalPrice)));
    }

    /**
     * Only a positive saving rewrites the text; zero or less leaves the previous text in place.
     */
    public void updateSavedAmount(float savedAmount) {
        if (tvSaved != null && savedAmount > 0) {
            tvSaved.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.you_saved),
                    AppContainer.getInstance().cache.getCurrency(),
                    CustomizationTextFormatter.formatPrice(savedAmount)));
        }
    }
}
