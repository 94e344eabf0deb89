package app.common;

import android.location.Location;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.List;

public final class HomeLocationListener implements LocationTracker.Listener, AppDialogs.FailureActionListener {

  public final HardeesHomeFragment fragment;

  @Override
  public void onFailureAction(final Attributes attribute, final boolean isHomeAsLanding,
      final List eventParams) {
    if (attribute.getType().equalsIgnoreCase("REDIRECTION")) {
      HomeFragment.HomeCallbacks homeCallbacks = fragment.homeCallbacks;
      if (homeCallbacks != null) {
        homeCallbacks.openUrl(attribute.getAction());
      }
    } else if (attribute.getType().equalsIgnoreCase("CLEVER_TAP")
        && attribute.getAction().equalsIgnoreCase("clevertap-notify-me")) {
      fragment.homeViewModel.trackHomeView();

    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // This first call discards its result; the same lookup is done again inside the fence check.
    AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(
        AppContainer.getInstance().prefs.getCountryKey().toUpperCase()));
    boolean isLocationBetweenGeoFence = GeoUtils.isInsideGeoFence(location.getLatitude(),
        location.getLongitude(),
        AppUtils.getGeoFenceLatLngs(
            AppUtils.findCountryByName(AppContainer.getInstance().prefs.getCountryKey()
                .toUpperCase())), true);
    // The address lookup runs when the geofence is turned off or the location is inside the fence.
    if (!GeoFenceConfig.isEnabled() || isLocationBetweenGeoFence) {
      if (fragment.homeViewModel != null) {
        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed.
        fragment.homeViewModel.fetchAddressByLatLng(location.getLatitude(),
            location.getLongitude())
            .observe(fragment.getViewLifecycleOwner(),
                new LocationAddressObserver(fragment, location, 1));
      }
    }
  }

  /**
   * The variant argument is ignored.
   */
  public HomeLocationListener(HardeesHomeFragment homeFragment, int variant) {
    fragment = homeFragment;
  }
}
