/*
 * TextWatcher for the building-name field on LocationFragment; only the after-edit hook does any
 * work.
 */
package app.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * Typing a building name on the delivery map clears its error and updates the confirm button.
 */
public final class BuildingNameWatcher implements TextWatcher {
    public final LocationFragment fragment;

    public BuildingNameWatcher(LocationFragment fragment) {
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
        // Only a non-empty name clears the error; erasing the text never sets one here.
        if (s.length() > 0) {
            fragment.tilBuildingName.setError(null);
        }
        // Runs on every edit, deletions included, so the button always reflects the current text.
        fragment.updateConfirmButton();
    }
}
