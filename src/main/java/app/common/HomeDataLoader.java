package app.common;

import com.sydevan.me.data.model.HomeMenuSyncProgressModel;

/**
 * Starts loading the current country's menu again, for the home; the screens follow the sync it
 * started through result, which tells when it begins and when it ends (with its error, if any).
 */
public final class HomeDataLoader {
    public final EventLiveData<HomeMenuSyncProgressModel> result;

    private HomeDataLoader(EventLiveData<HomeMenuSyncProgressModel> result) {
        this.result = result;
    }

    /**
     * Reloads the menu; showProgress has the loader shown while it runs, reason says why (empty
     * for a plain reload).
     */
    public static HomeDataLoader load(boolean showProgress, String reason) {
        AppContainer container = AppContainer.getInstance();
        container.refresh(showProgress, reason);
        return new HomeDataLoader(container.menuSyncProgress);
    }
}
