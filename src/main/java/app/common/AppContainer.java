package app.common;

/**
 * Holds the app's shared objects, one per role.
 */
public class AppContainer {
    private static AppContainer instance;

    public final AppPrefs dataManager;

    private AppContainer() {
        dataManager = AppPrefs.getInstance();
    }

    public static synchronized AppContainer getInstance() {
        if (instance == null) {
            instance = new AppContainer();
        }
        return instance;
    }
}
