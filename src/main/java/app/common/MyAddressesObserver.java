/*
 * Pushes each delivered address list into the fragment. It ends the loading state, records the
 * list on the fragment, toggles the empty view and hands a non-empty list to the adapter.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the saved addresses read for "My addresses". kind numbers the subscription as the callers
 * do; every kind shows the list.
 */
public final class MyAddressesObserver implements ChangeObserver<List<Address>> {
    public final MyAddressesFragment fragment;
    public final int kind;

    public MyAddressesObserver(MyAddressesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<Address> addresses) {
        fragment.hideLoading();
        // The list is stored on the fragment as delivered, null included, before the empty check.
        fragment.addresses = addresses;
        boolean empty = addresses == null || addresses.isEmpty();
        fragment.showEmptyView(empty);
        // A null or empty list is never submitted, so the adapter keeps its previous items and
        // only the empty view changes.
        if (!empty) {
            // A copy is submitted, so later changes to the delivered list do not reach the list
            // the adapter was given.
            fragment.adapter.submitList(new ArrayList<>(addresses));
        }
    }
}
