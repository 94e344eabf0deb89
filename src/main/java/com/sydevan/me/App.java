/*
 * Runs once per process, before any activity. It fills the static aliases, then sets up analytics,
 * preferences, the Room database, the network clients, the cache and the container, in an order
 * where each step finds what it reads already set. Room opens the database file only on first
 * access, so the seeding callback runs then and not during onCreate itself.
 */
package com.sydevan.me;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.DbHelper;

import app.common.AppContainer;
import app.common.AppPrefs;

/**
 * The application: opens the database, seeding it from the bundled assets when it is created,
 * builds the app's container and its analytics. The code reaches these through static fields, some
 * under several names.
 */
public class App extends Application {
    public static final String DATABASE_NAME = "app_database";

    /**
     * These are several names for the same object: all five are set to this application in
     * onCreate and stay null until it runs.
     */
    public static App instance;
    public static App analyticsHelper;
    public static App tracker;
    public static Context context;
    public static Context appContext;
    /**
     * When the last guarded click was taken: clicks closer together than the guard's interval are
     * dropped.
     */
    public static long lastClickTime;
    /**
     * The three Firebase fields share one instance, and the two CleverTap fields share another.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    public static FirebaseAnalytics analytics;
    public static FirebaseAnalytics eventLogger;
    public static CleverTapAPI cleverTapApi;
    public static CleverTapAPI eventTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        analyticsHelper = this;
        tracker = this;
        context = this;
        appContext = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        analytics = firebaseAnalytics;
        eventLogger = firebaseAnalytics;
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        eventTracker = cleverTapApi;
        // Must come before ApiClient.init, because that constructor reads the base URLs from
        // AppPrefs.
        AppPrefs.init(this);
        // Room applies only the migrations that match the stored version. A stored version that no
        // given migration leads from makes opening fail, because no destructive fallback is set.
        DbHelper.instance = Room.databaseBuilder(this, DbHelper.class, DATABASE_NAME)
                .addMigrations(DbHelper.migration7To17, DbHelper.migration8To17, DbHelper.migration10To17,
                        DbHelper.migration11To17, DbHelper.migration12To17, DbHelper.migration13To17,
                        DbHelper.migration14To17, DbHelper.migration15To17, DbHelper.migration16To17)
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        // Room calls this only when the database file is created, not on later
                        // opens or after a migration, so seeding happens once until the app's data
                        // is cleared.
                        seedFromAssets();
                    }
                })
                .build();
        ApiClient.init();
        // Needs DbHelper.instance, so it must come after the build above.
        CacheManager.init(DbHelper.instance);
        AppContainer.init();
    }

    /**
     * First start: the configuration, the home and the menu come from the bundled assets until the
     * backend sends newer ones.
     */
    void seedFromAssets() {
        // Each loader that may throw is guarded on its own, so a failed configuration load still
        // lets the home and menu be seeded. Failures are only printed.
        try {
            DbHelper.loadConfigFromAssets(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DbHelper.loadHomeFromAssets();
        try {
            DbHelper.loadMenuFromAssets(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
