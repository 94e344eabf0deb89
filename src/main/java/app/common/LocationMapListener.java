/*
 * Handles the map camera coming to rest and the actions of failure dialogs, reading and writing
 * state directly on the owning LocationFragment. When the camera stops, the map centre becomes the
 * selected point and is checked against the saved country's geofence. Points outside lead to a
 * non-serviceable sheet or a non-deliverable message. Points inside either show an already picked
 * place's address or start a reverse lookup whose result goes to ObserverCallback. Dialog actions
 * either forward a redirect to the fragment's host or track a notify-me event with the stored
 * user's details.
 */
package app.common;

import android.view.View;

import com.sydevan.me.R;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.google.android.gms.maps.GoogleMap;

import java.util.List;
import java.util.Objects;

/**
 * Reacts to the map camera settling and to failure-dialog actions on the location screen.
 */
public final class LocationMapListener implements GoogleMap.OnCameraIdleListener, AppDialogs.FailureActionListener {
    public final LocationFragment fragment;

    public LocationMapListener(LocationFragment fragment, int kind){
        this.fragment = fragment;
    }
    @Override
    public void onCameraIdle() {
        LocationFragment fragment = this.fragment;
        // Nothing runs unless the fragment still has a view, since every branch below touches its
        // views.
        if (fragment.getView() != null) {
            fragment.hasAddressText = false;
            fragment.selectedLatLng = fragment.map.getCameraPosition().target;
            ContrySpecificValidation contrySpecificValidation = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());
            // Because && binds tighter than ||, the outside path is taken when a location was
            // saved and either no country matches the saved key, or the point lies outside that
            // country's geofence and the country has geofence coordinates.
            if (AppPrefs.getInstance().isLocationSet() && (contrySpecificValidation == null
                    || !GeoUtils.isPointInPolygon(fragment.selectedLatLng.latitude, fragment.selectedLatLng.longitude, AppUtils.getGeoFenceLatLngs(contrySpecificValidation), true)
                    && contrySpecificValidation.getCountryGeoFenceCoords() != null)) {

                // The point falls in another known country. That country is offered in the
                // non-serviceable sheet, but only while this fragment is the one shown in the
                // full-menu container.
                if (AppUtils.findCountryByLocation(fragment.selectedLatLng) != null){
                    View tvMarkerTitle = fragment.tvMarkerTitle;
                    View vTriange = fragment.vTriange;
                    tvMarkerTitle.setVisibility(View.GONE);
                    vTriange.setVisibility(View.GONE);
                    if (fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment
                            && fragment.getView() != null) {
                        ContrySpecificValidation otherCountry = AppUtils.findCountryByLocation(fragment.selectedLatLng);
                        Objects.requireNonNull(otherCountry);
                        fragment.showNonServiceableSheet(true, otherCountry);
                    }

                    // Clearing the pickup flag and place sends the next settle that lands inside
                    // the fence to the reverse-lookup branch instead of reusing this place.
                    fragment.isPickupFlow = false;
                    fragment.currentPlace = null;

                }else {
                    fragment.isPickupFlow = false;
                    fragment.currentPlace = null;
                    fragment.showNonDeliverable(fragment.viewModel.getNonServiceableCountryError());
                }

            } else {
                // A place already chosen in the pickup flow is shown directly, without looking the
                // point up. A place with an empty address is treated as non-deliverable.
                if (fragment.isPickupFlow && fragment.currentPlace != null) {
                    fragment.tvLocation.setText(null);
                    if (!CustomizationTextFormatter.isEmpty(fragment.currentPlace.getAddress())) {
                        fragment.etSearchAddress.setCursorVisible(false);
                        fragment.setOutsideVisibility(View.GONE, View.VISIBLE);
                        View tvMarkerTitle = fragment.tvMarkerTitle;
                        View vTriange = fragment.vTriange;
                        tvMarkerTitle.setVisibility(View.GONE);
                        vTriange.setVisibility(View.GONE);
                        // Joins the trimmed name and address. For example, name "Cafe " and
                        // address " 5 Main St" give "Cafe, 5 Main St"; an empty name gives the
                        // address alone.
                        String data = "";
                        if (!CustomizationTextFormatter.isEmpty(fragment.currentPlace.getName())) {
                            data = fragment.currentPlace.getName().trim();
                        }
                        if (!data.isEmpty())
                            data = data.concat(", ").concat(fragment.currentPlace.getAddress().trim());
                        else
                            data = fragment.currentPlace.getAddress().trim();
                        fragment.tvLocation.setText(data);
                        fragment.viewModel.addressResultSource.postValue(null);
                        fragment.enableConfirm();
                    } else {
                        fragment.showNonDeliverable(fragment.viewModel.getNonServiceableCountryError());
                    }
                    // The pickup flag is cleared whether or not the place had an address.
                    fragment.isPickupFlow = false;
                } else {
                    fragment.currentPlace = null;
                    fragment.isPickupFlow = false;
                    // Looks up the new centre. ObserverCallback receives the result together with
                    // the country found for the saved key.
                    fragment.viewModel.fetchLocationInfo(fragment.selectedLatLng.latitude, fragment.selectedLatLng.longitude).observe(fragment.getViewLifecycleOwner(),new ObserverCallback(fragment,contrySpecificValidation));
                    fragment.tvLocation.setText(null);
                }

                // The first settle after the screen opens keeps the marker title visible and skips
                // setBooleanValue. Each later settle inside the fence hides the marker hint and
                // calls setBooleanValue with true.
                if (fragment.isFirstLoad) {
                    fragment.isFirstLoad = false;
                } else {

                    View vTriange = fragment.vTriange;
                    View tvMarkerTitle = fragment.tvMarkerTitle;
                    vTriange.setVisibility(View.GONE);
                    tvMarkerTitle.setVisibility(View.GONE);
                    fragment.viewModel.setBooleanValue(true);
                }
                fragment.animateSeparator();
            }

        }
    }

    @Override
    public void onAttributeAction(Attributes attributes, boolean isTitanium, List<FailureIdentifier> logEvents) {
        LocationFragment fragment = this.fragment;
        // Type and action are compared case-insensitively; any other combination does nothing.
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            if (fragment.host != null) {
                ((MenuNavigationListener) fragment.host).handleRedirect(attributes.getAction());
            }
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP")
                && attributes.getAction().equalsIgnoreCase("clevertap-notify-me")) {
            String addressText = fragment.tvLocation.getText().toString();
            ConfigViewModel dataHolder = fragment.viewModel.dataHolder;
            // The notify-me event is tracked only when prefs hold a user, and it uses the address
            // text currently shown.
            if (dataHolder.repository.prefs.getUser() != null) {
                CartAnalytics.trackNotifyMe(dataHolder.repository.prefs.getUser().getName(),
                        dataHolder.repository.prefs.getUser().getEmail(), addressText, dataHolder.repository.prefs.getUser().getPhnNo());
            }
        }
    }
}
