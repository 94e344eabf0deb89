/*
 * An RxJava Action that stamps an address with its row kind, the current time and the uppercased
 * country key, then inserts it through the repository's address DAO.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;

import io.reactivex.functions.Action;

/**
 * Keeps an address in t_address under the current country, as the given kind of row (1 a saved
 * address, 2 a recent search); run off the main thread.
 */
public final class ConfigViewModelAction implements Action {
    public final ConfigViewModel config;
    public final Address address;
    public final int savedAddressType;

    public ConfigViewModelAction(ConfigViewModel config, Address address, int savedAddressType) {
        this.config = config;
        this.address = address;
        this.savedAddressType = savedAddressType;
    }

    @Override
    public void run() {
        // The fields are set on the Address that was passed in, so the caller's object keeps these
        // values after run.
        address.savedAddressType = savedAddressType;
        // Newest rows come first, and the country is stored uppercased as the address queries
        // filter it.
        address.updatedAt = System.currentTimeMillis();
        address.country = config.repository.prefs.getCountryKey().toUpperCase();
        config.repository.database.getAddressDao().insert(address);
    }
}
