package app.common;

/**
 * Abstract access point to shared app services. Subclasses supply every member.
 */
public abstract class AppServices {

    abstract public void release();

    abstract public <T> T resolve(String key, ValueSupplier<T> supplier);

    abstract public boolean isReady();

    public abstract AppDatabase getDatabase();

    public abstract ServiceCall createCall(CallPayload payload);

    public abstract SettingsStore getSettings();

    public abstract AnalyticsTracker getAnalytics();

    public abstract AppNavigator getNavigator();

    public abstract void schedule(String key, Runnable runnable);
}
