/*
 * Renders one cart row. bind fills the title, price, struck-through original price, description,
 * image, quantity, selected option and a limited-time-offer countdown. It does this in full, or
 * only for the parts named when the first payload is a list of change codes. expand, collapse,
 * showDetails and hideDetails switch between the one-line short description and the detail area
 * with the customization summary. bindDescription stores customizedTexts, which expand and
 * showDetails read later, so it must run first for the customized rows to appear. Taps reach the
 * listener through CartItemClickHandler codes or the bound onClick.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.GlideWrapper;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.AnalyticsEvents;
import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.ClickHandler2;
import app.common.CustomizationTextFormatter;
import app.common.ResourceProvider;
import app.common.ViewClickHandler;

public class HardeesCommonCartViewHolder extends CommonMenuCartViewHolder {

    @BindView(R.id.tv_cancel)
    public AppCompatTextView tvCancel;

    @BindView(R.id.tv_delete_remove_item)
    public AppCompatTextView tvDeleteRemoveItem;

    @BindView(R.id.tv_btn_customize)
    public AppCompatTextView tVBtnCustomize;

    @BindView(R.id.tv_add_to_cart)
    public HardeesCartStepperView tv_add_to_cart;

    @BindView(R.id.tv_few_description)
    public AppCompatTextView tvFewDescription;

    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;

    @BindView(R.id.ll_btn_customize)
    public LinearLayout llBtnCustomize;

    @BindView(R.id.cl_details_layout)
    public ConstraintLayout clDetailsLayout;

    @BindView(R.id.rl_drop_down_arrow)
    public RelativeLayout rlDropDownArrow;

    @BindView(R.id.tv_customized)
    public AppCompatTextView tvCustomized;

    @BindView(R.id.tv_customized_des)
    public AppCompatTextView tvCustomizedDes;

    @BindView(R.id.ll_tv_text)
    public LinearLayout llTvText;

    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;

    /**
     * Summary parts built by bindDescription, where part 1 is the customization text; expand and
     * showDetails show the customized rows only when there are at least two parts. Only
     * bindDescription replaces it, so on a recycled holder it keeps an earlier bind's value
     * whenever the current bind never calls bindDescription.
     */
    public CharSequence[] customizedTexts = null;

    /**
     * Static, so one value is shared by every instance of this holder rather than kept per row.
     */
    public static boolean expanded = false;

    /**
     * The bound views are used straight after super returns, so they must already be assigned by
     * then; a null field here fails at once.
     */
    public HardeesCommonCartViewHolder(View view, CartMenuItemViewHolder.Listener listener) {
        super(view, listener);
        clDetailsLayout.setClipToOutline(true);
        tvFewDescription.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.GONE);
        tvCustomizedDes.setVisibility(View.GONE);

        // The number tells the shared click handler which view was tapped: 0 the short
        // description, 1 the full description, 2 the customize button, 3 the dropdown arrow.
        tvFewDescription.setOnClickListener(new CartItemClickHandler(this, listener, 0));
        tvDescription.setOnClickListener(new CartItemClickHandler(this, listener, 1));
        llBtnCustomize.setOnClickListener(new CartItemClickHandler(this, listener, 2));
        rlDropDownArrow.setOnClickListener(new CartItemClickHandler(this, listener, 3));
        tv_add_to_cart.addButton.setOnClickListener(new ViewClickHandler(this));
        tvCancel.setOnClickListener(new ClickHandler2(this));
        tvDeleteRemoveItem.setOnClickListener(new ViewClickHandler(this));
    }

    /**
     * Hides both the offer text and its container, the counterpart of showLtoText.
     */
    @Override
    public void hideOfferText() {
        tvText.setVisibility(View.GONE);
        llTvText.setVisibility(View.GONE);
    }

    /**
     * For a limited offer (flag 1) the text becomes the expired-deal message of the country found
     * by the stored country key. Either way the text and container are then shown, so for other
     * products whatever text was set last stays visible.
     */
    @Override
    public void showLtoText() {
        if (cartItem.product.getLimitedOffer() == 1) {
            String ltoDealExpired = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey()).getLtoDealExpired();
            tvText.setText(ltoDealExpired);
            if (CartFragment.DEFAULT_STATE == 0) {
            }
        }

        tvText.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);
    }


    @Override
    public void bind(CartItemEntity cartItem, ProductDbDto latestProductData, List<Object> payloads) {
        clDetailsLayout.setClipToOutline(true);

        tVBtnCustomize.setText(R.string.cart_customize);
        tvSelectedBev.setVisibility(View.GONE);
        llDelete.setVisibility(View.GONE);
        // The displayed product is latestProductData when given, otherwise the cart item's own
        // product. The option scan, showDetails and the offer timer still read cartItem.product.
        ProductDbDto product = latestProductData != null ? latestProductData : cartItem.product;
        // Stored before the helpers below run, since showDetails and the offer code read the
        // holder's cartItem.
        this.cartItem = cartItem;

        // Built only to decide isCustomized. The row counts as customized when there is a
        // customization and summary part 1 is not empty, which switches the button label.
        CharSequence[] customizedText = CustomizationTextFormatter.buildCustomizationSummary(product, cartItem.customization, false);

        boolean isCustomized = cartItem.customization != null && !CustomizationTextFormatter.isEmpty(customizedText[1]);

        if (isCustomized) {
            tVBtnCustomize.setText(R.string.cart_customized);
        }

        // Availability is set from the notAvailable flag on every bind, full or partial.
        setAvailability(cartItem.notAvailable ? CartConstants.CartItemAvailability.NOT_AVAILABLE : CartConstants.CartItemAvailability.AVAILABLE);
        boolean optionsSelected = false;

        // Partial rebind: the first payload lists the codes of the parts that changed
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null) {
            // Codes handled: 6 title, 5 availability, 8 expand, 9 collapse (ignored when 8 is
            // present), 1 quantity, 2 description and 3 price. For example, a payload of [1, 3]
            // updates only the quantity and the price text. Title, image and description stay as
            // they were.
            List l = (List) payloads.get(0);
            if (l.contains(6)) {
                tvTitle.setText(product.getName());
            }
            if (l.contains(5)) {
                setUnavailable(cartItem.notAvailable);
            }
            if (l.contains(8)) {
                expand(cartItem);
            } else if (l.contains(9)) {
                collapse();
            }
            if (l.contains(1)) {
                tvAddToCart.setQuantity(cartItem.quantity);
            }
            if (l.contains(2)) {
                // Because && binds tighter than ||, this reads as simple OR (bundle with inSide
                // 0); other types get their text from bindDescription. The full bind below tests
                // configurable here instead of bundle, so the two paths can choose differently for
                // the same product.
                if (product.getTypeId().equalsIgnoreCase("simple") || product.getTypeId().equalsIgnoreCase("bundle") && product.getInSide() == 0) {
                    if (!CustomizationTextFormatter.isEmpty(product.getDescription())) {
                        tvDescription.setText(product.getDescription());
                        tvFewDescription.setText(product.getDescription());
                        // Clearing the customized text keeps expand and showDetails from showing
                        // the customized rows, since both need non-blank text there.
                        tvCustomizedDes.setText(null);
                    } else {
                        tvDescription.setText(null);
                        tvFewDescription.setText(null);
                    }
                } else {
                    bindDescription(product, cartItem.customization);
                }
            }
            if (l.contains(3)) {
                tvLatestPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppContainer.getInstance().cache.getCurrency(),CustomizationTextFormatter.formatPrice(cartItem.sellingPrice)));
            }

            // The selected option is rescanned on every partial bind. Only the first option group
            // is read, and the first option flagged 1 supplies the label.
            if (product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 0) {
                if (cartItem.product.getConfigurableProductOptions() != null && cartItem.product.getConfigurableProductOptions().size() > 0) {
                    for (int j = 0; j < cartItem.product.getConfigurableProductOptions().get(0).getOptions().size(); j++) {
                        if (cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(j).getIsSelected() == 1) {
                            tvSelectedBev.setText(getSelectedOptionText(product, cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(j).getId(), cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(j).getTitle()));
                            tvSelectedBev.setChecked(true);
                            tvSelectedBev.setClickable(false);
                            optionsSelected = true;
                            break;
                        }
                    }
                }
            }
        } else {
            // Reads as simple OR (configurable with inSide 0); bundles and other types go through
            // bindDescription.
            if (product.getTypeId().equalsIgnoreCase("simple") || product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 0) {
                if (!CustomizationTextFormatter.isEmpty(product.getDescription())) {
                    tvDescription.setText(product.getDescription());
                    tvFewDescription.setText(product.getDescription());
                    tvCustomizedDes.setText(null);
                } else {
                    tvDescription.setText(null);
                    tvFewDescription.setText(null);
                }
            } else {
                bindDescription(product, cartItem.customization);
            }
            tvTitle.setText(product.getName());
            tvLatestPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppContainer.getInstance().cache.getCurrency(),CustomizationTextFormatter.formatPrice(cartItem.sellingPrice)));
            tvAddToCart.setQuantity(cartItem.quantity);
            // The original price is shown, struck through, only when it is set and differs from
            // the selling price. For example, original 25 with selling 20 shows both, while
            // original 0, or original 20 with selling 20, hides it.
            if (cartItem.orignalPrice != 0f && cartItem.orignalPrice != cartItem.sellingPrice) {
                tvOrignalPrice.setText(AppUtils.formatLocalized(Locale.ENGLISH, ResourceProvider.getInstance().getString(R.string.txt_product_price), CustomizationTextFormatter.formatPrice(cartItem.orignalPrice),AppContainer.getInstance().cache.getCurrency()));
                tvOrignalPrice.setVisibility(View.VISIBLE);
                // OR keeps the view's other paint flags while adding the strike-through.
                tvOrignalPrice.setPaintFlags(tvOrignalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOrignalPrice.setVisibility(View.GONE);
            }
            tvAddToCart.setEmptyDialogEnabled(true);
            tvAddToCart.setProductImage(AppPrefs.getInstance().getImageBaseUrl() + product.getImage());
            // The same placeholder covers loading and failure. The cache key is the relative image
            // path, while the URL adds the stored base URL in front of it.
            GlideWrapper.Request imageBuilder = new GlideWrapper.Request();
            imageBuilder.imageKey = product.getImage();
            imageBuilder.imageUrl = AppPrefs.getInstance().getImageBaseUrl() + product.getImage();
            imageBuilder.placeholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
            imageBuilder.errorPlaceholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
            imageBuilder.centerCrop = true;
            imageBuilder.transformType = 1;
            imageBuilder.load(ivProductImage);

            // Whether the detail area shows depends on the description text set just above, so the
            // description must be bound first. Every branch applies the same test; only a
            // configurable with options scans for its selected option beforehand.
            if (product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 0) {
                if (cartItem.product.getConfigurableProductOptions() != null && cartItem.product.getConfigurableProductOptions().size() > 0) {
                    for (int i = 0; i < cartItem.product.getConfigurableProductOptions().get(0).getOptions().size(); i++) {
                        if (cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(i).getIsSelected() == 1) {
                            tvSelectedBev.setText(getSelectedOptionText(product, cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(i).getId(), cartItem.product.getConfigurableProductOptions().get(0).getOptions().get(i).getTitle()));
                            tvSelectedBev.setChecked(true);
                            tvSelectedBev.setClickable(false);
                            optionsSelected = true;
                            break;
                        }
                    }
                    if (!CustomizationTextFormatter.isEmpty((tvDescription.getText()))) {
                        showDetails();
                    } else {
                        hideDetails();
                    }
                } else {
                    if (!CustomizationTextFormatter.isEmpty((tvDescription.getText()))) {
                        showDetails();
                    } else {
                        hideDetails();
                    }
                }
            } else {
                if (!CustomizationTextFormatter.isEmpty((tvDescription.getText()))) {
                    showDetails();
                } else {
                    hideDetails();
                }
            }
            // Unavailability is applied after showDetails or hideDetails, then the stored expanded
            // flag picks expand or collapse.
            setUnavailable(cartItem.notAvailable);

            if (cartItem.expanded) {
                expand(cartItem);
            } else {
                collapse();
            }
        }

        // The selected option appears only when one was found and the customize button is hidden.
        // On a partial bind the button keeps the visibility from the last full bind.
        if (optionsSelected) {
            if (llBtnCustomize.getVisibility() == View.GONE) {
                tvSelectedBev.setVisibility(View.VISIBLE);
            }
        }


        // The offer section reads cartItem.product, not the latest product data.
        if (cartItem.product.getLimitedOffer() == 1) {
            tvLTOTag.setVisibility(View.VISIBLE);
            flTimer.setVisibility(View.VISIBLE);
            // The countdown needs Chronometer.setCountDown (API 24) and a still active offer; a
            // parse failure hides the timer rather than crashing the bind.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && AppUtils.isOfferActive(cartItem.product)) {
                ProductDbDto mProduct = cartItem.product;
                try {
                    Date productToDate = AppUtils.parseDate(mProduct.getTo());
                    Date currentDate = AppUtils.parseDate(AppUtils.getCurrentDate());
                    // A counting-down chronometer runs toward its base, so setting the base to now
                    // plus the time left shows the remaining time. For an offer ending two hours
                    // after the current date, the base is elapsedRealtime plus 7,200,000 ms and
                    // the display starts at two hours.
                    long differenceInMillis = productToDate.getTime() - currentDate.getTime();
                    tvTimer.setCountDown(true);
                    tvTimer.setBase(SystemClock.elapsedRealtime() + differenceInMillis);
                    tvTimer.start();

                    tvTimer.setOnChronometerTickListener(new TimerTickHandler(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    flTimer.setVisibility(View.GONE);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !AppUtils.isOfferActive(cartItem.product)) {
                flTimer.setVisibility(View.GONE);
                tvTimerText.setText(String.format("%s %s%s %s%s %s%s", ResourceProvider.getInstance().getString(R.string.ends_in), "0", ResourceProvider.getInstance().getString(R.string.hour), " 0",  ResourceProvider.getInstance().getString(R.string.minute), " 0", ResourceProvider.getInstance().getString(R.string.second)));
                if (this.cartItem.product.getLimitedOffer() == 1) {
                    String ltoDealExpired = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey()).getLtoDealExpired();
                    tvText.setText(ltoDealExpired);
                }

                tvText.setVisibility(View.VISIBLE);
                llTvText.setVisibility(View.VISIBLE);
                listener.onLtoExpired();
            } else {
                // Placeholders are shown where the chronometer cannot count down.
                tvTimerText.setText(String.format("%s %s%s %s%s %s%s", ResourceProvider.getInstance().getString(R.string.ends_in), "_", ResourceProvider.getInstance().getString(R.string.hour), " _", ResourceProvider.getInstance().getString(R.string.minute), " _",  ResourceProvider.getInstance().getString(R.string.second)));
            }
        } else {
            tvLTOTag.setVisibility(View.GONE);
            flTimer.setVisibility(View.GONE);
        }


    }


    /**
     * Turns the arrow back, shows the one-line description and hides the customized rows. The
     * arrow waits 300 ms on the main thread so the text has a layout to measure. It stays visible
     * only when the short description is cut off with an ellipsis, and is hidden when there is
     * still no layout.
     */
    @Override
    public void collapse() {
        super.collapse();
        ivDetails.setRotation(0f);
        tvFewDescription.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.GONE);
        tvCustomizedDes.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvFewDescription != null && tvFewDescription.getLayout() != null && tvFewDescription.getLayout().getEllipsisCount(tvFewDescription.getLineCount()) > 0) {
                    rlDropDownArrow.setVisibility(View.VISIBLE);
                } else {
                    rlDropDownArrow.setVisibility(View.GONE);
                }
            }
        },300);
    }

    /**
     * Beyond the superclass work, hides the whole detail layout, the dropdown arrow and the
     * customize button, leaving only the short description.
     */
    @Override
    public void hideDetails() {
        super.hideDetails();
        tvFewDescription.setVisibility(View.VISIBLE);
        tvCustomized.setVisibility(View.GONE);
        tvCustomizedDes.setVisibility(View.GONE);
        rlDropDownArrow.setVisibility(View.GONE);
        llBtnCustomize.setVisibility(View.GONE);
        clDetailsLayout.setVisibility(View.GONE);
    }

    /**
     * Rotates the arrow and swaps the short description for the full one. The customized rows
     * appear only when bindDescription produced at least two parts and the customized text is not
     * blank; otherwise they keep their current visibility.
     */
    @Override
    public void expand(CartItemEntity cartItem) {
        super.expand(cartItem);
        ivDetails.setRotation(180f);
        tvFewDescription.setVisibility(View.GONE);
        if (customizedTexts != null && customizedTexts.length > 1 && tvCustomizedDes.getText().toString().trim().length() > 0) {
            tvCustomized.setVisibility(View.VISIBLE);
            tvCustomizedDes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDetails() {
        super.showDetails();
        tvFewDescription.setVisibility(View.GONE);
        if (customizedTexts != null && customizedTexts.length > 1 && tvCustomizedDes.getText().toString().trim().length() > 0) {
            tvCustomized.setVisibility(View.VISIBLE);
            tvCustomizedDes.setVisibility(View.VISIBLE);
        }
        rlDropDownArrow.setVisibility(View.VISIBLE);
        clDetailsLayout.setVisibility(View.VISIBLE);

        // Reads the stored cartItem, so bind must set it before calling this.
        ProductDbDto mProduct = cartItem.product;

        // With && binding tighter than ||, the button shows for bundle_group, for bundle, or for
        // configurable with inSide 1. It is hidden for simple with inSide 0, and any other case
        // keeps its previous visibility. These tests are case-sensitive, unlike the ignore-case
        // tests in bind.
        if (mProduct.getTypeId().equals("bundle_group") || mProduct.getTypeId().equals("bundle") || mProduct.getTypeId().equals("configurable") && mProduct.getInSide() == 1) {
            llBtnCustomize.setVisibility(View.VISIBLE);
        }
        if (mProduct.getTypeId().equalsIgnoreCase("simple") && mProduct.getInSide() == 0) {
            llBtnCustomize.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDescription(ProductDbDto product, ProductCustomization customization) {
        // Kept in the field so that expand and showDetails can check the summary later.
        customizedTexts = CustomizationTextFormatter.buildCustomizationSummary(product, customization, false);
        // With a real customization, the summary goes in the customized view. Add-ons are written
        // only when isAddOnAdded is 1, so otherwise the earlier add-ons text stays in place.
        if (customization != null && !CustomizationTextFormatter.isEmpty(customizedTexts[1])) {
            tvDescription.setText(product.getDescription());
            tvFewDescription.setText(product.getDescription());
            tVBtnCustomize.setText(R.string.cart_customized);
            if (customization.isAddOnAdded == 1) {
                tvAddOns.setText(CustomizationTextFormatter.addOnsDescription(customization, product));
            }
            if (customizedTexts.length > 1) {
                tvCustomizedDes.setText(customizedTexts[1]);
            }
        } else {
            // Without a customization, the product description wins; failing that, summary part 0
            // is used, and with neither the text is cleared. For example, an empty description
            // with part 0 set shows part 0 in both description views.
            if (!CustomizationTextFormatter.isEmpty(product.getDescription())) {
                tvDescription.setText(product.getDescription());
                tvFewDescription.setText(product.getDescription());
            } else if (customizedTexts.length > 0) {
                if (!CustomizationTextFormatter.isEmpty(customizedTexts[0])) {
                    tvDescription.setText(customizedTexts[0]);
                    tvFewDescription.setText(customizedTexts[0]);
                } else {
                    tvDescription.setText(null);
                    tvFewDescription.setText(null);
                }
            } else {
                tvDescription.setText(null);
                tvFewDescription.setText(null);
            }
            // Resetting the add-ons text and the customized rows keeps a recycled row from showing
            // another item's customization.
            tvAddOns.setText(null);
            tvCustomized.setVisibility(View.GONE);
            tvCustomizedDes.setVisibility(View.GONE);
            tvCustomizedDes.setText(null);
        }

    }

    /**
     * Bound by the binding class to the delete icon, the remove text and the explore text. Remove
     * passes the holder's current adapter position. Each action then logs an analytics event
     * naming the cart page and the action's label.
     */
    @Override
    @OnClick({R.id.iv_delete,R.id.tv_remove_item,R.id.tv_explore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
            case R.id.tv_remove_item:
                listener.onRemoveItem(getAdapterPosition());
                AnalyticsEvents.sendLtoExpiredCta("Cart Page", ResourceProvider.getInstance().getString(R.string.remove));
                break;
            case R.id.tv_explore:
                listener.onExploreMenu();
                AnalyticsEvents.sendLtoExpiredCta("Cart Page", ResourceProvider.getInstance().getString(R.string.explore_menu));
                break;
        }
    }
}
