/*
 * Reacts once each edit is done. Non-empty text clears the field's error, and the confirm button
 * is re-evaluated on every change, including when the text becomes empty.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * Typing a flat number on the delivery map clears its error and updates the confirm button.
 */
public final class FlatNoWatcher implements TextWatcher {
    public final LocationFragment fragment;

    public FlatNoWatcher(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying the field leaves any error in place.
        if (s.length() > 0) {
            fragment.tilFlatLabel.setError(null);
        }
        fragment.updateConfirmButton();
    }
}
