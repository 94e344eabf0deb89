/*
 * Routes a change of live data to one of the handlers of the home activity or the cart fragment.
 * The constructor writes the screen into kind, offsetting cart-screen kinds by CART_SCREEN, so one
 * switch serves both screens. onChanged then only casts the target and the value to the types that
 * kind implies. If a kind is paired with a value of another type, it fails at the cast.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

import java.util.List;

/**
 * Cart-related live values of the home activity and of the cart screen; the constructor picks the
 * screen and the kind.
 * Home activity: 0, the saved address registered again (a Result of Address): it becomes the home
 * address, or the failure is shown; 1, the menu's categories (a List of CategoryItem): kept for the
 * mega menu;
 * 2, the number of items in the cart (an Event of Integer): the home's cart button shows it; 3, a
 * failed call of the cart (an Event of FailureResponse): shown.
 * Cart screen: 0, the cart's lines: shown (or the empty cart) and validated; 1, what the cart
 * saves: shown; 2, whether a validation is running: checkout waits for it, and a refresh asked
 * for meanwhile runs when it ends; 3, the products suggested for the cart (a Result of
 * AddOnsCartItem): shown with the lines.
 */
public final class CartObserver implements ChangeObserver<Object> {
    /**
     * This offset keeps the cart fragment's kinds 0 to 3 (stored as 10 to 13) apart from the
     * activity's 0 to 3. Cart kind 3 becomes 13 and reaches the default branch.
     */
    private static final int CART_SCREEN = 10;

    public final int kind;
    public final Object target;

    public CartObserver(HomeActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    public CartObserver(CartFragment fragment, int kind) {
        this.kind = CART_SCREEN + kind;
        this.target = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                HomeActivity activity = (HomeActivity) target;
                Result<Address> result = (Result<Address>) value;
                // A null result is ignored, and a result that is neither successful with data nor
                // failed changes nothing.
                if (result == null) {
                    return;
                }
                if (result.isSuccessful() && result.getData() != null) {
                    activity.updateHomeAddress(result.getData());
                } else if (result.isFailed()) {
                    activity.onApiFailure(result.getFailureResponse());
                }
                return;
            }
            case 1:
                ((HomeActivity) target).categoryItems = (List<CategoryItem>) value;
                return;
            case 2: {
                Event<Integer> event = (Event<Integer>) value;
                if (event != null) {
                    // peekContent reads the content without taking the event, so every emission
                    // updates the badge. A null count shows as 0.
                    Integer count = event.peekContent();
                    ((HomeActivity) target).updateCartBadge(count != null ? count : 0);
                }
                return;
            }
            case 3: {
                Event<FailureResponse> event = (Event<FailureResponse>) value;
                // A failure event already marked as handled is skipped.
                if (event != null && !event.isAlreadyHandled()) {
                    ((HomeActivity) target).onApiFailure(event.getData());
                }
                return;
            }
            case CART_SCREEN: {
                CartFragment fragment = (CartFragment) target;
                List<AddressItem> items = (List<AddressItem>) value;
                // The lines are stored before the view check, so the add-ons branch can redraw
                // with them even if they arrived while there was no view.
                fragment.cartItems = items;
                if (fragment.getView() == null) {
                    return;
                }
                // A null or empty cart shows the empty state and skips the validation refresh.
                if (items == null || items.isEmpty()) {
                    fragment.showEmptyCart();
                    return;
                }
                fragment.showCartContent();
                fragment.adapter.updateItems(items, fragment.addOnsItem, fragment.couponCode, fragment.cartValidation,
                        fragment.selectedFreeItems, fragment.cartViewModel.instructionModel);
                // Each new set of non-empty lines starts a new validation of the cart.
                fragment.refreshCart();
                return;
            }
            case CART_SCREEN + 1: {
                Float saved = (Float) value;
                ((CartFragment) target).showSavedAmount(saved != null ? saved : 0f);
                return;
            }
            case CART_SCREEN + 2: {
                CartFragment fragment = (CartFragment) target;
                // true means a validation is running, while false or null means it has ended.
                if (Boolean.TRUE.equals(value)) {
                    fragment.disableCheckout();
                    return;
                }
                fragment.hideLoading();
                // More than one queued refresh means another one was asked for during the
                // validation. For example, two entries lead to one more refreshCart, and one entry
                // leads to none.
                boolean askedAgain = fragment.pendingRefreshes.size() > 1;
                // The queue is cleared before refreshing, so the next validation starts with it
                // empty.
                fragment.pendingRefreshes.clear();
                if (askedAgain) {
                    fragment.refreshCart();
                }
                return;
            }
            default: {
                CartFragment fragment = (CartFragment) target;
                Result<AddOnsCartItem> result = (Result<AddOnsCartItem>) value;
                if (result != null && result.isSuccessful() && result.getData() != null) {
                    fragment.addOnsItem = result.getData();
                    // The redraw waits for both lines and a view. Without them, the add-ons are
                    // only stored and used by the next lines update.
                    if (fragment.cartItems != null && fragment.getView() != null) {
                        fragment.adapter.updateItems(fragment.cartItems, fragment.addOnsItem, fragment.couponCode,
                                fragment.cartValidation, fragment.selectedFreeItems, fragment.cartViewModel.instructionModel);
                    }
                }
            }
        }
    }
}
