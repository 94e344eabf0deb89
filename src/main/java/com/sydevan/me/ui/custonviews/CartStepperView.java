/*
 * Builds its three children in code: a minus icon, the quantity text and a "+" text.
 * quantitySubject carries plain Integer events, starting from a consumed 0, and two dispatchers
 * subscribe to it in the constructor. The minus tap goes through a listener built from this view
 * and the context. The view itself is the remove sheet's dialog listener: confirming pushes a
 * fresh 0. maxQuantity, askBeforeRemove and cartItem are only stored in this class.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;

import app.common.AppDialogs;
import app.common.AppUtils;
import app.common.CallbackDispatcher2;
import app.common.CallbackDispatcher3;
import app.common.DispatchingClickListener;
import app.common.ViewClickHandler;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A "− n +" quantity stepper for a cart line. The quantity lives in quantitySubject: values set by
 * the code (setQuantity) arrive already handled, taps arrive as new events. Taking the last item
 * away asks first when askBeforeRemove is set (the remove sheet answers through this view).
 */
public class CartStepperView extends LinearLayout implements AppDialogs.DialogActionListener {

    public final AppCompatImageView minusView;
    public final AppCompatTextView tvQuantity;
    public final View addButton;
    public final BehaviorSubject<Event<Integer>> quantitySubject;
    /**
     * Defaults to 99. Nothing in this class compares the quantity against it.
     */
    public int maxQuantity = 99;
    public boolean askBeforeRemove;
    /**
     * The cart key the remove sheet looks the product image up by.
     */
    public String cartItem;

    public CartStepperView(Context context) {
        this(context, null);
    }

    public CartStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 9dp of padding on each side of a 36dp icon leaves an 18dp glyph inside a 36dp touch
        // target.
        int padding = AppUtils.dpToPx(9);
        minusView = new AppCompatImageView(context);
        minusView.setPadding(padding, padding, padding, padding);
        minusView.setImageResource(R.drawable.ic_negative);
        minusView.setContentDescription(context.getString(R.string.stepper_decrease));
        addView(minusView, new LayoutParams(AppUtils.dpToPx(36), AppUtils.dpToPx(36)));
        tvQuantity = new AppCompatTextView(context);
        tvQuantity.setGravity(Gravity.CENTER);
        // The text is at least 28dp wide, whatever the length of the count.
        tvQuantity.setMinWidth(AppUtils.dpToPx(28));
        addView(tvQuantity, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        AppCompatTextView plus = new AppCompatTextView(context);
        plus.setGravity(Gravity.CENTER);
        plus.setText("+");
        plus.setContentDescription(context.getString(R.string.stepper_increase));
        addButton = plus;
        addView(addButton, new LayoutParams(AppUtils.dpToPx(36), AppUtils.dpToPx(36)));

        // Starts with a consumed 0, so both subscribers get a value at once without it counting as
        // a change.
        quantitySubject = BehaviorSubject.createDefault(handled(0));
        quantitySubject.subscribe(new CallbackDispatcher2(this));
        quantitySubject.subscribe(new CallbackDispatcher3(this));
        minusView.setOnClickListener(new DispatchingClickListener(this, context));
        addButton.setOnClickListener(new ViewClickHandler(this));
    }

    /**
     * Shows quantity without reporting it as the user's change.
     */
    public void setQuantity(int quantity) {
        // The event is consumed before it is pushed.
        quantitySubject.onNext(handled(quantity));
    }

    /**
     * With enabled, taking the last item away asks before removing the line.
     */
    public void setEmptyDialogEnabled(boolean enabled) {
        askBeforeRemove = enabled;
    }

    /**
     * Only stores the key; no image is loaded here.
     */
    public void setProductImage(String cartItem) {
        this.cartItem = cartItem;
    }

    /**
     * The remove sheet was confirmed: the quantity goes to 0.
     */
    @Override
    public void onPositiveClick() {
        // Unlike setQuantity, this event is not consumed in advance, so subscribers receive it as
        // a change.
        quantitySubject.onNext(new Event<>(0));
    }

    @Override
    public void onNegativeClick() {
    }

    private static Event<Integer> handled(int quantity) {
        Event<Integer> event = new Event<>(quantity);
        // getData is called only to mark the event consumed; the value is unchanged.
        event.getData();
        return event;
    }
}
