/*
 * A quantity control for one add-on. The constructor inflates the layout and creates
 * quantitySubject holding a 0 that is already consumed. It then subscribes two dispatchers and a
 * visibility observer, wires the three buttons, and finally calls reset. A BehaviorSubject replays
 * its latest value, so every subscriber runs at once with that initial 0. setQuantity pushes
 * events whose getData has already been called. Events from taps arrive unconsumed.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;

import app.common.CallbackDispatcher2;
import app.common.CallbackDispatcher3;
import app.common.ClickHandler2;
import app.common.ViewClickHandler;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A "− n +" stepper for an add-on of a product, from 0 to maxQuantity. With type TYPE_ADD it shows
 * an "Add" button while the quantity is 0. The quantity lives in quantitySubject: values set by the
 * code (setQuantity) arrive already handled, taps arrive as new events.
 */
public class AddOnsStepperView extends LinearLayout {

    /**
     * Shows "Add" at quantity 0 and the delete icon at quantity 1.
     */
    public static final int TYPE_ADD = 1;
    /**
     * Always shows the stepper.
     */
    public static final int TYPE_STEPPER = 0;

    public final AppCompatTextView tvAdd;
    public final View llStepper;
    public final AppCompatImageView ivMinus;
    public final AppCompatImageView ivPlus;
    public final AppCompatTextView tvQuantity;
    public final BehaviorSubject<Event<QuantityChange>> quantitySubject;
    /**
     * Defaults to 1, so unless the caller raises it the range is 0 to 1.
     */
    public int maxQuantity = 1;
    /**
     * Read by reset and by the visibility observer, so set it before calling setQuantity or reset.
     * The constructor's own reset runs with TYPE_STEPPER.
     */
    public int type = TYPE_STEPPER;
    /**
     * The add-on belongs to a customized cart line: taking it away asks first.
     */
    public boolean hasCustomization;

    public AddOnsStepperView(Context context) {
        this(context, null);
    }

    public AddOnsStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_add_ons_stepper, this, true);
        tvAdd = findViewById(R.id.tv_add);
        llStepper = findViewById(R.id.ll_stepper);
        ivMinus = findViewById(R.id.iv_minus);
        ivPlus = findViewById(R.id.iv_plus);
        tvQuantity = findViewById(R.id.tv_quantity);

        // Starts with a consumed 0, so each subscriber gets a value at once without it counting as
        // the user's change.
        quantitySubject = BehaviorSubject.createDefault(handled(0));
        quantitySubject.subscribe(new CallbackDispatcher2(this));
        quantitySubject.subscribe(new CallbackDispatcher3(this));
        // The observer only switches to the stepper; going back to "Add" is left to reset.
        // Example: with TYPE_ADD, quantity 2 shows the stepper, while quantity 0 leaves the views
        // as they were.
        quantitySubject.subscribe(event -> {
            if (event.peekContent().getQuantity() > 0 || type != TYPE_ADD) {
                tvAdd.setVisibility(View.GONE);
                llStepper.setVisibility(View.VISIBLE);
            }
        });
        tvAdd.setOnClickListener(new ClickHandler2(this));
        ivPlus.setOnClickListener(new ClickHandler2(this));
        ivMinus.setOnClickListener(new ViewClickHandler(this));
        // Runs after the subscriptions have already seen the initial 0. It settles the two views
        // for the type in effect at this point.
        reset();
    }

    /**
     * Shows the quantity without reporting it as the user's change.
     */
    public void setQuantity(int quantity) {
        quantitySubject.onNext(handled(quantity));
    }

    /**
     * Back to the look of quantity 0: the "Add" button for TYPE_ADD, the stepper otherwise.
     */
    public void reset() {
        boolean add = type == TYPE_ADD;
        tvAdd.setVisibility(add ? View.VISIBLE : View.GONE);
        llStepper.setVisibility(add ? View.GONE : View.VISIBLE);
    }

    private static Event<QuantityChange> handled(int quantity) {
        Event<QuantityChange> event = new Event<>(new QuantityChange(quantity, false));
        // getData is called only for its side effect: the event is marked consumed before any
        // subscriber sees it. peekContent still reads the value.
        event.getData();
        return event;
    }
}
