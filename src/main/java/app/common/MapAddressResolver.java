/*
 * Callback for a reverse-geocoding request. Unsuccessful or empty answers are dropped. The other
 * answers have their results filtered on the IO scheduler and passed as one list to TaskCallback,
 * together with a new empty list, the raw response and the live data. A failed call or a failed
 * filtering goes to the shared ErrorConsumer and leaves the live data unchanged.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.geocoder.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;

/**
 * Answer of the geocoder for a point picked on the map: the results that name a street are
 * picked out in the background (the first result when none does), and their address and country
 * are posted on result as a {@link GeocodeResult} (TaskCallback kind 1).
 */
public final class MapAddressResolver implements ApiCallback<GeoCoderAddress> {
    /**
     * Finds the country of the results.
     */
    public final CartController converter;
    public final MutableLiveData<GeocodeResult> result;

    public MapAddressResolver(CartController converter, MutableLiveData<GeocodeResult> result) {
        this.converter = converter;
        this.result = result;
    }

    @Override
    public void onResponse(Call<GeoCoderAddress> call, ApiResponse<GeoCoderAddress> response) {
        // Each of these cases leaves the live data untouched, so observers get no new value rather
        // than an empty one.
        if (!response.isSuccessful() || response.body == null || response.body.getResults() == null
                || response.body.getResults().isEmpty()) {
            return;
        }
        // toList emits exactly once, so TaskCallback gets a single list, which is empty when no
        // result names a street; subscribeOn moves the filtering off the calling thread.
        Observable.fromIterable(response.body.getResults())
                .filter(MapAddressResolver::namesStreet)
                .toList()
                .subscribeOn(IoScheduler.IO)
                .subscribe(new TaskCallback(this, new ArrayList<>(), response, result), ErrorConsumer.INSTANCE);
    }

    @Override
    public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
        ErrorConsumer.INSTANCE.accept(t);
    }

    static boolean namesStreet(Result geocoded) {
        // A result without components counts as naming no street.
        List<AddressComponent> components = geocoded.getAddressComponents() == null
                ? Collections.emptyList() : geocoded.getAddressComponents();
        for (AddressComponent component : components) {
            // Components without types are skipped, and the first street-type component ends the
            // scan with true.
            if (component.getTypes() != null && AppUtils.hasStreetComponent(component.getTypes())) {
                return true;
            }
        }
        return false;
    }
}
