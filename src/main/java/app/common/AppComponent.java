/*
 * Process-wide singleton tied to the AppContainer it was built with. getInstance compares the
 * cached component's container with the current one by identity, and rebuilds the component and
 * its view-model factory when they differ.
 */
package app.common;

/**
 * Hands the screens the factory of the app's view models, built on the app's container.
 */
public final class AppComponent {
    private static AppComponent instance;

    private final AppContainer container;
    private final AppViewModelFactory viewModelFactory;

    private AppComponent(AppContainer container) {
        this.container = container;
        viewModelFactory = new AppViewModelFactory(container);
    }

    /**
     * The component of the current container; a new one when the application built a new container.
     */
    public static synchronized AppComponent getInstance() {
        AppContainer current = AppContainer.getInstance();
        // After AppContainer.init replaces the container, the old factory would still hold the old
        // objects; the identity check forces a new one.
        if (instance == null || instance.container != current) {
            instance = new AppComponent(current);
        }
        return instance;
    }

    public AppViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }
}
