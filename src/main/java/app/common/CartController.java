/*
 * Coordinates the cart, the user's addresses, the menu, orders and delivery instructions for the
 * app's screens. It combines remote calls through repository.apiClient, Room tables in
 * repository.database, and values in repository.prefs and repository.cache. Network answers arrive
 * in callbacks and are handed back through MutableLiveData, or written to tables whose live
 * queries (observeProduct, getProducts) update observers. Database work is moved to RxJava io or
 * single schedulers, and most of these jobs have empty error handlers. A menu refresh runs
 * refreshMenu, then loadStoreMenu, which either revalidates the stored menu with its ETag and
 * last-modified or downloads it through fetchStoreMenu, and both routes lead into
 * onStoreMenuResponse or onMenuSyncFinished. The instruction methods rebuild an
 * AddInstructionModel from the prefetched list minus the ids the user has chosen.
 */
package app.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.util.AppEvents;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.LottieCacheManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.AddressEntry;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds one AppContainer and does all its work through that container's apiClient, database, prefs
 * and cache. The fetchingAddresses and pending flags belong to the instance, so they only guard
 * calls made on the same controller.
 */
public class CartController {

    /**
     * How long a saved address or location stays current before it is looked up again.
     */
    public static final long ADDRESS_VALIDITY_HOURS = 24L;

    /**
     * Every instance method reaches the API client, the Room database, the preferences and the
     * in-memory cache through this container. Some lines use AppContainer.getInstance() or
     * AppPrefs.getInstance() instead.
     */
    public AppContainer repository;
    public boolean pending;
    /**
     * Guards fetchAddresses against overlapping requests: it is set before the call is enqueued
     * and cleared in the callback on both outcomes. It is a plain field with no synchronization.
     */
    public boolean fetchingAddresses = false;
    /**
     * The subscriptions of the view model this repository serves; disposed when it is cleared.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();


    public CartController(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * Enqueues the profile request and returns a new LiveData. A non-empty list is saved to prefs
     * with the profile status "success" and then posted. An empty list or a failed result posts
     * null, so observers must handle null.
     */
    public MutableLiveData<List<UserModel>> fetchProfile() {
        MutableLiveData<List<UserModel>> eventLiveData = new MutableLiveData<>();
        repository.apiClient.apiService.getProfileData().enqueue(new NetworkCallback<List<UserModel>>() {
            @Override
            public void onResponse(Result<List<UserModel>> result) {
                if (result.isSuccessful()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        repository.prefs.setProfileStatus("success");
                        repository.prefs.saveProfiles(result.getData());
                        eventLiveData.postValue(result.getData());
                    } else {
                        eventLiveData.postValue(null);
                    }
                } else {
                    eventLiveData.postValue(null);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<List<UserModel>>> call, ApiResponse<BaseResponse<List<UserModel>>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPrefs.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPrefs.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }
        });


        return eventLiveData;
    }

    public void fetchOrders(Result<OrderListModel> result, MutableLiveData<Result<OrderListModel>> eventLiveData) {
        // Runs saveOrders on AsyncTask's shared background executor, which keeps its database
        // reads and writes off the caller's thread. For the same reason the LiveData is fed with
        // postValue.
        AsyncTask.execute(() -> saveOrders(result, eventLiveData));
    }

    /**
     * Keeps each order of a successful result as a pending order (t_pending_orders), so its
     * status can be followed, then hands the result on.
     */
    private void saveOrders(Result<OrderListModel> result, MutableLiveData<Result<OrderListModel>> eventLiveData) {
        // A failed result or one with no order list skips storage, but it is still posted below,
        // so observers get every result.
        if (result.isSuccessful() && result.getData() != null && result.getData().getOrderList() != null) {
            PendingOrderDao dao = repository.database.getPendingOrderDao();
            for (OrderInfo order : result.getData().getOrderList()) {
                // Looks the order up by id to choose between update and insert. A new row also
                // gets the order's creation time, while an existing row keeps the one it has.
                PendingOrderUIDTO pending = dao.getPendingOrder(order.getOrderId());
                boolean known = pending != null;
                if (!known) {
                    pending = new PendingOrderUIDTO();
                    pending.setOrderId(order.getOrderId());
                    pending.setCreatedAt(order.getCreatedAt());
                }
                // Status, update time and the full order are refreshed on both paths. For example,
                // a known order whose status changed is updated in place rather than inserted a
                // second time.
                pending.setStatus(order.getStatus());
                pending.setUpdatedAt(order.getUpdatedAt());
                pending.setOrderInfo(order);
                if (known) {
                    dao.updatePendingOrder(pending);
                } else {
                    dao.insert(pending);
                }
            }
        }
        eventLiveData.postValue(result);
    }

    /**
     * Each call returns a new LiveData. A call made while a request is running gets a LiveData
     * that is never set.
     */
    public MutableLiveData<List<Address>> fetchAddresses() {
        MutableLiveData<List<Address>> eventLiveData = new MutableLiveData<>();
        // a request is already running
        if (fetchingAddresses) {
            return eventLiveData;
        }
        fetchingAddresses = true;
        // Before the request, this clears the country's stored addresses in the background and
        // marks the address status FAILURE. Until a success arrives, the stored state reads as not
        // loaded.
        deleteCartAddress();
        AppContainer.getInstance().prefs.setAddressApiStatus(Result.Status.FAILURE);
        repository.apiClient.apiService.fetchAddresses().enqueue(new NetworkCallback<List<Address>>() {
            @Override
            public void onResponse(Result<List<Address>> result) {
                if (result.isSuccessful()) {
                    // On success, the list is stored asynchronously by saveAddresses, posted, and
                    // the status recorded, ending with SUCCESS. On failure an empty list is
                    // posted, not null.
                    saveAddresses(result.getData());
                    eventLiveData.postValue(result.getData());
                    repository.prefs.setAddressApiStatus(result.getStatus());
                    AppContainer.getInstance().prefs.setAddressApiStatus(Result.Status.SUCCESS);
                } else {
                    eventLiveData.postValue(new ArrayList<>());
                    repository.prefs.setAddressApiStatus(result.getStatus());
                }
                // Cleared after either outcome so that the next fetchAddresses call goes through.
                fetchingAddresses = false;
            }
        });
        return eventLiveData;
    }

    public void saveAddresses(List<Address> addressList) {
        // A null list throws NullPointerException at once on the caller's thread, with the message
        // "source is null". An empty list emits nothing and stores nothing.
        Objects.requireNonNull(addressList, "source is null");
        Observable<Address> observable = Observable.fromIterable(addressList);
        // Each address is stored by saveAddressRow on a background scheduler, and results are
        // observed on the main thread. Both the success and error handlers are empty, so a
        // failure while saving is silently dropped.
        observable.doOnNext(this::saveAddressRow).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                }, throwable -> {
                });

    }

    /**
     * Stores one of the user's addresses in t_address under the current country.
     */
    public void saveAddressRow(Address address) {
        // Each row is tagged with the current country key and a fresh timestamp, so
        // deleteAddressRows later removes exactly this country's rows.
        address.country = repository.prefs.getCountryKey();
        address.updatedAt = System.currentTimeMillis();
        repository.database.getAddressDao().insert(address);
    }

    /**
     * Removes the current country's saved addresses from t_address.
     */
    public void deleteAddressRows() {
        // Reads the country's rows and deletes them one by one by id. The queries run on the
        // calling thread, so deleteCartAddress and resetSession wrap this in a Completable on
        // Schedulers.io().
        AddressDao dao = repository.database.getAddressDao();
        for (Address address : dao.getByCountry(repository.prefs.getCountryKey())) {
            dao.deleteById(address.id);
        }
    }

    public void saveCartId(int cartId) {
        // The id is stored as a string. buildInstructionModel compares it with String.valueOf of
        // the current cart id.
        repository.prefs.prefs.edit().putString("CURRENT_CART_ID", String.valueOf(cartId)).apply();
    }

    /**
     * Saves a delivery choice. Delivery type 2 marks an address, which getServiceType maps to
     * "DELIVERY", and the time records when it was chosen.
     */
    public void saveAddress(Address addressResponse) {
        SavedAddress address = new SavedAddress();
        address.setAddress(addressResponse);

        address.setDeliveryType(2);
        address.setTime(System.currentTimeMillis());
        repository.prefs.saveSavedAddress(address);
    }

    public void saveMenuIds(int menuId, int menuTempId) {
        // Both ids must be non-zero, or nothing is stored and the previous ids stay. menuId is
        // written as both the menu id and the home menu id.
        if (menuId != 0 && menuTempId != 0) {
            repository.prefs.setMenuId(menuId);
            repository.prefs.setHomeMenuId(menuId);
            repository.prefs.setMenuTempId(menuTempId);
        }
    }

    public void saveStoreAddress(Store storeAddressResponse) {

        // A null store is ignored, and the previous choice stays saved.
        if (storeAddressResponse != null) {
            SavedAddress address = new SavedAddress();
            address.setStore(storeAddressResponse);

            // Maps the store's address type to a delivery type: "DINEIN" gives 4, "DRIVETHRU"
            // gives 5, and anything else gives 1. getAddressType() must not be null, because
            // equals is called on it.
            int deliveryType = 1;
            if (storeAddressResponse.getAddressType().equals("DINEIN")) {
                deliveryType = 4;
            } else if (storeAddressResponse.getAddressType().equals("DRIVETHRU")) {
                deliveryType = 5;
            } else {
                deliveryType = 1;
            }
            address.setDeliveryType(deliveryType);
            SavedAddress saved = repository.prefs.getSavedAddress();
            // For example, if store 12 is saved as drive-thru (type 5), choosing store 12 as
            // drive-thru again copies the saved address across. Choosing it for pickup (type 1)
            // drops the address.
            if (saved != null && saved.getStore() != null && saved.getStore().getStoreId() == storeAddressResponse.getStoreId()
                    && saved.getDeliveryType() == deliveryType) {
                // the same store chosen the same way keeps what was added to it (a drive-thru's car details)
                address.setAddress(saved.getAddress());
            }
            address.setTime(System.currentTimeMillis());
            repository.prefs.saveSavedAddress(address);
        }

    }

    public void saveInstructions(List<Instructions> instructions) {
        repository.prefs.setCurrentUserInstructions(instructions);
    }

    /**
     * Stores values for a reorder: the VAT amount when given, and the amount of the first entry
     * whose type is SHIPPING in any case. A non-empty list without SHIPPING stores 0. A null or
     * empty list leaves the stored shipping value as it was. Each entry's type must be non-null.
     */
    public void saveVatAndShipping(List<Amount> amount, Amount vat) {

        if (vat != null)
            repository.prefs.prefs.edit().putFloat("REORDER_VAT", vat.getAmount()).apply();
        float shippingCost = 0.0F;

        if (amount != null && amount.size() > 0) {
            for (int i = 0; i < amount.size(); i++) {
                if (amount.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                    shippingCost = amount.get(i).getAmount();
                    break;
                }
            }
            repository.prefs.prefs.edit().putFloat("REORDER_SHIPPING", shippingCost).apply();
        }
    }

    /**
     * Appends the instruction to the passed model's user list, creating the list if it is absent,
     * so the passed model is changed. It then returns a new model whose available list is the
     * prefetched instructions minus every chosen id, with the initial-view flag false.
     */
    public AddInstructionModel addInstruction(Instructions instructions, AddInstructionModel addInstructionModel) {
        if (addInstructionModel.getUserAddedInstructions() != null) {
            addInstructionModel.getUserAddedInstructions().add(instructions);
        } else {
            addInstructionModel.setUserAddedInstructions(new ArrayList<>());
            addInstructionModel.getUserAddedInstructions().add(instructions);
        }
        // A copy, so the returned model does not share its user list with the passed model.
        List<Instructions> userInstructions2 = new ArrayList<>(addInstructionModel.getUserAddedInstructions());

        List<Instructions> allInstructionList = repository.prefs.getPreFetchedInstructions();
        allInstructionList = removeMatchingInstructions(allInstructionList, userInstructions2);

        boolean savedForFuture = addInstructionModel.isSaveForFuture();
        String instructionPlaceHolder = addInstructionModel.getInstructionPlaceholder();
        String instructionScreenTitle = addInstructionModel.getInstructionNote();
        return new AddInstructionModel(allInstructionList, userInstructions2, false, savedForFuture,
                instructionPlaceHolder, instructionScreenTitle);
    }

    /**
     * Works on a copy of the user list, so the passed model is unchanged. If the id appears more
     * than once, only the last match is removed, and an id not found leaves the list as it is. The
     * removed instruction becomes available again because the prefetched list is filtered only
     * against the remaining ones.
     */
    public AddInstructionModel removeInstructionById(Instructions instructionToRemove, AddInstructionModel model) {
        List<Instructions> userAddedInstructions = model.getUserAddedInstructions();
        List<Instructions> list = new ArrayList<>(userAddedInstructions);
        int filterIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == instructionToRemove.getId()) {
                filterIndex = i;
            }
        }
        if (filterIndex!=-1){
            list.remove(filterIndex);
        }


        List<Instructions> allInstructionList = repository.prefs.getPreFetchedInstructions();

        allInstructionList = removeMatchingInstructions(allInstructionList, list);

        boolean savedForFuture = model.isSaveForFuture();
        String instructionPlaceHolder = model.getInstructionPlaceholder();
        String instructionScreenTitle = model.getInstructionNote();
        return new AddInstructionModel(allInstructionList, list,
                false, savedForFuture, instructionPlaceHolder, instructionScreenTitle);
    }

    /**
     * Unlike removeInstructionById, this removes from the model's own list in place and keeps the
     * model's initial-view flag. The list must be non-empty: on an empty list size() - 1 is -1 and
     * remove throws.
     */
    public AddInstructionModel removeLastInstruction(AddInstructionModel model) {
        List<Instructions> userAddedInstructionList = model.getUserAddedInstructions();
        userAddedInstructionList.remove(userAddedInstructionList.size() - 1);
        List<Instructions> allInstructionList = repository.prefs.getPreFetchedInstructions();

        allInstructionList = removeMatchingInstructions(allInstructionList, userAddedInstructionList);

        boolean savedForFuture = model.isSaveForFuture();
        String instructionPlaceHolder = model.getInstructionPlaceholder();
        String instructionScreenTitle = model.getInstructionNote();
        return new AddInstructionModel(allInstructionList, userAddedInstructionList,
                model.isInitialView(), savedForFuture, instructionPlaceHolder, instructionScreenTitle);
    }

    /**
     * Removes in place every entry of allInstructionList whose id equals the id of any user
     * instruction, and returns that same list. A null first list gives null; the user list must be
     * non-null. Matches are collected first and removed after the loops, so the indexes stay valid
     * during iteration. For example, ids [1, 2, 3] against user ids [2] leave [1, 3].
     */
    public final List<Instructions> removeMatchingInstructions(List<Instructions> allInstructionList, List<Instructions> userInstructions) {

        if (allInstructionList != null) {
            List<Instructions> toRemove = new ArrayList<>();
            for (int i = 0; i < allInstructionList.size(); i++) {
                for (int j = 0; j < userInstructions.size(); j++) {
                    if (allInstructionList.get(i).getId() == userInstructions.get(j).getId()) {
                        toRemove.add(allInstructionList.get(i));
                    }
                }
            }
            // removeAll drops elements by equals, so any entry equal to a matched one is dropped
            // as well.
            allInstructionList.removeAll(toRemove);
        }
        return allInstructionList;
    }

    public void saveInstructionForFuture(boolean saveInstructions) {
        repository.prefs.prefs.edit().putBoolean("INSTRUCTION_FOR_FUTURE", saveInstructions).apply();
    }

    public boolean shouldShowDeliveryInstructions() {
        // False when the key was never written.
        return repository.prefs.prefs.getBoolean("SHOW_DELIVERY_INSTRUCTIONS", false);
    }

    public AppContainer getRepository() {
        return repository;
    }

    /**
     * The address or store the user chose for ordering, as saved.
     */
    public SavedAddress getSavedAddress() {
        return repository.prefs.getSavedAddress();
    }

    public void clearSavedAddress() {
        // Saving null clears the choice. After that getServiceType falls back to the default
        // pickup screen and hasStoreSelected returns false.
        repository.prefs.saveSavedAddress(null);
    }

    /**
     * Whether the saved choice is a store (pickup, dine-in, drive-thru or carhop).
     */
    public boolean hasStoreSelected() {
        SavedAddress savedAddress = getSavedAddress();
        return savedAddress != null && savedAddress.getStore() != null;
    }

    public long getAddressValidityHours() {
        return ADDRESS_VALIDITY_HOURS;
    }

    /**
     * The current menu's product with the id, with its cart lines, customization and favourite
     * and previously-ordered marks; null when the menu has no such product. Reads the database.
     */
    public AddressEntry findProduct(int id) {
        return repository.database.getProductMenuDao().findProductWithRelations(id, repository.prefs.getCacheKey());
    }

    /**
     * The current menu's product with the id, followed through changes to the menu, the cart,
     * customizations, favourites and previous orders.
     */
    public LiveData<AddressEntry> observeProduct(int id) {
        // Room's invalidation tracker reruns findProduct whenever any of the five listed tables
        // changes while the LiveData is observed. The false argument means the query does not run
        // inside a transaction.
        return repository.database.getInvalidationTracker().createLiveData(new String[]{"t_customization", "t_cart",
                "t_fav_products", "t_prev_ordered_products", "t_product_menu"}, false, () -> findProduct(id));
    }

    /**
     * The current menu's products with the ids (those it has), followed like
     * {@link #observeProduct}.
     */
    public LiveData<List<AddressEntry>> getProducts(List<Integer> ids) {
        // The ids are copied, so later changes to the caller's list do not alter what the query
        // reads. Each rerun looks the ids up one by one and skips those missing from the current
        // menu, so the result can be shorter than the input.
        List<Integer> productIds = new ArrayList<>(ids);
        return repository.database.getInvalidationTracker().createLiveData(new String[]{"t_customization", "t_cart",
                "t_fav_products", "t_prev_ordered_products", "t_product_menu"}, false, () -> {
            List<AddressEntry> products = new ArrayList<>();
            for (Integer id : productIds) {
                AddressEntry product = findProduct(id);
                if (product != null) {
                    products.add(product);
                }
            }
            return products;
        });
    }

    /**
     * Logs the selection of a promotion on a home widget: its slot and name, and the widget's id
     * and type.
     */
    public void trackPromotionSelect(int slot, String name, int widgetId, String widgetType) {
        // The slot and the widget id go in as strings. The user type is "Guest" when the guest
        // flag is 1 and "Registered" for any other value.
        Bundle bundle = new Bundle();
        bundle.putString("creative_slot", String.valueOf(slot));
        bundle.putString("creative_name", name);
        bundle.putString("promotion_id", String.valueOf(widgetId));
        bundle.putString("promotion_name", widgetType);
        bundle.putString("page_type", "HomePage");
        bundle.putString("user_type", repository.prefs.getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.zza("select_promotion", bundle);
    }


    public String getSelectedCountry() {
        return repository.prefs.getCountryKey();
    }


    public void postMenuSyncProgress(boolean show, String key) {
        // Posts to the container's shared menu-sync LiveData, so every observer of it sees the
        // change. Nothing happens when that LiveData is null. In this class the key is either
        // empty or "NO_INTERNET_ERROR".
        MutableLiveData<HomeMenuSyncProgressModel> eventLiveData = AppContainer.getInstance().menuSyncProgress;
        if (eventLiveData != null)
            eventLiveData.postValue(new HomeMenuSyncProgressModel(show, key));
    }

    public void trackInstructions(AddInstructionModel addInstructionModel, String skip) {
        AnalyticsEvents.sendFoodInstructions(addInstructionModel, repository.prefs.getSavedInstructions(), skip);
    }

    // downloads the file only when nothing is cached for it yet
    public static void fetchCachedMenu(CartController controller, String menu) {
        // The cache name is derived from the URL by AppUtils.getFileNameFromUrl, so the read and
        // the later write use the same name. Nothing is fetched when the API client has no storage
        // client.
        String json = LottieCacheManager.readAllCachedText(AppUtils.getFileNameFromUrl(menu));
        if (CustomizationTextFormatter.isEmpty(json)) {
            ApiClient api = controller.repository.apiClient;
            if (api.storageClient != null) {
                api.cachedFileCall(menu).enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, ApiResponse<ResponseBody> response) {
                        if (response.isSuccessful() && response.body != null) {
                            // A failed read of the body is logged and leaves the cache empty, so
                            // the next call downloads the file again.
                            try {
                                LottieCacheManager.writeCachedText(AppUtils.getFileNameFromUrl(menu), response.body.string());
                            } catch (java.io.IOException e) {
                                Log.w("CartController", "caching " + menu + " failed", e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.w("CartController", "download of " + menu + " failed", t);
                    }
                });
            }

        }
    }

    public void refreshMenu(int menuTempId, boolean showProgress) {
        // Clearing the cart happens only when showProgress is true. Progress is shown in either
        // case.
        if (showProgress) {
            clearCart();
        }
        // The langMenuId read in the background is not passed on: loadStoreMenu reads it again
        // itself on the main thread.
        postMenuSyncProgress(true, "");
        // The key of the menu to refresh is worked out on a background scheduler and the load is
        // started on the main thread. Errors are swallowed, so progress stays shown if the source
        // fails before the consumer runs.
        Observable.fromCallable(() -> repository.prefs.getLangMenuId(menuTempId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(langMenuId -> loadStoreMenu(showProgress, menuTempId), throwable -> {
                });

    }

    /**
     * Ends a menu sync that stores no new menu. It sets the temp id as the menu id, then either
     * starts CartSyncTask (showProgress) or reloads the cached store menu. Finally it marks
     * loading finished with the given status and hides progress.
     */
    public final void onMenuSyncFinished(int menuTempId, int updateStatus, boolean showProgress) {
        AppPrefs.getInstance().setMenuId(menuTempId);
        if (showProgress) {
            new CartSyncTask().execute(new StoreMenuDbDto[0]);
        } else {
            repository.cache.initStoreMenu();
        }
        repository.updateMenuState(false, updateStatus, showProgress);
        postMenuSyncProgress(false, "");
    }

    public void loadStoreMenu(boolean showProgress, int menuTempId) {
        // Marks the menu as loading before the lookup, so the loading state is set even if the
        // query later fails.
        repository.updateMenuState(true, 0, showProgress);
        // The country key must be non-null, because toUpperCase is called on it. The upper-cased
        // value is what a freshly downloaded menu is stored under.
        String country = repository.prefs.getCountryKey().toUpperCase();
        String langMenuId = AppPrefs.getInstance().getLangMenuId(menuTempId);
        MenuDaoImpl menuDaoImpl = (MenuDaoImpl) repository.database.getMenuDao();
        // Builds the Room query by hand with one bind argument. A null langMenuId binds SQL NULL,
        // which never matches with =. In that case no row is found and the menu is downloaded
        // fresh through onComplete.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_store_menu WHERE langMenuId = ?", 1);
        if (langMenuId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, langMenuId);
        }
        StoreMenuQuery menuQuery = new StoreMenuQuery(menuDaoImpl, query);
        // The query runs on io and the answer is handled on the main thread. A row leads to
        // onSuccess, a null result completes empty (onComplete), and a thrown error leads to
        // onError.
        Maybe.fromCallable(menuQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.MaybeObserver<StoreMenuDbDto>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onSuccess(StoreMenuDbDto response) {
                // With showProgress and a stored row newer than the menu_updated_at pref, the
                // stored menu is synced locally and the pref advanced. For example, a pref of 100
                // and a row of 150 start CartSyncTask and store 150. Otherwise the server is asked
                // whether the menu changed since the stored ETag and last-modified.
                if (showProgress
                        && repository.prefs.prefs.getLong("menu_updated_at", 0L) < response.getUpdatedAt()) {
                    new CartSyncTask().execute(new StoreMenuDbDto[0]);
                    repository.prefs.setMenuUpdatedAt(response.getUpdatedAt());
                } else {
                    AppContainer container = repository;
                    ApiClient api = container.apiClient;
                    if (api.storageClient != null) {
                        api.getStoreMenuIfChanged(container.prefs.getAuthToken(), repository.prefs.getDeviceId(),
                                response.getMenuId(), response.getEtag(), response.getLastModified())
                                .enqueue(new ApiCallback<StoreMenuDbDto>() {
                                    @Override
                                    public void onResponse(Call<StoreMenuDbDto> call, ApiResponse<StoreMenuDbDto> changed) {
                                        // 304: the stored menu is still current.
                                        if (changed.code() == 304 || changed.body == null) {
                                            // A null body is treated like 304 and ends the sync
                                            // with the stored menu. A changed menu goes to
                                            // onStoreMenuResponse together with the stored row,
                                            // for comparison.
                                            onMenuSyncFinished(menuTempId, 0, showProgress);
                                        } else {
                                            onStoreMenuResponse(CartController.this, changed, menuTempId, response, country, showProgress);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<StoreMenuDbDto> call, Throwable t) {
                                        // A failed revalidation also finishes with the stored menu
                                        // rather than reporting NO_INTERNET_ERROR.
                                        onMenuSyncFinished(menuTempId, 0, showProgress);
                                    }
                                });
                    } else {
                        // Without a storage client, the stored menu is used as it is.
                        onMenuSyncFinished(menuTempId, 0, showProgress);
                    }
                }
            }

            @Override
            public void onComplete() {
                // No stored menu exists for this key, so the whole menu is downloaded, with no
                // cached row to compare and with showProgress false.
                fetchStoreMenu(CartController.this, false, menuTempId, null, country);
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup clears loading and reports NO_INTERNET_ERROR to the progress
                // observers.
                repository.updateMenuState(false, 0, showProgress);
                postMenuSyncProgress(false, "NO_INTERNET_ERROR");
            }
        });


    }

    /**
     * Downloads the full menu for the temp id and logs how long the round trip took. Every HTTP
     * response, successful or not, goes to onStoreMenuResponse, which decides by its body. A
     * transport failure clears loading and reports NO_INTERNET_ERROR.
     */
    public static void fetchStoreMenu(CartController controller, boolean showProgress, int menuTempId, StoreMenuDbDto response, String country) {
        long startTime = System.currentTimeMillis();
        AppContainer repository = controller.repository;
        repository.apiClient.getStoreMenu(repository.prefs.getAuthToken(), controller.repository.prefs.getDeviceId(), menuTempId)
                .enqueue(new ApiCallback<StoreMenuDbDto>() {
                    @Override
                    public void onResponse(Call<StoreMenuDbDto> call, ApiResponse<StoreMenuDbDto> menu) {
                        Log.d("CartController", "store menu " + menuTempId + " in " + (System.currentTimeMillis() - startTime) + " ms");
                        onStoreMenuResponse(controller, menu, menuTempId, response, country, showProgress);
                    }

                    @Override
                    public void onFailure(Call<StoreMenuDbDto> call, Throwable t) {
                        repository.updateMenuState(false, 0, showProgress);
                        controller.postMenuSyncProgress(false, "NO_INTERNET_ERROR");
                    }
                });

    }

    /**
     * Handles the answer to a menu download or revalidation. cachedMenu is the stored row, or null
     * when the menu was downloaded without one.
     */
    public static void onStoreMenuResponse(CartController controller, ApiResponse<StoreMenuDbDto> response, int menuTempId,
                                           StoreMenuDbDto cachedMenu, String country, boolean showProgress) {
        StoreMenuDbDto menuResponse = response.body;
        // Only a body with at least one category counts as a menu. Anything else either finishes
        // the sync with showProgress false (when the caller showed progress) or reports
        // NO_INTERNET_ERROR.
        if (menuResponse != null && menuResponse.getCategories() != null && menuResponse.getCategories().size() != 0) {
            AppPrefs.getInstance().setMenuId(menuTempId);
            controller.repository.cache.initStoreMenu();
            String etag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");
            controller.postMenuSyncProgress(false, "");
            // menu unchanged on the server: only refresh the stored copy's headers
            if (cachedMenu != null && menuResponse.getUpdatedAt() == cachedMenu.getUpdatedAt()) {
                cachedMenu.setEtag(etag);
                cachedMenu.setLastModified(lastModified);
                cachedMenu.setCountry(AppPrefs.getInstance().getCountryKey().toUpperCase());
                // The key is language#menuId#menuTempId#COUNTRY; for example, language "En", menu
                // 7, temp 3 and country "ae" give "En#7#3#AE". The row stored under that key is
                // deleted and re-inserted, so it carries the new headers.
                cachedMenu.setLangMenuId(AppPrefs.getInstance().getAppLanguage() + "#" + cachedMenu.getMenuId() + "#"
                        + cachedMenu.getMenuTempId() + "#" + AppPrefs.getInstance().getCountryKey().toUpperCase());
                Completable.fromAction(() -> {
                    StoreMenuDao storeMenuDao = controller.repository.database.getStoreMenuDao();
                    storeMenuDao.delete(cachedMenu.getLangMenuId());
                    storeMenuDao.insert(cachedMenu);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                }, throwable -> {
                });
                // On this path loading ends with showProgress false whatever the caller's flag
                // was, and no CartSyncTask runs.
                controller.repository.updateMenuState(false, 0, false);
            } else {
                // A changed menu uses the country passed in, upper-cased by loadStoreMenu, and
                // saves its ids before MenuSyncTask stores it.
                menuResponse.setCountry(country);
                menuResponse.setLangMenuId(AppPrefs.getInstance().getAppLanguage() + "#" + menuResponse.getMenuId() + "#"
                        + menuResponse.getMenuTempId() + "#" + country);
                menuResponse.setEtag(etag);
                menuResponse.setLastModified(lastModified);
                controller.saveMenuIds(menuResponse.getMenuId(), menuResponse.getMenuTempId());
                new MenuSyncTask().execute(menuResponse);
            }
        } else if (showProgress) {
            controller.onMenuSyncFinished(menuTempId, 0, false);
        } else {
            controller.postMenuSyncProgress(false, "NO_INTERNET_ERROR");
        }
    }

    /**
     * Rebuilds the cart from a past order. It stores the order's VAT and shipping, empties the
     * cart table, then calls submitOrder for each item with its position. The returned LiveData
     * gets position + 1 after each line is inserted, so observers can compare it with the item
     * count. The order's item list must be non-null.
     */
    public MutableLiveData<Integer> validateCart(OrderInfo orderInfo) {
        pending = false;
        saveVatAndShipping(orderInfo.getAmount(), orderInfo.getVat());
        MutableLiveData<Integer> orderPlaceOrder = new MutableLiveData<>();
        // The cart is emptied in the background, then every item of the order is added back to it
        // with its own index.
        Observable.fromCallable(() -> {
            repository.database.getCartDao().deleteAll();
            return Boolean.TRUE;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared -> {
                    // Items are submitted only after deleteAll has finished, so no old line
                    // survives into the rebuilt cart. Each insert runs on Schedulers.single(), one
                    // at a time in submission order. postValue keeps only the latest pending
                    // value, so observers may skip some counts but still receive the last one.
                    for (int index = 0; index < orderInfo.getItems().size(); index++) {
                        ProductDbDto item = orderInfo.getItems().get(index);
                        submitOrder(item.getOrignalPrice(), item.getSellingPrice(), item, item.getQty(), index, orderInfo,
                                orderPlaceOrder, "");
                    }
                }, throwable -> {
                });


        return orderPlaceOrder;

    }

    /**
     * Clears prefs and local session data, ends any active session of the client's session store,
     * then requests the config again. An exception from the client is logged and does not stop the
     * config request.
     */
    public void logout() {
        repository.prefs.clearUnusedPrefs();
        resetSession();

        try {
            if (TwitterClient.getInstance() != null) {
                TwitterSessionStore sessionStore = TwitterClient.getInstance().sessionManager;
                // Clears the active session first, then clears by id whatever activeSession still
                // holds.
                sessionStore.clearActiveSession();
                if (sessionStore.activeSession.get() != null)
                    sessionStore.clearSession(sessionStore.activeSession.get().id);
            }


        } catch (Exception e) {
            Log.d("Error", "Twitter Error: " + e.getMessage());
        }

        fetchForceUpgradeConfig();
    }

    public void deleteCartAddress() {
        // Runs deleteAddressRows on io, so it removes the current country's address rows; failures
        // are dropped.
        Completable.fromAction(this::deleteAddressRows).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, throwable -> {
        });
    }


    public void clearCart() {
        // The coupon, order id and both free-item selections are reset on the calling thread. The
        // cart table is then emptied on io, and the caller is not told when that finishes.
        repository.prefs.setCouponCode("");
        repository.prefs.setOrderId(null);
        repository.cache.setSelFreeItems(null);
        repository.cache.setFreeItems(null);

        Completable.fromAction(() -> repository.database.getCartDao().deleteAll()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, throwable -> {
        });

    }

    public void clearStoredData() {
        // Empties the favourite and previously-ordered product tables in one transaction on io.
        // There is no observeOn, since nothing runs on completion.
        Completable.fromAction(() -> deleteRows("t_fav_products", "t_prev_ordered_products")).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, throwable -> {
        });
    }

    /**
     * Empties the given tables in one transaction; live queries over them are told when it ends.
     */
    public void deleteRows(String... tables) {
        // Each table name is placed into the SQL text as it is, not bound, so it must be a literal
        // table name. If any delete throws, runInTransaction ends the transaction without success
        // and all of the deletes are undone.
        DbHelper database = repository.database;
        database.runInTransaction(() -> {
            for (String table : tables) {
                database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM " + table);
            }
        });
    }

    /**
     * Maybe completes empty when the prefs return null, so in that case the cache keeps its
     * previous free items.
     */
    public void loadFreeItems() {
        // The free items last sold with the cart are read in the background and put back into the
        // cache on the main thread.
        Maybe.fromCallable(() -> repository.prefs.getSellFreeItem())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(freeItems -> repository.cache.setFreeItems(freeItems), throwable -> {
                });


    }


    /**
     * Records analytics and stamps the menu update time (from the cache) and the cart update time
     * (now) on the caller's thread. It then inserts the line on Schedulers.single().
     * selectedLatherPos is the item's position, passed through to addOrderItem. freeProductId goes
     * only to analytics.
     */
    public void submitOrder(float originalPrice, float sellingPrice, ProductDbDto productDbDto, int qty,
                     int selectedLatherPos, OrderInfo orderInfo, MutableLiveData<Integer> orderPlaceOrder,
                     String freeProductId) {
        AppEvents.onAddToCart();
        repository.prefs.setMenuUpdatedAt(repository.cache.getUpdatedAt());
        AppPrefs.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        CartAnalytics.trackAddToCart(productDbDto.getName(), productDbDto.getId(), productDbDto.getCatId(),
                productDbDto.getFinalPrice(), repository.cache.getCurrency());
        repository.cache.getCurrency();
        AnalyticsEvents.sendAddToCart(productDbDto, null, freeProductId);
        Completable.fromAction(() -> addOrderItem(productDbDto, qty, sellingPrice, originalPrice, selectedLatherPos, orderPlaceOrder))
                .subscribeOn(Schedulers.single()).subscribe(() -> {
                }, throwable -> {
                });
    }

    /**
     * Adds an item of a repeated order to the cart as a line of its own, at the order's quantity
     * and line prices, and posts how many of the order's items are in the cart now.
     */
    public void addOrderItem(ProductDbDto product, int qty, float sellingPrice, float originalPrice, int position,
                             MutableLiveData<Integer> orderPlaceOrder) {
        // productId, prodId and cartTableProductId all carry the product id, and a null composite
        // key becomes an empty string. isFromReorder = 1 marks the line as coming from a repeated
        // order.
        CartItemEntity line = new CartItemEntity();
        line.product = product;
        line.productId = product.getId();
        line.prodId = product.getId();
        line.cartTableProductId = product.getId();
        line.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId() != null ? product.getLangMenuIdCatIdProductId() : "";
        line.langMenuIdProductId = product.getLangMenuIdProductId() != null ? product.getLangMenuIdProductId() : "";
        line.quantity = qty;
        line.sellingPrice = sellingPrice;
        line.orignalPrice = originalPrice;
        line.isFromReorder = 1;
        // Runs on the calling thread, which is the single scheduler when called from submitOrder.
        // The count is posted after the insert; for example, the third item, at position 2, posts
        // 3.
        repository.database.getCartDao().insertCartItem(line);
        orderPlaceOrder.postValue(position + 1);
    }

    /**
     * Copies the country validation setting from the cached config when a config is present, and
     * resets DO_NOT_ASK to false on every call. getConfigData() must not return null.
     */
    public void applyConfig() {
        if (repository.cache.getConfigData().config != null)
            repository.prefs.setCountrySpecificValidation(repository.cache.getConfigData().config.getContrySpecificValidation());

        repository.prefs.prefs.edit().putBoolean("DO_NOT_ASK", false).apply();
    }

    /**
     * synchronized covers only the enqueueing; the callback runs later without the lock. Every
     * answer first clears the stored failure message. A success hands the config to the container
     * and caches two files through fetchCachedMenu. A 410 failure stores the server's message and
     * sets update status "1".
     */
    public synchronized void fetchForceUpgradeConfig() {

        // Read before the request, so onConfigLoaded receives the language that was current when
        // the call was made.
        String appLanguage = repository.prefs.getAppLanguage();
        repository.apiClient.apiService.hitConfigAPI().enqueue(new NetworkCallback<ConfigModel>() {
            @Override
            public void onResponse(Result<ConfigModel> result) {
                AppPrefs.getInstance().prefs.edit().putString("force_upgrade_msg_config_api_fail", "").apply();
                if (result.isSuccessful()) {
                    ConfigModel response = result.getData();
                    repository.onConfigLoaded(response, appLanguage, true);
                    fetchCachedMenu(CartController.this, AppPrefs.getInstance().getLottieFileName());
                    fetchCachedMenu(CartController.this, AppPrefs.getInstance().getTickmarkLottieName());
                } else {
                    if (result.getFailureResponse() != null && result.getFailureResponse().getCode() == 410) {
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        String message = result.getFailureResponse().getMessage();
                        appPrefs.prefs.edit().putString("force_upgrade_msg_config_api_fail", message).apply();
                        // 410 is the forced update: home shows it with the message and no skip.
                        repository.cache.setUpdateStatus("1");
                    }
                }

            }

        });
    }

    /**
     * EventCategory is always set. The action is added only when skipAction is false and the
     * action is non-empty, and each country only when it is non-empty, so missing values are
     * absent from the bundle rather than empty strings.
     */
    public static void logEvent(String event, String category, String action, String defaultCountry, String selectedCountry,
                         boolean skipAction) {
        Bundle params = new Bundle();
        params.putString("EventCategory", category);

        if (!skipAction && action != null && action.length() > 0)
            params.putString("EventAction", action);

        if (defaultCountry != null && defaultCountry.length() > 0)
            params.putString("DefaultCountry", defaultCountry);
        if (selectedCountry != null && selectedCountry.length() > 0)
            params.putString("SelectedCountry", selectedCountry);

        App.instance.analytics.zza(event, params);
    }

    /**
     * Sets the address status to FAILURE and starts four independent background jobs: address
     * rows, cart, favourite and previous-order tables, and pending orders. They run on io with
     * errors dropped, so the order in which they finish is not defined.
     */
    public void resetSession() {
        AppPrefs appPrefs = repository.prefs;
        Result.Status status = Result.Status.FAILURE;
        appPrefs.setAddressApiStatus(status);
        Completable clearAddressesTask = Completable.fromAction(this::deleteAddressRows);
        io.reactivex.Scheduler scheduler = Schedulers.io();
        clearAddressesTask.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, throwable -> {
        });
        Completable.fromAction(() -> repository.database.getCartDao().deleteAll()).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, throwable -> {
        });
        clearStoredData();
        repository.prefs.setAddressApiStatus(status);
        Completable.fromAction(() -> deleteRows("t_pending_orders")).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, throwable -> {
        });

    }

    public String getDefaultPickupScreen() {
        // "STORE" when the key was never written.
        return repository.prefs.prefs.getString("DEFAULT_PICKUP_SCREEN", "STORE");
    }

    /**
     * How the order is served, from the saved choice: "DELIVERY" for an address or a confirmed
     * location, the store's kind ("STORE", "CARHOP", ...) for a pickup, "DINEIN" or "DRIVETHRU";
     * the country's default pickup screen when nothing is saved.
     */
    public String getServiceType() {
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress == null) {
            return getDefaultPickupScreen();
        }
        // For example, type 1 with sub type "CARHOP" returns "CARHOP", and type 1 with no store
        // returns "STORE". Any type outside 1 to 5 falls back the same way as a missing choice.
        switch (savedAddress.getDeliveryType()) {
            case 2:
            case 3:
                return "DELIVERY";
            case 1:
                return savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType() != null
                        ? savedAddress.getStore().getAddressSubType() : "STORE";
            case 4:
                return "DINEIN";
            case 5:
                return "DRIVETHRU";
            default:
                return getDefaultPickupScreen();
        }
    }

    /**
     * Points the cached menu and favourites at the current country, language and menu again.
     */
    public void clearCache() {
        repository.cache.initStoreMenu();
        repository.cache.loadFavProductsData();
    }


    /**
     * Only successful responses are handled: they are passed to onHomeDataResponse and then
     * GlideWrapper's cache is cleared. A non-2xx answer is ignored. A transport failure is
     * reported through sendApiError with status 0.
     */
    public final void fetchHomeData() {
        repository.apiClient.getHomeData(repository.prefs.getAuthToken(), repository.prefs.getDeviceId()).enqueue(new ApiCallback<HomeUIDataModel>() {
            @Override
            public void onResponse(Call<HomeUIDataModel> call, ApiResponse<HomeUIDataModel> response) {
                if (response.isSuccessful()) {
                    onHomeDataResponse(CartController.this, response);
                    GlideWrapper.cache.clear();
                }

            }

            @Override
            public void onFailure(Call<HomeUIDataModel> call, Throwable t) {
                // The try stops an exception from the reporting call from escaping the callback.
                try {
                    AnalyticsEvents.sendApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Downloads the current country's cities with their stores into t_pick_up_location, with the
     * answer's ETag and last-modified, as the home is kept; the store screens' lists follow the
     * table. With onlyIfMissing, only when the country has no row yet.
     */
    public void fetchPickupLocations(boolean onlyIfMissing) {
        String country = repository.prefs.getCountryKey();
        PickUpLocationDao dao = repository.database.getPickUpLocationDao();
        // The existence check runs on io because it queries the table. The request is only
        // enqueued from there, and its answer is written by a second io job.
        new ActionCompletable(() -> {
            if (onlyIfMissing && dao.hasCountry(country)) {
                return;
            }
            repository.apiClient.apiService.getPickupLocations().enqueue(new ApiCallback<BaseResponse<List<PickupLocation>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<PickupLocation>>> call, ApiResponse<BaseResponse<List<PickupLocation>>> response) {
                    if (response.isSuccessful() && response.body != null && response.body.getData() != null) {
                        // stored under the models' own field names, which the list's reader parses
                        String locations = new Gson().toJson(response.body.getData());
                        // The headers are read inside the job. The row uses the country read when
                        // the fetch began, so if the country changes meanwhile, the answer is
                        // still filed under the earlier key.
                        new ActionCompletable(() -> dao.insert(country, response.headers().get("ETag"),
                                response.headers().get("last-modified"), locations))
                                .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                    }
                }

                // A network failure leaves the table as it was.
                @Override
                public void onFailure(Call<BaseResponse<List<PickupLocation>>> call, Throwable t) {
                }
            });
        }).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    /**
     * Stamps the home answer with its ETag and last-modified, the upper-cased country, the menu
     * ids and a language, then saves it through HomeSaveTask. A null body does nothing, and
     * progress stays as it was.
     */
    public static void onHomeDataResponse(CartController controller, ApiResponse<HomeUIDataModel> result) {


        HomeUIDataModel locationSuggestion = result.body;

        if (locationSuggestion != null) {
            controller.postMenuSyncProgress(false, "");
            String etag = result.headers().get("ETag");
            String lastModified = result.headers().get("last-modified");
            locationSuggestion.setEtag(etag);
            locationSuggestion.setLastModified(lastModified);
            locationSuggestion.setCountry(AppPrefs.getInstance().getCountryKey().toUpperCase());
            locationSuggestion.setMenuTempId(AppPrefs.getInstance().getMenuTempId());
            locationSuggestion.setMenuId(AppPrefs.getInstance().getMenuId());

            // The language comes from the first data entry only when it is exactly "En" or "Ar".
            // Any other value, an empty one, or no data uses the app language. For example, "en"
            // also falls back, because equals is case-sensitive.
            if (locationSuggestion.getData() != null && locationSuggestion.getData().size() > 0 && !CustomizationTextFormatter.isEmpty(locationSuggestion.getData().get(0).getLanguage())) {
                String Language = locationSuggestion.getData().get(0).getLanguage();
                if (Language.equals("En") || Language.equals("Ar"))
                    locationSuggestion.setLanguage(Language);
                else
                    locationSuggestion.setLanguage(AppPrefs.getInstance().getAppLanguage());
            } else {
                locationSuggestion.setLanguage(AppPrefs.getInstance().getAppLanguage());
            }

            new HomeSaveTask().execute(locationSuggestion);


        }

    }

    public String getCartDropMessage() {
        return MinCartStrings.get(R.string.on_changing_to_this_location_menu_price_may_varies, repository.prefs.prefs, "CART_DROP_MESSAGE");
    }

    public String getCartDropTitle() {
        return MinCartStrings.get(R.string.alert, repository.prefs.prefs, "CART_DROP_TITTLE");
    }

    public String getCartDropYesText() {
        return MinCartStrings.get(R.string.proceed, repository.prefs.prefs, "CART_DROP_YES_BUTTON_TXT");
    }

    public String getCartDropNoText() {
        return MinCartStrings.get(R.string.cancel, repository.prefs.prefs, "CART_DROP_NO_BUTTON_TXT");
    }

    /**
     * Builds the cart validation request. It copies each cart line's quantity and prices onto its
     * product object (changing those objects) and chooses coordinates, order type and delivery
     * option. It sets the first free item's selling price to its final price, then adds the coupon
     * and, for drive-thru or carhop, the how-to-reach text.
     */
    public CartValidateModel buildCartValidateModel(FreeItems freeItems, String addressType,
                                                    List<AddressItem> cartItemList, String placeId, boolean isReorder, int freeItemsChanged) {
        ArrayList<ProductDbDto> productDbDtoList = new ArrayList<>();
        CartItemEntity cartItem;

        for (int i = 0; i < cartItemList.size(); i++) {
            cartItem = cartItemList.get(i).cartItem;
            // Entries without a cart line are skipped, so the request can list fewer products than
            // cartItemList.
            if (cartItem == null) continue;
            cartItem.product.setQty(cartItem.quantity);
            cartItem.product.setSellingPrice(cartItem.sellingPrice);
            cartItem.product.setOrignalPrice(cartItem.orignalPrice);
            productDbDtoList.add(cartItem.product);
        }


        String deliveryOption = "DELIVERY";
        String orderType;

        // delivery types: 1 pickup, 2 delivery, 4 dine-in, 5 drive-thru
        double latitude;
        double longitude;
        SavedAddress savedAddress = repository.prefs.getSavedAddress();

        // A reorder uses the reorder address: its address type becomes the order type, which must
        // be non-null for equalsIgnoreCase. A PICKUP with a store takes the store's non-empty sub
        // type, or "STORE". With no reorder address the coordinates are 0, 0.
        if (isReorder) {
            SavedAddress reOrdeSvedAddress = AppPrefs.getInstance().getReorderAddress();
            if (reOrdeSvedAddress != null && reOrdeSvedAddress.getAddress() != null) {
                orderType = reOrdeSvedAddress.getAddress().addressType;
                if (reOrdeSvedAddress.getAddress().addressType.equalsIgnoreCase("PICKUP") && reOrdeSvedAddress.getStore() != null) {
                    deliveryOption = reOrdeSvedAddress.getStore().getAddressSubType() != null && reOrdeSvedAddress.getStore().getAddressSubType().length() > 0 ? reOrdeSvedAddress.getStore().getAddressSubType() : "STORE";
                }
                latitude = reOrdeSvedAddress.getAddress().lat;
                longitude = reOrdeSvedAddress.getAddress().lng;

            } else {
                latitude = 0.0;
                longitude = 0.0;
                orderType = addressType;
            }
        } else {
            if (savedAddress == null) {

                // With nothing saved, the coordinates come from the selected_latitude and
                // selected_longitude prefs. These are stored as floats and default to 0.
                latitude = repository.prefs.prefs.getFloat("selected_latitude", 0.0F);
                longitude = repository.prefs.prefs.getFloat("selected_longitude", 0.0F);
                orderType = addressType;

            } else if ((savedAddress.getDeliveryType() == 2 || savedAddress.getDeliveryType() == 3) && savedAddress.getAddress() != null) {
                // The cast through float keeps about seven significant digits; at a latitude near
                // 25 the steps are about 0.000002 degrees.
                latitude = (float) savedAddress.getAddress().lat;
                longitude = (float) savedAddress.getAddress().lng;
                orderType = addressType;
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                deliveryOption = savedAddress.getStore().getAddressSubType() != null ? savedAddress.getStore().getAddressSubType() : "STORE";
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                orderType = addressType;
            } else if (savedAddress.getDeliveryType() == 5) {
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                deliveryOption = "DRIVETHRU";
                orderType = addressType;
            } else if (savedAddress.getDeliveryType() == 4) {
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                deliveryOption = "DINEIN";
                orderType = addressType;
            } else if (savedAddress.getDeliveryType() == 3) {
                latitude = savedAddress.getConfirmedLocation().getLat();
                longitude = savedAddress.getConfirmedLocation().getLng();
                orderType = "DELIVERY";
            } else {
                latitude = 0.0;
                longitude = 0.0;
                orderType = addressType;
            }
        }


        // The selling price of each list's first item is set to its final price only when both
        // getArFreeItemDbDtoList and getEnFreeItemDbDtoList are non-empty. Other entries keep
        // their prices.
        if (freeItems != null && freeItems.getArFreeItemDbDtoList() != null && freeItems.getArFreeItemDbDtoList().size() > 0 && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            freeItems.getArFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getArFreeItemDbDtoList().get(0).getFinalPrice());
            freeItems.getEnFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getEnFreeItemDbDtoList().get(0).getFinalPrice());
        }

        // orderType fills two argument positions. Any non-zero freeItemsChanged becomes true,
        // MENU_VERSION defaults to "v1", and the store id is sent only when the saved choice has a
        // store.
        CartValidateModel model = new CartValidateModel(orderType,
                repository.prefs.getUserId(), repository.prefs.getMenuId(), repository.cache.getUpdatedAt(),
                latitude, longitude,
                placeId,
                productDbDtoList,
                freeItems,
                freeItemsChanged != 0, orderType, deliveryOption, repository.prefs.getMenuTempId(),
                repository.prefs.prefs.getString("MENU_VERSION", "v1"),
                repository.prefs.getSavedAddress() != null && repository.prefs.getSavedAddress().getStore() != null ? String.valueOf(repository.prefs.getSavedAddress().getStore().getStoreId()) : null);
        // The cart is priced with the coupon the user chose, if any.
        model.setCouponCode(repository.prefs.getCouponCode());
        // Applies only to a non-reorder whose saved choice is drive-thru (type 5), or whose
        // delivery option came out as "CARHOP", and which has an address attached.
        if (!isReorder && savedAddress != null && (savedAddress.getDeliveryType() == 5 || "CARHOP".equals(deliveryOption)) && savedAddress.getAddress() != null) {
            // the drive-thru's car details or the carhop's bay or car number, kept with the store by updateStore
            model.setHowToReach(savedAddress.getAddress().howToReach);
        }
        return model;

    }

    /**
     * Looks only at the first geocoder result. It returns the short name of the first component
     * whose first type is "country", in any case. An empty list, missing components or any
     * exception gives "". For example, components typed locality and then country with short name
     * AE return "AE".
     */
    public String getCountryCode(List<com.sydevan.me.data.model.geocoder.Result> results) {
        try {
            if (results.get(0) != null && results.get(0).getAddressComponents() != null) {
                int len = results.get(0).getAddressComponents().size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        if (results.get(0).getAddressComponents().get(i).getTypes() != null && results.get(0).getAddressComponents().get(i).getTypes().size() > 0 && results.get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase("country")) {
                            return results.get(0).getAddressComponents().get(i).getShortName();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return "";
    }

    public int getMenuTempId() {
        return repository.prefs.getMenuTempId();
    }

    public int getMenuId() {
        return repository.prefs.getMenuId();
    }

    /**
     * Finds the product by id under a key built from the app language and the given menu id, so
     * the same id can resolve to different rows for each language or menu.
     */
    public ProductDbDto getProduct(int productId, int menuId) {
        ProductMenuDao productDao = repository.database.getProductMenuDao();
        String key = CustomizationTextFormatter.buildKey(AppPrefs.getInstance().getAppLanguage(), String.valueOf(menuId));
        return productDao.findByIdAndLangMenuId(productId, key);

    }

    /**
     * If the stored CURRENT_CART_ID matches this cart, the instructions chosen for the cart are
     * used; otherwise the user's saved instructions are used. For example, after saveCartId(42) a
     * currentCartId of 42 compares "42" with "42" and matches. The available list is the
     * prefetched instructions minus those ids.
     */
    public AddInstructionModel buildInstructionModel(boolean isInit, boolean isCheckedBoxOfSaveForFuture, int currentCartId) {
        List<Instructions> allInstructionList = repository.prefs.getPreFetchedInstructions();
        // Copied first, because removeMatchingInstructions edits its list in place.
        allInstructionList = new ArrayList<>(allInstructionList);

        List<Instructions> userInstructions = new ArrayList<>();
        List<Instructions> savedInstructions = repository.prefs.getCurrentUserInstructions();
        String cartId = repository.prefs.prefs.getString("CURRENT_CART_ID", "");
        if (String.valueOf(currentCartId).equalsIgnoreCase(cartId)) {
            userInstructions.addAll(savedInstructions);
        } else {

            userInstructions.addAll(repository.prefs.getSavedInstructions());
        }

        allInstructionList = removeMatchingInstructions(allInstructionList, userInstructions);


        String placeHolder = MinCartStrings.get(R.string.add_special_cooking_instruction_optional, repository.prefs.prefs, "INSTRUCTION_PLACEHOLDER");
        String title = MinCartStrings.get(R.string.instructions_label_text, repository.prefs.prefs, "INSTRUCTION_NOTE");

        return new AddInstructionModel(allInstructionList,
                userInstructions, isInit, isCheckedBoxOfSaveForFuture, placeHolder, title);
    }
}
