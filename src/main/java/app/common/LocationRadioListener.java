/*
 * On each checked change in the RadioGroup, asks the held LocationFragment to update its confirm
 * button, whatever the new checked id is.
 */
package app.common;

import android.widget.RadioGroup;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

public final class LocationRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final LocationFragment location;

    public LocationRadioListener(LocationFragment locationFragment) {
        this.location = locationFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        LocationFragment locationFragment = this.location;
        int i2 = LocationFragment.NO_INDEX;
        locationFragment.updateConfirmButton();
    }
}
