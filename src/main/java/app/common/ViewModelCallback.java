/*
 * Routes one kind of source value into the address view model's live data or into a caller's
 * result holder; the constructor picks the kind. Kinds 0 and 2 unwrap a Result and split success
 * from failure, while kinds 1 and 3 pass the value on. Both failure paths write the same
 * failureEvent, so an observer of it cannot tell which request failed. onChanged calls setValue,
 * so it must run on the main thread, which LiveData enforces.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * Passes the values of the address view model's sources on to the live data the screens
 * observe; the constructor fixes the kind:
 * 0, an address change answered: the address to selectedAddress, or the failure to failureEvent;
 * 1, the saved addresses read: to addressesState;
 * 2, the pickup locations loaded: to pickupLocations, as an event, or the failure to failureEvent;
 * 3, the pickup locations stored for the country: to the result live data given, as a result.
 */
public final class ViewModelCallback implements ChangeObserver<Object> {
    /**
     * Kinds 0 to 2 need viewModel and kind 3 needs result. Each constructor leaves the other field
     * null.
     */
    public final int kind;
    public final AddressViewModel viewModel;
    public final MutableLiveData<Result<List<PickupLocation>>> result;

    public ViewModelCallback(AddressViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.result = null;
    }

    /**
     * This constructor fixes the kind at 3, so onChanged always ends in the default branch.
     */
    public ViewModelCallback(MutableLiveData<Result<List<PickupLocation>>> result) {
        this.kind = 3;
        this.viewModel = null;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // Each branch casts the value to what its kind expects. A value whose class does not match
        // fails with a ClassCastException.
        switch (kind) {
            case 0: {
                Result<Address> updated = (Result<Address>) value;
                if (updated.isSuccessful()) {
                    viewModel.selectedAddress.setValue(updated.getData());
                } else {
                    viewModel.failureEvent.setValue(new Event<>(updated.getFailureResponse()));
                }
                return;
            }
            case 1:
                // The list is passed on as it is, an empty list included, with no Result wrapping,
                // unlike kinds 0 and 2.
                viewModel.addressesState.setValue((List<Address>) value);
                return;
            case 2: {
                Result<List<PickupLocation>> loaded = (Result<List<PickupLocation>>) value;
                if (loaded.isSuccessful()) {
                    // Success is wrapped in an Event here, whereas kind 0 sets the bare address.
                    viewModel.pickupLocations.setValue(new Event<>(loaded.getData()));
                } else {
                    viewModel.failureEvent.setValue(new Event<>(loaded.getFailureResponse()));
                }
                return;
            }
            default:
                // Here the value is a bare list, which is wrapped into a Result by its
                // one-argument constructor. For example, an empty list gives a Result holding an
                // empty list.
                result.setValue(new Result<>((List<PickupLocation>) value));
        }
    }
}
