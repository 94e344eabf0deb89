/*
 * Declares an abstract service hub that hands out the database helper, OkHttp calls, settings,
 * analytics and a FragmentManager, and adds resolve by key with a Callable supplier, keyed task
 * scheduling, a readiness check and release.
 */
package app.common;

import androidx.fragment.app.FragmentManager;

import com.sydevan.me.data.db.DbHelper;

import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;

public abstract class AppServices {

    abstract public void release();

    abstract public <T> T resolve(String key, Callable<T> supplier);

    abstract public boolean isReady();

    public abstract DbHelper getDatabase();

    public abstract Call createCall(Request payload);

    public abstract AppPrefs getSettings();

    public abstract AnalyticsTracker getAnalytics();

    public abstract FragmentManager getNavigator();

    public abstract void schedule(String key, Runnable runnable);
}
