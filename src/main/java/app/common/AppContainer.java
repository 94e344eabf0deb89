/*
 * Synchronized singleton built either by init, which always replaces the instance, or lazily by
 * getInstance. Its constructor takes the preference, database and API singletons and builds the
 * cache and the menu repository on them, so AppPrefs must already be usable. refresh hands menu
 * and pickup-location loading to a new CartController over this container. onConfigLoaded saves
 * the configuration on a background pool.
 */
package app.common;

import android.os.AsyncTask;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.CartReviewModel;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;

/**
 * Holds the app's shared objects, one per role: the cache of configuration, menu and cart, the
 * preferences, the database, the backend client, and the live data the screens share.
 */
public class AppContainer {
    private static AppContainer instance;

    public final AppPrefs prefs;
    public final DbHelper database;
    public final ApiClient apiClient;
    public final CacheManager cache;
    public final MenuDocuments menuRepository;
    /**
     * Whether the menu is being loaded, for the screens' loaders.
     */
    public final MutableLiveData<CartReviewModel> loader = new MutableLiveData<>();
    /**
     * Start and end of a menu sync, with the error that ended it, if any.
     */
    public final MutableLiveData<HomeMenuSyncProgressModel> menuSyncProgress = new MutableLiveData<>();

    private AppContainer() {
        // Order matters: the cache is built on the database and the menu repository on the client,
        // both fetched first.
        prefs = AppPrefs.getInstance();
        database = DbHelper.getInstance2();
        apiClient = ApiClient.getInstance();
        cache = CacheManager.getInstance(database);
        menuRepository = new MenuDocuments(apiClient);
    }

    /**
     * Builds the container of the starting application over its database, preferences and clients.
     */
    public static synchronized AppContainer init() {
        // Replaces any existing instance; AppComponent sees the new identity and rebuilds its
        // factory.
        instance = new AppContainer();
        return instance;
    }

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }

    /**
     * A menu load started or ended; the loader shows it when the load asked for progress.
     */
    public void updateMenuState(boolean loading, int updateStatus, boolean showProgress) {
        if (showProgress) {
            // postValue rather than setValue, so this may be called off the main thread.
            loader.postValue(new CartReviewModel(loading));
        }
    }

    /**
     * Stores the configuration for its language; when applied, the current country's settings are
     * also copied into the preferences at once.
     */
    public void onConfigLoaded(ConfigModel config, String language, boolean apply) {
        // Saving runs on AsyncTask's shared pool and may finish after this method returns; the
        // country settings below are written at once either way.
        new ConfigSaveTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ConfigWithLanguage(config, language));
        if (apply) {
            prefs.setCountrySpecificValidation(config.getContrySpecificValidation());
        }
    }

    /**
     * Reloads the menu of the current country and template, and the country's cities with their
     * stores; menuSyncProgress tells when the menu is done.
     */
    public void refresh(boolean showProgress, String reason) {
        // A new controller for each call, holding this container; the menu and the locations are
        // requested one after the other.
        CartController controller = new CartController(this);
        controller.refreshMenu(prefs.getMenuTempId(), showProgress);
        controller.fetchPickupLocations(false);
    }
}
