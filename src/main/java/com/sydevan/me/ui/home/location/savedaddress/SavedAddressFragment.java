/*
 * Lists the user's saved addresses for delivery and hands the choice to the host activity, which
 * must implement SavedAddressListener. onCreate reads the arguments and builds an
 * AddressPresenter. onViewCreated binds the views, observes the presenter's addresses with
 * MultiTypeObserver and with a lambda that keeps the list and toggles the empty label, and then
 * starts the first load. Picking an address, adding one and choosing another order type all end in
 * a listener call that carries isForCart, isForCheckout and deal.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.location.LocationBaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.AddressListAdapter;
import app.common.AddressPresenter;
import app.common.AddressViewModel;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.AppPrefs;
import app.common.CallbackDispatcher2;
import app.common.ConfigViewModel;
import app.common.GeoUtils;
import app.common.MultiTypeObserver;

/**
 * Saved addresses to deliver to: the user picks one of their addresses, or adds a new one
 * on the map. For the cart or checkout the choice goes back there, otherwise it becomes the home
 * address.
 */
public class SavedAddressFragment extends LocationBaseFragment implements AddressListAdapter.AddressClickListener,
        AddressListAdapter.AddressSelectionListener {

    /** What the host activity does for this screen. */
    public interface SavedAddressListener {
        void onSavedAddressSelected(Address address, Deal deal);

        void onDeliveryAddressSelected(Address address, Deal deal);

        void addLocation(boolean isForCart, boolean isForCheckout, Deal deal);

        void popBackStack();
    }

    public AppCompatImageView ivBack;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvChangeCountry;
    public RecyclerView rvSavedAddresses;
    public AppCompatTextView tvEmpty;
    public AppCompatButton btnAddAddress;

    public SavedAddressListener listener;
    public AddressPresenter viewModel;
    public AddressViewModel addressViewModel;
    public AddressListAdapter savedAddressAdapter;
    /** The addresses shown. */
    public List<Address> savedAddresses;
    /** The address picked last. */
    public Address selection;
    public boolean isForCart;
    public boolean isForCheckout;
    public Deal deal;
    /** Offline: a country change reloads the local list only. */
    public boolean useLocalData;

    public static SavedAddressFragment newInstance(boolean isForCart, boolean isForCheckout, Deal deal) {
        SavedAddressFragment fragment = new SavedAddressFragment();
        fragment.setArguments(arguments(isForCart, isForCheckout, deal));
        return fragment;
    }

    /**
     * Shared with subclasses, so every variant builds the same three keys that onCreate reads.
     */
    public static Bundle arguments(boolean isForCart, boolean isForCheckout, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("isForCheckout", isForCheckout);
        args.putParcelable("deal", deal);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_saved_address;
    }

    @Override
    public String getOrderType() {
        return "DELIVERY";
    }

    /** Another order type: the host opens the map to add an address for delivery. */
    @Override
    public void onOrderModeSelected(String orderMode) {
        // The chosen mode is not passed on: any other order type leads to the add-location flow
        // with the current flags.
        listener.addLocation(isForCart, isForCheckout, deal);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so every later listener call can rely on a host that implements
        // the interface.
        if (!(context instanceof SavedAddressListener)) {
            throw new IllegalStateException("Host must implement SavedAddressListener");
        }
        listener = (SavedAddressListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all flags stay false and deal stays null, so a pick sets the saved
        // address rather than a delivery address.
        if (getArguments() != null) {
            isForCart = getArguments().getBoolean("isForCart", false);
            isForCheckout = getArguments().getBoolean("isForCheckout", false);
            deal = getArguments().getParcelable("deal");
        }
        // Built directly rather than through a ViewModelProvider, so it belongs to this fragment
        // instance and is made again on every onCreate.
        viewModel = new AddressPresenter(new ConfigViewModel(AppContainer.getInstance()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tvChangeCountry = view.findViewById(R.id.tv_change_country);
        rvSavedAddresses = view.findViewById(R.id.rv_saved_addresses);
        tvEmpty = view.findViewById(R.id.tv_empty);
        btnAddAddress = view.findViewById(R.id.btn_add_address);
        addressViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(AddressViewModel.class);
        // Decided once per view from the network state; reloadData decides it again after a
        // country change.
        useLocalData = !GeoUtils.isNetworkConnected();
        tvTitle.setText(R.string.s1_saved_addresses);
        savedAddressAdapter = new AddressListAdapter(this, this, null);
        rvSavedAddresses.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSavedAddresses.setAdapter(savedAddressAdapter);
        ivBack.setOnClickListener(v -> listener.popBackStack());
        tvChangeCountry.setOnClickListener(v -> changeCountry());
        btnAddAddress.setOnClickListener(v -> onAddAddress());
        viewModel.addresses.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        // Besides MultiTypeObserver, this second observer on the same LiveData keeps
        // savedAddresses and the empty label in step with each emission.
        viewModel.addresses.observe(getViewLifecycleOwner(), addresses -> {
            savedAddresses = addresses;
            // A null list counts as empty, so the label shows when the load returns nothing.
            tvEmpty.setVisibility(addresses == null || addresses.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Runs after both observers are in place, so the first emission reaches them, and it turns
        // the loading state on.
        loadLocalData(true);
    }

    @Override
    public void onAddressSelected(Address address) {
        // The address is kept in selection before the host is told, so resetState has something to
        // clear.
        selection = address;
        if (isForCart || isForCheckout) {
            listener.onDeliveryAddressSelected(address, deal);
        } else {
            listener.onSavedAddressSelected(address, deal);
        }
    }

    @Override
    public void onMoreItemsClick() {
        savedAddressAdapter.expand();
    }

    /** Opens the map to add a new address. */
    public void onAddAddress() {
        listener.addLocation(isForCart, isForCheckout, deal);
    }

    public void changeCountry() {
        // Without cached config there is no country list, so the tap does nothing.
        if (AppContainer.getInstance().cache.getConfigData() == null
                || AppContainer.getInstance().cache.getConfigData().config == null) {
            return;
        }
        List<ContrySpecificValidation> countries = AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation();
        // The sheet gets the countries from the cached config and !isLoggedIn as its first flag;
        // the choice comes back through CallbackDispatcher2.
        AppDialogs.showChangeCountrySheet(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change),
                getString(R.string.done), countries, !AppPrefs.getInstance().isLoggedIn(), false, false, false, false,
                new CallbackDispatcher2(this));
    }

    /** Drops the addresses of the previous country from the screen. */
    public void reloadData() {
        // An empty list rather than null, so later reads of savedAddresses see zero addresses
        // until the next load.
        savedAddresses = new ArrayList<>();
        savedAddressAdapter.submitList(new ArrayList<>());
        useLocalData = !GeoUtils.isNetworkConnected();
    }

    /** Shows the saved addresses of the current country, refreshed from the backend when signed in. */
    public void loadLocalData(boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        viewModel.loadAddresses();
    }

    /** Nothing picked, list shortened again. */
    public void resetState() {
        selection = null;
        // The whole list is redrawn, because collapsing can change which rows are shown.
        savedAddressAdapter.expanded = false;
        savedAddressAdapter.notifyDataSetChanged();
    }
}
