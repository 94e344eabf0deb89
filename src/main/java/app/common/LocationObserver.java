/*
 * Observer for LocationFragment that acts by kind. Kind 0 treats the value as an error Event: it
 * hides the loading indicator and passes the failure to handleFailure only if the event is not
 * already handled. Any other kind stores the value as the fragment's savedAddresses list.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import java.util.List;

public final class LocationObserver implements ChangeObserver
{

    public final int kind;
    public final LocationFragment fragment;

    public LocationObserver(LocationFragment fragment, int kind){
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind){
            case 0:
                BaseFragment baseHostFragment = fragment;
                Event<FailureResponse> errorData = (Event) o;
                int noIndex = LocationFragment.NO_INDEX;
                // The loading indicator is hidden even when the event was already handled.
                baseHostFragment.hideLoading();
                if (!errorData.isAlreadyHandled()) {
                    FailureResponse failureResponse = errorData.getData();
                    baseHostFragment.handleFailure(failureResponse);
                    return;
                }
                return;
            default:
                // The cast is unchecked, so a value that is not a List throws ClassCastException
                // here.
                fragment.savedAddresses = (List) o;
        }

    }
}
