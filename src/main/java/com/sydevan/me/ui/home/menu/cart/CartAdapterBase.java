/*
 * Turns the cart into a list of typed rows kept in a CartDataStore, binds them to view holders and
 * acts as the callback for all of them. updateItems rebuilds the rows from its inputs and keeps
 * those inputs, so setInstruction can rebuild with one part changed. Row actions either write to
 * the cart table on an IO thread (quantity, removal), go through the cart screen's view models, or
 * ask the host to refresh. Several actions cast the host to CartFragment, so the host must be one.
 * Subclasses only create the holders.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.ActionCallback;
import app.common.AddressItem;
import app.common.AppContainer;
import app.common.AppUtils;
import app.common.CartBillingViewHolder;
import app.common.CartDataStore;
import app.common.CartViewModel;
import app.common.CartViewModel2;
import app.common.CompleteMealAdapter;
import app.common.CustomizationTextFormatter;
import app.common.IoScheduler;
import app.common.WorkoutDbAccess;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The cart list: one row per cart line, then the complete-meal suggestions (or a link to the
 * menu), the coupon, the instructions and the bill. Quantity changes made in the list are written
 * to t_cart; the cart screen then hears of the new cart and validates it again.
 */
public abstract class CartAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActionCallback,
        CartMenuItemViewHolder.Listener, CartInstructionsViewHolder.CartInstructionsListener,
        CouponValidationCartViewHolder.CouponCallback, ExploreMenuCartViewHolder.ExploreMenuCallback,
        ApplyCouponCartViewHolder.ApplyCouponCallback, CompleteMealAdapter.CartItemListener {

    /**
     * View types in the order updateItems adds them: cart lines first, then suggestions or
     * explore-menu, then coupon, instructions and, last, billing.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_COMPLETE_MEAL = 1;
    public static final int TYPE_EXPLORE_MENU = 2;
    public static final int TYPE_COUPON = 3;
    public static final int TYPE_COUPON_VALIDATION = 4;
    public static final int TYPE_INSTRUCTIONS = 5;
    public static final int TYPE_BILLING = 6;
    /**
     * Where a product added from the complete-meal row comes from, for the cart and analytics.
     */
    public static final String UPSELL = "Upsell";

    /**
     * Holds each row's type and value by position; every count, type lookup and bind reads from
     * it.
     */
    public final CartDataStore store;
    /**
     * The cart screen.
     */
    public final CartItemsListener host;
    public CartValidationResModel cartValidation;
    public String couponCode;
    public Float cartAmount;
    public AddInstructionModel instructionModel;
    public boolean instructionsExpanded;
    /**
     * The next bind of the row before the scroll position pulses it once.
     */
    public boolean animateNext;
    /**
     * The last inputs to updateItems, kept so setInstruction and the row actions can reuse them.
     */
    private List<AddressItem> items;
    private AddOnsCartItem addOns;
    private FreeItems freeItems;

    public CartAdapterBase(CartDataStore store, CartItemsListener host) {
        this.store = store;
        this.host = host;
    }

    /**
     * Rebuilds the rows from the cart lines, the suggestions, the coupon, the validation result
     * and the instructions.
     */
    public void updateItems(List<AddressItem> items, AddOnsCartItem addOns, String couponCode,
                            CartValidationResModel cartValidation, FreeItems freeItems, AddInstructionModel instructionModel) {
        this.items = items;
        this.addOns = addOns;
        this.freeItems = freeItems;
        this.couponCode = couponCode;
        this.cartValidation = cartValidation;
        this.instructionModel = instructionModel;
        // All rows are rebuilt from scratch on each call.
        store.clear();
        // Product ids that the validation reports as unavailable; matching lines are flagged
        // below.
        List<Integer> notAvailable = new ArrayList<>();
        if (cartValidation != null && cartValidation.getNotAvailable() != null) {
            for (ProductDbDto product : cartValidation.getNotAvailable()) {
                notAvailable.add(product.getId());
            }
        }
        if (items != null) {
            for (AddressItem item : items) {
                // Null entries, and entries without a cart line, are left out.
                if (item == null || item.cartItem == null) {
                    continue;
                }
                if (notAvailable.contains(item.cartItem.productId)) {
                    item.cartItem.notAvailable = true;
                }
                store.add(TYPE_ITEM, item);
            }
        }
        // An empty cart shows no rows at all, not even suggestions, coupon or bill.
        if (store.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        if (addOns != null && addOns.getProducts() != null && addOns.getProducts().size() > 0) {
            store.add(TYPE_COMPLETE_MEAL, addOns.getProducts());
        } else {
            store.add(TYPE_EXPLORE_MENU, null);
        }
        if (!CustomizationTextFormatter.isEmpty(couponCode)) {
            // Without a validation result the coupon counts as applied; a result whose
            // getCouponApplied() is 0 shows the coupon-validation row instead.
            boolean applied = cartValidation == null || cartValidation.getCouponApplied() != 0;
            store.add(applied ? TYPE_COUPON : TYPE_COUPON_VALIDATION, couponCode);
        }
        if (instructionModel != null) {
            store.add(TYPE_INSTRUCTIONS, instructionModel);
        }
        if (cartValidation != null && cartValidation.getAmounts() != null) {
            // The bill appears only once a validation with amounts has arrived.
            store.add(TYPE_BILLING, new CartBilling(cartValidation.getAmounts(), cartValidation.getVat()));
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the instructions row with model.
     */
    public void setInstruction(AddInstructionModel model) {
        updateItems(items, addOns, couponCode, cartValidation, freeItems, model);
    }

    /**
     * The row just after the suggestions, so that the suggestions (the row before) are in view;
     * 0 when there are none.
     */
    public int getScrollPosition() {
        // Example: with lines at 0 and 1 and a complete-meal row at 2 the result is 3, and an
        // explore-menu row at 2 gives 3 as well; with neither row the result is 0.
        int position = store.indexOfType(TYPE_COMPLETE_MEAL);
        if (position < 0) {
            position = store.indexOfType(TYPE_EXPLORE_MENU);
        }
        return position < 0 ? 0 : position + 1;
    }

    /**
     * The coupon-not-applied row was tapped: the coupon comes off and the cart is validated again.
     */
    public void onCouponValidationClicked(int position) {
        // The coupon is dropped before the refresh is asked for.
        host.applyCoupon("");
        host.refreshCart();
    }

    @Override
    public void execute() {
        // Any ActionCallback trigger redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return store.size();
    }

    @Override
    public int getItemViewType(int position) {
        return store.getType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two-argument bind goes through the payload version with no payloads, so both paths
        // share one dispatch.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Object value = store.getValue(position);
        // The holder's class picks the cast. This holds because updateItems stores each value
        // under the type whose holder expects it, for example a List of ProductDbDto for
        // TYPE_COMPLETE_MEAL and a String for the coupon rows.
        if (holder instanceof CommonMenuCartViewHolder) {
            AddressItem item = (AddressItem) value;
            ((CommonMenuCartViewHolder) holder).bind(item.cartItem, item.product, payloads);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            ((CompleteMealCartViewHolder) holder).bind((List<ProductDbDto>) value);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bind((String) value);
        } else if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bind((String) value);
        } else if (holder instanceof CartInstructionsViewHolder) {
            ((CartInstructionsViewHolder) holder).bind((AddInstructionModel) value, instructionsExpanded);
        } else if (holder instanceof CartBillingViewHolder) {
            ((CartBillingViewHolder) holder).bind((CartBilling) value, payloads);
        }
        // The row just before getScrollPosition() is the suggestions row, and it pulses on the
        // first bind after animateNext is set, which then clears the flag. When
        // getScrollPosition() is 0 the target is -1, so nothing pulses.
        if (animateNext && position == getScrollPosition() - 1) {
            animateNext = false;
            AppUtils.pulse(holder.itemView);
        }
    }

    @Override
    public void updateQuantity(int position, QuantityChange change, final HardeesCartStepperView.QuantityCallback callback) {
        // Out-of-range positions and rows that are not cart lines are refused with a false result.
        if (position < 0 || position >= store.size() || store.getType(position) != TYPE_ITEM) {
            if (callback != null) {
                callback.onQuantityResult(false);
            }
            return;
        }
        final CartItemEntity line = ((AddressItem) store.getValue(position)).cartItem;
        final int quantity = change.getQuantity();
        final WorkoutDbAccess cartDao = AppContainer.getInstance().database.getCartDao();
        // The database work runs on the IO scheduler and the callback on the main thread; a
        // failure reports false.
        Completable.fromAction(() -> {
            // A quantity of zero or less deletes the line.
            if (quantity <= 0) {
                cartDao.deleteCartItem(line);
            } else {
                // Prices are kept per line, so they scale with the quantity.
                int oldQuantity = line.quantity > 0 ? line.quantity : 1;
                // For example, sellingPrice 30 at quantity 2 changed to 3 gives 30 / 2 * 3 = 45. A
                // stored quantity of 0 is treated as 1, so there is no division by zero.
                line.sellingPrice = line.sellingPrice / oldQuantity * quantity;
                line.orignalPrice = line.orignalPrice / oldQuantity * quantity;
                // The quantity changes only after both prices have been scaled from the old one.
                line.quantity = quantity;
                cartDao.updateCartItem(line);
            }
        }).subscribeOn(IoScheduler.IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (callback != null) {
                        callback.onQuantityResult(true);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.onQuantityResult(false);
                    }
                });
    }

    @Override
    public void onRemoveItem(int position) {
        // Quantity 0 makes updateQuantity delete the line, and no callback waits on the result.
        updateQuantity(position, new QuantityChange(0, false), null);
    }

    /**
     * The host must be a CartFragment, whose own host opens the menu.
     */
    @Override
    public void onExploreMenu() {
        ((CartFragment) host).host.navigateToMenu();
    }

    /**
     * A complete-meal card was tapped: one more of its product goes into the cart through the
     * cart's add, as the menu adds; the cart hears of the new line and validates it again.
     */
    @Override
    public void onAddToCart(ProductDbDto product) {
        // Every cart line with this product's id is gathered, and the new quantity is their total
        // plus one: lines of 2 and 1 give 4.
        List<CartItemEntity> lines = new ArrayList<>();
        for (AddressItem item : items) {
            if (item.cartItem.productId == product.getId()) {
                lines.add(item.cartItem);
            }
        }
        // A special price above zero wins over the final price; the final price is still passed as
        // the second price.
        float price = product.getSpecialPrice() > 0f ? product.getSpecialPrice() : product.getFinalPrice();
        CartViewModel2 viewModel = ((CartFragment) host).selectionViewModel;
        viewModel.updateCartItem(price, product.getFinalPrice(), new QuantityChange(AppUtils.totalQuantity(lines) + 1, true),
                product, null, lines, null, UPSELL);
        // The add is also tracked with UPSELL as its source.
        viewModel.repository.trackProductAdd(product, null, UPSELL);
    }

    @Override
    public void onLtoExpired() {
        host.refreshCart();
    }

    @Override
    public void onCustomizeItem(int position) {
        // Same guard as updateQuantity, but a bad position is simply ignored.
        if (position < 0 || position >= store.size() || store.getType(position) != TYPE_ITEM) {
            return;
        }
        AddressItem item = (AddressItem) store.getValue(position);
        DetailProductCustomizationCart detail = new DetailProductCustomizationCart();
        // Falls back to the product held by the cart line when the item has none.
        detail.setProductDbDto(item.product != null ? item.product : item.cartItem.product);
        detail.setCustomization(item.cartItem.customization);
        detail.setCartId(item.cartItem.cartId);
        // Only this line is passed as the cart, marked as coming from the cart screen, to the
        // customization screen that CartFragment's host opens.
        List<CartItemEntity> lines = new ArrayList<>();
        lines.add(item.cartItem);
        detail.setCart(lines);
        detail.setFromCartScreen(true);
        ((CartFragment) host).host.openProductCustomization(detail);
    }

    @Override
    public void onInstructionsClicked() {
        // Only the flag flips here; the row is redrawn when refreshInstructions is called, and
        // bind reads the flag.
        instructionsExpanded = !instructionsExpanded;
    }

    @Override
    public void refreshInstructions() {
        // Nothing happens when the list has no instructions row.
        int position = store.indexOfType(TYPE_INSTRUCTIONS);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onInstructionAdded(Instructions instruction) {
        // Without an instructions model there is nothing to change, so the call is ignored.
        if (instructionModel == null) {
            return;
        }
        CartViewModel viewModel = ((CartFragment) host).cartViewModel;
        applyInstructionModel(viewModel.instructions.addInstruction(instruction, instructionModel));
    }

    @Override
    public void onInstructionRemoved(Instructions instruction) {
        if (instructionModel == null) {
            return;
        }
        CartViewModel viewModel = ((CartFragment) host).cartViewModel;
        applyInstructionModel(viewModel.instructions.removeInstructionById(instruction, instructionModel));
    }

    /**
     * Only the preference is passed on; the rows are not rebuilt.
     */
    @Override
    public void onSaveForFutureChanged(boolean saveForFuture) {
        ((CartFragment) host).cartViewModel.instructions.saveInstructionForFuture(saveForFuture);
    }

    private void applyInstructionModel(AddInstructionModel model) {
        CartFragment fragment = (CartFragment) host;
        // The new model goes to the cart view model and to the fragment before the rows are
        // rebuilt.
        fragment.cartViewModel.instructionModel = model;
        fragment.userInstructions = model.getUserAddedInstructions();
        // kept as this cart's (by its first line), where the cart shows them again and the
        // checkout sends them with the order
        fragment.cartViewModel.instructions.saveInstructions(model.getUserAddedInstructions());
        // Reads the first cart line, so items must hold at least one entry; updateItems adds the
        // instructions row only when at least one line exists.
        fragment.cartViewModel.instructions.saveCartId(items.get(0).cartItem.cartId);
        // Rebuilds all rows with the new model and every other input unchanged.
        setInstruction(model);
    }

    /**
     * The cart screen, as the list needs it.
     */
    public interface CartItemsListener {
        /**
         * An empty string removes the coupon.
         */
        void applyCoupon(String coupon);

        void refreshCart();
    }
}
