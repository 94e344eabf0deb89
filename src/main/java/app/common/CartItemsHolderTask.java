/*
 * Serves as the RxJava Predicate and Consumer of a search for nearby saved addresses. Each
 * constructor prepares one role. The location constructor is for test, which keeps addresses by
 * distance. The live-data constructor is for accept, which posts the outcome of the filtered list.
 * Each method needs the field its own constructor sets, because the other constructor leaves that
 * field null.
 */
package app.common;

import android.location.Location;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * The two steps of finding the user's saved addresses near a location: the test that keeps an
 * address within LOCATION_VINICITY metres of the location, and the posting of the first address
 * kept (null when none is).
 */
public final class CartItemsHolderTask implements Predicate<Object>, Consumer<Object> {
    public final CartItemsHolder holder;
    public final Location location;
    public final MutableLiveData result;

    public CartItemsHolderTask(CartItemsHolder holder, Location location) {
        this.holder = holder;
        this.location = location;
        this.result = null;
    }

    public CartItemsHolderTask(CartItemsHolder holder, MutableLiveData result) {
        this.holder = holder;
        this.location = null;
        this.result = result;
    }

    @Override
    public boolean test(Object value) {
        // Items must be Address, and any other type fails at this cast.
        Address address = (Address) value;
        // The preference is read once for every address tested, so the same vicinity rule as
        // findNearbyAddress applies item by item.
        long vicinity = holder.repository.prefs.prefs.getLong("LOCATION_VINICITY", CartItemsHolder.DEFAULT_LOCATION_VICINITY);
        float[] distance = new float[1];
        Location.distanceBetween(address.lat, address.lng, location.getLatitude(), location.getLongitude(), distance);
        // The test is inclusive: with the default vicinity an address exactly 100.0 m away passes.
        return distance[0] <= vicinity;
    }

    @Override
    public void accept(Object value) {
        // Expects the list of addresses that passed test.
        List<?> addresses = (List<?>) value;
        // postValue lets this run off the main thread. A null or empty list posts null, and
        // otherwise only the first address is posted.
        result.postValue(addresses == null || addresses.isEmpty() ? null : addresses.get(0));
    }
}
