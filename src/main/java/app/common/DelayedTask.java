/*
 * Deferred setup of the location screen, run once the screen has a view. It fills the screen's
 * views, then obtains the map fragment that will call back into the screen.
 */
package app.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.sydevan.me.R;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

/**
 * Sets the delivery map screen up once its view is in place: its header, texts and order modes
 * (initViews), then the map, put into the map container (one already there is reused) and asked
 * for; the screen gets it in onMapReady.
 */
public final class DelayedTask implements Runnable {
    public final LocationFragment fragment;

    public DelayedTask(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // There is nothing to set up once the screen has left or lost its view, so the runnable
        // stops here.
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.initViews();
        FragmentManager manager = fragment.getChildFragmentManager();
        Fragment existing = manager.findFragmentById(R.id.fl_map_container);
        SupportMapFragment mapFragment;
        if (existing instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) existing;
        } else {
            mapFragment = SupportMapFragment.newInstance();
            // Committed at once so that the map fragment is attached before getMapAsync. State
            // loss is allowed because this commit may come after the screen's state was saved.
            manager.beginTransaction().replace(R.id.fl_map_container, mapFragment).commitNowAllowingStateLoss();
        }
        mapFragment.getMapAsync(fragment);
    }
}
