/*
 * Observer for the saved-addresses screen whose behaviour is picked by mode. In mode 0 it receives
 * a Result, hides the loading indicator and hands the Result's data, cast to String, to the
 * fragment's listener as a message. In any other mode it receives menu sync progress. While
 * syncing it shows a progress indicator. Once syncing is done it hides the indicator, stops
 * watching sync progress, reloads the addresses and fetches the profile again.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;

import java.util.List;

public final class AddNumberListener implements ChangeObserver {
    public final int mode;
    public final MyAddressesFragment fragment;

    public AddNumberListener(MyAddressesFragment myAddressesFragment, int i) {
        this.mode = i;
        this.fragment = myAddressesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        if (i == 0) {
            MyAddressesFragment myAddressesFragment = this.fragment;
            Result result = (Result) obj;
            myAddressesFragment.hideLoading();
            myAddressesFragment.listener.showMessage((String) result.getData());
        } else {
            MyAddressesFragment myAddressesFragment2 = this.fragment;
            HomeMenuSyncProgressModel homeMenuSyncProgressModel = (HomeMenuSyncProgressModel) obj;
            if (homeMenuSyncProgressModel.isProgress()) {
                myAddressesFragment2.showSyncProgress();
                return;
            }
            myAddressesFragment2.hideSyncProgress();
            // Removes every observer that this fragment's view lifecycle has on sync progress.
            // After one completed sync, later progress updates no longer trigger a reload.
            AppContainer.getInstance().menuSyncProgress.removeObservers(myAddressesFragment2.getViewLifecycleOwner());
            List<Address> list = myAddressesFragment2.addresses;
            // The list may be null before the first load. Clear it before the saved addresses are
            // loaded again.
            if (list != null) {
                list.clear();
            }
            myAddressesFragment2.viewModel.loadAddresses();
            myAddressesFragment2.viewModel.repository.fetchProfile().observe(myAddressesFragment2.getViewLifecycleOwner(), ResultIgnoringObserver.INSTANCE);
        }
    }
}
