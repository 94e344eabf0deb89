/*
 * A view model that holds the app container it reads the home widgets through.
 */
package app.common;

/**
 * The home widgets of the current language, as {@link OrderCallbackTask} looks one of them up by
 * its type.
 */
public class WidgetViewModel extends BaseViewModel {
    public final AppContainer appContainer;

    public WidgetViewModel(AppContainer appContainer) {
        this.appContainer = appContainer;
    }
}
