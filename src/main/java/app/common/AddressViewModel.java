/*
 * Backs the address, location and store screens: it reads feature switches, hints and validation
 * messages from stored preferences and cached config, starts network calls (geocoding, nearest
 * store, store registration, address edits) and exposes their outcomes through LiveData fields
 * that screens observe. Calls that can repeat, such as registerStore and loadPickupLocations,
 * detach the previous source from their mediator before attaching a new one, so only the latest
 * request feeds observers. Much of the work goes through the ConfigViewModel in dataHolder and its
 * repository container. Analytics helpers at the end log screen events through App.analytics.
 */
package app.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddressViewModel extends AddressPresenter {
    /**
     * Shared config model; most preference, cache, database and API access here goes through its
     * repository, while refreshAddress and the guest checks read singletons instead.
     */
    public final ConfigViewModel dataHolder;
    public MediatorLiveData<Address> selectedAddress = new MediatorLiveData<>();

    /**
     * Only logPickupToDelivery sets this here, always with the value 1.
     */
    public MutableLiveData<Event<Integer>> dialogEvent = new MutableLiveData<>();
    public MediatorLiveData<Event<List<PickupLocation>>> pickupLocations = new MediatorLiveData<>();
    public MediatorLiveData<Address> address = new MediatorLiveData<>();
    public MediatorLiveData<Event<Address>> addressEvent = new MediatorLiveData<>();
    public MutableLiveData<Event<List<Store>>> storesEvent = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();

    /**
     * Per-field events posted by validateFields, each carrying EMPTY_DATA when its field was
     * blank.
     */
    public MutableLiveData<Event<ValidationError>> areaError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> addressError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> cityError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> buildingError = new MutableLiveData<>();
    /**
     * Result live data of the latest loadPickupLocations call, kept so the next call can detach it
     * from pickupLocations.
     */
    public MutableLiveData<Result<List<PickupLocation>>> pickupLocationsSource;
    /**
     * Result live data of the latest registerStore call; it starts as an empty one, so the first
     * call's removeSource finds nothing attached and does nothing.
     */
    public MutableLiveData<Result<Address>> addressResultSource;
    public LiveData<List<Address>> addressesLiveData;

    public MutableLiveData<Event<Boolean>> dineInEvent = new MutableLiveData<>();
    public MutableLiveData<Event<Intent>> intentEvent = new MutableLiveData<>();
    public MutableLiveData<String> stringEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> booleanLiveData = new MutableLiveData<>();
    public MediatorLiveData<List<Address>> addressesState = new MediatorLiveData<>();

    /** The countries the app serves, as loadStates last read them from the config. */
    public final MutableLiveData<List<ContrySpecificValidation>> states = new MutableLiveData<>();
    /** Id of the store chosen on a store screen; null until one is. */
    public String storeId;
    /** Whether the user has saved addresses in the current country, as the screen last found. */
    public boolean hasAddresses;
    /** Whether the store screen may go on with the store chosen (its service is on). */
    public boolean proceedEnabled = true;

    public AddressViewModel(ConfigViewModel viewModel) {
        super(viewModel);
        addressResultSource = new MutableLiveData<>();
        dataHolder = viewModel;
    }

    /**
     * The first config entry whose type is exactly "DINEIN" (case-sensitive) decides; a missing
     * list or no such entry means disabled.
     */
    public boolean isDineInEnabled() {
        List<AddressTypeConfig> addressTypeConfigs = dataHolder.repository.prefs.getAddressTypeConfigs();
        if (addressTypeConfigs != null) {
            for (AddressTypeConfig addressTypeConfig : addressTypeConfigs) {
                if (addressTypeConfig.getType().equals("DINEIN")) {
                    return addressTypeConfig.isEnable();
                }
            }
        }
        return false;
    }

    /**
     * Pickup counts as on only through a "PICKUP" entry's sub type "STORE" (matched ignoring
     * case); the first such sub type decides, and a PICKUP entry without one lets the search go on
     * to later entries.
     */
    public boolean isPickupEnabled() {
        List<AddressTypeConfig> addressTypeConfigs = dataHolder.repository.prefs.getAddressTypeConfigs();
        if (addressTypeConfigs == null) return false;
        for (AddressTypeConfig addressTypeConfig : addressTypeConfigs) {
            if (addressTypeConfig.getType().equals("PICKUP")) {
                for (AddressSubType addressSubType : addressTypeConfig.getSubType()) {
                    if (addressSubType.getType().equalsIgnoreCase("STORE"))
                        return addressSubType.isEnable();
                }
            }
        }
        return false;
    }

    /**
     * Keeps, in their original order, the stores whose dine-in flag equals 1; any other value
     * drops a store. The input is left as is and a new list is returned, empty for empty input.
     */
    public List<Store> filterDineInStores(List<Store> stores) {
        List<Store> dineInStores = new ArrayList<>();
        for (Store store : stores) {
            if (store.getServices().getDin() == 1) {
                dineInStores.add(store);
            }
        }
        return dineInStores;
    }

    /**
     * Same filter as filterDineInStores, on the drive-thru flag.
     */
    public List<Store> filterDriveThruStores(List<Store> stores) {
        List<Store> driveThruStores = new ArrayList<>();
        for (Store store : stores) {
            if (store.getServices().getDriveThru() == 1) {
                driveThruStores.add(store);
            }
        }
        return driveThruStores;
    }

    /**
     * Same filter as filterDineInStores, on the carhop flag.
     */
    public List<Store> filterCarHopStores(List<Store> stores) {
        List<Store> carHopStores = new ArrayList<>();
        for (Store store : stores) {
            if (store.getServices().getCarHop() == 1) {
                carHopStores.add(store);
            }
        }
        return carHopStores;
    }

    /**
     * Rewires two mediator chains: the holder's pickupLocationMediator now observes the current
     * country's stored locations and passes them through a ViewModelCallback into a fresh result,
     * which in turn feeds pickupLocations. Old sources are removed first, so after a country
     * change the previous query stops delivering.
     */
    public void loadPickupLocations() {
        MutableLiveData<Result<List<PickupLocation>>> previousSource = pickupLocationsSource;
        if (previousSource != null) {
            pickupLocations.removeSource(previousSource);
        }
        ConfigViewModel holder = dataHolder;
        MutableLiveData result = new MutableLiveData<>();
        // The holder's previous database source is detached before a new one is read, so its
        // mediator keeps one source.
        LiveData<List<PickupLocation>> oldSource = holder.pickupLocationSource;
        if (oldSource != null) {
            holder.pickupLocationMediator.removeSource(oldSource);
        }
        // The stored pickup locations of the current country, re-read whenever
        // t_pick_up_location changes.
        LiveData<List<PickupLocation>> data = holder.pickupLocationSource = holder.observePickupLocations(
                holder.repository.prefs.getCountryKey());
        holder.pickupLocationMediator.addSource(data, new ViewModelCallback(result));
        // A MediatorLiveData listens to its sources only while it has an active observer; this
        // empty observer keeps it active without a lifecycle owner.
        holder.pickupLocationMediator.observeForever(locations -> {
        });
        pickupLocationsSource = result;
        pickupLocations.addSource(result, new ViewModelCallback(this, 2));
    }

    /**
     * Each store is mapped by a ProductEvent built from the whole list and the type, kept or
     * dropped by CallbackDispatcher2 for the query, and gathered into one list on the computation
     * scheduler. The list reaches CallbackDispatcher for this model, and errors reach
     * ErrorConsumer. The call returns before the search ends.
     */
    public void searchStores(List<Store> stores, int type, String q) {
        Observable<Store> source = Observable.fromIterable(stores);
        ProductEvent typeFilter = new ProductEvent(stores, type);
        Observable<Object> typeFiltered = source.map(typeFilter);
        CallbackDispatcher2 queryFilter = new CallbackDispatcher2(q);
        Single<List<Object>> single = typeFiltered.filter(queryFilter).toList()
                .subscribeOn(Schedulers.computation());
        CallbackDispatcher consumer = new CallbackDispatcher(this);
        single.subscribe(consumer, ErrorConsumer.INSTANCE);
    }

    public boolean isScanQrEnabled() {
        AppContainer dataManager = dataHolder.repository;
        // Defaults to enabled both when there is no container and when the preference was never
        // written.
        return dataManager == null || dataManager.prefs.prefs.getBoolean("scanQrEnableOnLocation", true);
    }

    /**
     * apply() writes the flag to preferences in the background and returns at once.
     */
    public void setOldUser(boolean isOldUser) {
        dataHolder.repository.prefs.prefs.edit().putBoolean("old_user", isOldUser).apply();
    }

    /**
     * Walks the cached config down to its validation messages; any missing link gives "" rather
     * than null.
     */
    public String getEmptyBuildingNameError(){
        String buildingNameErrorMessage = "";
        if(dataHolder.repository.cache.getConfigData() != null
                && dataHolder.repository.cache.getConfigData().config != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages() != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION() != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyBuildName() != null){
            buildingNameErrorMessage = dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyBuildName();
        }
        return buildingNameErrorMessage;
    }
   /**
    * Same null-guarded lookup as getEmptyBuildingNameError, for the car number message; "" when
    * unavailable.
    */
   public CharSequence getEmptyCarNumberError (){
        String carNumberErrorMessage = "";
        if(dataHolder.repository.cache.getConfigData() != null
                && dataHolder.repository.cache.getConfigData().config != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages() != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION() != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyBayCarNo() != null){
            carNumberErrorMessage = dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyBayCarNo();
        }
        return carNumberErrorMessage;
    }
   /**
    * Same null-guarded lookup, for the flat name message; "" when unavailable.
    */
   public String getEmptyFlatNameError(){
        String flatNameErrorMessage = "";
        if(dataHolder.repository.cache.getConfigData() != null
            && dataHolder.repository.cache.getConfigData().config != null
            && dataHolder.repository.cache.getConfigData().config.getErrorMessages() != null
            && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION() != null
            && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyFlatName() != null){
            flatNameErrorMessage = dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyFlatName();
    }
        return flatNameErrorMessage;
}
   /**
    * Same null-guarded lookup, for the map location message; "" when unavailable.
    */
   public String getEmptyMapLocationError(){
        String mapErrorMessage = "";
        if(dataHolder.repository.cache.getConfigData() != null
                && dataHolder.repository.cache.getConfigData().config != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages() != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION() != null
                && dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyMapLocation() != null){
            mapErrorMessage = dataHolder.repository.cache.getConfigData().config.getErrorMessages().getVALIDATION().getEmptyMapLocation();
        }
        return mapErrorMessage;
    }

    public String getCountryCode() {
        return dataHolder.repository.prefs.getCountryKey();
    }

    public String getLanguage() {
        return dataHolder.repository.prefs.getAppLanguage();
    }

    public MutableLiveData<List<Address>> getAddresses() {
        return dataHolder.fetchAddresses();
    }
    public String getFirstHint() {
        return dataHolder.getFirstHint();
    }

    public String getSecondHint() {
        return dataHolder.getSecondHint();
    }

    public String getThirdHint() {
        return dataHolder.getThirdHint();
    }

    public String getFourthHint() {
        return dataHolder.getFourthHint();
    }

    /**
     * MinCartStrings resolves the text from the string resource and the "CARHOP_NOTE" preference
     * key; the building hint and carhop placeholder below work the same way with their own keys.
     */
    public String getCarhopNote() {
        return MinCartStrings.get(R.string.carhop_note, dataHolder.repository.prefs.prefs, "CARHOP_NOTE");
    }

    /**
     * Unlike the MinCartStrings lookups, this reads the preference directly and falls back to ""
     * with no resource default.
     */
    public String getNonServiceableCountryError() {
        return dataHolder.repository.prefs.prefs.getString("NON_SERVICABLE_COUNTRY_ERROR", "");
    }

    public String getBuildingHint() {
        return MinCartStrings.get(R.string.building_hint, dataHolder.repository.prefs.prefs, "BUILDING_NAME_TEXT_HINT");

    }

    public String getCarhopPlaceholder() {
        return MinCartStrings.get(R.string.carhop_placeholder, dataHolder.repository.prefs.prefs, "CARHOP_PLACEHOLDER");
    }

    /**
     * Null when there is no holder or no stored JSON; otherwise Gson parses the stored JSON on
     * each call, and a malformed value makes fromJson throw.
     */
    public BuildingVillaAddressType getBuildingVillaAddressType() {
        BuildingVillaAddressType addressType = null;
        if (dataHolder != null) {
            AppPrefs appPrefs = dataHolder.repository.prefs;
            String json = appPrefs.prefs.getString("building_villa_address_type", null);
            if (!TextUtils.isEmpty(json)) {
                addressType = new Gson().fromJson(json, BuildingVillaAddressType.class);
            }
        }
        return addressType;
    }

    /**
     * Returns at once with empty live data that the holder's geocode callback fills when the
     * request answers. The coordinates are sent as one "lat,lng" string, e.g. 25.2 and 55.3 become
     * "25.2,55.3", together with the app language.
     */
    public MutableLiveData<GeocodeResult> fetchLocationInfo(double lat, double lng) {
        ConfigViewModel holder = this.dataHolder;
        MutableLiveData<GeocodeResult> result = new MutableLiveData<>();
        holder.repository.apiClient.apiService.getGeocode(String.format("%s,%s", String.valueOf(lat), String.valueOf(lng)),
                holder.repository.prefs.getAppLanguage()).enqueue(holder.geocodeCallback(result));
        return result;
    }

    public void registerStore(Store store, int percentage) {
        // Detaching the previous request's result keeps an older answer from reaching addressEvent
        // after a newer request.
        if (addressResultSource != null) addressEvent.removeSource(addressResultSource);
        ConfigViewModel holder = dataHolder;
        MutableLiveData result = new MutableLiveData<>();
        ApiClient apiHelper = holder.repository.apiClient;
        StoreRegisterRequest request = new StoreRegisterRequest(store.getStoreId(), store.getAddressType(),
                store.getAddressSubType(), store.getAreaId(), "DEFAULT");
        apiHelper.apiService.registerStore(request).enqueue(new NetworkCallback<Address>() {
            @Override
            public void onResponse(Result<Address> registered) {
                // A registered store becomes the saved choice.
                if (registered.isSuccessful()) {
                    // The save runs before result is set, so it is done before any observer of
                    // result is notified.
                    holder.saveStoreAddress(store);
                }
                result.setValue(registered);
            }
        });
        addressResultSource = result;
        // ObserverCallback, built for this model and the store, receives the result through
        // addressEvent's mediator.
        addressEvent.addSource(result, new ObserverCallback(this, store));
    }

    /**
     * Geocodes into holder.geocodeResult, the holder's shared live data, rather than a fresh one,
     * so the answer goes to whoever observes that field.
     */
    public void fetchAddressFromLatLng(int pinType, String label, boolean savePin, LatLng latLng) {
        ConfigViewModel holder = dataHolder;
        holder.repository.apiClient.apiService.getGeocode(String.format("%s,%s", String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)),
                holder.repository.prefs.getAppLanguage())
                .enqueue(holder.geocodeCallback(holder.geocodeResult));
    }

    /**
     * Returns empty live data at once; postValue is used because the value is produced on the I/O
     * scheduler's thread, not the main thread.
     */
    public MutableLiveData<Event<List<Medium>>> fetchMedia(String type) {
        ConfigViewModel holder = dataHolder;
        MutableLiveData<Event<List<Medium>>> result = new MutableLiveData<>();
        // The media of the saved home's widgets of the type are read in the background. Completion
        // is ignored, and errors go to ErrorConsumer.
        new ActionCompletable(() -> result.postValue(new Event<>(holder.findMedia(type))))
                .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        return result;
    }

    public void refreshAddress(boolean simple) {
        dataHolder.prepareRefresh();
        // The user id is taken from the container singleton, not from dataHolder's container.
        // prepareRefresh runs before the load starts.
        dataHolder.loadAddresses(AppContainer.getInstance().prefs.getUserId(), simple);
    }

    /**
     * Turns three outcomes into a Result in a new Event: a successful response with a body wraps
     * that body; a failed status or a missing body gives the "something went wrong" failure; a
     * network failure gives the "no internet" failure.
     */
    public MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> fetchNearestStore(double lat, double lng) {
        ConfigViewModel holder = dataHolder;
        MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> result = new MutableLiveData<>();
        holder.repository.apiClient.apiService.getNearestStore(lat, lng).enqueue(new ApiCallback<BaseResponse<NearestStore>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseResponse<NearestStore>> call, ApiResponse<BaseResponse<NearestStore>> response) {
                if (response.isSuccessful() && response.body != null) {
                    result.setValue(new Event<>(new Result<>(response.body)));
                } else {
                    result.setValue(new Event<>(new Result<>(holder.failure(ResourceProvider.getInstance().getString(R.string.txt_something_went_wrong)))));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BaseResponse<NearestStore>> call, Throwable t) {
                result.setValue(new Event<>(new Result<>(holder.failure(ResourceProvider.getInstance().getString(R.string.txt_no_internet)))));
            }
        });
        return result;
    }


    /**
     * Returns the first (location, store) pair, in list order, whose store id as text equals
     * storeId, so a numeric id 42 matches "42". A null or empty storeId, or no match, gives null.
     * Each element of locations is cast, so each must be a PickupLocation.
     */
    public Pair findStoreLocation(String storeId, List locations) {
        if (!TextUtils.isEmpty(storeId)) {
            for (Object abstractLocation : locations) {
                PickupLocation location = (PickupLocation) abstractLocation;
                for (Store store : location.getStores()) {
                    if (String.valueOf(store.getStoreId()).equals(storeId)) {
                        return new Pair<>(location, store);
                    }
                }
            }
        }
        return null;
    }

    public void clearAddress() {
        // Observers of addressEvent receive null here and must handle it.
        addressEvent.setValue(null);
    }

    /**
     * postValue lets any thread call this; several posts before the main thread runs may deliver
     * only the last value.
     */
    public void setBooleanValue(boolean val) {
        MutableLiveData<Boolean> liveData = booleanLiveData;
        if (liveData != null) liveData.postValue(val);
    }


    public int getSecondaryFlag() {
        return dataHolder.getSecondaryFlag();
    }

    public int getPrimaryFlag() {
        return dataHolder.getPrimaryFlag();
    }


    /** Reads the countries the app serves from the config into states. */
    public void loadStates() {
        // A new list on each call, left empty when the config or its country list is missing, so
        // observers get an empty list rather than null from here.
        List<ContrySpecificValidation> countries = new ArrayList<>();
        if (dataHolder.repository.cache.getConfigData() != null && dataHolder.repository.cache.getConfigData().config != null
                && dataHolder.repository.cache.getConfigData().config.getContrySpecificValidation() != null) {
            countries.addAll(dataHolder.repository.cache.getConfigData().config.getContrySpecificValidation());
        }
        // setValue must run on the main thread.
        states.setValue(countries);
    }

    public LiveData<List<ContrySpecificValidation>> getStates() {
        return states;
    }

    /** Position of the current country among the countries the config lists; -1 when absent. */
    public int getSelectedCountryIndex() {
        if (dataHolder.repository.cache.getConfigData() == null || dataHolder.repository.cache.getConfigData().config == null
                || dataHolder.repository.cache.getConfigData().config.getContrySpecificValidation() == null) {
            return -1;
        }
        List<ContrySpecificValidation> countries = dataHolder.repository.cache.getConfigData().config.getContrySpecificValidation();
        String current = getCountryCode();
        // Matching ignores case and skips null entries, e.g. countries ["AE", "SA"] and a current
        // key "sa" give 1.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i) != null && countries.get(i).getCountry() != null && countries.get(i).getCountry().equalsIgnoreCase(current)) {
                return i;
            }
        }
        return -1;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /** The store the order goes to: the one chosen on a store screen, else that of the current address. */
    public String getSelectedStoreId() {
        // A store set through setStoreId wins; setting it back to null falls back to the saved
        // address.
        if (storeId != null) {
            return storeId;
        }
        SavedAddress savedAddress = dataHolder.getSavedAddress();
        return savedAddress != null && savedAddress.getAddress() != null ? savedAddress.getAddress().storeId : null;
    }

    /** The pickup branch of the current address; null without one. */
    public String getSelectedBranchId() {
        SavedAddress savedAddress = dataHolder.getSavedAddress();
        return savedAddress != null && savedAddress.getAddress() != null ? savedAddress.getAddress().pickupBranchId : null;
    }

    public void setHasAddresses(boolean hasAddresses) {
        this.hasAddresses = hasAddresses;
    }

    public void setProceedEnabled(boolean proceedEnabled) {
        this.proceedEnabled = proceedEnabled;
    }

    /**
     * Changes a saved delivery address on the backend; the answer (the address as saved) is
     * posted to the returned live data.
     */
    public LiveData<Result<Address>> updateAddress(String addressId, double lat, double lng, String description, String buildingName,
                                                   String flatNum, String tag, String howToReach, String floorNum, String streetName,
                                                   String villaName) {
        MutableLiveData<Result<Address>> result = new MutableLiveData<>();
        EditAddressRequest request = new EditAddressRequest(addressId, lat, lng, description, buildingName, flatNum, tag, howToReach,
                floorNum, streetName, villaName);
        dataHolder.repository.apiClient.apiService.updateAddress(request).enqueue(new NetworkCallback<Address>() {
            @Override
            public void onResponse(Result<Address> updated) {
                // The backend answer is set whether or not it succeeded, so observers must check
                // isSuccessful themselves.
                if (updated.isSuccessful()) {
                    // The saved addresses are fetched again at the next chance, changed one included.
                    dataHolder.repository.prefs.setAddressApiStatus(Result.Status.FAILURE);
                }
                result.setValue(updated);
            }
        });
        return result;
    }

    /** The user's saved addresses stored for the country (t_address), newest first. */
    public LiveData<List<Address>> getAddressesByCountry(String country) {
        return dataHolder.repository.database.getAddressDao().observeByCountry(country);
    }

    /**
     * After a store was registered for a drive-thru or carhop order: it becomes the order's
     * address, carrying the car details the staff look for and the store's pickup notes.
     */
    public void updateStore(Store store, String orderType, String vehicleInfo, String notes) {
        // A fresh Address with only the fields below filled: the store's own id becomes the
        // address id, and its store id is stored as text.
        Address address = new Address();
        address.id = store.getId();
        address.addressType = orderType;
        address.storeId = String.valueOf(store.getStoreId());
        address.howToReach = vehicleInfo;
        address.landmark = notes;
        address.country = getCountryCode();
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setStore(store);
        savedAddress.setAddress(address);
        // Order type to delivery type: "DINEIN" gives 4, "DRIVETHRU" gives 5, and any other type,
        // e.g. "CARHOP", gives 1.
        savedAddress.setDeliveryType("DINEIN".equals(orderType) ? 4 : "DRIVETHRU".equals(orderType) ? 5 : 1);
        // The save time is the current wall-clock time in milliseconds.
        savedAddress.setTime(System.currentTimeMillis());
        dataHolder.repository.prefs.saveSavedAddress(savedAddress);
    }

    //region Analytics
    /** Logs a "ChangeCountry" event of the location screen: where it happened and what was done. */
    public void logEvent(String category, String action) {
        // The current country key is sent with each such event as DefaultCountry.
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", action);
        bundle.putString("DefaultCountry", getCountryCode());
        App.analytics.a_4.zza("ChangeCountry", bundle);
    }

    /**
     * Logs how a location was chosen: the pin type (5 for a store screen), its label (as
     * "IsServiceable"), whether it was detected, and where it is.
     */
    public void logLocationEvent(int pinType, String label, boolean autoDetected, LatLng latLng) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", label);
        bundle.putInt("PinType", pinType);
        // SelectionMethod and AutoDetected both come from autoDetected: true gives "Auto" and
        // "true", false gives "Manual" and "false".
        bundle.putString("SelectionMethod", autoDetected ? "Auto" : "Manual");
        bundle.putString("AutoDetected", String.valueOf(autoDetected));
        // The position is sent only when given, as "lat,lng" text.
        if (latLng != null) {
            bundle.putString("LatLng", String.format("%s,%s", String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)));
        }
        App.analytics.a_4.zza("LocationSelection", bundle);
    }

    /**
     * Logged under the same "ChangeCountry" name as logEvent, but with a fixed category and
     * action; current fills both DefaultCountry and switchFrom.
     */
    public void logCountrySwitch(String current, String next, String pinLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "GuidetoChangeCountry");
        bundle.putString("EventAction", "MapLocationOutsideCountry");
        bundle.putString("DefaultCountry", current);
        bundle.putString("switchFrom", current);
        bundle.putString("switchTo", next);
        bundle.putString("EventLabel", pinLabel);
        App.analytics.a_4.zza("ChangeCountry", bundle);
    }

    public void logTagLocation(String label) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", label);
        App.analytics.a_4.zza("TagLocation", bundle);
}

    public void logLocationNotAllowed(String category, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", label);
        bundle.putString("LocationAccess", "NotAllowed");
        App.analytics.a_4.zza("LOCATION", bundle);
    }

    /**
     * Logs with an empty bundle, then posts 1 on dialogEvent with setValue, so it must be called
     * on the main thread.
     */
    public void logPickupToDelivery() {
        FirebaseAnalytics analytics = App.analytics;
        Bundle bundle = new Bundle();
        analytics.a_4.zza("PickupToDelivery", bundle);
        dialogEvent.setValue(new Event<>(1));
    }

    /**
     * Same event name as logLocationEvent, with the manual method fixed and no pin type or
     * position.
     */
    public void logManualLocation(String inputValue) {
        Bundle bundle = new Bundle();
        bundle.putString("EventLabel", inputValue);
        bundle.putString("SelectionMethod", "Manual");
        bundle.putString("AutoDetected", "false");
        App.analytics.a_4.zza("LocationSelection", bundle);
    }

    /**
     * A guest flag of 1 gives "Guest", and any other value gives "Registered";
     * logSelectCityForPickup logs the same event name without the city.
     */
    public void logCitySelected(String city) {
        Bundle bundle = new Bundle();
        bundle.putString("city_name", city);
        bundle.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.a_4.zza("SelectCityForPickup", bundle);
    }

    public void logSelectStoreForPickup() {
        Bundle bundle = new Bundle();
        bundle.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.a_4.zza("SelectStoreForPickup", bundle);
    }

    public void logSelectCityForPickup() {
        Bundle bundle = new Bundle();
        bundle.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.a_4.zza("SelectCityForPickup", bundle);
    }

    // Posts an EMPTY_DATA error for each missing field and returns whether the input passes the check.
    public final boolean validateFields(boolean form, boolean register, String checkFirst, String checkSecond, String checkThird, String checkFourth, String formFirst, String formSecond, String formThird) {
        // Register mode posts errors for checkThird (address), formFirst (city), checkSecond
        // (area) and formSecond (building), but passing needs only one of the conditions below.
        // E.g. with only checkThird filled, the city, area and building errors are posted and true
        // is still returned.
        if (register) {
            if (TextUtils.isEmpty(checkThird))
                addressError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            if (TextUtils.isEmpty(formFirst))
                cityError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            if (TextUtils.isEmpty(checkSecond))
                areaError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            if (TextUtils.isEmpty(formSecond))
                buildingError.setValue(new Event<>(ValidationError.EMPTY_DATA));
            return (form && !TextUtils.isEmpty(checkFirst) && !TextUtils.isEmpty(checkSecond))
                    || !TextUtils.isEmpty(checkThird)
                    || !TextUtils.isEmpty(checkFourth)
                    || !TextUtils.isEmpty(formFirst)
                    || !TextUtils.isEmpty(formSecond);
        }
        // Outside register mode, only address (checkThird) and area (checkSecond) post errors, and
        // the result reads neither. E.g. form false with only checkFourth filled posts both errors
        // and returns true.
        if (TextUtils.isEmpty(checkThird))
            addressError.setValue(new Event<>(ValidationError.EMPTY_DATA));
        if (TextUtils.isEmpty(checkSecond))
            areaError.setValue(new Event<>(ValidationError.EMPTY_DATA));
        return (form && !TextUtils.isEmpty(checkFirst) && !TextUtils.isEmpty(formThird))
                || !TextUtils.isEmpty(checkFourth)
                || !TextUtils.isEmpty(formSecond);
    }
    //endregion
}
