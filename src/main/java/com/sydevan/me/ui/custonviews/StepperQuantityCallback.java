/*
 * Holds the stepper and the quantity it showed before the minus tap, and sets the shown number
 * once the cart answers.
 */
package com.sydevan.me.ui.custonviews;

/**
 * Answer to a minus tap on a cart stepper: shows one less than before when the cart took it, else
 * the quantity before the tap.
 */
public final class StepperQuantityCallback implements HardeesCartStepperView.QuantityCallback {
    public final HardeesCartStepperView stepper;
    public final int previousQuantity;

    public StepperQuantityCallback(HardeesCartStepperView stepper, int previousQuantity) {
        this.stepper = stepper;
        this.previousQuantity = previousQuantity;
    }

    @Override
    public void onQuantityResult(boolean applied) {
        // With previousQuantity 2, an applied removal shows 1 and a refused one restores 2.
        stepper.setQuantity(applied ? previousQuantity - 1 : previousQuantity);
    }
}
