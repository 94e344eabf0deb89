/*
 * Feeds observed values into a drive-thru fragment, with the integer fixed at construction
 * choosing how each value is read. Type 0 stores a list as the fragment's stores, and type 1
 * handles an Event whose data is an Address. Any other type treats the value as the string for the
 * QR code view.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

import java.util.List;
import java.util.Objects;

public final class DriveThruObserver2 implements ChangeObserver {

    public final int type;
    public final DriveThruFragment fragment;

    @Override
    public final void onChanged(Object object) {
        if(type == 0) {
            // Raw cast: the list's element type is not checked here.
            this.fragment.storeList = (List) object;
        }
        else if (type == 1) {
            DriveThruFragment fragment = this.fragment;
            Event event = (Event) object;
            int i = DriveThruFragment.REQUEST_CODE;

            // Throws NullPointerException if the observer was built without a fragment, before the
            // event is looked at.
            Objects.requireNonNull(fragment);
            // A null event is ignored entirely, so loading stays shown and the deep-link details
            // stay as they were.
            if (event != null) {
                AppPrefs.getInstance().setDeepLinkExtraDetails("");
                fragment.hideLoading();
                Address data = (Address) event.getData();
                if (data != null) {
                    Store store = fragment.selectedStore;

                    if ((store != null)) {
                        // The address id from the event is copied onto the selected store before
                        // the update is sent, so the view model gets the store with that id. With
                        // no selected store, nothing is updated.
                        store.setId(data.id);
                        fragment.viewModel.updateStore(fragment.selectedStore, fragment.getOrderType(), fragment.vehicleInfo, fragment.notes);
                    }
                }

                // The chosen store goes to the host even when the event carries no address.
                fragment.completeSelection();
            }
        }

        else
        {
            DriveThruFragment fragment = this.fragment;
            String str = (String) object;
            fragment.qrCodeView.setCode(str);
        }

    }

    public DriveThruObserver2(DriveThruFragment driveThruFragment, int ty) {
        type = ty;
        this.fragment = driveThruFragment;
    }

}
