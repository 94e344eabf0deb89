/*
 * Connects the add-address row's click interface to a Callback. It only holds the callback it was
 * built with, and the add row's holder is given this handler.
 */
package app.common;

import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;

/**
 * Tap on the "add new address" row: callback opens the screen that adds one.
 */
public class AddAddressClickHandler implements MoreSavedItemsViewHolder.AddAddressClickListener {

    public interface Callback {
        void onAddAddress();
    }

    public final Callback callback;

    public AddAddressClickHandler(Callback callback) {
        this.callback = callback;
    }
}
