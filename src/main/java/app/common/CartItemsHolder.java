/*
 * Gives the home screen its data on top of CartController: the saved home's widgets as a live,
 * sorted list, a refresh of the home, and database lookups for a pending order and for a saved
 * address near the device. Room's invalidation tracker rebuilds the widget list whenever
 * t_home_widgets or t_home changes. The two lookups read the database on the calling thread. The
 * three public lists are held here for callers to fill and read, and nothing in this class writes
 * to them.
 */
package app.common;

import android.location.Location;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.PendingOrderUIDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's repository: the container's data, plus the products the home works on, the
 * ones picked out of them by id, and the cart lines it has been given; the saved home, pending
 * orders and saved addresses.
 */
public class CartItemsHolder extends CartController {
    /**
     * How near, in metres, a saved address must be to the device to count as where it is, when
     * the country does not set LOCATION_VINICITY.
     */
    public static final long DEFAULT_LOCATION_VICINITY = 100L;

    /**
     * The lists are final, so callers clear and refill them rather than replace them.
     */
    public final List<AddressEntry> products = new ArrayList<>();
    public final List<AddressEntry> matchedProducts = new ArrayList<>();
    public final List<CartItemEntity> cartItems = new ArrayList<>();

    public CartItemsHolder(AppContainer container) {
        super(container);
    }

    /**
     * The saved home's widgets for the key (language#menuId#menuTempId#COUNTRY), in the order the
     * backend sent them, followed through changes to the saved home.
     */
    public LiveData<List<HomeWidgets>> observeHomeWidgets(String langCountry) {
        // The language is read once, when the live data is created, so a later change of language
        // keeps this instance on the old one. langCountry is matched again on each recomputation.
        String language = repository.prefs.getAppLanguage();
        // Room recomputes the list each time either table is invalidated, and only while the live
        // data is observed. The false means the computation does not run in a transaction.
        return repository.database.getInvalidationTracker().createLiveData(new String[]{"t_home_widgets", "t_home"}, false,
                () -> {
                    List<HomeWidgets> widgets = new ArrayList<>();
                    for (HomeWidgets widget : repository.database.getHomeWidgetsDao().getWidgetsByLanguage(language)) {
                        // The key must match exactly, so a null langCountry keeps nothing and the
                        // list comes back empty.
                        if (langCountry != null && langCountry.equals(widget.langCountry)) {
                            widgets.add(widget);
                        }
                    }
                    // Sorts by ascending sequence, so sequences 3, 1, 2 come out as 1, 2, 3.
                    // List.sort is stable, so widgets with equal sequence keep the DAO's order.
                    widgets.sort((first, second) -> Integer.compare(first.sequence, second.sequence));
                    return widgets;
                });
    }

    /**
     * Fetches the home from the backend; with force, the menu is reloaded first.
     */
    public void refreshHome(boolean force) {
        if (force) {
            // The menu reload is started before the home fetch, and only when forced.
            repository.refresh(false, "home");
        }
        fetchHomeData();
    }

    /**
     * The pending order with the id, or the newest one when the id is null; null when there is
     * none. Reads the database.
     */
    public PendingOrderUIDTO findPendingOrder(String orderId) {
        PendingOrderDao dao = repository.database.getPendingOrderDao();
        // A null id selects the newest order instead of looking one up by id.
        return orderId == null ? dao.getLatest() : dao.getPendingOrder(orderId);
    }

    /**
     * The first of the user's saved addresses in the current country that lies within
     * LOCATION_VINICITY metres of the location (the limit included), or null. Reads the database.
     */
    public Address findNearbyAddress(Location location) {
        // The setting is read on each call, so a changed value applies to the next lookup.
        long vicinity = repository.prefs.prefs.getLong("LOCATION_VINICITY", DEFAULT_LOCATION_VICINITY);
        // distanceBetween writes the distance in metres into index 0, and the one array is reused
        // for every address.
        float[] results = new float[1];
        for (Address address : repository.database.getAddressDao().getByCountry(repository.prefs.getCountryKey())) {
            Location.distanceBetween(address.lat, address.lng, location.getLatitude(), location.getLongitude(), results);
            // The comparison is inclusive: with the default vicinity an address 100.0 m away
            // matches and one 100.5 m away does not. The first match in the DAO's order wins, not
            // the nearest one.
            if (results[0] <= vicinity) {
                return address;
            }
        }
        return null;
    }
}
