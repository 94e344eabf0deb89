/*
 * Observer for a CarhopFragment whose behaviour is fixed by kind at construction. Kind 0 handles a
 * failure event, kind 1 stores a plain list of carhop items on the fragment, and any other kind
 * handles an event that carries a store list. Event-wrapped values are skipped when null or
 * already handled, so each event is acted on at most once here.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

import java.util.List;

public final class CarhopObserver implements ChangeObserver {
    public final int kind;
    public final CarhopFragment mValue;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                {
                    Event event = (Event) obj;
                    // The loading indicator is hidden only for a fresh event, and nothing more
                    // happens when the event's data is null.
                    if (event != null && !event.isAlreadyHandled()) {
                        mValue.hideLoading();
                        FailureResponse data = (FailureResponse) event.getData();
                        if (data != null) {
                            // Codes 411 and 409 each open a dialog showing the server message,
                            // with a listener bound to the fragment; any other code falls back to
                            // the fragment's showError.
                            if (data.getCode() == 411) {
                                String message = data.getMessage();
                                AppDialogs.showExploreMenuDialog(mValue.getActivity(), message,
                                        new com.sydevan.me.ui.home.location.addlocation.CarhopAlertListener(mValue));
                            } else if (data.getCode() == 409) {
                                String message = data.getMessage();
                                AppDialogs.showExploreDialog(mValue.getActivity(), message,
                                        new com.sydevan.me.ui.home.location.addlocation.CarhopConflictListener(mValue));
                            } else {
                                mValue.showError(data.getMessage());
                            }
                        }
                    }
                    return;
                }
            case 1:
                // This kind receives the raw list, not an Event wrapper, so it is stored on every
                // change.
                mValue.carhopItems = (List) obj;
                return;
            default:
                {
                    Event event = (Event) obj;
                    if (event == null || event.isAlreadyHandled()) {
                        return;
                    }
                    List list = (List) event.getData();
                    mValue.hideLoading();
                    // Without location access, the store count comes straight from the list size
                    // (0 for a null list) and no location is passed. Otherwise the list goes to a
                    // location request that continues in CarhopLocationTask.
                    if (!LocationHelper.isLocationAvailable(mValue.getActivity())) {
                        mValue.updateNearestStore(list != null ? list.size() : 0, null);
                    } else {
                        mValue.locationProvider.requestLocation(
                                new com.sydevan.me.ui.home.location.addlocation.CarhopLocationTask(mValue, list));
                    }
                    return;
                }
        }
    }

    public CarhopObserver(CarhopFragment fragment, int kind) {
        this.kind = kind;
        mValue = fragment;
    }
}
