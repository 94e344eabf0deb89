/*
 * Screen fragment holding the category pager, a top bar with back, search and mega menu, and a
 * cart bar. Arguments pick the category and the product to open; onCreate reads them along with
 * the saved menu and store. onViewCreated binds the views and observes the activity-scoped
 * CartViewModel2 for cart count, total, banners and product image. It then observes the cached
 * categories twice: first to apply the fallback category, then to build the pages. The host is
 * checked in onAttach, so every tap handler can call it without a null check.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.SavedAddress;

import java.util.List;

import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.BaseFragment;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.CategoryItem;
import app.common.CustomizationTextFormatter;
import app.common.LiveDataObserver;
import app.common.MultiTypeObserver;
import app.common.ResourceProvider;
import app.common.SearchItemCallback;
import app.common.SwitchObserver;
import app.common.ViewModelFactoryHolder;

/**
 * The menu: a tab per category of the store's menu, each page a MenuListFragment (a favourite
 * orders page for the favourites category), under a bar with search and the mega menu, above a
 * cart bar. The menu comes from the cache; the categories are filtered and the pages built by
 * LiveDataObserver. The host activity must implement MenuFragmentListener.
 */
public class MenuFragment extends BaseFragment {

    /**
     * Argument keys read back in onCreate. An absent key leaves the -1 or false default.
     */
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_FALLBACK_CATEGORY_ID = "fallback_category_id";
    public static final String ARG_PRODUCT_ID = "product_id";
    public static final String ARG_HIGHLIGHT = "highlight";

    /**
     * Set in onAttach; attaching to a context that does not implement MenuFragmentListener throws
     * before any view exists.
     */
    public MenuFragmentListener host;
    /**
     * Scoped to the activity, so pages and other fragments of the same activity get this same
     * instance.
     */
    public CartViewModel2 menuViewModel;
    /**
     * The categories shown, one page each, as LiveDataObserver filtered them.
     */
    public List<CategoryItem> categories;
    public int selectedPosition;
    /**
     * The category to open when the menu arrives; -1 for the first.
     */
    public int selectedCategoryId = -1;
    /**
     * Opened instead when the menu has no category selectedCategoryId; -1 for none.
     */
    public int fallbackCategoryId = -1;
    /**
     * The product the list of the opened category scrolls to; -1 for none.
     */
    public int selectedProductId = -1;
    /**
     * The product scrolled to is also marked.
     */
    public boolean highlightProduct;
    /**
     * 0 when there is no saved address or the address has no store.
     */
    public int storeId;
    /**
     * Read once in onCreate; a later change in AppPrefs is not seen until the fragment is created
     * again.
     */
    public int menuId;

    public TabLayout tabLayout;
    public ViewPager2 vpMenu;
    public ConstraintLayout container;
    public ConstraintLayout clCart;
    public AppCompatImageView ivProductImage;
    public AppCompatTextView tvItems;
    public AppCompatTextView tvItemsLabel;
    public AppCompatTextView tvPrice;

    public static MenuFragment newInstance(int categoryId) {
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the category subMenuId, or categoryId when the menu has no such category.
     */
    public static MenuFragment newInstanceForSubmenu(int subMenuId, int categoryId) {
        MenuFragment fragment = newInstance(subMenuId);
        // requireArguments cannot fail here, because newInstance always sets a bundle.
        fragment.requireArguments().putInt(ARG_FALLBACK_CATEGORY_ID, categoryId);
        return fragment;
    }

    /**
     * Opens the category and scrolls its list to the product.
     */
    public static MenuFragment forProduct(int categoryId, int productId) {
        return forProductHighlight(categoryId, productId, false);
    }

    /**
     * Opens the category and scrolls its list to the product, marking it when highlight is set.
     */
    public static MenuFragment forProductHighlight(int categoryId, int productId, boolean highlight) {
        MenuFragment fragment = newInstance(categoryId);
        // Both extra values go into the bundle newInstance made, alongside the category id.
        fragment.requireArguments().putInt(ARG_PRODUCT_ID, productId);
        fragment.requireArguments().putBoolean(ARG_HIGHLIGHT, highlight);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof MenuFragmentListener)) {
            throw new IllegalStateException("Host must implement MenuFragmentListener");
        }
        host = (MenuFragmentListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, all four selection fields keep their -1 or false defaults, so the
        // first category opens with no product targeted.
        if (arguments != null) {
            selectedCategoryId = arguments.getInt(ARG_CATEGORY_ID, -1);
            fallbackCategoryId = arguments.getInt(ARG_FALLBACK_CATEGORY_ID, -1);
            selectedProductId = arguments.getInt(ARG_PRODUCT_ID, -1);
            highlightProduct = arguments.getBoolean(ARG_HIGHLIGHT, false);
        }
        menuId = AppPrefs.getInstance().getMenuId();
        SavedAddress address = AppPrefs.getInstance().getSavedAddress();
        storeId = address != null && address.getStore() != null ? address.getStore().getStoreId() : 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);
        tabLayout = view.findViewById(R.id.tab_layout);
        vpMenu = view.findViewById(R.id.vp_menu);
        clCart = view.findViewById(R.id.cart);
        ivProductImage = view.findViewById(R.id.iv_product_image);
        tvItems = view.findViewById(R.id.tv_items);
        tvItemsLabel = view.findViewById(R.id.tv_items_label);
        tvPrice = view.findViewById(R.id.tv_price);
        // In Arabic the back arrow is turned 180 degrees to point the other way.
        if (AppPrefs.getInstance().isArabic()) {
            view.findViewById(R.id.iv_back).setRotation(180);
        }
        view.findViewById(R.id.iv_back).setOnClickListener(v -> host.goBack());
        // The string passed identifies which screen opened search.
        view.findViewById(R.id.iv_search).setOnClickListener(v -> host.openSearch("MenuFragment"));
        view.findViewById(R.id.iv_menu).setOnClickListener(v -> host.showMegaMenu());
        clCart.setOnClickListener(v -> openCart());

        // requireActivity is the owner, so the cart state observed below is shared across the
        // activity.
        menuViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()))).get(CartViewModel2.class);
        // Null events are skipped, and each observer reads the event's value with peekContent.
        menuViewModel.quantityLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                updateCartCount(event.peekContent());
            }
        });
        menuViewModel.cartTotalLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                updateTotalPrice(event.peekContent());
            }
        });
        // Banner updates go to a MultiTypeObserver that is given this fragment.
        menuViewModel.bannerLiveData.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        menuViewModel.productLiveData.observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                loadProductImage(event.peekContent());
            }
        });

        // Runs before LiveDataObserver, which opens the category selectedCategoryId.
        AppContainer.getInstance().cache.getCategoriesLiveData().observe(getViewLifecycleOwner(), this::applyFallbackCategory);
        // Both observers use the same owner on the same LiveData, so whenever categories arrive,
        // each receives them in the order they were added.
        AppContainer.getInstance().cache.getCategoriesLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        // Loader state goes to a SwitchObserver given this fragment.
        AppContainer.getInstance().loader.observe(getViewLifecycleOwner(), new SwitchObserver(this));
    }

    /**
     * Opens the page at position (in categories), as the mega menu chooses it.
     */
    public void selectCategory(int position) {
        // Calls made before the pager has an adapter, or with a position outside its page count,
        // are ignored. The false argument switches pages without a smooth scroll.
        if (vpMenu != null && vpMenu.getAdapter() != null && position >= 0 && position < vpMenu.getAdapter().getItemCount()) {
            vpMenu.setCurrentItem(position, false);
        }
    }

    public void updateCartCount(int totalNumberOfItems) {
        // tvItems is null only before onViewCreated has bound the views.
        if (tvItems == null) {
            return;
        }
        tvItems.setText(String.valueOf(totalNumberOfItems));
        // Counts of 0 and 1 use the singular label and 2 or more the plural; at 0 the bar is
        // hidden anyway.
        tvItemsLabel.setText(totalNumberOfItems > 1 ? R.string.items : R.string.item);
        clCart.setVisibility(totalNumberOfItems > 0 ? View.VISIBLE : View.GONE);
    }

    public void updateTotalPrice(Float totalPrice) {
        if (tvPrice != null && totalPrice != null) {
            // The total is formatted with the cached currency into the txt_product_price string.
            tvPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                    AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(totalPrice)));
        }
    }

    public void loadProductImage(ProductDbDto product) {
        // Nothing loads without a product, before the image view exists, or while the activity is
        // gone or finishing.
        if (product == null || ivProductImage == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The image address is the saved base URL with the product's small image path appended.
        Glide.with(ivProductImage).load(AppPrefs.getInstance().getImageBaseUrl() + product.getImageSmall())
                .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);
    }

    /**
     * A product was added from the row startView: a copy of its image (imageUrl, version from
     * callback) shrinks and flies to the cart bar, and is removed when it lands.
     */
    public void onSearchItemClick(View startView, String imageUrl, SearchItemCallback callback) {
        if (getView() == null || startView == null) {
            return;
        }
        // A throwaway image view, 100dp square, is added on top of the container just for the
        // animation.
        AppCompatImageView imageView = new AppCompatImageView(requireContext());
        int size = AppUtils.dpToPx(100);
        Glide.with(imageView).load(imageUrl)
                .signature(new ObjectKey(callback != null && callback.getKey() != null ? callback.getKey() : "0"))
                .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(imageView);
        container.addView(imageView, new ConstraintLayout.LayoutParams(size, size));

        int[] containerLocation = new int[2];
        int[] startLocation = new int[2];
        container.getLocationInWindow(containerLocation);
        startView.getLocationInWindow(startLocation);
        // The offset is the start view's window position minus the container's. For example, a
        // view at (40, 900) in a container at (0, 200) starts at (40, 700).
        float startX = startLocation[0] - containerLocation[0];
        float startY = startLocation[1] - containerLocation[1];
        // The target is the cart bar's top when it is visible and laid out (top above 0).
        // Otherwise it is 80dp above the container's bottom.
        float endY = clCart.getVisibility() == View.VISIBLE && clCart.getTop() > 0
                ? clCart.getTop() : container.getHeight() - AppUtils.dpToPx(80);
        imageView.setTranslationX(startX);
        imageView.setTranslationY(startY);

        AnimatorSet fly = new AnimatorSet();
        // Only the vertical position animates, so the copy falls straight down from startX while
        // shrinking to 30%.
        fly.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.3f),
                ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.3f),
                ObjectAnimator.ofFloat(imageView, "translationY", startY, endY - size / 2f));
        fly.setDuration(800);
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On landing the start row gives a long-press haptic buzz, then the copy is
                // removed so the copies do not pile up in the container.
                startView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                container.removeView(imageView);
            }
        });
        fly.start();
    }

    private void openCart() {
        // Either value is still null before its LiveData has emitted, and is then logged as an
        // empty string.
        Event<Float> total = menuViewModel.cartTotalLiveData.getValue();
        Event<Integer> quantity = menuViewModel.quantityLiveData.getValue();
        menuViewModel.logViewCartClick("MenuPage",
                total == null ? "" : CustomizationTextFormatter.formatPrice(total.peekContent()),
                quantity == null ? "" : String.valueOf(quantity.peekContent()));
        host.openCart();
    }

    /**
     * Switches selectedCategoryId to fallbackCategoryId only when a fallback was given and no
     * listed category has the selected id. For example, selected 12, fallback 5 and ids [3, 5, 7]
     * make the selection 5, while ids [3, 12] leave it at 12. After a switch, later emissions
     * check against the fallback's id. A null list changes nothing.
     */
    private void applyFallbackCategory(List<CategoryItem> items) {
        if (items == null || fallbackCategoryId == -1) {
            return;
        }
        for (CategoryItem item : items) {
            if (item.category.id == selectedCategoryId) {
                return;
            }
        }
        selectedCategoryId = fallbackCategoryId;
    }

    /**
     * What the menu asks of its host activity.
     */
    public interface MenuFragmentListener {
        void goBack();

        void openSearch(String tag);

        void showMegaMenu();

        void openCart();

        /**
         * A category was chosen in the mega menu: position is its index in the menu's categories.
         */
        void onCategorySelected(View view, int position);
    }
}
