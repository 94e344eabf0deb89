/*
 * Inflates a minus, count and plus layout into itself and keeps the current quantity as the latest
 * Event in a BehaviorSubject. The view subscribes to its own subject through a CallbackDispatcher.
 * The minus button goes through a DispatchingClickListener, while plus emits the current value
 * plus one directly. Because a BehaviorSubject replays its latest event, every new subscriber gets
 * the current quantity at once.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;

import app.common.AppDialogs;
import app.common.CallbackDispatcher;
import app.common.DispatchingClickListener;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A plain "− n +" quantity stepper. The quantity lives in quantitySubject: values set by the code
 * (setQuantity) arrive already handled, taps arrive as new events. Taking the last item away asks
 * first when askBeforeRemove is set; the remove sheet answers through this view.
 */
public class StepperView extends LinearLayout implements AppDialogs.DialogActionListener {

    public final AppCompatImageView ivMinus;
    public final AppCompatImageView ivPlus;
    public final AppCompatTextView countText;
    /**
     * Has a value from the start, which the plus button relies on when it reads getValue.
     */
    public final BehaviorSubject<Event<Integer>> quantitySubject;
    public boolean askBeforeRemove;
    /**
     * The cart key the remove sheet looks the product image up by.
     */
    public String cartItem;

    public StepperView(Context context) {
        this(context, null);
    }

    public StepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_stepper, this, true);
        ivMinus = findViewById(R.id.iv_minus);
        ivPlus = findViewById(R.id.iv_plus);
        countText = findViewById(R.id.tv_quantity);

        // Reading the data once marks the starting 0 as handled, so it is not taken for a user's
        // change.
        Event<Integer> initial = new Event<>(0);
        initial.getData();
        quantitySubject = BehaviorSubject.createDefault(initial);
        // Subscribed before the click listeners exist, so the dispatcher receives the initial
        // event before any tap.
        quantitySubject.subscribe(new CallbackDispatcher(this));
        ivMinus.setOnClickListener(new DispatchingClickListener(this, context));
        // peekContent reads the count without consuming the event, so a plus tap on 2 emits a new
        // unread Event of 3.
        ivPlus.setOnClickListener(view -> quantitySubject.onNext(new Event<>(quantitySubject.getValue().peekContent() + 1)));
    }

    /**
     * Shows the quantity without reporting it as the user's change.
     */
    public void setQuantity(int quantity) {
        // The event is consumed here before it is emitted, which is what makes subscribers treat
        // it as already handled.
        Event<Integer> event = new Event<>(quantity);
        event.getData();
        quantitySubject.onNext(event);
    }

    /**
     * The remove sheet was confirmed: the quantity goes to 0.
     */
    @Override
    public void onPositiveClick() {
        // Emitted unread, so subscribers handle it as a user's change to 0.
        quantitySubject.onNext(new Event<>(0));
    }

    /**
     * Declining the remove sheet leaves the quantity as it was.
     */
    @Override
    public void onNegativeClick() {
    }
}
