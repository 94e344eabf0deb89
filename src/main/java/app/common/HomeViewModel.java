/*
 * Backs the home screen with LiveData fields that the view observes, filled from preferences, the
 * backend API and local queries reached through the repository. Each mediator field is fed by one
 * current source: the code detaches the previous source before attaching a new one, so only the
 * latest query or lookup reaches it. Network calls are enqueued with callbacks that set a
 * LiveData, and background lookups run on the RxJava io scheduler and post their values. The saved
 * address from preferences is routed by its delivery type: 2 goes to deliveryAddress, 1 to
 * pickupStore, 3 to confirmedLocation, and 4 to pickupStore when a store is selected. Click
 * handlers turn CTA actions into one-shot Events on actionTask and log analytics, and onCleared
 * disposes the repository's pending background work.
 */
package app.common;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.geocoder.Location;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * View model for the home screen: exposes home widgets, the best-seller and what's-new lists, the
 * saved delivery or pickup choice, and one-shot navigation events, all read from and written
 * through the home repository.
 */
public class HomeViewModel extends BaseViewModel {

    /**
     * The source fetchStore last attached to storeResult, kept so the next call can detach it;
     * null until the first call.
     */
    public MutableLiveData<Result<Store>> storeResultSource;
    /**
     * The widget query currently feeding homeWidgetsResult; refreshHomeWidgets and resetHome
     * detach it by this reference, and it stays null until the first refresh.
     */
    public LiveData<List<HomeWidgets>> homeWidgetsSource;
    /**
     * Set by loadLoginState from the preference login flag.
     */
    public MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();
    /**
     * Posted by onLocationOutsideCountry, with an empty string when no served country contains the
     * location.
     */
    public MutableLiveData<String> countryName;
    /**
     * Set by loadUser from the user stored in preferences.
     */
    public MutableLiveData<UserModel> userData;
    public MutableLiveData<String> errorMessage;
    /**
     * Whether the user has saved addresses in the current country.
     */
    public boolean hasAddresses;
    public MutableLiveData<Event<Boolean>> loadingEvent;
    /**
     * Wraps each emitted widget list in a new Event; canShowPendingOrder reads it and resetHome
     * sets it back to null.
     */
    public MediatorLiveData<Event<List<HomeWidgets>>> homeWidgetsResult;
    public MutableLiveData<String> selectedCountry;
    /**
     * Product entries of the best-seller widget, reordered to the widget's id order by
     * updateBestSellers.
     */
    public MediatorLiveData<Event<List<AddressEntry>>> bestSellers;
    /**
     * Product entries of the what's-new widget, reordered to the widget's id order by
     * updateWhatsNew.
     */
    public MediatorLiveData<Event<List<AddressEntry>>> whatsNew;
    /**
     * One-shot navigation requests: a type with a numeric id from onCtaClicked, or a type with a
     * media URL from onVideoMedium.
     */
    public MutableLiveData<Event<ActionTaskData>> actionTask;
    /**
     * Set by routeSavedAddress for delivery type 2.
     */
    public MutableLiveData<Address> deliveryAddress;
    /**
     * Set by routeSavedAddress for type 1, and for type 4 only while a store is selected.
     */
    public MutableLiveData<Store> pickupStore;
    public MutableLiveData<String> statusMessage;
    /**
     * The single target of registerSavedAddress; every call returns this same instance, so its
     * observers see the answers of all calls.
     */
    public MutableLiveData<Result<Address>> addressResult;
    public MutableLiveData<Address> addressData;
    /**
     * Set by saveCurrentLocation and by routeSavedAddress for delivery type 3.
     */
    public MutableLiveData<Location> confirmedLocation;
    /**
     * Fed by the product query that loadProductMenu last attached.
     */
    public MediatorLiveData<Event<AddressEntry>> productEvent;
    /**
     * Receives the answer of the latest fetchStore source only.
     */
    public MediatorLiveData<Result<Store>> storeResult;
    public LiveData<List<AddressEntry>> bestSellersSource;
    public LiveData<List<AddressEntry>> whatsNewSource;
    public LiveData<AddressEntry> productSource;
    /**
     * Each loadPendingOrder call attaches one more source, so any lookup that finds an order sets
     * it.
     */
    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderUid;
    /**
     * Set by setLocationLoading.
     */
    public MutableLiveData<Boolean> isLoading;
    /**
     * The order lists loaded for the home, as the backend answered.
     */
    public MediatorLiveData<Result<OrderListModel>> orders = new MediatorLiveData<>();
    /**
     * The text typed in the home's search field.
     */
    public MutableLiveData<String> searchText = new MutableLiveData<>();
    /**
     * Backend answers handed on to the home as they came.
     */
    public MutableLiveData<Event<ResponseModel>> responseEvent = new MutableLiveData<>();
    /**
     * Reached through its own repository field for preferences and the API client; its disposables
     * are disposed in onCleared.
     */
    public CartItemsHolder repository;

    /**
     * Creates the observed LiveData up front, so no observed field is null. bestSellersSource,
     * whatsNewSource and productSource start as empty LiveData, so the first removeSource calls
     * have a real value, while homeWidgetsSource and storeResultSource stay null until first use.
     */
    public HomeViewModel(CartItemsHolder repository) {
        super();
        new MutableLiveData<>();
        countryName = new MutableLiveData<>();
        userData = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        new MutableLiveData<>();
        loadingEvent = new MutableLiveData<>();
        new MediatorLiveData<>();
        homeWidgetsResult = new MediatorLiveData<>();
        selectedCountry = new MutableLiveData<>();
        bestSellers = new MediatorLiveData<>();
        whatsNew = new MediatorLiveData<>();
        actionTask = new MutableLiveData<>();
        deliveryAddress = new MutableLiveData<>();
        pickupStore = new MutableLiveData<>();
        statusMessage = new MutableLiveData<>();
        addressResult = new MutableLiveData<>();
        addressData = new MutableLiveData<>();
        confirmedLocation = new MutableLiveData<>();
        productEvent = new MediatorLiveData<>();
        new MediatorLiveData<>();
        new MutableLiveData<>();
        new MediatorLiveData<>();
        storeResult = new MediatorLiveData<>();
        bestSellersSource = new MediatorLiveData<>();
        new MediatorLiveData<>();
        whatsNewSource = new MediatorLiveData<>();
        productSource = new MutableLiveData<>();
        pendingOrderUid = new MediatorLiveData<>();
        isLoading = new MutableLiveData<>();
        this.repository = repository;
    }

    /**
     * Time stored under CHANGE_COUNTRY_TIME, or 0 when nothing was stored.
     */
    public long getCountryChangeTime() {
        return repository.repository.prefs.prefs.getLong("CHANGE_COUNTRY_TIME", 0L);
    }

    /**
     * Country switch interval in minutes, read from a value stored in seconds.
     */
    public long getCountrySwitchInterval() {
        // Example: a stored 180 gives 3 minutes and 90 gives 1, because integer division drops the
        // rest; 30 gives 0. A stored value of 0 or less falls back to 3, and a missing key
        // defaults to 180, which also gives 3.
        int interval = repository.repository.prefs.prefs.getInt("countrySwitchInterval", 180);
        return interval > 0 ? interval / 60 : 3;
    }

    /**
     * Runs findProduct on an io thread and posts the result in an Event, using postValue because
     * it runs off the main thread. If the lookup throws, ErrorConsumer receives the error and the
     * returned LiveData never gets a value.
     */
    public LiveData<Event<AddressEntry>> loadProductById(int id) {
        CartController repository = this.repository;
        MutableLiveData<Event<AddressEntry>> result = new MutableLiveData<>();
        Completable.fromAction(() -> result.postValue(new Event<>(repository.findProduct(id))))
                .subscribeOn(Schedulers.io())
                .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        return result;
    }

    public void refreshHomeWidgets() {
        // Detaches the previous query first, so it cannot keep setting homeWidgetsResult alongside
        // the new one.
        homeWidgetsResult.removeSource(homeWidgetsSource);
        // The query is keyed by language#menuId#menuTempId#COUNTRY, the key the home was saved
        // under. The observed table list makes the LiveData re-run the query whenever either home
        // table changes.
        LiveData<List<HomeWidgets>> data = homeWidgetsSource = repository.observeHomeWidgets(
                AppPrefs.getInstance().getCacheKey());
        // Each emission gets a new Event, so the observer handles every widget list once.
        homeWidgetsResult.addSource(data, widgets -> homeWidgetsResult.setValue(new Event<>(widgets)));
    }

    public String getLanguage() {
        return repository.repository.prefs.getAppLanguage();
    }

    public String getCountryCode() {
        return repository.repository.prefs.getCountryKey();
    }

    /**
     * Wraps the lookup in an Event and hands it on to pendingOrderUid; a null orderUid is passed
     * through unchanged.
     */
    public void loadPendingOrder(String orderUid) {
        MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrder = pendingOrderUid;
        MutableLiveData<Event<PendingOrderUIDTO>> source = new MutableLiveData<>();
        // A null id stands for the newest pending order. Nothing is posted when there is none.
        Maybe.fromCallable(() -> repository.findPendingOrder(orderUid))
                .subscribeOn(Schedulers.io())
                .subscribe(order -> source.postValue(new Event<>(order)), ErrorConsumer.INSTANCE);
        // The source is filled by postValue from the io thread, and the mediator forwards each
        // event unchanged on the main thread.
        pendingOrder.addSource(source, event -> HomeViewModel.this.pendingOrderUid.setValue(event));
    }

    /**
     * The saved address nearest to the location, if one is within the vicinity the country sets.
     */
    public MutableLiveData<Address> fetchAddressForLocation(android.location.Location location) {
        // Returns a LiveData that gets no value while the saved address is still within its
        // validity hours, or when the lookup finds nothing (an empty Maybe) or fails.
        CartItemsHolder repository = this.repository;
        MutableLiveData<Address> result = new MutableLiveData<>();
        SavedAddress address = repository.repository.prefs.getSavedAddress();
        // Only look the address up again when nothing is saved or the saved one has expired
        if (address == null || AppUtils.isOlderThanHours(address.getTime(), repository.getAddressValidityHours())) {
            Disposable disposable = Maybe.fromCallable(() -> repository.findNearbyAddress(location))
                    .subscribeOn(Schedulers.io())
                    .subscribe(result::postValue, ErrorConsumer.INSTANCE);
            // Adding the subscription to the repository's disposables lets onCleared cancel a
            // lookup that has not finished.
            repository.disposables.add(disposable);
        }
        return result;
    }

    /**
     * Asks the backend for the feedback list filtered by "reorder" and sets the Result unchanged,
     * success or error, on a fresh LiveData the caller observes.
     */
    public MutableLiveData<Result<OrderListModel>> fetchOrderList() {
        CartController repository = this.repository;
        MutableLiveData<Result<OrderListModel>> result = new MutableLiveData<>();
        repository.repository.apiClient.apiService.getOrderFeedbackList(1, 0, "reorder")
                .enqueue(new NetworkCallback<OrderListModel>() {
                    @Override
                    public void onResponse(Result<OrderListModel> orderList) {
                        result.setValue(orderList);
                    }
                });
        return result;
    }

    /**
     * Replaces the product query that feeds productEvent, so only the latest id's product is
     * emitted.
     */
    public void loadProductMenu(int id) {
        MediatorLiveData<Event<AddressEntry>> productEvent = this.productEvent;
        if (productEvent != null) {
            productEvent.removeSource(productSource);
        }
        LiveData<AddressEntry> data = productSource = repository.observeProduct(id);
        this.productEvent.addSource(data, entry -> HomeViewModel.this.productEvent.setValue(new Event<>(entry)));
    }

    /**
     * Registers the store with the backend and tags the request "QR" or "DEFAULT" by where it came
     * from. The Result is set whether or not it succeeded, but only a success saves the store
     * locally.
     */
    public MutableLiveData<Result<Address>> registerStore(boolean fromQr, Store store) {
        CartController repository = this.repository;
        MutableLiveData<Result<Address>> result = new MutableLiveData<>();
        String source = fromQr ? "QR" : "DEFAULT";
        ApiClient apiHelper = repository.repository.apiClient;
        StoreRegisterRequest request = new StoreRegisterRequest(store.getStoreId(), store.getAddressType(),
                store.getAddressSubType(), store.getAreaId(), source);
        apiHelper.apiService.registerStore(request).enqueue(new NetworkCallback<Address>() {
            @Override
            public void onResponse(Result<Address> registered) {
                // A registered store becomes the saved address the home shows.
                if (registered.isSuccessful()) {
                    repository.saveStoreAddress(store);
                }
                result.setValue(registered);
            }
        });
        return result;
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    /**
     * With checkExpiry, an expired address is cleared and nothing is routed; without it, the
     * address is routed whatever its age. Nothing happens when no address is saved.
     */
    public void restoreSavedAddress(boolean checkExpiry) {
        SavedAddress savedAddress = repository.getSavedAddress();
        if (savedAddress != null) {
            if (checkExpiry) {
                if (!AppUtils.isOlderThanHours(savedAddress.getTime(), repository.getAddressValidityHours())) {
                    routeSavedAddress(savedAddress);
                } else {
                    repository.clearSavedAddress();
                }
            } else {
                routeSavedAddress(savedAddress);
            }
        }
    }

    /**
     * byId picks the lookup by store id, otherwise the lookup by store number. Detaching the
     * previous source first keeps a late answer to an earlier lookup out of storeResult. The
     * returned LiveData is the new source itself.
     */
    public MutableLiveData<Result<Store>> fetchStore(String storeKey, boolean byId, String language) {
        MutableLiveData<Result<Store>> previousSource = storeResultSource;
        if (previousSource != null) {
            storeResult.removeSource(previousSource);
        }
        CartController repository = this.repository;
        MutableLiveData<Result<Store>> source = new MutableLiveData<>();
        ApiClient apiHelper = repository.repository.apiClient;
        (byId ? apiHelper.apiService.getStoreById(storeKey, language)
                : apiHelper.apiService.getStoreByNo(storeKey, language)).enqueue(new NetworkCallback<Store>() {
            @Override
            public void onResponse(Result<Store> store) {
                source.setValue(store);
            }
        });
        storeResultSource = source;
        storeResult.addSource(source, storeResult::setValue);
        return storeResultSource;
    }

    public void loadUser() {
        // Copies the user stored in preferences into userData, using setValue, which must run on
        // the main thread.
        userData.setValue(repository.repository.prefs.getUser());
    }

    /**
     * Only the first widget of either what's-new type is used, because the loop stops there; if
     * none matches, whatsNew keeps its current source.
     */
    public void updateWhatsNew(List<HomeWidgets> list) {
        List<Product> products = null;
        for (HomeWidgets widgets : list) {
            if (HomeWidgetUtils.isWidgetType(widgets, "WHATS_NEW")
                    || HomeWidgetUtils.isWidgetType(widgets, "WHATS_NEW_WITHOUT_PRICE")) {
                // Assumes getHomeJsonData() is non-null for a matching widget.
                products = widgets.getHomeJsonData().getProducts();
                break;
            }
        }

        if (products != null) {
            ArrayList<Integer> ids = new ArrayList<>();
            // Collects the action ids in widget order and skips null products or actions. Example:
            // actions with ids 7, none and 3 give [7, 3].
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i) != null && products.get(i).getAction() != null) {
                    ids.add(Integer.valueOf(products.get(i).getAction().getId()));
                }
            }
            // Detaches the previous product query so results for an older widget list stop
            // reaching whatsNew.
            LiveData<List<AddressEntry>> previousSource = whatsNewSource;
            if (previousSource != null) {
                whatsNew.removeSource(previousSource);
            }
            LiveData<List<AddressEntry>> source = whatsNewSource = repository.getProducts(ids);
            // The ids are passed along with the data so results can be reordered to match them
            // (see filterProductsById).
            whatsNew.addSource(source, entries -> whatsNew.setValue(new Event<>(filterProductsById(entries, ids))));
        }
    }

    public boolean isAddressModeVisible() {
        // The address mode is visible only when the stored flag is exactly 1; a missing key reads
        // as 0, which hides it.
        return repository.repository.prefs.prefs.getInt("ADDRESS_MODE_VISI_HOME", 0) == 1;
    }

    /**
     * Measures from the time markBannerShown stored, with a 24-hour threshold; a missing time
     * reads as 0.
     */
    public boolean isBannerDue() {
        return AppUtils.isOlderThanHours(
                repository.repository.prefs.prefs.getLong("BANNER_SHOWN_TIME", 0L), 24L);
    }

    public boolean hasStoreSelected() {
        return repository.hasStoreSelected();
    }

    public void loadLoginState() {
        loggedIn.setValue(repository.repository.prefs.isLoggedIn());
    }

    public boolean isRegisteredUser() {
        CartController repository = this.repository;
        // Guest flag 0 is a registered user. Elsewhere in this class, 1 is labelled "Guest".
        return repository.repository.prefs.isLoggedIn()
                && repository.repository.prefs.getIsGuestFlag() == 0;
    }

    /**
     * Tells CleverTap that the user asked to be told when the home's location is served: the saved
     * address or store, the country, the screen and the language.
     */
    public void trackHomeView() {
        CartController repository = this.repository;
        // The screen name comes from the base class and is read before the null check, so it is
        // fetched even when nothing is pushed.
        String screenName = getScreenName();
        // Pushes nothing at all when the repository has no inner repository.
        if (repository.repository != null) {
            HashMap<String, Object> properties = new HashMap<>();
            SavedAddress savedAddress = repository.getSavedAddress();
            // A saved delivery address takes precedence; the store id is sent only when there is
            // no address, and neither is sent when nothing is saved.
            if (savedAddress != null && savedAddress.getAddress() != null) {
                properties.put("Address", savedAddress.getAddress().description);
            } else if (savedAddress != null && savedAddress.getStore() != null) {
                properties.put("StoreId", savedAddress.getStore().getStoreId());
            }
            properties.put("Country", repository.repository.prefs.getCountryKey());
            properties.put("ScreenName", screenName);
            properties.put("Language", repository.repository.prefs.getAppLanguage());
            App.cleverTapApi.pushEvent("Notify Me", properties);
        }
    }

    /**
     * Maps the action to a numeric id and posts it with the action's type as a one-shot navigation
     * request.
     */
    public final void onCtaClicked(CtaAction ctaAction) {
        if (ctaAction != null && ctaAction.getType() != null) {
            String type = ctaAction.getType();
            int id = -1;
            // A null type is ignored above, because switch on a String calls hashCode on it.
            switch (type) {
                // "favourite" has no id of its own and always uses the fixed id 5000.
                case "favourite":
                    id = 5000;
                    break;
                case "herobanner":
                    id = ctaAction.getId();
                    break;
                case "product":
                    id = ctaAction.getId();
                    break;
                case "page":
                    id = ctaAction.getId();
                    break;
                case "category":
                    id = ctaAction.getId();
                    break;
                // Any other type keeps id -1, and the event is still posted with that id.
                default:
                    break;
            }
            actionTask.setValue(new Event<>(new ActionTaskData(ctaAction.getType(), id)));
        }
    }

    /**
     * Logs the promotion from the medium's sequence, URL and widget data before navigating; data
     * must be non-null once the medium has an action.
     */
    public void onMediumClicked(Medium medium, HomeJsonData data) {
        if (medium != null && medium.getAction() != null) {
            repository.trackPromotionSelect(medium.getSequence(), medium.getMediaUrl(), data.getId(),
                    data.getWidgetType());
            onCtaClicked(medium.getAction());
        }
    }

    /**
     * Logs ViewAll_click for the BestSeller section, then routes the action; an action without a
     * type is still logged here, and onCtaClicked then ignores it.
     */
    public void onBestSellerViewAll(CtaAction ctaAction) {
        if (ctaAction != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "BestSeller");
            bundle.putString("Page", "Home Page");
            App.analytics.zza("ViewAll_click", bundle);
            onCtaClicked(ctaAction);
        }
    }

    public void onExploreMenuViewAll(CtaAction ctaAction) {
        // Unlike the best-seller and what's-new handlers, this checks the type before logging, so
        // a typeless action is neither logged nor routed.
        if (ctaAction != null && ctaAction.getType() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "ExploreMenu");
            bundle.putString("Page", "Home Page");
            App.analytics.zza("ViewAll_click", bundle);
            onCtaClicked(ctaAction);
        }
    }

    public void onBannerClicked(Medium medium) {
        // Routes banner clicks without logging anything.
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            onCtaClicked(medium.getAction());
        }
    }

    /**
     * Logs ViewAll_click for the WhatsNew section, then routes the action; onCtaClicked drops it
     * if it has no type.
     */
    public void onWhatsNewViewAll(CtaAction ctaAction) {
        if (ctaAction != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Section", "WhatsNew");
            bundle.putString("Page", "Home Page");
            App.analytics.zza("ViewAll_click", bundle);
            onCtaClicked(ctaAction);
        }
    }

    /**
     * Only logs the selection; it does not navigate. Both arguments and the entry's product must
     * be non-null.
     */
    public void onProductClicked(AddressEntry selectedProduct, HomeJsonData data) {
        repository.trackPromotionSelect(selectedProduct.product.getId(), selectedProduct.product.getName(),
                data.getId(), data.getWidgetType());
    }

    /**
     * Only logs; the widget's home JSON data must be non-null.
     */
    public void onWidgetMediumClicked(Medium medium, HomeWidgets homeWidgets) {
        if (medium != null && homeWidgets != null) {
            repository.trackPromotionSelect(medium.getSequence(), medium.getMediaUrl(), homeWidgets.id,
                    homeWidgets.getHomeJsonData().getWidgetType());
        }
    }

    /**
     * The medium's sequence fills both creative_slot and promotion_id; user_type is "Guest" for
     * guest flag 1 and "Registered" otherwise.
     */
    public void trackPromotionClick(Medium medium, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("creative_slot", String.valueOf(medium.getSequence()));
        bundle.putString("creative_name", medium.getMediaUrl());
        bundle.putString("promotion_name", medium.getTitle());
        bundle.putString("promotion_id", String.valueOf(medium.getSequence()));
        bundle.putString("page_type", "HomePage");
        bundle.putString("user_type", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.zza("select_promotion", bundle);
    }

    /**
     * Saves the raw device position as a confirmed location (delivery type 3), stamped with the
     * current time so restoreSavedAddress measures its expiry from now, then publishes it on
     * confirmedLocation.
     */
    public void saveCurrentLocation(android.location.Location location) {
        Location currentLocation = new Location();
        currentLocation.setLat(location.getLatitude());
        currentLocation.setLng(location.getLongitude());
        CartController repository = this.repository;
        SavedAddress address = new SavedAddress();
        address.setConfirmedLocation(currentLocation);
        address.setDeliveryType(3);
        address.setTime(System.currentTimeMillis());
        repository.repository.prefs.saveSavedAddress(address);
        confirmedLocation.setValue(currentLocation);
    }

    /**
     * Kept as JSON under reorder_address, apart from the saved address. Delivery orders keep their
     * address (type 2), pickup orders keep the store with the address's store id and subtype (type
     * 1), and dine-in orders keep the store with only its id (type 4). Any other type stores a
     * SavedAddress with only its defaults.
     */
    public void saveReorderAddress(OrderInfo info) {
        CartController repository = this.repository;
        if (info != null && info.getAddress() != null) {
            SavedAddress address = new SavedAddress();
            if (info.getAddress().addressType.equalsIgnoreCase("DELIVERY")) {
                address.setAddress(info.getAddress());
                address.setDeliveryType(2);
            } else if (info.getAddress().addressType.equalsIgnoreCase("PICKUP")) {
                address.setDeliveryType(1);
                // Changes the order's own store object in place before storing it.
                info.getStore().setId(info.getAddress().storeId);
                info.getStore().setAddressSubType(info.getAddress().addressSubType);
                address.setStore(info.getStore());
            } else if (info.getAddress().addressType.equalsIgnoreCase("DINEIN")) {
                address.setDeliveryType(4);
                info.getStore().setId(info.getAddress().storeId);
                address.setStore(info.getStore());
            }
            repository.repository.prefs.prefs.edit()
                    .putString("reorder_address", new Gson().toJson(address)).apply();
        }
    }

    /**
     * A type whose required part is null, type 5, or any unlisted type routes nothing.
     */
    public final void routeSavedAddress(SavedAddress savedAddress) {
        if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
            deliveryAddress.setValue(savedAddress.getAddress());
        } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
            pickupStore.setValue(savedAddress.getStore());
        } else if (savedAddress.getDeliveryType() == 3 && savedAddress.getConfirmedLocation() != null) {
            confirmedLocation.setValue(savedAddress.getConfirmedLocation());
        } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
            // A dine-in store is shown only while a store is selected; otherwise the saved choice
            // is cleared.
            if (repository.hasStoreSelected()) {
                pickupStore.setValue(savedAddress.getStore());
            } else {
                repository.clearSavedAddress();
            }
        }
    }

    /**
     * Orders the products by the given id list, skipping ids without a product.
     */
    public final List<AddressEntry> filterProductsById(List<AddressEntry> products, List<Integer> ids) {
        // Tries every product for each id, in id order. A repeated id yields its entry twice, and
        // when two products share an id the first one wins. Example: ids [7, 3, 9] with products
        // [3, 7] give [7, 3].
        ArrayList<AddressEntry> filtered = new ArrayList<>();
        for (Integer id : ids) {
            for (AddressEntry entry : products) {
                if (id.intValue() == entry.product.getId()) {
                    filtered.add(entry);
                    break;
                }
            }
        }
        return filtered;
    }

    /**
     * Registers the saved choice again with the backend and sets the answer on the shared
     * addressResult. Nothing is set when no address is saved or its type has nothing to register.
     */
    public MutableLiveData<Result<Address>> registerSavedAddress() {
        CartController repository = this.repository;
        MutableLiveData<Result<Address>> addressResult = this.addressResult;
        SavedAddress address = repository.repository.prefs.getSavedAddress();
        if (address != null) {
            if (address.getDeliveryType() == 2 && address.getAddress() != null) {
                double latitude = address.getAddress().lat;
                double longitude = address.getAddress().lng;
                String description = address.getAddress().description;
                String buildingName = address.getAddress().buildingName;
                String flatNum = address.getAddress().flatNum;
                String tag = address.getAddress().tag;
                // The delivery branch takes its API client from AppContainer, and the store branch
                // takes it from the repository.
                ApiClient apiHelper = AppContainer.getInstance().apiClient;
                // A missing howToReach is sent as an empty string; the type, subtype and source
                // are the fixed values "DELIVERY", "DELIVERY" and "DEFAULT".
                RegisterAddressRequest request = new RegisterAddressRequest(latitude, longitude, description,
                        buildingName, flatNum, tag, "DELIVERY", "DELIVERY", "DEFAULT",
                        address.getAddress().howToReach != null ? address.getAddress().howToReach : "");
                apiHelper.apiService.registerAddress(request).enqueue(new NetworkCallback<Address>() {
                    @Override
                    public void onResponse(Result<Address> registered) {
                        addressResult.setValue(registered);
                    }
                });
            } else if ((address.getDeliveryType() == 1 || address.getDeliveryType() == 4
                    || address.getDeliveryType() == 5) && address.getStore() != null) {
                Store store = address.getStore();
                ApiClient apiHelper = repository.repository.apiClient;
                StoreRegisterRequest request = new StoreRegisterRequest(store.getStoreId(), store.getAddressType(),
                        store.getAddressSubType(), store.getAreaId(), "DEFAULT");
                apiHelper.apiService.registerStore(request).enqueue(new NetworkCallback<Address>() {
                    @Override
                    public void onResponse(Result<Address> registered) {
                        addressResult.setValue(registered);
                    }
                });
            }
        }
        this.addressResult = addressResult;
        return addressResult;
    }

    public void markBannerShown() {
        AppPrefs preferences = repository.repository.prefs;
        long currentTimeMillis = System.currentTimeMillis();
        // Stores the current time, and isBannerDue waits 24 hours from it.
        preferences.prefs.edit().putLong("BANNER_SHOWN_TIME", currentTimeMillis).apply();
    }

    /**
     * Only a "video" action, in any case, is posted, and it carries the media URL in place of an
     * id.
     */
    public void onVideoMedium(Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            CtaAction action = medium.getAction();
            String mediaUrl = medium.getMediaUrl();
            if (action.getType().equalsIgnoreCase("video")) {
                actionTask.setValue(new Event<>(new ActionTaskData(action.getType(), mediaUrl)));
            }
        }
    }

    /**
     * Rewrites a "product" action to "herobanner" on the Medium itself, so the change stays for
     * later clicks. Both types map to the action's own id, so only the posted type differs.
     */
    public void onHeroBannerClick(Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            if (medium.getAction().getType().equalsIgnoreCase("product")) {
                medium.getAction().setType("herobanner");
            }
            onCtaClicked(medium.getAction());
        }
    }

    /**
     * Does the same as onHeroBannerClick, rewriting the shared action's type in place.
     */
    public void onHeroBannerTap(Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            if (medium.getAction().getType().equalsIgnoreCase("product")) {
                medium.getAction().setType("herobanner");
            }
            onCtaClicked(medium.getAction());
        }
    }

    @Override
    public void onCleared() {
        CartController repository = this.repository;
        // Disposes the repository's composite only if it is not already disposed, which cancels
        // lookups such as fetchAddressForLocation that are still running.
        if (!repository.disposables.isDisposed()) {
            repository.disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Rebinds the widget query before asking the repository to refresh, so the refreshed rows
     * reach homeWidgetsResult.
     */
    public void refreshAll(boolean forceRefresh) {
        refreshHomeWidgets();
        repository.refreshHome(forceRefresh);
    }

    /**
     * Clears the saved choice only when it is a delivery address whose id matches, ignoring case,
     * and reports whether it did.
     */
    public boolean removeSavedAddress(String addressId) {
        CartController repository = this.repository;
        SavedAddress address = repository.repository.prefs.getSavedAddress();
        boolean removed = false;
        if (address != null && address.getDeliveryType() == 2 && address.getAddress() != null
                && address.getAddress().addressId.equalsIgnoreCase(addressId)) {
            repository.clearSavedAddress();
            removed = true;
        }
        return removed;
    }

    /**
     * Pushes the location to CleverTap, then validates it against the saved delivery mode.
     */
    public MutableLiveData<Result<LocationValidator>> validateLocation(double latitude, double longitude, int cityId,
            int areaId) {
        // Builds a Location for CleverTap and then validates the given coordinates against the
        // saved mode. Any Throwable during the device lookup is logged and leaves location null.
        CleverTapAPI cleverTapApi = App.cleverTapApi;
        android.location.Location location = null;
        try {
            LocationManager locationManager = (LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                Log.d("HomeViewModel", "Location Manager is null.");
            } else {
                // Only enabled providers are asked for their last known fix.
                Iterator<String> iterator = locationManager.getProviders(true).iterator();
                android.location.Location bestLocation = null;
                android.location.Location lastLocation = null;
                while (iterator.hasNext()) {
                    String provider = iterator.next();
                    try {
                        lastLocation = locationManager.getLastKnownLocation(provider);
                    } catch (SecurityException e) {
                        Log.d("HomeViewModel", "Location security exception", e);
                    }
                    // A fix replaces the best one only if its accuracy value is strictly smaller.
                    // Example: accuracies of 20 and then 20 keep the first fix; 20 and then 5 pick
                    // the second.
                    if (lastLocation == null
                            || bestLocation != null && !(lastLocation.getAccuracy() < bestLocation.getAccuracy())) {
                        continue;
                    }
                    bestLocation = lastLocation;
                }
                location = bestLocation;
            }
        } catch (Throwable t) {
            Log.d("HomeViewModel", "Couldn't get user's location", t);
        }
        // Without a device fix, a new "gps" Location is used; the given coordinates then overwrite
        // either one, so only the fix's other fields remain.
        if (location == null) {
            location = new android.location.Location("gps");
        }
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // CleverTap keeps the location and throttles its own location pings.
        cleverTapApi.setLocation(location);
        CartController baseRepository = this.repository;
        MutableLiveData<Result<LocationValidator>> result = new MutableLiveData<>();
        SavedAddress address = baseRepository.repository.prefs.getSavedAddress();
        String addressSubType;
        // Pickup-like types (any type other than 0, 2 or 3) take their subtype from the saved
        // store and need a non-null store; everything else validates as "DELIVERY".
        if (address != null && address.getDeliveryType() != 3 && address.getDeliveryType() != 0
                && address.getDeliveryType() != 2) {
            addressSubType = address.getStore().getAddressSubType();
        } else {
            addressSubType = "DELIVERY";
        }
        NetworkCallback<LocationValidator> callback = new NetworkCallback<LocationValidator>() {
            @Override
            public void onResponse(Result<LocationValidator> validation) {
                result.setValue(validation);
            }
        };
        // A "DELIVERY" subtype, in any case, uses delivery validation without city or area; any
        // other subtype uses pickup validation with cityId and areaId.
        if (addressSubType.equalsIgnoreCase("DELIVERY")) {
            baseRepository.repository.apiClient.apiService.validateDeliveryLocation(latitude, longitude, "HOME", addressSubType)
                    .enqueue(callback);
        } else {
            baseRepository.repository.apiClient.apiService.validatePickupLocation(latitude, longitude, "HOME", addressSubType,
                    cityId, areaId).enqueue(callback);
        }
        return result;
    }

    public void clearSession() {
        // The stored token is blanked before the repository resets the session.
        repository.repository.prefs.setAccessToken("");
        repository.resetSession();
    }

    /**
     * Sends only the non-empty fields; data must be non-null, while deepLink may be empty.
     */
    public void trackDeepLink(DeepLinkPickupData data, String deepLink) {
        HashMap<String, Object> map = new HashMap<>();
        if (!CustomizationTextFormatter.isEmpty(deepLink)) {
            map.put("Deeplink", deepLink);
        }
        if (!CustomizationTextFormatter.isEmpty(data.getStoreId())) {
            map.put("StoreId", data.getStoreId());
        }
        if (!CustomizationTextFormatter.isEmpty(data.getType())) {
            map.put("Service_type", data.getType());
        }
        if (!CustomizationTextFormatter.isEmpty(data.getExtraDetails())) {
            map.put("EXTRA_DETAILS", data.getExtraDetails());
        }
        if (!CustomizationTextFormatter.isEmpty(data.getAutoApplyCoupon())) {
            map.put("Promo_Code", data.getAutoApplyCoupon());
        }
        App.cleverTapApi.pushEvent("DeepLlink", map);
    }

    public long getAddressValidityHours() {
        return repository.getAddressValidityHours();
    }

    public List<AddressTypeConfig> getAddressTypes() {
        return AppPrefs.getInstance().getAddressTypeConfigs();
    }

    public MutableLiveData<GeocodeResult> fetchAddressByLatLng(double lat, double lng) {
        CartController repository = this.repository;
        MutableLiveData<GeocodeResult> result = new MutableLiveData<>();
        // String.valueOf formats the doubles without locale, so 25.2 and 55.3 give the query
        // "25.2,55.3". The answer is read in the app's language.
        repository.repository.apiClient.apiService.getGeocode(String.format("%s,%s", String.valueOf(lat), String.valueOf(lng)),
                repository.repository.prefs.getAppLanguage()).enqueue(new ApiCallback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, ApiResponse<GeoCoderAddress> response) {
                // No usable answer posts null, so the observer can fall back to the coordinates.
                GeoCoderAddress body = response.body;
                // Takes the formatted address of the first result, while the country code is
                // worked out from the whole result list.
                if (response.isSuccessful() && body != null && body.getResults() != null && !body.getResults().isEmpty()) {
                    result.setValue(new GeocodeResult(body.getResults().get(0).getFormattedAddress(),
                            repository.getCountryCode(body.getResults())));
                } else {
                    result.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
                result.setValue(null);
            }
        });
        return result;
    }

    public String getUserToken() {
        return repository.repository.prefs.getAuthToken();
    }

    /**
     * Only the first widget of either best-seller type is used; if none matches, bestSellers keeps
     * its current source.
     */
    public void updateBestSellers(List<HomeWidgets> list) {
        List<Product> products = null;
        for (HomeWidgets widgets : list) {
            if (HomeWidgetUtils.isWidgetType(widgets, "BEST_SELLERS")
                    || HomeWidgetUtils.isWidgetType(widgets, "BEST_SELLERS_WITHOUT_PRICE")) {
                products = widgets.getHomeJsonData().getProducts();
                break;
            }
        }

        if (products != null) {
            ArrayList<Integer> ids = new ArrayList<>();
            // Collects the action ids in widget order and skips null products or actions, so the
            // list can be shorter than the widget's products.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i) != null && products.get(i).getAction() != null) {
                    ids.add(Integer.valueOf(products.get(i).getAction().getId()));
                }
            }
            MediatorLiveData<Event<List<AddressEntry>>> bestSellers = this.bestSellers;
            if (bestSellers != null) {
                // Detaches the previous product query so results for an older widget list stop
                // reaching bestSellers.
                bestSellers.removeSource(bestSellersSource);
            }
            LiveData<List<AddressEntry>> source = bestSellersSource = repository.getProducts(ids);
            this.bestSellers.addSource(source, entries -> HomeViewModel.this.bestSellers.setValue(
                    new Event<>(filterProductsById(entries, ids))));
        }
    }

    /**
     * Everything the home shows at start: its widgets, the saved delivery or pickup choice, the
     * signed-in state and user, the latest pending order and the orders to repeat.
     */
    public void loadInitialData() {
        // The widget query is bound first. restoreSavedAddress(true) drops an expired choice
        // before it is shown, and the pending-order lookup finishes later on an io thread.
        refreshHomeWidgets();
        restoreSavedAddress(true);
        loadLoginState();
        loadUser();
        loadPendingOrder(null);
        // Order lists are fetched only for a signed-in user, and each call adds a new source to
        // orders.
        if (repository.repository.prefs.isLoggedIn()) {
            orders.addSource(fetchOrderList(), orders::setValue);
        }
    }

    /**
     * Drops what the home showed, before it is loaded again for another country or menu.
     */
    public void resetHome() {
        // Detaches all three queries so old rows stop arriving. Setting null makes
        // canShowPendingOrder false until new widgets emit; productEvent and storeResult keep
        // their sources.
        homeWidgetsResult.removeSource(homeWidgetsSource);
        bestSellers.removeSource(bestSellersSource);
        whatsNew.removeSource(whatsNewSource);
        homeWidgetsResult.setValue(null);
    }

    /**
     * Whether the location of the home is being worked out.
     */
    public void setLocationLoading(boolean loading) {
        isLoading.setValue(loading);
    }

    /**
     * The device is outside the country the app orders in: the country it is in, if the app
     * serves one there, is posted on {@link #countryName} (an empty name when it serves none), so
     * the home can offer to switch.
     */
    public void onLocationOutsideCountry(android.location.Location location) {
        // Looks up a served country from the coordinates alone; the provider and accuracy of the
        // fix are not used.
        ContrySpecificValidation country = AppUtils.findCountryByLocation(
                new LatLng(location.getLatitude(), location.getLongitude()));
        countryName.setValue(country != null ? country.getCountry() : "");
    }

    /**
     * Fetches the configuration for a switch to the country and keeps it; then gives the user as
     * known in that country: the signed-in user's profile there (fetched again), or a guest of that
     * country. Gives null when the configuration or the profiles could not be had.
     */
    public MediatorLiveData<UserModel> fetchCountryConfig(String country) {
        // The language is read before the request, so the configuration is applied in the language
        // current when it was asked for. A failed or empty configuration gives null and nothing is
        // kept.
        MediatorLiveData<UserModel> result = new MediatorLiveData<>();
        String language = repository.repository.prefs.getAppLanguage();
        repository.repository.apiClient.apiService.hitConfigAPI().enqueue(new NetworkCallback<ConfigModel>() {
            @Override
            public void onResponse(Result<ConfigModel> config) {
                if (!config.isSuccessful() || config.getData() == null) {
                    result.setValue(null);
                    return;
                }
                repository.repository.onConfigLoaded(config.getData(), language, false);
                // A signed-out user gets a fresh guest model of that country without any profile
                // request.
                if (!repository.repository.prefs.isLoggedIn()) {
                    result.setValue(userOfCountry(null, country));
                    return;
                }
                // A null profile list gives null; otherwise the country's profile, or a new one,
                // is set.
                result.addSource(repository.fetchProfile(),
                        profiles -> result.setValue(profiles == null ? null : userOfCountry(profiles, country)));
            }
        });
        return result;
    }

    /**
     * The profile of the country among the user's profiles; a new one of that country when there
     * is none (a guest, or a user who has not ordered there yet).
     */
    public final UserModel userOfCountry(List<UserModel> profiles, String country) {
        // The first profile whose country matches, ignoring case, wins; a null country matches
        // none and yields a new model with a null country.
        if (profiles != null) {
            for (UserModel profile : profiles) {
                if (country != null && country.equalsIgnoreCase(profile.getCountry())) {
                    return profile;
                }
            }
        }
        UserModel user = new UserModel();
        user.setCountry(country);
        return user;
    }

    /**
     * The order cards are shown only on a home whose widgets have loaded, never alone on an empty
     * one.
     */
    public boolean canShowPendingOrder() {
        // The value is null both before the first widget emission and after resetHome.
        return homeWidgetsResult.getValue() != null;
    }

    /**
     * The menu the home shows now.
     */
    public int getMenuId() {
        // Read from preferences each time, so it follows a menu change without reloading this
        // model.
        return repository.repository.prefs.getMenuId();
    }

    public int getMenuTempId() {
        return repository.repository.prefs.getMenuTempId();
    }

    /**
     * Logs that the user chose to repeat an order; source says from where (3: the home's order
     * card).
     */
    public void trackReorder(OrderInfo orderInfo, int source) {
        // OrderId is left out when orderInfo is null; UserType is "Guest" for guest flag 1 and
        // "Registered" otherwise.
        Bundle bundle = new Bundle();
        if (orderInfo != null) {
            bundle.putString("OrderId", orderInfo.getOrderId());
        }
        bundle.putInt("Source", source);
        bundle.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.zza("Reorder_click", bundle);
    }

    /**
     * Set by the view after it loads addresses; nothing in this class reads it.
     */
    public void setHasAddresses(boolean hasAddresses) {
        this.hasAddresses = hasAddresses;
    }
}
