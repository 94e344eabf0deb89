/*
 * Waits for the country data sync to finish and then reloads the saved addresses once, removing
 * itself so later sync updates do nothing.
 */
package app.common;

import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;

/**
 * On the saved-address screen, waits for a newly chosen country's data to finish syncing, then
 * loads the addresses again. kind numbers the subscription as the callers do.
 */
public final class SavedAddressListener implements ChangeObserver<HomeMenuSyncProgressModel> {
    public final SavedAddressFragment fragment;
    public final int kind;

    public SavedAddressListener(SavedAddressFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(HomeMenuSyncProgressModel progress) {
        // Ignores empty or in-progress updates and any update arriving after the fragment's view
        // is gone.
        if (progress == null || progress.isProgress() || fragment.getView() == null) {
            return;
        }
        // Removed before reloading so one finished sync reloads only once.
        AppContainer.getInstance().menuSyncProgress.removeObserver(this);
        fragment.loadLocalData(true);
    }
}
