/*
 * Extends CartController with address and pickup-location data. Pickup locations are read straight
 * from t_pick_up_location with a raw query and Gson. That read is wrapped in the database's
 * invalidation tracker, so a new list is produced on every change to the table. Saved addresses
 * are published on addresses, either from the backend fetch or from the DAO on the IO scheduler. A
 * geocode answer becomes a GeocodeResult holding the first address and its country, with empty
 * strings on any failure.
 */
package app.common;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The address screens' data: the user's saved addresses, the pickup locations stored per country,
 * and the addresses looked up for points on the map; read and stored through the container's
 * database, preferences and API client.
 */
public class AddressRepository extends CartController {
    /**
     * The stored pickup locations of the country being shown, and the mediator that keeps
     * following them.
     */
    public LiveData<List<PickupLocation>> pickupLocationSource;
    public final MediatorLiveData<List<PickupLocation>> pickupLocationMediator = new MediatorLiveData<>();
    /**
     * The latest address looked up for a point on the map; its address is empty when none was
     * found.
     */
    public final MutableLiveData<GeocodeResult> geocodeResult = new MutableLiveData<>();
    /**
     * The user's saved addresses, as last loaded.
     */
    public final MediatorLiveData<List<com.sydevan.me.data.db.entity.Address>> addresses = new MediatorLiveData<>();

    public AddressRepository(AppContainer container) {
        super(container);
    }

    /**
     * The pickup locations stored for the country (t_pick_up_location, one row per country with
     * the locations as JSON), re-read whenever the table changes.
     */
    public LiveData<List<PickupLocation>> observePickupLocations(String country) {
        // The false flag runs the query outside a transaction. The table name must match exactly
        // for change notifications to arrive.
        return repository.database.getInvalidationTracker().createLiveData(new String[]{"t_pick_up_location"}, false,
                () -> {
                    List<PickupLocation> locations = new ArrayList<>();
                    // try-with-resources closes the cursor even when Gson throws.
                    try (Cursor cursor = repository.database.query("SELECT pickupLocations FROM t_pick_up_location WHERE country=?",
                            new Object[]{country})) {
                        // Only the first row is read; a missing row or a NULL column gives an
                        // empty list, not null.
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
                            // The anonymous TypeToken keeps the generic type, so Gson builds
                            // PickupLocation objects instead of maps.
                            List<PickupLocation> stored = new Gson().fromJson(cursor.getString(0),
                                    new TypeToken<List<PickupLocation>>() {
                                    }.getType());
                            if (stored != null) {
                                locations.addAll(stored);
                            }
                        }
                    }
                    return locations;
                });
    }

    /**
     * Forgets the addresses loaded, before they are loaded again.
     */
    public void prepareRefresh() {
        // The inherited fetchingAddresses flag is reset and addresses becomes null, so observers
        // see null until the next load delivers a list.
        fetchingAddresses = false;
        addresses.setValue(null);
    }

    /**
     * Loads the saved addresses of the user with the id: from the backend, or with simple only
     * those stored on the device for the current country.
     */
    public void loadAddresses(String userId, boolean simple) {
        // An id that CustomizationTextFormatter.isEmpty counts as empty, or a true simple, takes
        // the device path instead.
        if (!simple && !CustomizationTextFormatter.isEmpty(userId)) {
            LiveData<List<com.sydevan.me.data.db.entity.Address>> fetched = fetchAddresses();
            // The source is removed after its first value, so one fetch sets addresses once, and a
            // later call adds a new source.
            addresses.addSource(fetched, list -> {
                addresses.setValue(list);
                addresses.removeSource(fetched);
            });
        } else {
            // postValue is used because the DAO read runs on the IO scheduler, off the main
            // thread.
            new ActionCompletable(() -> addresses.postValue(
                    repository.database.getAddressDao().getByCountry(repository.prefs.getCountryKey())))
                    .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        }
    }

    /**
     * Answer to a geocode request: the first address found (its text and country) is posted to
     * the result, or one with an empty address when none was found.
     */
    public ApiCallback<GeoCoderAddress> geocodeCallback(MutableLiveData<GeocodeResult> result) {
        return new ApiCallback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, ApiResponse<GeoCoderAddress> response) {
                GeoCoderAddress body = response.body;
                // Any missing piece (an unsuccessful answer, no body, or null or empty results)
                // gives an empty result, the same as a network failure.
                if (response.isSuccessful() && body != null && body.getResults() != null && !body.getResults().isEmpty()) {
                    // The text comes from the first result, while getCountryCode works out the
                    // country from all the results.
                    result.setValue(new GeocodeResult(body.getResults().get(0).getFormattedAddress(),
                            getCountryCode(body.getResults())));
                } else {
                    result.setValue(new GeocodeResult("", ""));
                }
            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
                result.setValue(new GeocodeResult("", ""));
            }
        };
    }
}
