/*
 * Binds a CartItemEntity into a cart line row and reports quantity changes and clicks to the
 * Listener. The constructor wires the stepper once: a HardeesCartStepperView forwards each change
 * together with its callback, and any other stepper is read through its quantity stream. bind
 * fills name, description, prices, image and tags, sets availability, and then shows or hides the
 * description area depending on whether bindDescription left any text. expand and collapse change
 * the description's line limit and the add-ons line, and they store the open state in
 * cartItem.expanded.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants;

import java.util.List;

import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;
import io.reactivex.functions.Consumer;

/**
 * A cart line: product image, name, description with its customization, price (and the struck
 * original price), the quantity stepper and the limited-offer timer. Rows that are not sold for
 * the chosen way of ordering are shown dimmed with their stepper hidden.
 */
public class CommonMenuCartViewHolder extends CartMenuItemViewHolder {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.tv_add_ons)
    public AppCompatTextView tvAddOns;
    @BindView(R.id.tv_selected_bev)
    public AppCompatCheckBox tvSelectedBev;
    @BindView(R.id.tv_latest_price)
    public AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    public AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_add_to_cart)
    public CartStepperView tvAddToCart;
    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;
    @BindView(R.id.iv_details)
    public AppCompatImageView ivDetails;
    @BindView(R.id.tv_lto_tag)
    public AppCompatTextView tvLTOTag;
    @BindView(R.id.fl_timer)
    public FrameLayout flTimer;
    @BindView(R.id.tv_timer)
    public Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    public AppCompatTextView tvTimerText;

    public CommonMenuCartViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
        // The stepper type decides the wiring: the Hardees stepper gets a direct listener that can
        // answer through its callback, so its changes are not also read from quantitySubject.
        if (tvAddToCart instanceof HardeesCartStepperView) {
            ((HardeesCartStepperView) tvAddToCart).quantityListener = new HardeesCartStepperView.QuantityListener() {
                @Override
                public void onQuantityChange(QuantityChange change, HardeesCartStepperView.QuantityCallback callback) {
                    // Changes from a holder without a position are not forwarded, so the listener
                    // never sees them.
                    if (getAdapterPosition() != -1) {
                        CommonMenuCartViewHolder.this.listener.updateQuantity(getAdapterPosition(), change, callback);
                    }
                }
            };
        } else {
            // The plain stepper reports taps as events nobody has handled yet; the values set by
            // bind arrive already handled.
            tvAddToCart.quantitySubject.subscribe(new Consumer<Event<Integer>>() {
                @Override
                public void accept(Event<Integer> event) {
                    // Ignores events already marked handled, holders out of the list and holders
                    // not yet bound; cartItem is needed to tell the direction of the change.
                    if (event.isAlreadyHandled() || getAdapterPosition() == -1 || cartItem == null) {
                        return;
                    }
                    int quantity = event.getData();
                    // The increase flag compares against the stored quantity: with
                    // cartItem.quantity 2, a new value of 3 gives QuantityChange(3, true) and a
                    // value of 1 gives QuantityChange(1, false). No callback is passed on this
                    // path.
                    CommonMenuCartViewHolder.this.listener.updateQuantity(getAdapterPosition(),
                            new QuantityChange(quantity, quantity > cartItem.quantity), null);
                }
            });
        }
    }

    /**
     * Shows the line; latestProductData, when given, is the product as the menu has it now.
     */
    public void bind(CartItemEntity cartItem, ProductDbDto latestProductData, List<Object> payloads) {
        this.cartItem = cartItem;
        // Name, description and image come from the latest menu data when it is given, but prices,
        // quantity and the limited-offer tag still come from the cart line itself.
        ProductDbDto product = latestProductData != null ? latestProductData : cartItem.product;
        tvTitle.setText(product.getName());
        bindDescription(product, cartItem.customization);
        String currency = AppContainer.getInstance().cache.getCurrency();
        tvLatestPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                currency, CustomizationTextFormatter.formatPrice(cartItem.sellingPrice)));
        // The struck price shows only when an original price is stored and differs from the
        // selling price: orignalPrice 12.5 with sellingPrice 10 shows both prices, while
        // orignalPrice 0 or 10 hides it. The floats are compared exactly.
        if (cartItem.orignalPrice != 0f && cartItem.orignalPrice != cartItem.sellingPrice) {
            tvOrignalPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                    currency, CustomizationTextFormatter.formatPrice(cartItem.orignalPrice)));
            tvOrignalPrice.setVisibility(View.VISIBLE);
        } else {
            tvOrignalPrice.setVisibility(View.GONE);
        }
        // Sets the stepper to the stored count on every bind, so a recycled row does not show
        // another line's count.
        tvAddToCart.setQuantity(cartItem.quantity);
        Glide.with(ivProductImage).load(AppPrefs.getInstance().getImageBaseUrl() + product.getImage())
                .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);
        tvLTOTag.setVisibility(cartItem.product.getLimitedOffer() == 1 ? View.VISIBLE : View.GONE);
        // The timer frame is always hidden here, and bind never starts tvTimer.
        flTimer.setVisibility(View.GONE);
        // setUnavailable runs next and sets the tag's visibility again, overriding the tag set
        // just above: an unavailable line always shows the tag.
        setAvailability(cartItem.notAvailable ? CartConstants.CartItemAvailability.NOT_AVAILABLE : CartConstants.CartItemAvailability.AVAILABLE);
        setUnavailable(cartItem.notAvailable);
        // Must come after bindDescription because it reads the text that call wrote; empty text
        // hides the description, the details icon and the add-ons.
        if (CustomizationTextFormatter.isEmpty(tvDescription.getText())) {
            hideDetails();
        } else {
            showDetails();
        }
    }

    /**
     * Writes the description: the customization summary for a customized line, else the product's
     * own description.
     */
    public void bindDescription(ProductDbDto product, ProductCustomization customization) {
        // The summary is built for every line, even when the product's own description is used,
        // because texts[0] is the last fallback.
        CharSequence[] texts = CustomizationTextFormatter.buildCustomizationSummary(product, customization, false);
        // The order of choice is a non-empty customization summary (texts[1]), then the product
        // description, then texts[0]; the length checks keep a short array from throwing.
        if (customization != null && texts.length > 1 && !CustomizationTextFormatter.isEmpty(texts[1])) {
            tvDescription.setText(texts[1]);
            // Add-ons text is set only when isAddOnAdded is 1; otherwise it is cleared so a
            // recycled row drops the old add-ons.
            tvAddOns.setText(customization.isAddOnAdded == 1 ? CustomizationTextFormatter.addOnsDescription(customization, product) : null);
        } else if (!CustomizationTextFormatter.isEmpty(product.getDescription())) {
            tvDescription.setText(product.getDescription());
            tvAddOns.setText(null);
        } else {
            tvDescription.setText(texts.length > 0 ? texts[0] : null);
            tvAddOns.setText(null);
        }
    }

    /**
     * The text of a configurable product's chosen option.
     */
    public CharSequence getSelectedOptionText(ProductDbDto product, int optionId, String title) {
        return title;
    }

    public void setAvailability(CartConstants.CartItemAvailability availability) {
        boolean available = availability == CartConstants.CartItemAvailability.AVAILABLE;
        // Any value other than AVAILABLE dims the row to half opacity and removes the stepper, so
        // the quantity cannot be changed.
        itemView.setAlpha(available ? 1f : 0.5f);
        tvAddToCart.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    /**
     * An unavailable line shows why (see showLtoText); an available one hides that text.
     */
    public void setUnavailable(boolean unavailable) {
        if (unavailable) {
            showLtoText();
        } else {
            hideOfferText();
        }
    }

    public void showLtoText() {
        tvLTOTag.setVisibility(View.VISIBLE);
    }

    public void hideOfferText() {
        // The tag is visible only for a bound line whose product is a limited offer
        // (getLimitedOffer() == 1); with no line bound it is hidden.
        tvLTOTag.setVisibility(cartItem != null && cartItem.product.getLimitedOffer() == 1 ? View.VISIBLE : View.GONE);
    }

    public void expand(CartItemEntity cartItem) {
        // Stores the open state on the entity passed in and lifts the description's line limit;
        // the add-ons line shows only if bindDescription gave it text.
        cartItem.expanded = true;
        tvDescription.setMaxLines(Integer.MAX_VALUE);
        tvAddOns.setVisibility(CustomizationTextFormatter.isEmpty(tvAddOns.getText()) ? View.GONE : View.VISIBLE);
    }

    public void collapse() {
        // The null guard lets this run before any bind, and the view is still reset to two lines
        // with add-ons hidden.
        if (cartItem != null) {
            cartItem.expanded = false;
        }
        tvDescription.setMaxLines(2);
        tvAddOns.setVisibility(View.GONE);
    }

    public void showDetails() {
        tvDescription.setVisibility(View.VISIBLE);
        ivDetails.setVisibility(View.VISIBLE);
    }

    public void hideDetails() {
        // Add-ons are hidden too, so a line without a description shows no add-ons either.
        tvDescription.setVisibility(View.GONE);
        ivDetails.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Both the delete icon and the remove text remove the line at the current position; other
        // ids fall through with no action.
        if (id == R.id.iv_delete || id == R.id.tv_remove_item) {
            listener.onRemoveItem(getAdapterPosition());
        } else if (id == R.id.tv_explore) {
            listener.onExploreMenu();
        }
    }
}
