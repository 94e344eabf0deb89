/*
 * Reacts to observed values for a drive-thru fragment, with kind choosing how each value is cast
 * and applied. Kind 0 records the current input text, kind 1 refills the store list from an event,
 * and any other kind sets QR configuration errors on the fragment's QR view.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.qrscanner.QRConfigErrors;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

import java.util.List;

public final class DriveThruObserver implements ChangeObserver {
    public final int kind;
    public final DriveThruFragment fragment;

    public DriveThruObserver(DriveThruFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                ((LocationBaseFragment)this.fragment).currentInput = (String) o;
                return;
            }
            case 1: {
                DriveThruFragment driveThru = fragment;
                Event event = (Event) o;
                // Null events and events reported as already handled change nothing.
                if (event == null || event.isAlreadyHandled()) {
                    return;
                }
                List data = (List) event.getData();
                List<Store> list = driveThru.filterStores(data);
                PickupStoreAdapter adapter = driveThru.storeAdapter;
                // The adapter's list is cleared and refilled with the filtered stores before the
                // view is refreshed.
                adapter.stores.clear();
                adapter.stores.addAll(list);
                adapter.notifyDataSetChanged();
                // Tests the unfiltered data. For example, 3 stores filtered down to 0 leave the
                // list visible and empty, while 0 stores show the no-stores state and hide the
                // list.
                if (data.size() == 0) {
                    driveThru.showNoStores();
                    driveThru.hideStoreList();
                }
                return;
            }
            default: {
                DriveThruFragment driveThru = fragment;
                QRConfigErrors errors = (QRConfigErrors) o;
                driveThru.qrCodeView.configErrors = errors;
                return;
            }
        }
    }
}
