/*
 * Builds the customization screen for a product posted to the activity-scoped CartViewModel2 and
 * turns the user's choices into a ProductCustomization. Each choice comes back through
 * onOptionsChanged, which reprices via buildCustomization; that method walks currentOptions(),
 * splits bundle steps from configurable groups, and prices one unit with CustomizationCalculator.
 * addToCart reuses buildCustomization and then either replaces a cart line, submits an edited
 * customization, or adds a new line, before handing navigation to the host. Subclasses change
 * where the steps come from by overriding currentOptions, reset and observeCustomization, and
 * every price path relies on that override.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.CustomizationCalculator;
import app.common.JsonConverter;
import app.common.MultiTypeObserver;
import app.common.ProductOptionsBase;
import app.common.SearchItemCallback;
import app.common.SwitchObserver;
import app.common.ViewModelFactoryHolder;

/**
 * Customizing a product: its picture, name and description over its option steps (bundle steps
 * and configurable option groups), with the price of the choices made and "Add to cart". The
 * product comes from the cart view model's customizationLiveData (posted before this screen
 * opens) and is shown by SwitchObserver. Opened for the cart (isForCart) it goes back to the cart
 * afterwards, else to the menu; opened for editing (isForEdit) it saves the changed
 * customization of the cart line instead of adding a new one. The host activity must implement
 * CustomizeItemsListener and MenuBaseFragment.Host.
 */
public class CustomizeItemsFragmentMenu extends MenuBaseFragment implements CustomizationViewHolder.Listener {

    /**
     * Argument keys written by withArguments and read back in onCreate; when they are absent, both
     * flags stay false.
     */
    public static final String ARG_FOR_CART = "is_for_cart";
    public static final String ARG_FOR_EDIT = "is_for_edit";
    /**
     * The source the cart and the analytics are told of.
     */
    public static final String SOURCE = "Customization";

    /**
     * Set in onAttach, so it is never null once the fragment is attached.
     */
    public CustomizeItemsListener listener;
    public CartViewModel2 viewModel;
    public CustomizationAdapter customizationAdapter;
    public RecyclerView rvMenuDetail;
    /**
     * Null until the posted customization is shown, and updatePrice, reset and addToCart do
     * nothing while it is null.
     */
    public ProductDbDto product;
    /**
     * Passed to the adapter on reset and counted in addToCart to give the quantity of a new line.
     */
    public List<CartItemEntity> cart;
    /**
     * When editing, buildCustomization carries this customization's id over to the one it builds,
     * so the saved edit keeps the same identity.
     */
    public ProductCustomization customization;
    /**
     * The chosen state of the customization shown, when there is one.
     */
    public CustomizationUiDto customizationDetails;
    /**
     * A non-zero value makes an edit replace that cart line; 0 sends an edit through
     * submitCustomization instead.
     */
    public int cartId;
    /**
     * The name of the product's category, for the analytics.
     */
    public String categoryName;
    public boolean isForCart;
    public boolean isForEdit;
    /**
     * Keeps the categories observer registered only once per view; onViewCreated sets it back to
     * false because the observers of an old view end with that view.
     */
    private boolean observingCategories;

    public static CustomizeItemsFragmentMenu newInstance(boolean isForCart, boolean isForEdit) {
        return withArguments(new CustomizeItemsFragmentMenu(), isForCart, isForEdit);
    }

    /**
     * Generic so that a subclass factory gets its own type back, with the same two arguments set.
     */
    protected static <T extends CustomizeItemsFragmentMenu> T withArguments(T fragment, boolean isForCart, boolean isForEdit) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_FOR_CART, isForCart);
        bundle.putBoolean(ARG_FOR_EDIT, isForEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later at the first popToCart or returnToMenu call.
        if (!(context instanceof CustomizeItemsListener)) {
            throw new IllegalStateException("Host must implement CustomizeItemsListener");
        }
        listener = (CustomizeItemsListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, both flags stay false: a new line is added and the user goes back to
        // the menu.
        if (arguments != null) {
            isForCart = arguments.getBoolean(ARG_FOR_CART);
            isForEdit = arguments.getBoolean(ARG_FOR_EDIT);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_customize_items;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvMenuDetail = view.findViewById(R.id.rv_menu_detail);
        rvMenuDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        customizationAdapter = new CustomizationAdapter(this);
        rvMenuDetail.setAdapter(customizationAdapter);
        // The button and the bottom cart bar do the same thing.
        tvAddToCart.setOnClickListener(v -> addToCart());
        clCart.setOnClickListener(v -> addToCart());
        tvReset.setOnClickListener(v -> reset());

        // Scoped to the activity, so this screen gets the same CartViewModel2 instance, and its
        // customizationLiveData, as the screen that posted the product.
        viewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactoryHolder(new CartRepoHolder(AppContainer.getInstance()))).get(CartViewModel2.class);
        observingCategories = false;
        observeCustomization();
        // Registered after the screen's observers, so the price follows the options they show;
        // the category's name is looked up once there is a product.
        viewModel.customizationLiveData.observe(getViewLifecycleOwner(), value -> {
            updatePrice();
            // The categories are needed only once a product is shown. The first emission with a
            // product registers the observer and later emissions skip it.
            if (product != null && !observingCategories) {
                observingCategories = true;
                AppContainer.getInstance().cache.getCategoriesLiveData().observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
            }
        });
    }

    /**
     * Shows the product posted to the cart view model.
     */
    public void observeCustomization() {
        viewModel.customizationLiveData.observe(getViewLifecycleOwner(), new SwitchObserver(this));
    }

    /**
     * Loads the product's picture into the header and the bottom bar; url is a path under the
     * image base url, or a full url.
     */
    public void loadImage(String url) {
        if (url == null || expandedImage == null) {
            return;
        }
        // A value starting with "http" is used as given; anything else is appended to the base
        // url, so "p/1.png" becomes the base url followed by "p/1.png".
        String imageUrl = url.startsWith("http") ? url : AppPrefs.getInstance().getImageBaseUrl() + url;
        SearchItemCallback version = new SearchItemCallback();
        version.code = "0";
        // The same url and callback object go to both image views.
        loadImage(expandedImage, imageUrl, version);
        loadImage(ivProductImage, imageUrl, version);
    }

    /**
     * A choice was made: a size of a configurable product also picks the product's item.
     */
    @Override
    public void onOptionsChanged(int position, COnfigItemSelected selectedConfig, List<Integer> previousSteps,
                                 List<Integer> newSteps, ProductOptionsBase options) {
        // Only the first configurable group of the current steps picks the product's item; a
        // change in any later group only reprices.
        if (options instanceof ConfigurableProductOption && options == firstConfigurableGroup(currentOptions())) {
            for (Option option : ((ConfigurableProductOption) options).getOptions()) {
                if (option.getIsSelected() == 1) {
                    // If several options are marked selected, the last one in the list wins, and
                    // buildCustomization reads its id as the chosen item.
                    customizationAdapter.selectedConfig = new COnfigItemSelected(option.getId());
                }
            }
        }
        updatePrice();
    }

    /**
     * The steps as chosen so far.
     */
    public List<ProductOptionsBase> currentOptions() {
        return customizationAdapter.items;
    }

    /**
     * Back to the product's defaults.
     */
    public void reset() {
        if (product != null) {
            // Rebinds the adapter from the product alone, with no customization, which drops every
            // choice made and also the adapter's state behind currentOptions().
            customizationAdapter.setData(product, null, cart, cartId, true);
            updatePrice();
        }
    }

    public void updatePrice() {
        // tvPrice is null until the layout holds it, and product is null until one is posted.
        if (product == null || tvPrice == null) {
            return;
        }
        tvPrice.setText(MenuViewHolder.formatPrice(buildCustomization().customizationUiDto.price));
    }

    /**
     * The customization the choices make, priced for one unit; when editing, it stands in for the
     * customization shown (same id).
     */
    public ProductCustomization buildCustomization() {
        // Goes through currentOptions(), so a subclass that keeps its own working steps is priced
        // from those steps and not from the adapter's.
        List<ProductOptionsBase> options = currentOptions();
        CustomizationUiDto uiDto = new CustomizationUiDto();
        uiDto.typeId = product.getTypeId();
        List<BundleProductOptions> bundleOptions = new ArrayList<>();
        List<ConfigurableProductOption> configurableOptions = new ArrayList<>();
        boolean addOnChosen = false;
        for (ProductOptionsBase option : options) {
            if (option instanceof BundleProductOptions) {
                BundleProductOptions step = (BundleProductOptions) option;
                bundleOptions.add(step);
                // Becomes true as soon as any add-on step (isAddon 1) has at least one selected
                // link, and ends up as isAddOnAdded 1.
                addOnChosen |= step.getIsAddon() == 1 && hasSelectedLink(step);
            } else if (option instanceof ConfigurableProductOption) {
                configurableOptions.add((ConfigurableProductOption) option);
            }
        }
        // An empty list is stored as null, which withChoices reads as "keep the product's own
        // options".
        uiDto.bundleOptions = bundleOptions.isEmpty() ? null : bundleOptions;
        uiDto.configurableProductOptions = configurableOptions.isEmpty() ? null : configurableOptions;
        uiDto.items = product.getItemsList();
        COnfigItemSelected selected = customizationAdapter.selectedConfig;
        // A choice made in the first configurable group takes priority; otherwise the product's
        // own selected item is used.
        uiDto.selectedItem = selected != null ? selected.getSelectedItem() : product.getSelectedItem();

        ProductCustomization built = new ProductCustomization();
        // Only an edit keeps the id; a new line's customization leaves customizationId at its
        // default.
        if (isForEdit && customization != null) {
            built.customizationId = customization.customizationId;
        }
        built.customizationTableProductId = product.getId();
        built.customizationUiDto = uiDto;
        built.isAddOnAdded = addOnChosen ? 1 : 0;
        // Index 0 of the result is read as the original price and index 1 as the price after any
        // reduction.
        List<Float> prices = new CustomizationCalculator(product, built, null, 1, false).calculatePrices(options);
        uiDto.originalPrice = prices.get(0);
        // A reduced price is used only when it is above zero: [10.0, 8.5] gives a price of 8.5,
        // while [10.0, 0.0] gives 10.0. originalPrice is 10.0 in both cases.
        uiDto.price = prices.get(1) > 0f ? prices.get(1) : prices.get(0);
        return built;
    }

    /**
     * Adds one unit of the customized product to the cart (or, opened from a cart line, puts the
     * edit in the line's place), then goes back to the cart or the menu.
     */
    public void addToCart() {
        if (product == null) {
            return;
        }
        ProductCustomization built = buildCustomization();
        // Editing a line puts the rebuilt product, customization and both prices in place of line
        // cartId.
        if (isForEdit && cartId != 0) {
            viewModel.repository.replaceLine(cartId, withChoices(built), built, built.customizationUiDto.price,
                    built.customizationUiDto.originalPrice);
        } else if (isForEdit && customization != null) {
            viewModel.submitCustomization(built);
        } else {
            // The quantity given is the count AppUtils.totalQuantity returns for the cart, plus
            // one: with 3 it passes 4.
            viewModel.updateCartItem(built.customizationUiDto.price, built.customizationUiDto.originalPrice,
                    new QuantityChange(AppUtils.totalQuantity(cart) + 1, true), withChoices(built), built, null, null, SOURCE);
            viewModel.repository.trackProductAdd(product, built, SOURCE);
        }
        // Navigation follows every path above, including both edit paths.
        if (isForCart) {
            listener.popToCart();
        } else {
            listener.returnToMenu();
        }
    }

    /**
     * The product as the cart line keeps it (and the cart validation sends it): a copy carrying
     * the choices made.
     */
    private ProductDbDto withChoices(ProductCustomization built) {
        // The product is serialized and parsed back with JsonConverter, and the setters below act
        // on the result of that round trip.
        ProductDbDto added = JsonConverter.productsFromJson(JsonConverter.productToJson(product));
        if (built.customizationUiDto.bundleOptions != null) {
            added.setBundleProductOptions(built.customizationUiDto.bundleOptions);
        }
        if (built.customizationUiDto.configurableProductOptions != null) {
            added.setConfigurableProductOptions(built.customizationUiDto.configurableProductOptions);
        }
        // Set even when the chosen item is null, unlike the two option lists above.
        added.setSelectedItem(built.customizationUiDto.selectedItem);
        return added;
    }

    /**
     * Returns null when there is no configurable group. The identity check in onOptionsChanged
     * then never matches, so no item gets picked.
     */
    private static ConfigurableProductOption firstConfigurableGroup(List<ProductOptionsBase> options) {
        for (ProductOptionsBase option : options) {
            if (option instanceof ConfigurableProductOption) {
                return (ConfigurableProductOption) option;
            }
        }
        return null;
    }

    /**
     * A step with a null links list counts as having nothing selected.
     */
    private static boolean hasSelectedLink(BundleProductOptions step) {
        if (step.getProductLinksList() != null) {
            for (ProductLinks link : step.getProductLinksList()) {
                if (link.getSelected() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * What the customization screen asks of its host activity once the product is added.
     */
    public interface CustomizeItemsListener {
        void returnToMenu();

        void popToCart();
    }
}
