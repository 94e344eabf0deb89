/*
 * Connects location updates and failure-dialog actions to a home fragment. A received location is
 * tested against the geofence of the country stored in prefs. If no location has been set yet, or
 * the point lies inside the fence, the fragment's view model resolves an address for it, and a
 * LocationAddressObserver bound to the view lifecycle handles the answer. Dialog actions of type
 * REDIRECTION open their link through the host callbacks, and a CLEVER_TAP action named
 * clevertap-notify-me triggers home-view tracking.
 */
package app.common;

import android.location.Location;

import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.List;

public final class HomeLocationListener implements LocationHelper.LocationListener, AppDialogs.FailureActionListener {

  public final HardeesHomeFragment fragment;

  @Override
  public void onAttributeAction(final Attributes attribute, final boolean isHomeAsLanding,
      final List<FailureIdentifier> eventParams) {
    // Type and action comparisons ignore case.
    if (attribute.getType().equalsIgnoreCase("REDIRECTION")) {
      HomeFragment.HomeHostActions homeCallbacks = fragment.homeCallbacks;
      if (homeCallbacks != null) {
        homeCallbacks.openLink(attribute.getAction());
      }
    } else if (attribute.getType().equalsIgnoreCase("CLEVER_TAP")
        && attribute.getAction().equalsIgnoreCase("clevertap-notify-me")) {
      fragment.homeViewModel.trackHomeView();

    }
  }

  @Override
  public void onLocationReceived(Location location) {
    AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(
        AppContainer.getInstance().prefs.getCountryKey().toUpperCase()));
    boolean isLocationBetweenGeoFence = GeoUtils.isPointInPolygon(location.getLatitude(),
        location.getLongitude(),
        AppUtils.getGeoFenceLatLngs(
            AppUtils.findCountryByName(AppContainer.getInstance().prefs.getCountryKey()
                .toUpperCase())), true);
    // Example: with a location already set and the point outside the fence, no address lookup
    // happens.
    if (!AppPrefs.getInstance().isLocationSet() || isLocationBetweenGeoFence) {
      // Skipped when the fragment's view model is not assigned yet.
      if (fragment.homeViewModel != null) {
        fragment.homeViewModel.fetchAddressByLatLng(location.getLatitude(),
            location.getLongitude())
            .observe(fragment.getViewLifecycleOwner(),
                new LocationAddressObserver(fragment, location, 1));
      }
    }
  }

  public HomeLocationListener(HardeesHomeFragment homeFragment, int variant) {
    fragment = homeFragment;
  }
}
