/*
 * Drives one store-choosing screen from load to handoff: onViewCreated wires the view model and
 * loads the country's cities, and each delivery of pickupLocations goes through showCities, which
 * may start a nearest-store lookup when a location is already known. Every way of choosing (the
 * city and store fields, a tap in the store list, a typed code, a QR code, the nearest-store
 * answer) ends in selectCity and selectStore, which set the shared selectedCity and selectedStore.
 * updateStoreViews derives the Proceed button and the store details from those two fields, so it
 * is called after every change. Proceed registers the store through the view model, and the answer
 * on addressEvent reaches onStoreRegistered, which hands the store to the host.
 */
package com.sydevan.me.ui.home.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.qrcodereader.QRCodeReaderView;

import java.util.ArrayList;
import java.util.List;

import app.common.AddressViewModel;
import app.common.AppComponent;
import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.AppDialogs;
import app.common.GeoUtils;

/**
 * Base of the store-choosing screens (pickup, drive-thru, dine-in, carhop). The user picks a city
 * and a store, by hand, from the device location (nearest store), by store code or by QR code,
 * and Proceed registers the store and hands it to the host. All four share one layout; each
 * screen says which stores it offers and what its texts are.
 */
public abstract class StorePickerFragment extends LocationBaseFragment implements
        KFCAutoCompleteView.OnItemSelectedListener, PickupStoreAdapter.StoreClickListener,
        QRCodeReaderView.OnQRCodeReadListener {

    /** Request code of the location permission request. */
    public static final int REQUEST_CODE = 801;
    /**
     * Used only for the counter text: after typing 12 characters the counter format receives 12
     * and 100.
     */
    public static final int MAX_INSTRUCTION_LENGTH = 100;

    /** What the host activity does for these screens. */
    public interface StorePickerListener {
        /**
         * completeSelection always passes false for isDINEINPROMO, and true for isFromCart when
         * the screen was opened for either the cart or checkout.
         */
        void onStoreSelected(Store store, boolean isDINEINPROMO, boolean isFromCart, Deal deal);

        /**
         * Unlike the open methods, this takes the cart flag first, and onOrderModeSelected passes
         * it in that order.
         */
        void addLocation(boolean isForCart, boolean isForCheckout, Deal deal);

        /**
         * onOrderModeSelected always passes isForScan as false when switching screens.
         */
        void openPickup(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal);

        void removeFragment(String tag);

        /**
         * CarhopDialogListener calls this with true.
         */
        void onSessionCleared(boolean isCarhop);

        void popBackStack();
    }

    public AppCompatTextView tvStorePickupTitle;
    public AppCompatTextView tvStorePickupSubtitle;
    public AppCompatTextView btnUseMyCurrentLocation;
    public ConstraintLayout llDropDown;
    public AppCompatTextView tvStoreDetailTitle;
    public RecyclerView rvStores;
    public AppCompatTextView tvDeliveryInstructionTitle;
    public AppCompatEditText tvDeliveryInstructions;
    public TextInputLayout tilDeliveryInstructions;
    public View vPickupDeliveryInstructionAnchor;
    public AppCompatTextView tvPickupDeliveryInstructionHelper;
    public AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    public ConstraintLayout clPickupDeliveryContainer;
    public ConstraintLayout clPickupScrollContainer;
    public NestedScrollView nestedScroll;
    public AppCompatButton btnPickupProceed;
    public ConstraintLayout clPickupContainer;
    public AppCompatTextView tvStoreManuallyLabel;
    public AppCompatImageView ivManualInputStore;
    public AppCompatEditText etManualStore;
    public AppCompatTextView tvManualSubmit;
    public LinearLayout llManualInputContainer;
    public ConstraintLayout clManualContainer;
    public RecyclerView rvBanner;
    public QRCodeReaderView qrCodeView;
    public KFCAutoCompleteView etCityAuto;
    public View vStateAnchor;
    public KFCAutoCompleteView etStoreAuto;
    public View vCityAnchor;
    public TextView tvManualStoreLabel;
    public FrameLayout frameUseScanQr;

    public AddressViewModel viewModel;
    public StorePickerListener listener;
    public PickupStoreAdapter storeAdapter;
    public boolean isForCheckout;
    public boolean isForCart;
    public boolean isForScan;
    public Deal deal;
    /**
     * Never null: showCities copies the delivered list or uses an empty one, and reloadData
     * installs a new empty list.
     */
    public List<PickupLocation> cities = new ArrayList<>();
    /**
     * The city whose stores are listed; null until one is chosen, and while null the store field
     * stays disabled.
     */
    public PickupLocation selectedCity;
    /**
     * The store Proceed acts on; null disables Proceed and hides the store details in
     * updateStoreViews.
     */
    public Store selectedStore;
    /** Id of the store chosen, as text; also given to the view model. */
    public String storeId;
    /** The user's saved addresses in the current country. */
    public List<Address> savedAddresses;
    /** Set once a device location has been used to choose the nearest store. */
    public boolean isLocationDetected;
    /** Set once the nearest-store lookup has run for the loaded cities; cleared on a country change. */
    public boolean loadingFlag;
    /** Offline: a country change reloads the local lists only instead of refreshing from the server. */
    public boolean useLocalData;

    /** Observer of the nearest-store answer for a location (ObserverCallback of the screen). */
    public abstract Observer<Object> nearestStoreObserver(Location location);

    /** Keeps the stores this screen offers. */
    public abstract List<Store> filterStores(List<Store> stores);

    /** String resource of the screen title. */
    public abstract int getTitleRes();

    /** Whether the store-code and QR entry are offered. */
    public boolean isCodeEntryEnabled() {
        // With false, onViewCreated hides the code container and the QR button and never opens the
        // QR reader, even with the scan argument set.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_picker;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach lets every later listener call assume a host; the cast below relies on
        // this check.
        if (!(context instanceof StorePickerListener)) {
            throw new IllegalStateException("Host must implement " + getClass().getSimpleName() + " listener");
        }
        listener = (StorePickerListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isForCheckout = args.getBoolean("isForCheckout", false);
            isForCart = args.getBoolean("isForCart", false);
            // The key comes from getScanKey so a subclass can read its own argument name; carhop
            // reads IS_FOR_SCAN.
            isForScan = args.getBoolean(getScanKey(), false);
            // Stays null when no deal was passed; it is handed on unchanged in every listener
            // call.
            deal = args.getParcelable("deal");
        }
    }

    /** Argument key of the scan flag. */
    public String getScanKey() {
        return "IsForScan";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the observers below and all later calls share one
        // AddressViewModel for this screen.
        viewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(AddressViewModel.class);
        // Network state is read once here; reloadData reads it again after a country change.
        useLocalData = !GeoUtils.isNetworkConnected();
        tvStorePickupTitle.setText(getTitleRes());
        tvStorePickupSubtitle.setText(R.string.s1_store_picker_subtitle);
        etCityAuto.setHint(getString(R.string.s1_select_city));
        etStoreAuto.setHint(getString(R.string.select_store));
        etCityAuto.setOnItemSelectedListener(this);
        etStoreAuto.setOnItemSelectedListener(this);
        etCityAuto.setCountryFlag(AppUtils.getCountryFlagFileName(AppPrefs.getInstance().getHomeImageUrl(), AppPrefs.getInstance().getCountryKey()));
        // The flag inside the city field opens the country picker.
        etCityAuto.ivFlag.setOnClickListener(v -> changeCountry());
        storeAdapter = new PickupStoreAdapter(this);
        rvStores.setLayoutManager(new LinearLayoutManager(getContext()));
        rvStores.setAdapter(storeAdapter);
        rvBanner.setVisibility(View.GONE);
        qrCodeView.setVisibility(View.GONE);
        // The listener is set even while the reader is hidden, so showing it later by tap or scan
        // argument needs no more setup.
        qrCodeView.setOnQRCodeReadListener(this);
        // One switch for both entries: a screen offers the typed code and the QR scan together or
        // neither.
        int codeEntry = isCodeEntryEnabled() ? View.VISIBLE : View.GONE;
        clManualContainer.setVisibility(codeEntry);
        frameUseScanQr.setVisibility(codeEntry);
        // Starts at zero; the watcher below rewrites it after every edit with the new length.
        tvPickupDeliveryInstructionMaxCounter.setText(getString(R.string.s1_counter_format, 0, MAX_INSTRUCTION_LENGTH));
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvPickupDeliveryInstructionMaxCounter.setText(getString(R.string.s1_counter_format, s.length(), MAX_INSTRUCTION_LENGTH));
            }
        });

        viewModel.pickupLocations.observe(getViewLifecycleOwner(), event -> {
            // Events already marked handled are skipped, so a value re-delivered when the view is
            // re-created does not rebuild the lists.
            if (event != null && !event.isAlreadyHandled()) {
                showCities(event.getData());
            }
        });
        // Registration and failure observers are attached before the first load; a subclass may
        // replace observeFailures, as carhop does.
        observeRegistration();
        observeFailures();
        viewModel.getAddresses().observe(getViewLifecycleOwner(), addresses -> savedAddresses = addresses);
        // Runs with nothing chosen, so Proceed starts disabled and dimmed.
        updateStoreViews();
        showLoading();
        // The answer arrives through pickupLocations and showCities, which also ends the loading
        // state.
        loadLocalData(true);
        // The reader opens at start only when both the scan argument and code entry allow it.
        if (isForScan && isCodeEntryEnabled()) {
            qrCodeView.setVisibility(View.VISIBLE);
        }
    }

    /** Listens for failed server calls. */
    public void observeFailures() {
        viewModel.failureEvent.observe(getViewLifecycleOwner(), this::onFailureEvent);
    }

    /** Listens for the answer to registerStore. */
    public void observeRegistration() {
        viewModel.addressEvent.observe(getViewLifecycleOwner(), this::onStoreRegistered);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            hideKeyboard();
            listener.popBackStack();
        } else if (id == R.id.btn_use_my_current_location || id == R.id.ll_use_my_location
                || id == R.id.iv_gps || id == R.id.frame_use_my_location) {
            requestDeviceLocation();
        } else if (id == R.id.btn_pickup_proceed) {
            proceedToCheckout();
        } else if (id == R.id.tv_manual_submit) {
            // Missing text becomes the empty string, which findStore rejects, so an empty submit
            // shows the not-found error.
            String code = etManualStore.getText() != null ? etManualStore.getText().toString().trim() : "";
            currentInput = code;
            hideKeyboard();
            // forceRefresh is false: a typed code only selects the store and the user still taps
            // Proceed, while a QR code registers at once.
            openStore(code, getOrderType(), false, false);
        } else if (id == R.id.et_manual_store || id == R.id.ll_manual_input_container) {
            etManualStore.requestFocus();
        } else if (id == R.id.frame_use_scan_qr || id == R.id.ll_scan_qr || id == R.id.iv_qr || id == R.id.tv_scan_qr) {
            // Each tap toggles the reader between visible and gone.
            qrCodeView.setVisibility(qrCodeView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onOrderModeSelected(String orderMode) {
        hideKeyboard();
        // Any mode other than the four known ones opens the add-location screen instead.
        switch (orderMode) {
            case "STORE":
                listener.openPickup(isForCheckout, isForCart, false, deal);
                break;
            case "DRIVETHRU":
                listener.openDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "CARHOP":
                listener.openCarhop(isForCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                listener.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            default:
                listener.addLocation(isForCart, isForCheckout, deal);
                break;
        }
    }

    public final void requestDeviceLocation() {
        Context context = getContext();
        // Without a context nothing happens and no permission dialog appears.
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showLoading();
            refreshLocation();
        } else {
            // Both fine and coarse location are asked for; the answer comes back in
            // onRequestPermissionsResult under REQUEST_CODE.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == REQUEST_CODE) {
            // Only the first result, the fine-location answer, decides; an empty array from a
            // cancelled request counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLoading();
                refreshLocation();
            } else {
                showError(getString(R.string.s1_location_permission_needed));
            }
        }
    }

    /** A location fix: the nearest store to it is looked up among the loaded stores. */
    @Override
    public void onLocationUpdated(Location location) {
        super.onLocationUpdated(location);
        // Set before the lookup, so the flag records the use even when no stores are loaded yet.
        isLocationDetected = true;
        // With no cities loaded the count is 0 and only the loading state ends; showCities later
        // retries with lastLocation while loadingFlag is unset.
        updateNearestStore(countStores(), location);
    }

    /**
     * With stores loaded and a location, asks the server for the store nearest to it; the answer
     * selects its city and store (ObserverCallback). Otherwise only the loading state ends.
     */
    public void updateNearestStore(int storeCount, Location location) {
        // Stops on a detached fragment or a missing view, since getViewLifecycleOwner below would
        // throw without a view.
        if (!isAdded() || getView() == null) {
            return;
        }
        if (storeCount > 0 && location != null) {
            showLoading();
            // Marks the lookup as done for this city list, so later showCities deliveries do not
            // start it again until the flag is cleared.
            loadingFlag = true;
            // Each call attaches a new observer from nearestStoreObserver(location), tied to the
            // view's lifecycle.
            viewModel.fetchNearestStore(location.getLatitude(), location.getLongitude())
                    .observe(getViewLifecycleOwner(), nearestStoreObserver(location));
        } else {
            // No stores or no location: the lookup is skipped and the views refresh with the
            // current selection.
            hideLoading();
            updateStoreViews();
        }
    }

    public final int countStores() {
        // Counts only the stores this screen offers; cities with 3 and 0 offered stores give 3,
        // and a city with a null list adds nothing.
        int count = 0;
        for (PickupLocation city : cities) {
            if (city.getStores() != null) {
                count += filterStores(city.getStores()).size();
            }
        }
        return count;
    }

    public void showCities(List<PickupLocation> list) {
        hideLoading();
        // Copies the list so later changes to the delivered one do not alter the picker; null
        // becomes empty and shows the no-stores text.
        cities = list != null ? new ArrayList<>(list) : new ArrayList<>();
        etCityAuto.setItems(cities);
        if (cities.isEmpty()) {
            showNoStores();
        } else if (!loadingFlag && lastLocation != null) {
            updateNearestStore(countStores(), lastLocation);
        }
        updateStoreViews();
    }

    /** Shows the stores of the chosen city that this screen offers. */
    public void showStores(List<Store> stores) {
        // A null list is treated as empty; the filtered list feeds both the store field and the
        // list below it.
        List<Store> offered = stores != null ? filterStores(stores) : new ArrayList<>();
        etStoreAuto.setItems(offered);
        // The adapter's list is refilled in place, then redrawn in full.
        storeAdapter.stores.clear();
        storeAdapter.stores.addAll(offered);
        storeAdapter.notifyDataSetChanged();
        if (offered.isEmpty()) {
            showNoStores();
            // Empty: the no-stores text replaces the title and the list stays hidden until a city
            // with offered stores is shown.
            hideStoreList();
        } else {
            rvStores.setVisibility(View.VISIBLE);
            tvStoreDetailTitle.setText(R.string.select_store);
        }
    }

    @Override
    public void onItemSelected(KFCAutoCompleteView view, Object item) {
        // The source view and the item type must match; any other pairing is ignored.
        if (view == etCityAuto && item instanceof PickupLocation) {
            selectCity((PickupLocation) item);
        } else if (view == etStoreAuto && item instanceof Store) {
            selectStore((Store) item);
        }
    }

    @Override
    public void onStoreClicked(Store store) {
        // Keeps the store field in step with the tapped row before the store becomes selected.
        etStoreAuto.selectById(store.getAreaId());
        selectStore(store);
    }

    @Override
    public void onQRCodeRead(String code) {
        // The read code is kept in currentInput, as a typed code is, and forceRefresh true
        // registers the store at once.
        currentInput = code;
        openStore(code, getOrderType(), false, true);
    }

    public final void selectCity(PickupLocation city) {
        // Only a different city drops the chosen store; choosing the same city again keeps it but
        // still redraws its store list.
        if (city != selectedCity) {
            selectedCity = city;
            selectedStore = null;
            etStoreAuto.clearSelection();
        }
        showStores(city.getStores());
        updateStoreViews();
    }

    public void selectStore(Store store) {
        selectedStore = store;
        // Kept as text, so store id 1234 gives "1234", the same form findStore compares against.
        storeId = String.valueOf(store.getStoreId());
        viewModel.setStoreId(storeId);
        updateStoreViews();
    }

    /**
     * Chooses the store whose id is storeId among the loaded cities and, when asked, registers it
     * at once. An unknown id is reported.
     */
    public void openStore(String storeId, String orderType, boolean isDineInPromo, boolean forceRefresh) {
        // Null means an empty id or no offered store with that id in any loaded city.
        android.util.Pair<?, ?> found = findStore(storeId);
        if (found == null) {
            showError(getString(R.string.s1_store_not_found));
            return;
        }
        PickupLocation city = (PickupLocation) found.first;
        Store store = (Store) found.second;
        // City first: selectCity clears the store selection when the city changes, so the store
        // must be selected after it.
        etCityAuto.selectById(city.getCityId());
        selectCity(city);
        etStoreAuto.selectById(store.getAreaId());
        selectStore(store);
        // Only the QR path passes true, skipping the separate Proceed tap.
        if (forceRefresh) {
            proceedToCheckout();
        }
    }

    public final android.util.Pair<PickupLocation, Store> findStore(String id) {
        // Null or empty ids match nothing.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (PickupLocation city : cities) {
            if (city.getStores() == null) {
                continue;
            }
            // Only stores this screen offers are searched; cities are scanned in list order and
            // the first id match wins.
            for (Store store : filterStores(city.getStores())) {
                // Ids are compared as text, so the input must equal the id's string form exactly;
                // a typed code is trimmed before it gets here.
                if (String.valueOf(store.getStoreId()).equals(id)) {
                    return new android.util.Pair<>(city, store);
                }
            }
        }
        return null;
    }

    /** Registers the chosen store with the server; the answer arrives in onStoreRegistered. */
    public void proceedToCheckout() {
        // Without a store only an error is shown and nothing is sent.
        if (selectedStore == null) {
            showError(getString(R.string.select_store_msg));
            return;
        }
        // the screen's way of ordering: a pickup or carhop is a PICKUP of its subtype
        selectedStore.setAddressSubType(getOrderType());
        selectedStore.setAddressType(GeoUtils.resolveDeliveryType(null, getOrderType()));
        showLoading();
        // Disabled until an answer: onStoreRegistered and onFailureEvent both call
        // updateStoreViews, which enables it again while a store is chosen.
        btnPickupProceed.setEnabled(false);
        viewModel.registerStore(selectedStore, 0);
    }

    /** The store is registered: the host gets it. */
    public void onStoreRegistered(Event<Address> event) {
        // Null or already handled events are ignored, and the loading state is left as it is.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideLoading();
        // Without data the store is not handed on, but the views still refresh so Proceed can be
        // tapped again.
        if (event.getData() != null) {
            completeSelection();
        }
        updateStoreViews();
    }

    /** Hands the registered store to the host. */
    public void completeSelection() {
        // The host is called only while the fragment is attached and a store is chosen.
        if (selectedStore != null && isAdded()) {
            listener.onStoreSelected(selectedStore, false, isForCart || isForCheckout, deal);
        }
    }

    /** After a failure dialog: the user may choose again. */
    public void dismissDialog() {
        hideLoading();
        updateStoreViews();
    }

    /** Opens the country picker; the choice goes to getCountryListener(). */
    public void changeCountry() {
        // Without cached config nothing opens, so the flag tap does nothing.
        if (AppContainer.getInstance().cache.getConfigData() == null
                || AppContainer.getInstance().cache.getConfigData().config == null) {
            return;
        }
        List<ContrySpecificValidation> countries = AppContainer.getInstance().cache.getConfigData().config.getContrySpecificValidation();
        AppDialogs.showChangeCountrySheet(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change),
                getString(R.string.done), countries, !AppPrefs.getInstance().isLoggedIn(), false, false, false, false, getCountryListener());
    }

    /** Applies a country chosen in the picker (see ObserverCallback for the result). */
    public abstract AppDialogs.CountryListener getCountryListener();

    public void onFailureEvent(Event<FailureResponse> event) {
        // Handled events are skipped; otherwise the screen leaves the loading state and becomes
        // usable again before the failure is handled.
        if (event != null && !event.isAlreadyHandled()) {
            hideLoading();
            updateStoreViews();
            if (event.getData() != null) {
                handleFailure(event.getData());
            }
        }
    }

    /** Shows the store part and enables Proceed once a store is chosen. */
    public void updateStoreViews() {
        // Without a view nothing is updated, so callbacks arriving after the view is gone may call
        // this freely.
        if (getView() == null) {
            return;
        }
        boolean hasStore = selectedStore != null;
        btnPickupProceed.setEnabled(hasStore);
        // Half alpha dims Proceed while no store is chosen.
        btnPickupProceed.setAlpha(hasStore ? 1f : 0.5f);
        clPickupDeliveryContainer.setVisibility(hasStore ? View.VISIBLE : View.GONE);
        // The store field is usable once a city is chosen, whatever the store selection.
        etStoreAuto.setEnabled(selectedCity != null);
        // Title and helper show the chosen store's localized name and address; with no store they
        // keep their last text.
        if (hasStore) {
            tvStoreDetailTitle.setText(selectedStore.getLocalizedName());
            tvPickupDeliveryInstructionHelper.setText(selectedStore.getLocalizedAddress());
        }
    }

    public void showNoStores() {
        tvStoreDetailTitle.setText(R.string.s1_no_stores);
    }

    public void hideStoreList() {
        rvStores.setVisibility(View.GONE);
    }

    /** The location found is outside every store's area. */
    public void showNotServiceable() {
        showError(getString(R.string.s1_not_serviceable));
    }

    /** Closes the country bottom sheet, if one is open. */
    public void dismissBottomSheet() {
        AppDialogs.dismissBottomSheet();
    }

    /** Drops the lists of the previous country from the screen, before new ones load. */
    public void reloadData() {
        // Only the screen's lists are emptied; the selection fields keep their values and are
        // cleared separately by clearSelection.
        cities = new ArrayList<>();
        etCityAuto.setItems(cities);
        etStoreAuto.setItems(null);
        storeAdapter.stores.clear();
        storeAdapter.notifyDataSetChanged();
        useLocalData = !GeoUtils.isNetworkConnected();
    }

    /** Loads the cities and stores of the current country from the local store. */
    public void loadLocalData(boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        // The result arrives through the pickupLocations observer, not as a return value.
        viewModel.loadPickupLocations();
    }

    public void clearSelection() {
        // Does not refresh the views itself; CarhopConflictListener follows it with dismissDialog,
        // which does.
        selectedCity = null;
        selectedStore = null;
        storeId = null;
        etCityAuto.clearSelection();
        etStoreAuto.clearSelection();
    }

    /** Back to the state of a fresh screen: nothing chosen, no location used. */
    public void resetState() {
        // Only the location flag and the views are reset; the chosen city and store stay unless
        // clearSelection is also called.
        isLocationDetected = false;
        updateStoreViews();
    }
}
