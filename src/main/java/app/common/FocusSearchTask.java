/*
 * Because it runs some time after being scheduled, it first checks that the fragment is still
 * attached and has a view, then shows the keyboard.
 */
package app.common;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * Opens the keyboard on the delivery map's search field, once its focus has settled.
 */
public final class FocusSearchTask implements Runnable {
    public final LocationFragment fragment;

    public FocusSearchTask(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.showKeyboard();
        }
    }
}
