package app.common;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The address screens' repository: the user's saved addresses, the pickup locations stored per
 * country, the texts of the address form the country configures, addresses looked up for points
 * on the map, and the media of the saved home.
 */
public class ConfigViewModel extends CartController {
    /**
     * The stored pickup locations of the country being shown, and the mediator that keeps
     * following them.
     */
    public LiveData<List<PickupLocation>> pickupLocationSource;
    public final OtpPresenter<List<PickupLocation>> pickupLocationMediator = new OtpPresenter<>();
    /**
     * The latest address looked up for a point on the map; null when none was found.
     */
    public final EventLiveData<GeocodeResult> geocodeResult = new EventLiveData<>();
    /**
     * The user's saved addresses, as last loaded.
     */
    public final OtpPresenter<List<com.sydevan.me.data.db.entity.Address>> addresses = new OtpPresenter<>();

    public ConfigViewModel(AppContainer container) {
        super(container);
    }

    /**
     * The pickup locations stored for the country (t_pick_up_location, one row per country with
     * the locations as JSON), re-read whenever the table changes.
     */
    public LiveData<List<PickupLocation>> observePickupLocations(String country) {
        return repository.database.getInvalidationTracker().createLiveData(new String[]{"t_pick_up_location"}, false,
                () -> {
                    List<PickupLocation> locations = new ArrayList<>();
                    try (Cursor cursor = repository.database.query("SELECT pickupLocations FROM t_pick_up_location WHERE country=?",
                            new Object[]{country})) {
                        if (cursor.moveToFirst() && !cursor.isNull(0)) {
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
        fetchingAddresses = false;
        addresses.setValue(null);
    }

    /**
     * Loads the saved addresses of the user with the id: from the backend, or with simple only
     * those stored on the device for the current country.
     */
    public void loadAddresses(String userId, boolean simple) {
        if (!simple && !CustomizationTextFormatter.isEmpty(userId)) {
            LiveData<List<com.sydevan.me.data.db.entity.Address>> fetched = fetchAddresses();
            addresses.addSource(fetched, list -> {
                addresses.setValue(list);
                addresses.removeSource(fetched);
            });
        } else {
            new ActionCompletable(() -> addresses.postValue(
                    repository.database.getAddressDao().getByCountry(repository.prefs.getCountryKey())))
                    .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        }
    }

    /**
     * Answer to a geocode request: the first address found (its text and country) is posted to
     * the result, or null when none was found.
     */
    public ApiCallback<GeoCoderAddress> geocodeCallback(EventLiveData<GeocodeResult> result) {
        return new ApiCallback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, ApiResponse<GeoCoderAddress> response) {
                GeoCoderAddress body = response.body;
                if (response.isSuccessful() && body != null && body.getResults() != null && !body.getResults().isEmpty()) {
                    result.setValue(new GeocodeResult(body.getResults().get(0).getFormattedAddress(),
                            getCountryCode(body.getResults())));
                } else {
                    result.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
                result.setValue(null);
            }
        };
    }

    /**
     * The media of the saved home's widgets of the type, for the current language and menu.
     * Reads the database.
     */
    public List<Medium> findMedia(String widgetType) {
        List<Medium> media = new ArrayList<>();
        String langCountry = repository.prefs.getCacheKey();
        for (HomeWidgets widget : repository.database.getHomeWidgetsDao().getWidgetsByLanguage(repository.prefs.getAppLanguage())) {
            if (langCountry.equals(widget.langCountry) && widget.getHomeJsonData() != null
                    && widgetType.equalsIgnoreCase(widget.getHomeJsonData().getWidgetType())
                    && widget.getHomeJsonData().getMedia() != null) {
                media.addAll(widget.getHomeJsonData().getMedia());
            }
        }
        return media;
    }

    /**
     * A failure with the message, as the screens show it.
     */
    public FailureResponse failure(String message) {
        FailureResponse failure = new FailureResponse();
        failure.setMessage(message);
        failure.setStatus(FailureResponse.Status.ERROR);
        return failure;
    }

    /**
     * Hint of the building name field of the address form.
     */
    public String getFirstHint() {
        return repository.prefs.prefs.getString("BUILDING_NAME_TEXT_HINT", "");
    }

    /**
     * Hint of the flat number field.
     */
    public String getSecondHint() {
        return repository.prefs.prefs.getString("FLAT_PLACEHOLDER", "");
    }

    /**
     * Hint of the "how to reach" field.
     */
    public String getThirdHint() {
        return repository.prefs.prefs.getString("HOW_TO_REACH_PLACEHOLDER", "");
    }

    /**
     * Hint of the mobile number field.
     */
    public String getFourthHint() {
        return repository.prefs.prefs.getString("MOBILE_NUMBER_HINT", "");
    }

    /**
     * 1 when the country shows the ways of ordering on the home (ADDRESS_MODE_VISI_HOME).
     */
    public int getPrimaryFlag() {
        return repository.prefs.prefs.getInt("ADDRESS_MODE_VISI_HOME", 0);
    }

    /**
     * 1 when the country lets an order go without a confirmed location (LOC_PASS_ENABLED).
     */
    public int getSecondaryFlag() {
        return repository.prefs.prefs.getInt("LOC_PASS_ENABLED", 0);
    }
}
