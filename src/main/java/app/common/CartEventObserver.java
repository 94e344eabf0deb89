/*
 * One observer class serves three cart streams, switched by kind; each value arrives as Object and
 * is cast to the type of that kind. Validation results and failures come wrapped in Event. A null
 * or already handled event is ignored, so it is not acted on twice.
 */
package app.common;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The cart screen's answers to its validation: kind 0 the validated cart, kind 1 the failure of a
 * validation, kind 2 the coupon the cart is being validated with.
 */
public final class CartEventObserver implements ChangeObserver<Object> {
    public final CartFragment fragment;
    public final int kind;

    public CartEventObserver(CartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // Unchecked cast: a kind 0 observer must be attached only to a stream of
                // Event<CartValidationResModel>, or a ClassCastException follows.
                Event<CartValidationResModel> event = (Event<CartValidationResModel>) value;
                if (event == null || event.isAlreadyHandled()) {
                    return;
                }
                CartValidationResModel validation = event.getData();
                // Refreshes asked for meanwhile were taken up when the validation ended
                // (CartViewModel.pendingLive).
                fragment.retryPending = false;
                fragment.needsRefresh = false;
                // The progress is hidden even when the event carries no data.
                fragment.hideLoading();
                if (validation != null) {
                    fragment.onCartValidated(false, validation);
                }
                return;
            }
            case 1: {
                Event<FailureResponse> event = (Event<FailureResponse>) value;
                if (event == null || event.isAlreadyHandled()) {
                    return;
                }
                // The cart is validated again on the next checkout tap.
                fragment.retryPending = false;
                fragment.needsRefresh = true;
                fragment.disableCheckout();
                // handleFailure also hides the progress and routes the failure to the host
                // activity or a toast.
                fragment.handleFailure(event.getData());
                return;
            }
            default:
                // Every kind besides 0 and 1 lands here; a null coupon becomes "", so the adapter
                // never holds null.
                fragment.adapter.couponCode = value == null ? "" : (String) value;
        }
    }
}
