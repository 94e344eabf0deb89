/*
 * Base view model holding live lists for the address screens. addresses follows the t_address rows
 * of the current country, cities follows the stored pickup locations of that country, and stores
 * is derived from cities. Each load swaps the source a mediator follows instead of adding another,
 * so only the current country's data flows through. loadAddresses also asks the backend when the
 * user is signed in, and that callback stores the addresses it gets. loadCountry and
 * updateSelection handle a switch of country.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the address screens' view models, and the state of the saved-address lists ("My
 * addresses" and the saved addresses to deliver to): the user's addresses stored for the current
 * country, kept in step with t_address and refreshed from the backend for a signed-in user, and
 * the switch to another country. Data access goes through the repository given at construction.
 */
public class AddressPresenter extends AnalyticsTracker {
    public final AddressRepository repository;
    /** The saved addresses of the current country, newest first; filled by loadAddresses. */
    public final MediatorLiveData<List<Address>> addresses = new MediatorLiveData<>();
    /** The stored addresses addresses follows now; replaced when they are loaded again. */
    public LiveData<List<Address>> addressesSource;
    /** Outcome of a change made from a list, with the message to show. */
    public final MutableLiveData<Result<String>> resultLiveData = new MutableLiveData<>();
    /** The pickup cities of the current country, with their stores, as stored on the device. */
    public final MediatorLiveData<List<PickupLocation>> cities = new MediatorLiveData<>();
    /** The stored pickup locations cities follows now. */
    public LiveData<List<PickupLocation>> citiesSource;
    /** The stores of those cities. */
    public final MediatorLiveData<List<Store>> stores = new MediatorLiveData<>();

    public AddressPresenter(AddressRepository repository) {
        this.repository = repository;
    }

    /**
     * Follows the stored addresses of the current country, and asks the backend for the signed-in
     * user's addresses, which are stored as they arrive; a failed fetch goes to failureEvent.
     */
    public void loadAddresses() {
        // The stored rows are followed before the fetch starts, so the list shows what is on the
        // device while the backend answers.
        followStoredAddresses();
        if (repository.repository.prefs.isLoggedIn()) {
            repository.repository.apiClient.apiService.fetchAddresses()
                    .enqueue(new AddressFetchCallback(repository, failureEvent));
        }
    }

    /**
     * The country was switched on the list: the list follows the stored addresses of the country
     * now chosen (from the device; the callers ask the backend themselves), and the address picked
     * before is stored again as the latest when it belongs to that country, so it stays first.
     */
    public void updateSelection(Address picked) {
        followStoredAddresses();
        // The country check ignores case; a picked address from another country is left as it is.
        if (picked != null && repository.repository.prefs.getCountryKey().equalsIgnoreCase(picked.country)) {
            // The write runs on the IO scheduler, off the main thread, and its errors go to
            // ErrorConsumer instead of being thrown.
            new ActionCompletable(new AddressRequest(new CartItemsHolder(repository.repository), picked))
                    .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        }
    }

    /** addresses follows the stored addresses of the current country from now on. */
    private void followStoredAddresses() {
        // Removing the old source first keeps the mediator from following two countries' rows at
        // once.
        if (addressesSource != null) {
            addresses.removeSource(addressesSource);
        }
        addressesSource = repository.repository.database.getAddressDao().observeByCountry(repository.repository.prefs.getCountryKey());
        // Rows reach addresses only through the ObserverDispatch built on this view model.
        addresses.addSource(addressesSource, new ObserverDispatch(this));
    }

    /**
     * The pickup cities of the current country (with their stores) follow those stored on the
     * device for it.
     */
    public void loadCities() {
        if (citiesSource != null) {
            cities.removeSource(citiesSource);
        }
        citiesSource = repository.observePickupLocations(repository.repository.prefs.getCountryKey());
        // cities::setValue passes each read straight through, including an empty list when nothing
        // is stored.
        cities.addSource(citiesSource, cities::setValue);
    }

    /**
     * The stores follow those of the cities loaded, all cities together.
     */
    public void loadStores() {
        // Removing cities first lets loadStores run again, because MediatorLiveData rejects a
        // second addSource of the same source with a different observer.
        stores.removeSource(cities);
        stores.addSource(cities, list -> {
            // A fresh list is built on each change. Cities without stores add nothing, and a null
            // list gives no stores; cities with 2 and 3 stores give 5.
            List<Store> all = new ArrayList<>();
            if (list != null) {
                for (PickupLocation city : list) {
                    if (city.getStores() != null) {
                        all.addAll(city.getStores());
                    }
                }
            }
            stores.setValue(all);
        });
    }

    /**
     * Makes the country the user picked ready for ordering: the user as known there is posted (the
     * profile the backend has for that country when signed in, else the stored user), or null
     * when the app does not serve the country.
     */
    public LiveData<UserModel> loadCountry(String country) {
        MutableLiveData<UserModel> user = new MutableLiveData<>();
        // An unknown country name gives null at once, without reading the profile or calling the
        // network.
        if (AppUtils.findCountryByName(country) == null) {
            user.setValue(null);
            return user;
        }
        UserModel stored = repository.repository.prefs.getUser();
        // With no stored user, an empty UserModel is used, so a served country never publishes
        // null.
        UserModel known = stored != null ? stored : new UserModel();
        if (!repository.repository.prefs.isLoggedIn()) {
            user.setValue(known);
            return user;
        }
        MutableLiveData<List<UserModel>> profiles = repository.fetchProfile();
        profiles.observeForever(new Observer<List<UserModel>>() {
            @Override
            public void onChanged(List<UserModel> list) {
                // The observer removes itself on the first value, so it handles only one answer.
                profiles.removeObserver(this);
                UserModel found = known;
                if (list != null) {
                    for (UserModel profile : list) {
                        // If several profiles share the country, the last one wins; if none
                        // matches, the stored user is kept.
                        if (profile != null && country.equalsIgnoreCase(profile.getCountry())) {
                            found = profile;
                        }
                    }
                }
                user.setValue(found);
            }
        });
        return user;
    }
}
