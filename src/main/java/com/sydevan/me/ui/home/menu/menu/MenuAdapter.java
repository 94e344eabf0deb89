/*
 * Adapter over AddressEntry rows, each a product with its cart lines, customization and favourite
 * flag. Row changes are found by the DiffUtil callback passed in. The holders report row actions
 * back to this adapter by position. The adapter looks up the entry and forwards the product,
 * customization and cart lines to adapterListener. Choosing a size is handled here: it builds and
 * prices the customization before handing it on to be saved.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.common.CustomizationCalculator;

/**
 * The product rows of a menu category or of search results. Configurable products get a row with
 * their sizes (BeveragesMenuViewHolder), the others a plain MenuViewHolder. What the user does in
 * a row goes to the adapterListener, the screen showing the list.
 */
public class MenuAdapter extends ListAdapter<AddressEntry, RecyclerView.ViewHolder>
        implements MenuViewHolder.MenuAdapterListener {

    /**
     * Receives every row action after this adapter has resolved the position to its entry.
     */
    public final MenuItemListener adapterListener;
    /**
     * Whether the rows show the heart that marks a favourite (the menu's lists keep favourites).
     */
    public boolean favourites;

    /**
     * diffCallback decides which rows to rebind when a new list is submitted (MenuFormatter is one
     * such callback).
     */
    public MenuAdapter(MenuItemListener adapterListener, DiffUtil.ItemCallback<AddressEntry> diffCallback) {
        super(diffCallback);
        this.adapterListener = adapterListener;
    }

    /**
     * A copy is submitted because ListAdapter ignores a list that is the same instance as its
     * current one. Without the copy, a caller changing and resubmitting its own list would see no
     * update. Null clears the list.
     */
    public void setItems(List<AddressEntry> items) {
        submitList(items == null ? null : new ArrayList<>(items));
    }

    @Override
    public int getItemViewType(int position) {
        // The type id is matched case-insensitively, so both "configurable" and "Configurable" get
        // the size row; any other type, or null, gets the plain row.
        return "configurable".equalsIgnoreCase(getItem(position).product.getTypeId())
                ? BeveragesMenuViewHolder.VIEW_TYPE : MenuViewHolder.VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holder kinds inflate the same item_menu layout; the beverages holder also looks up
        // fl_sizes in it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return viewType == BeveragesMenuViewHolder.VIEW_TYPE
                ? new BeveragesMenuViewHolder(itemView) : new MenuViewHolder(itemView);
    }

    /**
     * Both holder classes are MenuViewHolder, so the cast holds for either view type. The heart's
     * visibility is set after bind, so it overrides whatever bind gives it.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MenuViewHolder) holder).bind(getItem(position), this);
        ((MenuViewHolder) holder).ivFavourite.setVisibility(favourites ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClicked(int position) {
        // A row tap reports the product's category id as a string, not the row's position.
        adapterListener.onCategorySelected(String.valueOf(getItem(position).product.getCatId()));
    }

    @Override
    public void onCustomizeClicked(int position) {
        // The position is the holder's own, and the entry is read fresh from the current list at
        // tap time.
        AddressEntry entry = getItem(position);
        adapterListener.onItemCustomized(position, entry.product, entry.customization, entry.cartItems);
    }

    @Override
    public void onAddOnsClicked(int position) {
        AddressEntry entry = getItem(position);
        adapterListener.onAddOnsClicked(position, entry.product, entry.customization, entry.cartItems);
    }

    @Override
    public void onFavouriteClicked(int position) {
        adapterListener.onFavouriteClicked(getItem(position));
    }

    /**
     * The chosen size becomes the product's customization, priced for the size's item, and is
     * saved; the row shows it at once.
     */
    @Override
    public void onSizeSelected(AddressEntry entry, int position, List<ConfigurableProductOption> options, int optionId) {
        ProductDbDto product = entry.product;
        // The entry's existing customization is reused so its other fields stay as they are. Only
        // when there is none does a blank one start.
        ProductCustomization customization = entry.customization != null ? entry.customization : new ProductCustomization();
        customization.customizationTableProductId = product.getId();
        CustomizationUiDto uiDto = customization.customizationUiDto != null ? customization.customizationUiDto : new CustomizationUiDto();
        uiDto.typeId = product.getTypeId();
        // The options are stored as the holder passed them, so the row binds with exactly these
        // groups next time.
        uiDto.configurableProductOptions = options;
        uiDto.items = product.getItemsList();
        uiDto.selectedItem = optionId;
        customization.customizationUiDto = uiDto;
        // The prices come back as a list: index 0 is used as the original price and index 1 as the
        // reduced price.
        List<Float> prices = new CustomizationCalculator(product, customization, null, 1, false).calculatePrices(null);
        uiDto.originalPrice = prices.get(0);
        // The reduced price is used only when above zero. For example, [20.0, 0.0] gives a price
        // of 20.0, and [20.0, 15.0] gives 15.0.
        uiDto.price = prices.get(1) > 0f ? prices.get(1) : prices.get(0);

        // The customization is assigned before notifyItemChanged, because the rebind reads
        // entry.customization to check the chosen size.
        entry.customization = customization;
        adapterListener.onCustomizationSubmitted(customization);
        notifyItemChanged(position);
        // The cart is refreshed only when this product already has quantity in it, since only then
        // does the new size change cart contents.
        if (AppUtils.totalQuantity(entry.cartItems) > 0) {
            adapterListener.onCartRefresh();
        }
    }

    /**
     * The screen showing a menu list.
     */
    public interface MenuItemListener {
        /**
         * The "Customize" link of a product was tapped.
         */
        void onItemCustomized(int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems);

        /**
         * The "Customized" label of a product whose add-ons were chosen was tapped.
         */
        void onAddOnsClicked(int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems);

        /**
         * The product's customization changed in the list (a size was chosen) and is to be saved.
         */
        void onCustomizationSubmitted(ProductCustomization customization);

        /**
         * A product with add-ons is to be added: view is its row.
         */
        void onAddToCart(View view, int position, ProductDbDto dto, ProductCustomization customization, List<CartItemEntity> cartItems);

        /**
         * The user changed the product's quantity in the cart: view is its row.
         */
        void onQuantityChanged(View view, int position, QuantityChange quantityChange, ProductDbDto dto,
                               ProductCustomization customization, List<CartItemEntity> cartItems);

        /**
         * A product row was tapped: categoryId is the product's category.
         */
        void onCategorySelected(String categoryId);

        /**
         * A limited offer's quantity is to become totalQuantity: the callback answers whether the
         * cart's limits allow it.
         */
        void onCartStateChanged(int totalQuantity, ProductDbDto activeProduct, AddToCartView.Listener callback);

        /**
         * Something in the cart changed that other screens show.
         */
        void onCartRefresh();

        /**
         * The heart of a product was tapped (shown where the adapter keeps favourites).
         */
        default void onFavouriteClicked(AddressEntry entry) {
        }
    }

    /**
     * Asked before a quantity change of a row is made; it lets the change through by answering
     * listener.
     */
    public interface QuantityListener {
        void onQuantityChanged(QuantityChange quantityChange, AddToCartView.Listener listener);
    }
}
