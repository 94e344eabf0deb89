/*
 * Binds one product to a reusable list row and wires every tap on it back to a
 * MenuAdapterListener. bind resets the state that recycling would carry over: the fold of the
 * description, the price, the image, the visibility of the links, and the subscription to the cart
 * control's quantities. Prices go through bindPrice and formatPrice, and hasOptions decides
 * whether the Customize link shows. The nested class c answers the add-to-cart control by asking
 * the adapter's own listener to add the product at the row's current position.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.ui.custonviews.AddToCartView;

import java.util.List;

import app.common.AddressRequest;
import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.ClickHandler2;
import app.common.CustomizationTextFormatter;
import app.common.DispatchingClickListener;
import app.common.OrderCallbackTask;
import app.common.ResourceProvider;
import io.reactivex.disposables.Disposable;

/**
 * One product row of a menu list: picture, name, description (folded to two lines with a "more"
 * link when long), price, links to customize the product and its add-ons, and the add-to-cart
 * control. Everything the row does goes to the adapter, its MenuAdapterListener.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    /**
     * Descriptions longer than this many characters are folded behind "more".
     */
    public static final int FOLDED_DESCRIPTION_LENGTH = 70;

    public final AppCompatImageView ivProductImage;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvBevDescription;
    public final AppCompatTextView tvmore;
    public final AppCompatTextView tvPrice;
    public final AppCompatTextView tvStrikePrice;
    public final AppCompatTextView tvCustomize;
    public final AppCompatTextView tvCustomized;
    public final AddToCartView addToCartView;
    /** The heart: filled (selected) for a favourite. */
    public final AppCompatImageView ivFavourite;
    public MenuAdapterListener menuListener;
    /**
     * The bound description and its fold state, both reset on every bind; the "more" click handler
     * works from them.
     */
    public String description;
    public Boolean isExpanded = Boolean.FALSE;
    /**
     * The subscription that reports the user's quantity changes of the bound product.
     */
    public Disposable quantityDisposable;

    public MenuViewHolder(View itemView) {
        super(itemView);
        ivProductImage = itemView.findViewById(R.id.iv_product_image);
        tvName = itemView.findViewById(R.id.tv_name);
        tvBevDescription = itemView.findViewById(R.id.tv_description);
        tvmore = itemView.findViewById(R.id.tv_more);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvStrikePrice = itemView.findViewById(R.id.tv_strike_price);
        tvCustomize = itemView.findViewById(R.id.tv_customize);
        tvCustomized = itemView.findViewById(R.id.tv_customized);
        addToCartView = itemView.findViewById(R.id.add_to_cart_view);
        ivFavourite = itemView.findViewById(R.id.iv_favourite);
        // The strike-through flag is set once per holder and stays through recycling, since bind
        // never clears it.
        tvStrikePrice.setPaintFlags(tvStrikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void bind(AddressEntry entry, MenuAdapterListener listener) {
        menuListener = listener;
        ProductDbDto product = entry.product;
        tvName.setText(product.getName());

        description = product.getDescription();
        // The fold state is reset because holders are recycled. Without the reset, a row expanded
        // for one product would come back expanded for another.
        isExpanded = Boolean.FALSE;
        tvBevDescription.setMaxLines(2);
        tvBevDescription.setText(description);
        // "more" shows only for a description of more than 70 characters. For example, 71
        // characters show it, 70 do not, and null hides it.
        tvmore.setVisibility(description != null && description.length() > FOLDED_DESCRIPTION_LENGTH ? View.VISIBLE : View.GONE);
        tvmore.setOnClickListener(new ClickHandler2(this));

        bindPrice(entry);
        // The image address is the base URL plus the small-image path. The placeholder shows while
        // the image loads and stays if loading fails.
        Glide.with(ivProductImage).load(AppPrefs.getInstance().getImageBaseUrl() + product.getImageSmall())
                .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);

        tvCustomize.setVisibility(hasOptions(product) ? View.VISIBLE : View.GONE);
        tvCustomize.setOnClickListener(view -> {
            // The position is read at click time, not at bind time, so a tap goes to the item now
            // at that place. NO_POSITION, which occurs while a row is being removed, is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onCustomizeClicked(getAdapterPosition());
            }
        });
        // The "Customized" label shows only when the entry's customization has add-ons added
        // (isAddOnAdded == 1).
        tvCustomized.setVisibility(entry.customization != null && entry.customization.isAddOnAdded == 1 ? View.VISIBLE : View.GONE);
        tvCustomized.setOnClickListener(view -> {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onAddOnsClicked(getAdapterPosition());
            }
        });
        itemView.setOnClickListener(new DispatchingClickListener(this, listener));
        ivFavourite.setSelected(entry.isFavourite);
        ivFavourite.setOnClickListener(view -> {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onFavouriteClicked(getAdapterPosition());
            }
        });

        // The previous product's subscription is disposed first; otherwise a recycled row would
        // report quantity changes to both the old and the new product.
        if (quantityDisposable != null) {
            quantityDisposable.dispose();
        }
        // The quantity is summed over all cart lines of the product. At 0, the control falls back
        // to its add button.
        int quantity = AppUtils.totalQuantity(entry.cartItems);
        addToCartView.setQuantity(quantity);
        if (quantity == 0) {
            addToCartView.showAddButton();
        }
        List<?> addOns = AppUtils.getBundleAddons(product, entry.customization);
        // The control is marked customizable only when the product has a non-empty list of bundle
        // add-ons.
        addToCartView.customizable = addOns != null && !addOns.isEmpty();
        // Removal needs confirming when any cart line of this product carries a customization.
        addToCartView.removeConfirmRequired = hasCustomizedLine(entry.cartItems);
        addToCartView.quantityListener = new AddressRequest(this, listener);
        addToCartView.listener = new c(this, listener, itemView);
        quantityDisposable = addToCartView.quantitySubject.subscribe(new OrderCallbackTask(this, listener, itemView));
    }

    /**
     * The unit price: the customization's when there is one, else the special price when it is
     * below the final price (which is then shown struck through), else the final price.
     */
    public void bindPrice(AddressEntry entry) {
        ProductDbDto product = entry.product;
        float price = product.getFinalPrice();
        float strikePrice = 0f;
        if (entry.customization != null && entry.customization.customizationUiDto != null) {
            price = entry.customization.customizationUiDto.price;
        } else if (product.getSpecialPrice() > 0f && product.getSpecialPrice() < product.getFinalPrice()) {
            price = product.getSpecialPrice();
            strikePrice = product.getFinalPrice();
        }
        tvPrice.setText(formatPrice(price));
        tvStrikePrice.setVisibility(strikePrice > 0f ? View.VISIBLE : View.GONE);
        // The struck price text is set only while it is visible, so a hidden view may keep an
        // older value.
        if (strikePrice > 0f) {
            tvStrikePrice.setText(formatPrice(strikePrice));
        }
    }

    public static String formatPrice(float price) {
        // Fills the txt_product_price resource with the cached currency and the price as
        // CustomizationTextFormatter formats it.
        return AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(price));
    }

    /**
     * Bundles, bundle groups and configurable products have options to choose.
     */
    public static boolean hasOptions(ProductDbDto product) {
        String type = product.getTypeId();
        // Type names are matched ignoring case, and a null type id matches none of them, so it
        // gives false.
        return "bundle".equalsIgnoreCase(type) || "bundle_group".equalsIgnoreCase(type)
                || "configurable".equalsIgnoreCase(type);
    }

    private static boolean hasCustomizedLine(List<CartItemEntity> cartItems) {
        // A null list, or one with no customized line, gives false.
        if (cartItems != null) {
            for (CartItemEntity item : cartItems) {
                if (item.customization != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * What a product row asks of its list.
     */
    public interface MenuAdapterListener {
        /**
         * The row was tapped.
         */
        void onItemClicked(int position);

        /**
         * The "Customize" link was tapped.
         */
        void onCustomizeClicked(int position);

        /**
         * The "Customized" label of a product with chosen add-ons was tapped.
         */
        void onAddOnsClicked(int position);

        /**
         * The heart was tapped.
         */
        void onFavouriteClicked(int position);

        /**
         * A size of a configurable product was chosen: optionId is the id of the chosen option of
         * the first option group in options.
         */
        void onSizeSelected(AddressEntry entry, int position, List<ConfigurableProductOption> options, int optionId);
    }

    /**
     * Taps on a menu entry that leads elsewhere.
     */
    public interface Listener {
        void onMenuItemClicked();
    }

    /**
     * Answers the add-to-cart control of a row when adding must go through the product's add-ons:
     * the list is asked to add the product at the row's position, with view as the row.
     */
    public static class c implements AddToCartView.Listener {
        /**
         * The row, the listener and the row view given at bind time, kept so the answers below can
         * reach them.
         */
        public final MenuViewHolder this$0;
        public final MenuAdapterListener val$a;
        public final View val$b;

        public c(MenuViewHolder holder, MenuAdapterListener listener, View view) {
            this$0 = holder;
            val$a = listener;
            val$b = view;
        }

        @Override
        public void onAllowed() {
            // The position is read when the control answers, so a row that moved since bind still
            // adds the right item.
            int position = this$0.getAdapterPosition();
            // The add happens only when the listener is a MenuAdapter with an adapterListener set;
            // otherwise the allowed answer does nothing.
            if (position != RecyclerView.NO_POSITION && val$a instanceof MenuAdapter) {
                MenuAdapter adapter = (MenuAdapter) val$a;
                if (adapter.adapterListener != null) {
                    // addPending is static, so this sets it for every AddToCartView before the
                    // list's onAddToCart runs.
                    AddToCartView.addPending = true;
                    // The entry is taken from the adapter's current list at that position; its
                    // product, customization and cart lines are passed on unchanged.
                    AddressEntry item = adapter.getCurrentList().get(position);
                    adapter.adapterListener.onAddToCart(val$b, position, item.product, item.customization, item.cartItems);
                }
            }
        }

        @Override
        public void onLimitExceeded(int limit, String message, String placeholder) {
            // The limit message shows on this row's own control, with the values the check
            // supplied.
            this$0.addToCartView.showLimitMessage(limit, message, placeholder);
        }
    }
}
