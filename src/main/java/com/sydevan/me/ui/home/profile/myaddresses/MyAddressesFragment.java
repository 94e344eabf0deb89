/*
 * Lists the user's saved addresses and hands edits, new addresses and country changes to the host
 * activity, which must implement MyAddressesListener. Each time a view is made, onViewCreated
 * binds the widgets and builds a new AddressPresenter and AddressListAdapter. It then observes the
 * presenter's addresses, asks it to load them, and observes the app-wide menu sync progress. The
 * adapter reports taps back through this fragment: a selection opens the edit screen, the more row
 * expands the list, and the add row asks the host for a new location. A country change opens a
 * sheet whose result goes to a CallbackDispatcher bound to this fragment.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.List;

import app.common.AddAddressClickHandler;
import app.common.AddNumberListener;
import app.common.AddressListAdapter;
import app.common.AddressPresenter;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.BaseFragment;
import app.common.CallbackDispatcher;
import app.common.ConfigViewModel;
import app.common.ObserverDispatch;

/**
 * "My addresses" in the profile: the user's saved addresses, to edit one or add a new one.
 * While the menu of a new country syncs, a progress bar shows and the list reloads after.
 */
public class MyAddressesFragment extends BaseFragment implements AddressListAdapter.AddressClickListener,
        AddressListAdapter.AddressSelectionListener, AddAddressClickHandler.Callback {

    /** What the host activity does for this screen. */
    public interface MyAddressesListener {
        void openAddressEdit(Address address, boolean isEditable);

        void addLocation(boolean isForCart, boolean isForCheckout, Deal deal);

        void showMessage(String message);

        void popBackStack();
    }

    public AppCompatImageView ivBack;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvChangeCountry;
    public RecyclerView rvAddresses;
    public AppCompatTextView tvEmpty;
    public ProgressBar pbSync;

    public MyAddressesListener listener;
    public AddressPresenter viewModel;
    public AddressListAdapter adapter;
    /** The addresses shown; null before the first load. */
    public List<Address> addresses;
    /** The address tapped last. */
    public Address selection;

    /**
     * onCreateView inflates whatever this returns, so a subclass can change the layout by
     * overriding it.
     */
    public int getLayoutId() {
        return R.layout.fragment_my_addresses;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host serves the back, edit and add actions, so a host without MyAddressesListener is
        // rejected here.
        if (!(context instanceof MyAddressesListener)) {
            throw new IllegalStateException("Host must implement MyAddressesListener");
        }
        listener = (MyAddressesListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvChangeCountry = view.findViewById(R.id.tv_change_country);
        rvAddresses = view.findViewById(R.id.rv_saved_addresses);
        tvEmpty = view.findViewById(R.id.tv_empty);
        pbSync = view.findViewById(R.id.pb_sync);
        tvTitle.setText(R.string.s1_my_addresses);
        // The presenter is made together with the view rather than through ViewModelProvider, so
        // it does not outlive the view, and a rebuilt view loads the addresses again.
        viewModel = new AddressPresenter(new ConfigViewModel(AppContainer.getInstance()));
        // This fragment is both the click listener and the selection listener, and the add row's
        // taps go through an AddAddressClickHandler whose callback is this fragment.
        adapter = new AddressListAdapter(this, this, new AddAddressClickHandler(this));
        rvAddresses.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAddresses.setAdapter(adapter);
        ivBack.setOnClickListener(v -> listener.popBackStack());
        tvChangeCountry.setOnClickListener(v -> changeCountry());
        viewModel.addresses.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.loadAddresses();
        // menuSyncProgress belongs to AppContainer, not to this screen, so its observer is bound
        // to the view lifecycle and stops with the view.
        AppContainer.getInstance().menuSyncProgress.observe(getViewLifecycleOwner(), new AddNumberListener(this, 1));
    }

    @Override
    public void onAddressSelected(Address address) {
        // The tapped address stays in selection until resetState clears it, and the edit screen
        // opens as editable.
        selection = address;
        listener.openAddressEdit(address, true);
    }

    @Override
    public void onMoreItemsClick() {
        adapter.expand();
    }

    @Override
    public void onAddAddress() {
        // Asks for a location that is neither for the cart nor for checkout, and carries no deal.
        listener.addLocation(false, false, null);
    }

    public void changeCountry() {
        // Without config data there is no country list to offer, so the tap does nothing.
        if (AppContainer.getInstance().cache.getConfigData() == null
                || AppContainer.getInstance().cache.getConfigData().config == null) {
            return;
        }
        List<ContrySpecificValidation> countries = AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation();
        // The login state is passed negated, so the sheet gets true for a guest and false for a
        // logged-in user.
        AppDialogs.showChangeCountrySheet(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change),
                getString(R.string.done), countries, !AppPrefs.getInstance().isLoggedIn(), false, false, false, false,
                new CallbackDispatcher(this));
    }

    /** Shows the list, or the empty text when there is nothing to show. */
    public void showEmptyView(boolean empty) {
        // The list stays visible either way. An empty result also submits an empty list so the
        // rows of an earlier result disappear, while a non-empty call leaves the current rows as
        // they are.
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvAddresses.setVisibility(View.VISIBLE);
        if (empty) {
            adapter.submitList(new ArrayList<>());
        }
    }

    public void showSyncProgress() {
        pbSync.setVisibility(View.VISIBLE);
    }

    public void hideSyncProgress() {
        pbSync.setVisibility(View.GONE);
    }

    public void showError(String message) {
        // Skipped once the fragment is detached, when getContext returns null, and for a null
        // message.
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Drops the addresses of the previous country from the screen. */
    public void reloadData() {
        // Setting addresses to null returns the screen to its before-first-load state, and the
        // empty list clears the rows at once.
        addresses = null;
        adapter.submitList(new ArrayList<>());
    }

    /** Nothing picked, list shortened again. */
    public void resetState() {
        selection = null;
        // expanded is a plain field the adapter cannot diff, so notifyDataSetChanged makes every
        // row bind again with the shortened list.
        adapter.expanded = false;
        adapter.notifyDataSetChanged();
    }
}
