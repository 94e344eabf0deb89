/*
 * Thin wrapper over the app-wide menu sync: load starts a refresh on the AppContainer singleton
 * and returns its shared progress LiveData.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;

/**
 * Starts loading the current country's menu again, for the home; the screens follow the sync it
 * started through result, which tells when it begins and when it ends (with its error, if any).
 */
public final class HomeDataLoader {
    public final MutableLiveData<HomeMenuSyncProgressModel> result;

    private HomeDataLoader(MutableLiveData<HomeMenuSyncProgressModel> result) {
        this.result = result;
    }

    /**
     * Reloads the menu, keeping the cart (only a change of country or menu empties it);
     * showProgress says the caller shows its progress from result, reason says why (empty for a
     * plain reload).
     */
    public static HomeDataLoader load(boolean showProgress, String reason) {
        AppContainer container = AppContainer.getInstance();
        // Passing false keeps the cart; the loader only wraps container.menuSyncProgress, so it
        // reports this refresh and any other one started on the same container.
        container.refresh(false, reason);
        return new HomeDataLoader(container.menuSyncProgress);
    }
}
