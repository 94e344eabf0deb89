/*
 * A one-shot observer of the app-wide menu sync progress. It ignores null, in-progress updates and
 * any update that arrives while the fragment has no view. On the first finished update with a view
 * present, it unsubscribes and reloads.
 */
package app.common;

import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.ui.home.location.StorePickerFragment;

/**
 * Waits, on a store-choosing screen, for the data of a newly chosen country to finish syncing,
 * then stops waiting and loads the cities and stores again. kind numbers the subscription as the
 * callers do; every kind reloads the same way.
 */
public class MenuSyncReloadListener implements ChangeObserver<HomeMenuSyncProgressModel> {
    public final StorePickerFragment fragment;
    public final int kind;

    public MenuSyncReloadListener(StorePickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(HomeMenuSyncProgressModel progress) {
        // A null view means the fragment's view is gone. The observer stays subscribed and waits
        // for a later update rather than touching a missing view.
        if (progress == null || progress.isProgress() || fragment.getView() == null) {
            return;
        }
        // Removing the observer first means later finished updates no longer trigger further
        // reloads.
        AppContainer.getInstance().menuSyncProgress.removeObserver(this);
        fragment.loadLocalData(true);
    }
}
