package app.common;

/**
 * Hands the screens the factory of the app's view models, built on the app's container.
 */
public final class AppComponent {
    private static AppComponent instance;

    private final AppViewModelFactory viewModelFactory;

    private AppComponent(AppContainer container) {
        viewModelFactory = new AppViewModelFactory(container);
    }

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent(AppContainer.getInstance());
        }
        return instance;
    }

    public AppViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }
}
