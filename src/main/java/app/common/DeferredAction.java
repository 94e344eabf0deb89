/*
 * Bundles a deferred piece of work as a kind code plus two untyped slots, target and argument,
 * fixed by whichever constructor is used. Kind 0 is served by accept, which attaches an item list
 * to a pending order and posts it as an event. Kind 4 is served by onSuccess, which handles a
 * last-known location result. Kinds 1 to 3 go through run, which refreshes flagged address entries
 * or writes image records to the database and the in-memory image cache. No entry point checks
 * kind, so calling one that does not match the constructor fails with ClassCastException on its
 * casts.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.lifecycle.MediatorLiveData;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DeferredAction implements ValueConsumer, TaskRunnable, OnSuccessListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public void accept(Object value) {
        OrderViewModel viewModel = (OrderViewModel) target;
        PendingOrderUIDTO order = (PendingOrderUIDTO) argument;
        List items = (List) value;
        order.getOrderInfo().setItems(items);
        // postValue hands the event to the main thread, so accept may run on a background thread.
        viewModel.orderEvents.postValue(new Event<>(order));
    }

    @Override
    public void onSuccess(Object result) {
        final LocationHelper helper = (LocationHelper) target;
        final LocationHelper.LocationListener handler = (LocationHelper.LocationListener) argument;
        final Location location = (Location) (result);

        if (location != null) {
            // The listener hears about the location before the coordinates are stored in
            // preferences.
            handler.onLocationReceived(location);
            String.valueOf(location.getLatitude());
            location.getLongitude();
            AppPrefs prefs = AppPrefs.getInstance();
            // Coordinates are narrowed to float before storage, which keeps roughly seven
            // significant digits.
            float latitude = (float) location.getLatitude();
            // apply() writes asynchronously; the value is visible in memory at once but may reach
            // disk later.
            prefs.preferences.edit().putFloat("selected_latitude", latitude).apply();
            AppPrefs prefs2 = AppPrefs.getInstance();
            float longitude = (float) location.getLongitude();
            prefs2.preferences.edit().putFloat("selected_longitude", longitude).apply();
        } else {
            // No last known location: request fresh updates or ask to enable location settings.
            helper.locationManager = (LocationManager) helper.context.getSystemService(Context.LOCATION_SERVICE);
            helper.settingsClient = LocationServices.getSettingsClient(helper.context);
            (helper.locationRequest = LocationRequest.create()).setPriority(100);
            helper.locationRequest.setInterval(10000L);
            helper.locationRequest.setFastestInterval(20000L);
            LocationSettingsRequest.Builder builder =
                    new LocationSettingsRequest.Builder().addLocationRequest(helper.locationRequest);
            helper.settingsRequest = builder.build();
            builder.setAlwaysShow(true);
            helper.locationCallback = new LocationUpdateCallback(helper);
            // With GPS on, updates go to locationCallback on the calling thread's Looper.
            // Otherwise the settings check runs with listeners tied to helper.context, which must
            // be an Activity or the cast throws.
            if (helper.locationManager.isProviderEnabled("gps")) {
                helper.fusedLocationClient.requestLocationUpdates(helper.locationRequest, helper.locationCallback,
                        Looper.myLooper());
            } else {
                helper.settingsClient.checkLocationSettings(helper.settingsRequest)
                        .addOnSuccessListener((Activity) helper.context, new LocationSettingsSuccessListener(helper))
                        .addOnFailureListener((Activity) helper.context, new CallbackDispatcher3(helper));
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                final MenuRepository repository = (MenuRepository) (target);
                final MediatorLiveData presenter = (MediatorLiveData) (argument);

                // applyFlags gets a copy, so clearing addressEntries below cannot alter its input.
                // Its result, marked against the favourite and previously ordered product sets,
                // then replaces the list contents in place.
                final List<AddressEntry> filtered = new AddressItemBuilder(1)
                        .applyFlags(new ArrayList<>(repository.addressEntries),
                                repository.context.cache.getFavouritesProductsSet(),
                                repository.context.cache.getPreviouslyOrderedProductsSet());

                repository.addressEntries.clear();
                repository.addressEntries.addAll(filtered);

                // Observers get a fresh copy rather than the repository's own list, so later
                // changes to addressEntries do not reach them.
                presenter.postValue(new ArrayList<>(repository.addressEntries));
            }
            break;
            case 2: {
                final GlideWrapper.ImageListener listener = (GlideWrapper.ImageListener) (target);
                final SearchItemCallback item = (SearchItemCallback) (argument);

                final ImageEtagDaoImpl dao = (ImageEtagDaoImpl) AppContainer.getInstance().database.getImageEtagDao();
                dao.database.assertNotSuspendingTransaction();
                dao.database.beginTransaction();
                try {
                    // If insert throws, endTransaction runs without the success mark, the insert
                    // is rolled back and the cache below is not touched.
                    dao.insertAdapter.insert(item);
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                }

                // Reached only after the commit, so the cache never receives an item whose insert
                // threw.
                GlideWrapper.cache.put(listener.wrapper.config.imageKey, item);
            }
            break;
            default: {
                final GlideWrapper.ImageListener listener = (GlideWrapper.ImageListener) (target);
                final String key = (String) (argument);

                final long now = System.currentTimeMillis();
                final ImageEtagDaoImpl dao = (ImageEtagDaoImpl) AppContainer.getInstance().database.getImageEtagDao();
                dao.database.assertNotSuspendingTransaction();
                SupportSQLiteStatement statement = dao.updateStatement.acquire();
                // Parameter 1 is the refresh time and parameter 2 the key; a null key binds SQL
                // NULL.
                statement.bindLong(1, now);
                if (key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, key);
                }
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                    // Frees the shared statement for its next use.
                    dao.updateStatement.release(statement);
                }

                final SearchItemCallback cached = GlideWrapper.cache.get(listener.wrapper.config.imageKey);
                // The in-memory entry, if any, gets the same now as the row, so both agree on the
                // refresh time; with nothing cached only the database changes.
                if (cached != null) {
                    cached.refreshTime = now;
                }
            }
            break;
        }
    }

    /**
     * Kind 0 is handled only by accept; run would route it to the default branch and fail the
     * ImageListener cast.
     */
    public DeferredAction(OrderViewModel viewModel, PendingOrderUIDTO order) {
        this.kind = 0;
        this.target = viewModel;
        this.argument = order;
    }

    public DeferredAction(MenuRepository repository, MediatorLiveData presenter) {
        this.kind = 1;
        this.target = repository;
        this.argument = presenter;
    }

    public DeferredAction(GlideWrapper.ImageListener listener, SearchItemCallback item) {
        this.kind = 2;
        this.target = listener;
        this.argument = item;
    }

    public DeferredAction(GlideWrapper.ImageListener listener, String key) {
        this.kind = 3;
        this.target = listener;
        this.argument = key;
    }

    /**
     * Kind 4 is handled only by onSuccess, which fills the helper's request fields when no
     * location arrives.
     */
    public DeferredAction(LocationHelper helper, LocationHelper.LocationListener handler) {
        this.kind = 4;
        this.target = helper;
        this.argument = handler;
    }
}
