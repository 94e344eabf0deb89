/*
 * Handles the yes or no of a confirmation dialog before one item with customizations is removed.
 * The target is either an add-ons stepper or an add-to-cart view, set by the constructor used. On
 * yes, the stepper gets its new quantity through its own quantity subject, while the add-to-cart
 * view passes the change to its quantity listener.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.QuantityCallback;

/**
 * Answer to "remove an item that has customizations?": yes takes one off the quantity of the view
 * that asked, as its minus button does when no confirmation is needed; no leaves it as it is.
 */
public final class RemoveCustomizationListener implements AppDialogs.DialogActionListener {
    public final Object target;

    public RemoveCustomizationListener(AddOnsStepperView stepper) {
        this.target = stepper;
    }

    public RemoveCustomizationListener(AddToCartView addToCartView) {
        this.target = addToCartView;
    }

    @Override
    public void onPositiveClick() {
        // Only the two constructors set target, so anything that is not a stepper is an
        // AddToCartView.
        if (target instanceof AddOnsStepperView) {
            AddOnsStepperView stepper = (AddOnsStepperView) target;
            // The subject must already hold a value; for example 2 becomes 1 and is emitted.
            int quantity = stepper.quantitySubject.getValue().peekContent().getQuantity() - 1;
            // A quantity of 0 would go to -1, so nothing is emitted then.
            if (quantity >= 0) {
                stepper.quantitySubject.onNext(new Event<>(new QuantityChange(quantity, false)));
            }
        } else {
            AddToCartView view = (AddToCartView) target;
            AddToCartView.quantityBusy = true;
            int prevQuantity = view.quantitySubject.getValue().peekContent().getQuantity();
            if (prevQuantity - 1 >= 0) {
                // The previous quantity travels in the QuantityCallback together with the view;
                // for example 3 is sent as 2 with 3 kept.
                view.quantityListener.onQuantityChanged(new QuantityChange(prevQuantity - 1, false), new QuantityCallback(view, prevQuantity));
            }
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
