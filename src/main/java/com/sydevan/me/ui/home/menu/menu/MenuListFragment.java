/*
 * Builds one category page of the menu and turns the actions on its rows into cart changes.
 * newInstance packs the page's position, store, menu and category into the fragment arguments.
 * onCreate reads them back and takes from the parent MenuFragment the product to jump to and the
 * toggle mode. onViewCreated binds the views, fetches the activity-wide CartViewModel2 and
 * observes the cached categories through a SwitchObserver that is given this fragment. Each
 * MenuItemListener callback posts to the view model, asks the host activity to open a screen or
 * animate, or does both. The cart callbacks rely on onAttach and onViewCreated having already run,
 * because they use host and viewModel.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.custonviews.AddToCartView;

import java.util.HashMap;
import java.util.List;

import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.ClickHandler;
import app.common.SearchItemCallback;
import app.common.SwitchObserver;
import app.common.ViewModelFactoryHolder;

/**
 * One page of the menu: the products of one category, in a MenuAdapter list. Categories with both
 * combos and single sandwiches get a toggle between the two. Limited offer categories show their
 * terms. The products come from the cache and are sorted onto the page by SwitchObserver; adding
 * to the cart goes through the shared CartViewModel2. The host activity must implement
 * MenuListListener.
 */
public class MenuListFragment extends Fragment implements MenuAdapter.MenuItemListener {

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constant or the value reads as 0 or null.
     */
    public static final String ARG_POSITION = "position";
    public static final String ARG_STORE_ID = "store_id";
    public static final String ARG_MENU_ID = "menu_id";
    public static final String ARG_CATEGORY_NAME = "category_name";
    public static final String ARG_CATEGORY_CODE = "category_code";
    /**
     * The source the cart and the analytics are told of.
     */
    public static final String SOURCE = "MenuListing";

    /**
     * Assigned in onAttach, which throws if the activity does not implement the interface, so
     * after attach it is never null.
     */
    public MenuListListener host;
    /**
     * Scoped to the activity in onViewCreated, so every fragment of the same activity that asks
     * for CartViewModel2 this way shares one instance and one cart state.
     */
    public CartViewModel2 viewModel;
    /**
     * Created once in onCreate and attached again to each new RecyclerView in onViewCreated, so it
     * outlives a destroyed and recreated view.
     */
    public MenuAdapter adapter;
    /**
     * This page's index among the menu's categories.
     */
    public int selectedPosition;
    public int storeId;
    public int menuId;
    public String categoryName;
    public String categoryCode;
    /**
     * The category's key in the menu (langMenuIdCatId).
     */
    public String categoryKey;
    public List<AddressEntry> products;
    public List<AddressEntry> simpleProducts;
    public List<AddressEntry> bundleProducts;
    public List<OrderInfo> orderList;
    /**
     * The product the list scrolls to once; -1 for none.
     */
    public int selectedProductId = -1;
    /**
     * Copied from the parent only for the page the parent has selected; when true, updateList
     * keeps the found row pressed for 600 ms.
     */
    public boolean highlightProduct;
    /**
     * With the combo toggle, combos are shown rather than single sandwiches.
     */
    public boolean showBundles = true;
    /**
     * 1 when the category offers the combo toggle.
     */
    public int toggleMode;

    /**
     * All views stay null until onViewCreated, which is why updateList and showEmptyView check for
     * null before touching them.
     */
    public RecyclerView rvMenuItem;
    public SwitchCompat toggle_bt;
    public AppCompatTextView tvCombo;
    public AppCompatTextView tvSandwich;
    public View clTermsCondition;
    public View clEmpty;
    /**
     * Non-null while the add-on sheet is open and cleared again in onSheetDismissed; onAddToCart
     * uses it to refuse a second sheet.
     */
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Values go into the arguments bundle rather than into fields, so the framework restores them
     * when it recreates the fragment.
     */
    public static MenuListFragment newInstance(int position, int storeId, int menuId, String categoryName, String categoryCode) {
        MenuListFragment fragment = new MenuListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        bundle.putInt(ARG_STORE_ID, storeId);
        bundle.putInt(ARG_MENU_ID, menuId);
        bundle.putString(ARG_CATEGORY_NAME, categoryName);
        bundle.putString(ARG_CATEGORY_CODE, categoryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time instead of at the first cart action, so a host without the
        // interface is caught at once.
        if (!(context instanceof MenuListListener)) {
            throw new IllegalStateException("Host must implement MenuListListener");
        }
        host = (MenuListListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        selectedPosition = arguments.getInt(ARG_POSITION);
        storeId = arguments.getInt(ARG_STORE_ID);
        menuId = arguments.getInt(ARG_MENU_ID);
        categoryName = arguments.getString(ARG_CATEGORY_NAME);
        categoryCode = arguments.getString(ARG_CATEGORY_CODE);
        // The product to jump to is taken only on the page the parent has selected. For example,
        // if the parent selected position 2, page 2 gets the id and page 1 keeps -1.
        if (getParentFragment() instanceof MenuFragment) {
            MenuFragment menuFragment = (MenuFragment) getParentFragment();
            if (menuFragment.selectedPosition == selectedPosition) {
                selectedProductId = menuFragment.selectedProductId;
                highlightProduct = menuFragment.highlightProduct;
            }
            // The bounds check keeps toggleMode at 0 when the parent's categories are not loaded
            // yet or are shorter than this position.
            if (menuFragment.categories != null && selectedPosition < menuFragment.categories.size()) {
                toggleMode = menuFragment.categories.get(selectedPosition).category.isToggle;
            }
        }
        // Built here rather than in onCreateView, so the list contents survive the view being
        // destroyed and created again.
        adapter = new MenuAdapter(this, new MenuFormatter());
        adapter.favourites = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMenuItem = view.findViewById(R.id.rv_menu_item);
        toggle_bt = view.findViewById(R.id.toggle_bt);
        tvCombo = view.findViewById(R.id.tv_combo);
        tvSandwich = view.findViewById(R.id.tv_sandwich);
        clTermsCondition = view.findViewById(R.id.cl_terms_condition);
        clEmpty = view.findViewById(R.id.cl_empty_error_container);
        view.findViewById(R.id.tv_explore).setOnClickListener(new ClickHandler(this));

        rvMenuItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMenuItem.setAdapter(adapter);

        viewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()))).get(CartViewModel2.class);
        // The observer is tied to the view lifecycle, so it is removed with the view; a recreated
        // view adds exactly one new observer instead of piling them up.
        AppContainer.getInstance().cache.getCategoriesLiveData().observe(getViewLifecycleOwner(), new SwitchObserver(this));
    }

    /**
     * The list now shows items: the first time it holds the product asked for, it scrolls there
     * (and, with highlightProduct, marks the row for a moment).
     */
    public void updateList(List<AddressEntry> items) {
        // Does nothing when no product is pending, the list is null, or the view has not been
        // created.
        if (selectedProductId == -1 || items == null || rvMenuItem == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).product.getId() == selectedProductId) {
                final int index = i;
                // Cleared before the scroll is posted, so a later list update with the same
                // product does not scroll again.
                selectedProductId = -1;
                // Posting waits until the RecyclerView has taken in the new items. An offset of 0
                // puts the found row at the top of the list.
                rvMenuItem.post(() -> {
                    ((LinearLayoutManager) rvMenuItem.getLayoutManager()).scrollToPositionWithOffset(index, 0);
                    if (highlightProduct) {
                        // The second post runs after the scroll's layout.
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out, and that case is skipped.
                        rvMenuItem.post(() -> {
                            RecyclerView.ViewHolder holder = rvMenuItem.findViewHolderForAdapterPosition(index);
                            if (holder != null) {
                                holder.itemView.setPressed(true);
                                holder.itemView.postDelayed(() -> holder.itemView.setPressed(false), 600);
                            }
                        });
                    }
                });
                return;
            }
        }
    }

    public void showEmptyView(boolean show) {
        // clEmpty and rvMenuItem are bound together in onViewCreated, so this one check covers
        // both views.
        if (clEmpty != null) {
            clEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
            rvMenuItem.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemCustomized(int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems) {
        // The customization is posted before the host is told, because the host opens a screen
        // that reads the posted customization from the view model.
        viewModel.postCartCustomization(dto, customization, cartItems, "");
        host.onProductCustomize(dto, customization, cartItems);
    }

    @Override
    public void onAddOnsClicked(int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems) {
        // Only a product whose add-ons were added (isAddOnAdded == 1) opens the editor; otherwise
        // the tap is ignored.
        if (customization != null && customization.isAddOnAdded == 1) {
            viewModel.postCartCustomization(dto, customization, cartItems, "");
            host.openCustomizationForEdit();
            viewModel.repository.trackProductEvent("ClickAddOnsOnMenu", dto, customization);
        }
    }

    @Override
    public void onCustomizationSubmitted(ProductCustomization customization) {
        viewModel.submitCustomization(customization);
    }

    /**
     * Adding a product with add-ons: the add-on sheet asks for them (once at a time), then the
     * product goes to the cart with what was chosen.
     */
    @Override
    public void onAddToCart(View view, int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems) {
        // A repeated tap while the add-on sheet is showing is dropped, so only one sheet and one
        // pending add exist at a time.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            return;
        }
        // The target quantity is the product's total over all its cart lines plus one; for
        // example, lines of 1 and 2 give 4. It is captured now and used by whichever sheet answer
        // comes.
        final QuantityChange quantityChange = new QuantityChange(AppUtils.totalQuantity(cartItems) + 1, true);
        // Prices are also fixed when the sheet opens; see prices for how they are chosen.
        final float[] prices = prices(dto, customization);
        List<BundleProductOptions> addOns = AppUtils.getBundleAddons(dto, customization);
        // The add is tracked when the sheet opens, so it is counted even if the sheet is dismissed
        // without confirming.
        viewModel.repository.trackProductAdd(dto, customization, SOURCE);
        bottomSheetDialog = AppDialogs.showAddOnBottomSheet(viewModel.getMakeItMealTitle(), viewModel.getMakeItMealSubtitle(),
                getActivity(), addOns, new AppDialogs.AddOnListener() {
                    @Override
                    public void onAddOnsConfirmed(HashMap<Integer, ProductLinks> selectedAddOns, boolean doNotAskAgain) {
                        viewModel.updateCartItem(prices[0], prices[1], quantityChange, dto, customization, cartItems, selectedAddOns, SOURCE);
                        viewModel.logCustomizationDone(selectedAddOns, dto);
                        flyToCart(view, dto);
                    }

                    @Override
                    public void onDoNotAskChanged() {
                        viewModel.saveDoNotAskAgain(dto);
                        // After the preference is saved, the product is added with no add-ons
                        // (null) at the same quantity as in the confirmed path.
                        viewModel.updateCartItem(prices[0], prices[1], quantityChange, dto, customization, cartItems, null, SOURCE);
                        flyToCart(view, dto);
                    }

                    @Override
                    public void onSheetDismissed() {
                        // Clearing the field lets the next tap open a new sheet.
                        bottomSheetDialog = null;
                    }
                });
        viewModel.logMenuImpression(dto);
    }

    @Override
    public void onQuantityChanged(View view, int position, QuantityChange quantityChange, ProductDbDto dto,
                                  ProductCustomization customization, List<CartItemEntity> cartItems) {
        float[] prices = prices(dto, customization);
        // The fly-to-cart animation runs only when the quantity goes up. The cart update and the
        // tracking below run for decreases too.
        if (quantityChange.isIncreased()) {
            flyToCart(view, dto);
        }
        viewModel.updateCartItem(prices[0], prices[1], quantityChange, dto, customization, cartItems, null, SOURCE);
        viewModel.repository.trackProductAdd(dto, customization, SOURCE);
    }

    /**
     * Opens the page of the category, when the menu has it.
     */
    @Override
    public void onCategorySelected(String categoryId) {
        // Does nothing outside a MenuFragment or for a null or empty id.
        if (!(getParentFragment() instanceof MenuFragment) || categoryId == null || categoryId.isEmpty()) {
            return;
        }
        MenuFragment menuFragment = (MenuFragment) getParentFragment();
        if (menuFragment.categories == null) {
            return;
        }
        for (int i = 0; i < menuFragment.categories.size(); i++) {
            // Category ids are compared as strings, and the first matching category is selected.
            if (String.valueOf(menuFragment.categories.get(i).category.id).equals(categoryId)) {
                menuFragment.selectCategory(i);
                return;
            }
        }
    }

    @Override
    public void onCartStateChanged(int totalQuantity, ProductDbDto activeProduct, AddToCartView.Listener callback) {
        // The new total and the row's callback are handed to validateLtoLimits; the answer reaches
        // the row through that callback.
        viewModel.validateLtoLimits(totalQuantity, callback);
    }

    @Override
    public void onCartRefresh() {
        host.refreshCartItems();
    }

    @Override
    public void onFavouriteClicked(AddressEntry entry) {
        viewModel.onFavouriteClicked(entry);
    }

    /**
     * The unit price charged and the one before discount: the product's, or its customization's.
     */
    private static float[] prices(ProductDbDto dto, ProductCustomization customization) {
        // Without a customization, the special price counts whenever it is positive. For example,
        // special 4.5 and final 6 give {4.5, 6}; special 0 gives {6, 6}.
        if (customization == null || customization.customizationUiDto == null) {
            return new float[]{dto.getSpecialPrice() > 0f ? dto.getSpecialPrice() : dto.getFinalPrice(), dto.getFinalPrice()};
        }
        // With a customization, its own price and original price are used, and the product's
        // prices are ignored.
        return new float[]{customization.customizationUiDto.price, customization.customizationUiDto.originalPrice};
    }

    private void flyToCart(View view, ProductDbDto dto) {
        SearchItemCallback callback = new SearchItemCallback();
        callback.code = "0";
        // The image address is the stored image base URL followed by the product's thumbnail path.
        host.onMenuSearchItemClick(view, AppPrefs.getInstance().getImageBaseUrl() + dto.getImageThumbnail(), callback);
    }

    /**
     * What a menu page asks of its host activity.
     */
    public interface MenuListListener {
        /**
         * Opens the customization of the product (already posted to the cart view model).
         */
        void onProductCustomize(ProductDbDto product, ProductCustomization customization, List<CartItemEntity> itemList);

        /**
         * Opens the customization posted to the cart view model for changing its add-ons.
         */
        void openCustomizationForEdit();

        /**
         * A product was added from the row view: its image (imageUrl) is to fly to the cart.
         */
        void onMenuSearchItemClick(View view, String imageUrl, SearchItemCallback callback);

        /**
         * Called from onCartRefresh, which the adapter's rows trigger.
         */
        void refreshCartItems();
    }
}
