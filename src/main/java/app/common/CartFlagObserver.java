/*
 * Like CartEventObserver, one class serves three cart streams chosen by kind. It writes each
 * result into CartFragment's fields or calls its methods.
 */
package app.common;

import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The cart screen's answers to what a validation says of coupon and free items, and to the product
 * last added: kind 0 whether the coupon was applied, kind 1 the product added (its picture is
 * shown), kind 2 the free items on offer.
 */
public final class CartFlagObserver implements ChangeObserver<Object> {
    public final CartFragment fragment;
    public final int kind;

    public CartFlagObserver(CartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // A null value reads as false, as does anything other than Boolean.TRUE.
                fragment.couponChecked = Boolean.TRUE.equals(value);
                return;
            case 1: {
                Event<ProductDbDto> event = (Event<ProductDbDto>) value;
                // There is no handled check here, so each delivered event reloads the picture.
                if (event != null) {
                    fragment.loadProductImage(event.peekContent());
                }
                return;
            }
            default: {
                FreeItems offered = (FreeItems) value;
                // A null offer, a null list and an empty list all count as no free items.
                boolean none = offered == null || offered.getFreeItemDbDtoList() == null
                        || offered.getFreeItemDbDtoList().isEmpty();
                if (!none) {
                    // Only a non-empty offer replaces freeItems; with none on offer, freeItems
                    // keeps its earlier value while the chosen ones are cleared.
                    fragment.freeItems = offered;
                } else if (fragment.selectedFreeItems != null) {
                    // The coupon no longer brings free items: the ones chosen are dropped.
                    fragment.setSelectedFreeItems(null);
                }
            }
        }
    }
}
