/*
 * Replaces the base cart stepper's minus and plus handlers with ClickHandler and ViewClickHandler,
 * each built with this view. The owner sets preventZero and quantityListener as public fields.
 * StepperQuantityCallback and HardeesStepperCallback set the shown number from the previous
 * quantity once an answer arrives.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;

import com.sydevan.me.data.model.QuantityChange;

import app.common.ClickHandler;
import app.common.ViewClickHandler;

/**
 * The cart stepper of the second cart: a tap does not change the number itself but asks the
 * quantityListener, whose callback sets the number once the cart has (or has not) taken the
 * change. With preventZero the last item cannot be taken away here.
 */
public class HardeesCartStepperView extends CartStepperView {

    public boolean preventZero;
    public QuantityListener quantityListener;

    public HardeesCartStepperView(Context context) {
        this(context, null);
    }

    public HardeesCartStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so these replace any click listeners the base constructor installed.
        minusView.setOnClickListener(new ClickHandler(this));
        addButton.setOnClickListener(new ViewClickHandler(this));
    }

    /**
     * Adds one, as a tap on the plus button does.
     */
    public void onAddClick() {
        // A new handler runs its click on addButton, so a code-triggered add follows the same path
        // as a tap.
        new ViewClickHandler(this).onClick(addButton);
    }

    /**
     * Hears the quantity the user asks for.
     */
    public interface QuantityListener {
        void onQuantityChange(QuantityChange change, QuantityCallback callback);
    }

    /**
     * Told whether a requested quantity was applied.
     */
    public interface QuantityCallback {
        void onQuantityResult(boolean applied);
    }
}
