/*
 * Observes store lists wrapped in Event and hands each unhandled list to the picker fragment after
 * hiding its loading indicator.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.location.StorePickerFragment;

import java.util.List;

/**
 * Shows, on a store-choosing screen, the stores the view model sends. kind numbers the
 * subscription as the callers do; every kind shows the stores.
 */
public class StoreListListener implements ChangeObserver<Event<List<Store>>> {
    public final StorePickerFragment fragment;
    public final int kind;

    public StoreListListener(StorePickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Event<List<Store>> event) {
        // Null or already handled events are skipped, so a redelivered event neither shows the
        // stores again nor hides loading.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        fragment.hideLoading();
        fragment.showStores(event.getData());
    }
}
