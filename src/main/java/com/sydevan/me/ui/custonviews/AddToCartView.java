/*
 * The constructor inflates the layout and creates quantitySubject holding a consumed 0. It
 * subscribes two dispatchers plus an observer that shows the stepper for any positive quantity,
 * then wires the buttons to click handlers. Code-set values go through setQuantity. User changes
 * enter the subject as unconsumed events, for example from an AddToCartCallback once the cart
 * allows them. The two static flags are shared by every instance, so each holds one state for all
 * product rows at once.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;

import app.common.CallbackDispatcher;
import app.common.CallbackDispatcher2;
import app.common.ClickHandler;
import app.common.ViewClickHandler;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The add-to-cart control of a product row: an "Add" button while the product is not in the cart,
 * a "− n +" stepper once it is. The quantity shown lives in quantitySubject; values set by the code
 * (setQuantity) arrive already handled, taps arrive as new events once the cart side (the
 * quantityListener) has let them through.
 */
public class AddToCartView extends FrameLayout {

    /**
     * True while an add waits for the customization screen; cleared when an add is sent directly.
     */
    public static boolean addPending;
    /**
     * True from a minus tap until the cart side has answered it.
     */
    public static boolean quantityBusy;

    public final AppCompatTextView tvAdd;
    public final View llStepper;
    public final AppCompatImageView ivMinus;
    public final AppCompatImageView ivPlus;
    public final AppCompatTextView quantityText;
    /**
     * As a BehaviorSubject it hands each new subscriber the latest event at once. Code-set events
     * are the ones whose getData was already called.
     */
    public final BehaviorSubject<Event<QuantityChange>> quantitySubject;
    /**
     * Asked before every change; it lets the change through by answering the listener it is given.
     */
    public MenuAdapter.QuantityListener quantityListener;
    /**
     * Answered instead of the quantityListener when an add must go through the product's add-ons.
     */
    public Listener listener;
    /**
     * The product has add-ons: adding opens them, unless the user chose not to be asked again.
     */
    public boolean customizable;
    /**
     * The product's cart line is customized: taking one away asks first.
     */
    public boolean removeConfirmRequired;

    public AddToCartView(Context context) {
        this(context, null);
    }

    public AddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_add_to_cart, this, true);
        tvAdd = findViewById(R.id.tv_add);
        llStepper = findViewById(R.id.ll_stepper);
        ivMinus = findViewById(R.id.iv_minus);
        ivPlus = findViewById(R.id.iv_plus);
        quantityText = findViewById(R.id.tv_quantity);

        quantitySubject = BehaviorSubject.createDefault(handled(0));
        // Each of the three subscribers receives every event, starting straight away with the
        // initial 0.
        quantitySubject.subscribe(new CallbackDispatcher(this));
        quantitySubject.subscribe(new CallbackDispatcher2(this));
        // The observer only moves to the stepper. A quantity of 0 does not bring back the Add
        // button; that takes an explicit showAddButton call.
        quantitySubject.subscribe(event -> {
            if (event.peekContent().getQuantity() > 0) {
                showStepper();
            }
        });
        tvAdd.setOnClickListener(new ViewClickHandler(this));
        ivPlus.setOnClickListener(new ViewClickHandler(this));
        ivMinus.setOnClickListener(new ClickHandler(this));
    }

    /**
     * Shows the quantity without reporting it as the user's change.
     */
    public void setQuantity(int quantity) {
        quantitySubject.onNext(handled(quantity));
    }

    public void showAddButton() {
        tvAdd.setVisibility(View.VISIBLE);
        llStepper.setVisibility(View.GONE);
    }

    public void showStepper() {
        tvAdd.setVisibility(View.GONE);
        llStepper.setVisibility(View.VISIBLE);
    }

    /**
     * Tells the user the cart's limit for limited offers is reached; the placeholder in message is
     * replaced by the limit.
     */
    public void showLimitMessage(int limit, String message, String placeholder) {
        // A null message shows nothing.
        if (message != null) {
            // With a null placeholder the message is shown as is; otherwise every occurrence of it
            // is replaced. Example: message "Max %n", placeholder "%n" and limit 2 give "Max 2".
            String text = placeholder == null ? message : message.replace(placeholder, String.valueOf(limit));
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    private static Event<QuantityChange> handled(int quantity) {
        Event<QuantityChange> event = new Event<>(new QuantityChange(quantity, false));
        // Marks the event consumed before it is pushed, so subscribers see it as already handled.
        event.getData();
        return event;
    }

    /**
     * Answer to a requested change: onAllowed lets it through, onLimitExceeded refuses it because
     * the limit for limited offers is reached (message names the limit through placeholder).
     */
    public interface Listener {
        void onAllowed();

        void onLimitExceeded(int limit, String message, String placeholder);
    }
}
