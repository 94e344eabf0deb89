package app.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiRepository;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CartController {

    public AppContainer repository;
    public boolean pending;
    public boolean fetchingAddresses = false;


    public CartController(AppContainer repository) {
        this.repository = repository;
    }

    public EventLiveData<List<UserModel>> fetchProfile() {
        EventLiveData<List<UserModel>> eventLiveData = new EventLiveData<>();
        repository.api.service.getProfileData().I0(new NetworkCallback<List<UserModel>>() {
            @Override
            public void onResponse(Result<List<UserModel>> result) {
                if (result.isSuccessful()) {
                    // A successful response with a null or empty profile list is treated the same
                    // as a failure. Observers receive null and no profile state is stored.
                    if (result.getData() != null && result.getData().size() > 0) {
                        repository.appPrefs.setProfileStatus("success");
                        repository.appPrefs.saveProfiles(result.getData());
                        eventLiveData.m(result.getData());
                    } else {
                        eventLiveData.m(null);
                    }
                } else {
                    eventLiveData.m(null);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<List<UserModel>>> call, ApiResponse<BaseResponse<List<UserModel>>> response) {
                // The super call runs first so the Result-based onResponse above fires before the
                // tokens from the response headers are stored.
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Tokens are taken from the "accessToken" and "refreshToken" headers of a
                    // successful response. If a header is absent, null is passed through to the
                    // stored value.
                    AppPrefs.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPrefs.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }
        });


        return eventLiveData;
    }

    public void fetchOrders(Result<OrderListModel> result, EventLiveData<Result<OrderListModel>> eventLiveData) {
        AsyncTask.execute(new SaveOrdersRunnable(this, result, eventLiveData));
    }

    public EventLiveData<List<Address>> fetchAddresses() {
        EventLiveData<List<Address>> eventLiveData = new EventLiveData<>();
        // a request is already running
        if (fetchingAddresses) {
            return eventLiveData;
        }
        // Set before the request goes out, so a second call made while the first is still pending
        // gets an empty live data that is never posted to. Every path through the callback clears
        // the flag again.
        fetchingAddresses = true;
        // Cart addresses are deleted before the fetch and only repopulated by saveAddresses on
        // success. A failed fetch leaves them empty.
        deleteCartAddress();
        // The status is forced to FAILURE until a successful response arrives. A caller that reads
        // it mid-request, or after a failed call, therefore never sees a stale SUCCESS.
        AppContainer.getInstance().appPrefs.setAddressApiStatus(Result.Status.FAILURE);
        repository.api.service.fetchAddresses().I0(new NetworkCallback<List<Address>>() {
            @Override
            public void onResponse(Result<List<Address>> result) {
                if (result.isSuccessful()) {
                    saveAddresses(result.getData());
                    eventLiveData.m(result.getData());
                    repository.appPrefs.setAddressApiStatus(result.getStatus());
                    // The result status is written first and then overwritten with SUCCESS through
                    // the singleton container. The final stored value on this path is always
                    // SUCCESS.
                    AppContainer.getInstance().appPrefs.setAddressApiStatus(Result.Status.SUCCESS);
                } else {
                    // On failure observers get an empty list, not null, so they can iterate it
                    // without a null check.
                    eventLiveData.m(new ArrayList<>());
                    repository.appPrefs.setAddressApiStatus(result.getStatus());
                }
                fetchingAddresses = false;
            }
        });
        return eventLiveData;
    }

    public void saveAddresses(List<Address> addressList) {
        // Fails fast on a null list before any stream is built.
        Objects.requireNonNull(addressList, "source is null");
        RxObservable observable = new RxIterableObservable<>(addressList);
        AddressOperation saveAddress = new AddressOperation(this, 0);
        RxConsumer<Object> emptyConsumer = Functions.d;
        RxAction emptyAction = Functions.c;
        // Each address is processed by AddressOperation mode 0 on a background scheduler, and
        // results are observed on the main thread. Both the success and error handlers are empty,
        // so a failure while saving is silently dropped.
        observable.i(saveAddress, emptyConsumer, emptyAction, emptyAction).x(RxSchedulers.b).u(AndroidSchedulers.mainThread())
                .v(addresses -> {
                }, throwable -> {
                }, emptyAction, emptyConsumer);

    }

    /**
     * The id is stored as a string. buildInstructionModel compares against it through
     * String.valueOf, so both sides must keep using the decimal form, e.g. 42 becomes "42".
     */
    public void saveCartId(int cartId) {
        repository.appPrefs.prefs.edit().putString("CURRENT_CART_ID", String.valueOf(cartId)).apply();
    }

    public void saveAddress(Address addressResponse) {
        SavedAddress address = new SavedAddress();
        address.setAddress(addressResponse);

        // Delivery type 2 marks a home-delivery address; the same codes appear in
        // buildCartValidateModel.
        address.setDeliveryType(2);
        address.setTime(System.currentTimeMillis());
        repository.appPrefs.saveSavedAddress(address);
    }

    public void saveMenuIds(int menuId, int menuTempId) {
        // Ids are saved only when both are non-zero. A zero in either leaves all three stored ids
        // unchanged, so a partial response cannot overwrite a valid menu.
        if (menuId != 0 && menuTempId != 0) {
            repository.appPrefs.setMenuId(menuId);
            repository.appPrefs.setHomeMenuId(menuId);
            repository.appPrefs.setMenuTempId(menuTempId);
        }
    }

    public void saveStoreAddress(Store storeAddressResponse) {

        if (storeAddressResponse != null) {
            SavedAddress address = new SavedAddress();
            address.setStore(storeAddressResponse);

            int deliveryType = 1;
            // Store address types map to delivery types "DINEIN" to 4 and "DRIVETHRU" to 5, and
            // anything else to 1 (pickup). A null address type throws here.
            if (storeAddressResponse.getAddressType().equals("DINEIN")) {
                deliveryType = 4;
            } else if (storeAddressResponse.getAddressType().equals("DRIVETHRU")) {
                deliveryType = 5;
            } else {
                deliveryType = 1;
            }
            address.setDeliveryType(deliveryType);
            address.setTime(System.currentTimeMillis());
            repository.appPrefs.saveSavedAddress(address);
        }

    }

    public void saveInstructions(List<Instructions> instructions) {
        repository.appPrefs.setCurrentUserInstructions(instructions);
    }

    public void saveVatAndShipping(List<Amount> amount, Amount vat) {

        // VAT is stored only when present. A null leaves the previously stored REORDER_VAT in
        // place.
        if (vat != null)
            repository.appPrefs.prefs.edit().putFloat("REORDER_VAT", vat.getAmount()).apply();
        float shippingCost = 0.0F;

        // Shipping is written only when the amount list is non-empty. With no "SHIPPING" entry the
        // stored value becomes 0, and the first match wins.
        if (amount != null && amount.size() > 0) {
            for (int i = 0; i < amount.size(); i++) {
                if (amount.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                    shippingCost = amount.get(i).getAmount();
                    break;
                }
            }
            repository.appPrefs.prefs.edit().putFloat("REORDER_SHIPPING", shippingCost).apply();
        }
    }

    /**
     * Appends to the caller's model list in place, creating the list if needed. A copy is then
     * used for the new model, so the returned and passed models share earlier entries but not the
     * list object.
     */
    public AddInstructionModel addInstruction(Instructions instructions, AddInstructionModel addInstructionModel) {
        if (addInstructionModel.getUserAddedInstructions() != null) {
            addInstructionModel.getUserAddedInstructions().add(instructions);
        } else {
            addInstructionModel.setUserAddedInstructions(new ArrayList<>());
            addInstructionModel.getUserAddedInstructions().add(instructions);
        }
        List<Instructions> userInstructions2 = new ArrayList<>(addInstructionModel.getUserAddedInstructions());

        List<Instructions> allInstructionList = repository.appPrefs.getAllInstructions();
        // Instructions already chosen by the user are removed from the selectable list so none is
        // offered twice.
        allInstructionList = removeMatchingInstructions(allInstructionList, userInstructions2);

        boolean savedForFuture = addInstructionModel.isSaveForFuture();
        String instructionPlaceHolder = addInstructionModel.getInstructionPlaceholder();
        String instructionScreenTitle = addInstructionModel.getInstructionNote();
        // The returned model always has the initial-view flag set to false.
        return new AddInstructionModel(allInstructionList, userInstructions2, false, savedForFuture,
                instructionPlaceHolder, instructionScreenTitle);
    }

    public AddInstructionModel removeInstructionById(Instructions instructionToRemove, AddInstructionModel model) {
        List<Instructions> userAddedInstructions = model.getUserAddedInstructions();
        List<Instructions> list = new ArrayList<>(userAddedInstructions);
        int filterIndex = -1;
        // When ids repeat, the last matching index is removed, and only one entry goes. An id that
        // is not found leaves the list unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == instructionToRemove.getId()) {
                filterIndex = i;
            }
        }
        if (filterIndex!=-1){
            list.remove(filterIndex);
        }


        List<Instructions> allInstructionList = repository.appPrefs.getAllInstructions();

        allInstructionList = removeMatchingInstructions(allInstructionList, list);

        boolean savedForFuture = model.isSaveForFuture();
        String instructionPlaceHolder = model.getInstructionPlaceholder();
        String instructionScreenTitle = model.getInstructionNote();
        return new AddInstructionModel(allInstructionList, list,
                false, savedForFuture, instructionPlaceHolder, instructionScreenTitle);
    }

    /**
     * Mutates the model's own user list by removing its last element. An empty or null list
     * throws, so callers must check that at least one instruction exists.
     */
    public AddInstructionModel removeLastInstruction(AddInstructionModel model) {
        List<Instructions> userAddedInstructionList = model.getUserAddedInstructions();
        userAddedInstructionList.remove(userAddedInstructionList.size() - 1);
        List<Instructions> allInstructionList = repository.appPrefs.getAllInstructions();

        allInstructionList = removeMatchingInstructions(allInstructionList, userAddedInstructionList);

        boolean savedForFuture = model.isSaveForFuture();
        String instructionPlaceHolder = model.getInstructionPlaceholder();
        String instructionScreenTitle = model.getInstructionNote();
        return new AddInstructionModel(allInstructionList, userAddedInstructionList,
                model.isInitialView(), savedForFuture, instructionPlaceHolder, instructionScreenTitle);
    }

    /**
     * Removes from allInstructionList in place and returns that same list; a null input is
     * returned as null. Ids are compared with ==, so this assumes a primitive id type.
     * userInstructions must be non-null whenever allInstructionList is.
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
            // Matches are collected first and removed afterwards, which avoids changing the list
            // while indexing over it.
            allInstructionList.removeAll(toRemove);
        }
        return allInstructionList;
    }

    public void saveInstructionForFuture(boolean saveInstructions) {
        repository.appPrefs.prefs.edit().putBoolean("INSTRUCTION_FOR_FUTURE", saveInstructions).apply();
    }

    public boolean shouldShowDeliveryInstructions() {
        return repository.appPrefs.prefs.getBoolean("SHOW_DELIVERY_INSTRUCTIONS", false);
    }

    public AppContainer getRepository() {
        return repository;
    }

    public String getSelectedCountry() {
        return repository.appPrefs.getCountryKey();
    }


    public void postMenuSyncProgress(boolean show, String key) {
        EventLiveData<HomeMenuSyncProgressModel> eventLiveData = AppContainer.getInstance().menuSyncProgress;
        if (eventLiveData != null)
            eventLiveData.m(new HomeMenuSyncProgressModel(show, key));
    }

    public void trackInstructions(AddInstructionModel addInstructionModel, String skip) {
        AnalyticsEvents.sendFoodInstructions(addInstructionModel, repository.appPrefs.getSavedInstructions(), skip);
    }

    // downloads the file only when nothing is cached for it yet
    public static void fetchCachedMenu(CartController controller, String menu) {
        String json = LottieCacheManager.readAllCachedText(UrlUtils.getFileNameFromUrl(menu));
        // The download is started only when nothing is cached under the file name taken from the
        // URL. It is also skipped when the menu client is not set up.
        if (CustomizationTextFormatter.isEmpty(json)) {
            ApiRepository api = controller.repository.api;
            if (api.menuClient != null) {
                api.cachedFileCall().I0(new LottieCacheCallback(controller, menu));
            }
        }
    }

    /**
     * With showProgress the cart is cleared before the sync, since prices may differ under a new
     * menu.
     */
    public void refreshMenu(int menuTempId, boolean showProgress) {
        if (showProgress) {
            clearCart();
        }
        postMenuSyncProgress(true, "");
        MenuRefreshSource menuSource = new MenuRefreshSource(this, menuTempId);
        // The menu refresh runs on a background scheduler and is consumed on the main thread.
        // Errors are swallowed, so progress stays shown if the source fails before the consumer
        // runs.
        new io.reactivex.internal.operators.observable.d<>(menuSource)
                .x(RxSchedulers.c)
                .u(AndroidSchedulers.mainThread())
                .v(new MenuRefreshConsumer(this, menuTempId), throwable -> {
                }, Functions.c, Functions.d);

    }

    /**
     * The menu id is updated before the menu is reloaded, so the reload reads the new id. The
     * progress indicator is hidden last, after the menu state has been updated.
     */
    public final void onMenuSyncFinished(int menuTempId, int updateStatus, boolean showProgress) {
        AppPrefs.getInstance().setMenuId(menuTempId);
        if (showProgress) {
            new CartSyncTask().execute(new StoreMenuDbDto[0]);
        } else {
            repository.appData.initStoreMenu();
        }
        repository.updateMenuState(false, updateStatus, showProgress);
        postMenuSyncProgress(false, "");
    }

    public void loadStoreMenu(boolean showProgress, int menuTempId) {
        repository.updateMenuState(true, 0, showProgress);
        String country = repository.appPrefs.getCountryName().toUpperCase();
        StoreMenuDao storeMenuDao = repository.database.getStoreMenuDao();
        String langMenuId = AppPrefs.getInstance().getLangMenuId(menuTempId);
        StoreMenuDaoImpl storeMenuDaoImpl = (StoreMenuDaoImpl) storeMenuDao;
        // Looks up the stored menu by langMenuId, which is built as
        // language#menuId#menuTempId#COUNTRY in onStoreMenuResponse. A null key binds SQL NULL,
        // and that never equals a value, so no row is found and onComplete fetches from the
        // network.
        RoomQuery query = RoomQuery.d("SELECT * FROM t_store_menu WHERE langMenuId = ?", 1);
        if (langMenuId == null) {
            query.n(1);
        } else {
            query.s(1, langMenuId);
        }
        StoreMenuQuery menuQuery = new StoreMenuQuery(storeMenuDaoImpl, query);
        new io.reactivex.internal.operators.maybe.a<>(menuQuery).e(RxSchedulers.c).a(AndroidSchedulers.mainThread()).c(new RxMaybeObserver() {
            @Override
            public void onSubscribe(RxDisposable d) {
            }

            @Override
            public void onSuccess(Object o) {
                StoreMenuDbDto response = (StoreMenuDbDto) o;
                // A cart sync is run only when the stored menu is newer than the last-seen update
                // time. The time is recorded after the sync starts, so a crash in between repeats
                // the sync.
                if (showProgress
                        && repository.appPrefs.prefs.getLong("menu_updated_at", 0L) < response.getUpdatedAt()) {
                    new CartSyncTask().execute(new StoreMenuDbDto[0]);
                    repository.appPrefs.setMenuUpdatedAt(response.getUpdatedAt());
                } else {
                    AppContainer container = repository;
                    ApiRepository api = container.api;
                    if (api.menuClient != null) {
                        // Sends the stored etag and last-modified values so the server can reply
                        // that the menu is unchanged.
                        api.getStoreMenuIfChanged(container.appPrefs.getAuthToken(), repository.appPrefs.getDeviceId(),
                                response.getMenuId(), response.getEtag(), response.getLastModified())
                                .I0(new StoreMenuUpdateCallback(CartController.this, response, country, menuTempId, showProgress));
                    } else {
                        onMenuSyncFinished(menuTempId, 0, showProgress);
                    }
                }
            }

            @Override
            public void onComplete() {
                // No stored menu row means a full network fetch with no cached copy to compare
                // against.
                fetchStoreMenu(CartController.this, false, menuTempId, null, country);
            }

            @Override
            public void onError(Throwable e) {
                repository.updateMenuState(false, 0, showProgress);
                postMenuSyncProgress(false, "NO_INTERNET_ERROR");
            }
        });


    }

    public static void fetchStoreMenu(CartController controller, boolean showProgress, int menuTempId, StoreMenuDbDto response, String country) {
        long startTime = System.currentTimeMillis();
        AppContainer repository = controller.repository;
        repository.api.getStoreMenu(repository.appPrefs.getAuthToken(), controller.repository.appPrefs.getDeviceId(), menuTempId)
                .I0(new StoreMenuCallback(controller, response, startTime, menuTempId, country, showProgress));

    }

    public static void onStoreMenuResponse(CartController controller, ApiResponse<StoreMenuDbDto> response, int menuTempId,
                                           StoreMenuDbDto cachedMenu, String country, boolean showProgress) {
        StoreMenuDbDto menuResponse = response.body;
        // A body that is null or has no categories counts as no usable menu. With showProgress the
        // sync is finished with status 0; otherwise a no-internet error is posted.
        if (menuResponse != null && menuResponse.getCategories() != null && menuResponse.getCategories().size() != 0) {
            AppPrefs.getInstance().setMenuId(menuTempId);
            controller.repository.appData.initStoreMenu();
            String etag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");
            controller.postMenuSyncProgress(false, "");
            // menu unchanged on the server: only refresh the stored copy's headers
            if (cachedMenu != null && menuResponse.getUpdatedAt() == cachedMenu.getUpdatedAt()) {
                cachedMenu.setEtag(etag);
                cachedMenu.setLastModified(lastModified);
                cachedMenu.setCountry(AppPrefs.getInstance().getCountryKey().toUpperCase());
                cachedMenu.setLangMenuId(AppPrefs.getInstance().getAppLanguage() + "#" + cachedMenu.getMenuId() + "#"
                        + cachedMenu.getMenuTempId() + "#" + AppPrefs.getInstance().getCountryKey().toUpperCase());
                SaveStoreMenuAction saveAction = new SaveStoreMenuAction(controller, cachedMenu);
                new RxActionCompletable(saveAction).f(RxSchedulers.c).c(AndroidSchedulers.mainThread()).d(() -> {
                }, throwable -> {
                });
                controller.repository.updateMenuState(false, 0, false);
            } else {
                // The country passed in, captured when the load started, is used here rather than
                // the current preference. The key therefore matches the value queried in
                // loadStoreMenu.
                menuResponse.setCountry(country);
                menuResponse.setLangMenuId(AppPrefs.getInstance().getAppLanguage() + "#" + menuResponse.getMenuId() + "#"
                        + menuResponse.getMenuTempId() + "#" + country);
                menuResponse.setEtag(etag);
                menuResponse.setLastModified(lastModified);
                controller.saveMenuIds(menuResponse.getMenuId(), menuResponse.getMenuTempId());
                new SaveStoreMenuTask().execute(menuResponse);
            }
        } else if (showProgress) {
            controller.onMenuSyncFinished(menuTempId, 0, false);
        } else {
            controller.postMenuSyncProgress(false, "NO_INTERNET_ERROR");
        }
    }

    public EventLiveData<Integer> validateCart(OrderInfo orderInfo) {
        // The pending flag is reset before validation starts. PlaceOrderConsumer receives the
        // controller and so can read or set the flag.
        pending = false;
        // VAT and shipping are stored before validation so a reorder can read them back.
        saveVatAndShipping(orderInfo.getAmount(), orderInfo.getVat());
        EventLiveData<Integer> orderPlaceOrder = new EventLiveData<>();
        CartValidationSource validationSource = new CartValidationSource(this);
        new io.reactivex.internal.operators.observable.d<>(validationSource)
                .x(RxSchedulers.c)
                .u(AndroidSchedulers.mainThread())
                .v(new PlaceOrderConsumer(this, orderInfo, orderPlaceOrder), throwable -> {
                }, Functions.c, Functions.d);


        return orderPlaceOrder;

    }

    public void logout() {
        repository.appPrefs.clearUnusedPrefs();
        // The session is reset before the Twitter session is cleared, so a failure there cannot
        // leave local user data in place.
        resetSession();

        // Any exception from the Twitter client is logged and ignored so logout always goes on to
        // fetch the config.
        try {
            if (TwitterClient.getInstance() != null) {
                TwitterSessionStore sessionStore = (TwitterSessionStore) TwitterClient.getInstance().sessionManager;
                sessionStore.clearActiveSession();
                // The active session is read again after clearActiveSession and cleared by id only
                // if one is still present.
                if (sessionStore.activeSession.get() != null)
                    sessionStore.clearSession(((TwitterSessionEntry) sessionStore.activeSession.get()).id);
            }


        } catch (Exception e) {
            Log.d("Error", "Twitter Error: " + e.getMessage());
        }

        fetchForceUpgradeConfig();
    }

    public void deleteCartAddress() {
        // CartOperation mode 2 clears cart addresses; mode 1 (clearCart) clears the cart and mode
        // 0 consumes summaries. The numbers are not interchangeable.
        new RxActionCompletable(new CartOperation(this, 2)).f(RxSchedulers.c).c(AndroidSchedulers.mainThread()).d(() -> {
        }, throwable -> {
        });
    }


    public void clearCart() {
        // Coupon, order id and free items are reset on the calling thread, before the background
        // cart wipe starts.
        repository.appPrefs.setCouponCode("");
        repository.appPrefs.setOrderId(null);
        repository.appData.setSelFreeItems(null);
        repository.appData.setFreeItems(null);

        new RxActionCompletable(new CartOperation(this, 1)).f(RxSchedulers.c).c(AndroidSchedulers.mainThread()).d(() -> {
        }, throwable -> {
        });

    }

    public void clearStoredData() {
        // Unlike the other operations this one has no main-thread observeOn. The empty handlers
        // make that harmless.
        new RxActionCompletable(new DataOperation(this, 1)).f(RxSchedulers.c).d(() -> {
        }, throwable -> {
        });
    }

    public void loadFreeItems() {
        CartSummarySource summarySource = new CartSummarySource(this);
        new io.reactivex.internal.operators.observable.d<>(summarySource)
                .x(RxSchedulers.c)
                .u(AndroidSchedulers.mainThread())
                .v(new CartOperation(this, 0), throwable -> {
                }, Functions.c, Functions.d);


    }


    public void submitOrder(float latitude, float longitude, ProductDbDto productDbDto, int qty,
                     int selectedLatherPos, OrderInfo orderInfo, EventLiveData<Integer> orderPlaceOrder,
                     String freeProductId) {
        AppEvents.onAddToCart();
        // The cart's menu timestamp is recorded so that loadStoreMenu later detects a newer menu.
        repository.appPrefs.setMenuUpdatedAt(repository.appData.getUpdatedAt());
        AppPrefs.getInstance().setLastCartUpdateTime(System.currentTimeMillis());
        CartAnalytics.trackAddToCart(productDbDto.getName(), productDbDto.getId(), productDbDto.getCatId(),
                productDbDto.getFinalPrice(), repository.appData.getCurrency());
        repository.appData.getCurrency();
        AnalyticsEvents.sendAddToCart(productDbDto, null, freeProductId);
        SubmitOrderAction submitAction = new SubmitOrderAction(this, orderInfo, productDbDto, qty, longitude, latitude,
                selectedLatherPos, orderPlaceOrder);
        new RxActionCompletable(submitAction).f(RxSchedulers.c).d(() -> {
        }, throwable -> {
        });
    }

    public void applyConfig() {
        if (repository.appData.getConfigData().data != null)
            repository.appPrefs.setCountrySpecificValidation(repository.appData.getConfigData().data.getContrySpecificValidation());

        repository.appPrefs.prefs.edit().putBoolean("DO_NOT_ASK", false).apply();
    }

    public synchronized void fetchForceUpgradeConfig() {

        String appLanguage = repository.appPrefs.getAppLanguage();
        repository.api.service.hitConfigAPI().I0(new NetworkCallback<ConfigModel>() {
            @Override
            public void onResponse(Result<ConfigModel> result) {
                // The stored upgrade message is cleared on every response. Only a 410 failure
                // writes it again, with the server's message.
                AppPrefs.getInstance().prefs.edit().putString("force_upgrade_msg_config_api_fail", "").apply();
                if (result.isSuccessful()) {
                    ConfigModel response = result.getData();
                    repository.onConfigLoaded(response, appLanguage, true);
                    // Cached files are fetched only after the config is loaded, because their
                    // names come from preferences that the config sets.
                    fetchCachedMenu(CartController.this, AppPrefs.getInstance().getLottieFileName());
                    fetchCachedMenu(CartController.this, AppPrefs.getInstance().getTickmarkLottieName());
                } else {
                    if (result.getFailureResponse() != null && result.getFailureResponse().getCode() == 410) {
                        AppPrefs appPrefs = AppPrefs.getInstance();
                        String message = result.getFailureResponse().getMessage();
                        appPrefs.prefs.edit().putString("force_upgrade_msg_config_api_fail", message).apply();
                    }
                }

            }

        });
    }

    public void logEvent(String event, String category, String action, String defaultCountry, String selectedCountry,
                         boolean skipAction) {
        Bundle params = new Bundle();
        params.putString("EventCategory", category);

        // Empty or null strings are left out of the bundle rather than sent as empty values. The
        // action is also left out when skipAction is set.
        if (!skipAction && action != null && action.length() > 0)
            params.putString("EventAction", action);

        if (defaultCountry != null && defaultCountry.length() > 0)
            params.putString("DefaultCountry", defaultCountry);
        if (selectedCountry != null && selectedCountry.length() > 0)
            params.putString("SelectedCountry", selectedCountry);

        App.instance.analytics.zza(event, params);
    }

    public void resetSession() {
        AppPrefs appPrefs = repository.appPrefs;
        // The address status is set to FAILURE both before and after clearing, around work that
        // runs asynchronously.
        Result.Status status = Result.Status.FAILURE;
        appPrefs.setAddressApiStatus(status);
        AddressOperation clearAddresses = new AddressOperation(this, 1);
        RxCompletable clearAddressesTask = new RxActionCompletable(clearAddresses);
        RxScheduler scheduler = RxSchedulers.c;
        clearAddressesTask.f(scheduler).c(AndroidSchedulers.mainThread()).d(() -> {
        }, throwable -> {
        });
        new RxActionCompletable(new SessionOperation(this, 1)).f(scheduler).c(AndroidSchedulers.mainThread()).d(() -> {
        }, throwable -> {
        });
        clearStoredData();
        repository.appPrefs.setAddressApiStatus(status);
        new RxActionCompletable(new DataOperation(this, 0)).f(scheduler).c(AndroidSchedulers.mainThread()).d(() -> {
        }, throwable -> {
        });

    }

    public String getDefaultPickupScreen() {
        return repository.appPrefs.prefs.getString("DEFAULT_PICKUP_SCREEN", "STORE");
    }

    public final void fetchHomeData() {
        repository.api.getHomeData(repository.appPrefs.getAuthToken(), repository.appPrefs.getDeviceId()).I0(new ApiCallback<HomeUIDataModel>() {
            @Override
            public void onResponse(Call<HomeUIDataModel> call, ApiResponse<HomeUIDataModel> response) {
                if (response.isSuccessful()) {
                    onHomeDataResponse(CartController.this, response);
                    // The image cache is cleared only after successful home data, so the new
                    // content loads fresh images.
                    GlideWrapper.cache.clear();
                }

            }

            @Override
            public void onFailure(Call<HomeUIDataModel> call, Throwable t) {
                try {
                    // Logging the error is itself guarded, since building the request URL or
                    // message may throw.
                    AnalyticsEvents.sendApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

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

            if (locationSuggestion.getData() != null && locationSuggestion.getData().size() > 0 && !CustomizationTextFormatter.isEmpty(locationSuggestion.getData().get(0).getLanguage())) {
                String Language = locationSuggestion.getData().get(0).getLanguage();
                // Only "En" or "Ar" from the server is kept; any other value, or a missing one,
                // falls back to the app language.
                if (Language.equals("En") || Language.equals("Ar"))
                    locationSuggestion.setLanguage(Language);
                else
                    locationSuggestion.setLanguage(AppPrefs.getInstance().getAppLanguage());
            } else {
                locationSuggestion.setLanguage(AppPrefs.getInstance().getAppLanguage());
            }

            new SaveHomeDataTask().execute(locationSuggestion);


        }

    }

    public String getCartDropMessage() {
        return MinCartStrings.get(R.string.on_changing_to_this_location_menu_price_may_varies, repository.appPrefs.prefs, "CART_DROP_MESSAGE");
    }

    public String getCartDropTitle() {
        return MinCartStrings.get(R.string.alert, repository.appPrefs.prefs, "CART_DROP_TITTLE");
    }

    public String getCartDropYesText() {
        return MinCartStrings.get(R.string.proceed, repository.appPrefs.prefs, "CART_DROP_YES_BUTTON_TXT");
    }

    public String getCartDropNoText() {
        return MinCartStrings.get(R.string.cancel, repository.appPrefs.prefs, "CART_DROP_NO_BUTTON_TXT");
    }

    public CartValidateModel buildCartValidateModel(FreeItems freeItems, String addressType,
                                                    List<CartProductItem> cartItemList, String placeId, boolean isReorder, int freeItemsChanged) {
        ArrayList<ProductDbDto> productDbDtoList = new ArrayList<>();
        CartItemEntity cartItem;

        for (int i = 0; i < cartItemList.size(); i++) {
            cartItem = cartItemList.get(i).cartItem;
            // Writes quantity and prices onto the cached product objects themselves, so the cart's
            // products are changed as a side effect.
            cartItem.product.setQty(cartItem.quantity);
            cartItem.product.setSellingPrice(cartItem.sellingPrice);
            cartItem.product.setOrignalPrice(cartItem.originalPrice);
            productDbDtoList.add(cartItem.product);
        }


        String deliveryOption = "DELIVERY";
        String orderType;

        // delivery types: 1 pickup, 2 delivery, 4 dine-in, 5 drive-thru
        double latitude;
        double longitude;
        SavedAddress savedAddress = repository.appPrefs.getSelectedAddress();

        if (isReorder) {
            SavedAddress reOrdeSvedAddress = AppPrefs.getInstance().getReorderAddress();
            if (reOrdeSvedAddress != null && reOrdeSvedAddress.getAddress() != null) {
                orderType = reOrdeSvedAddress.getAddress().addressType;
                // On a reorder a pickup address uses the store's sub-type, or "STORE" when that is
                // blank.
                if (reOrdeSvedAddress.getAddress().addressType.equalsIgnoreCase("PICKUP") && reOrdeSvedAddress.getStore() != null) {
                    deliveryOption = reOrdeSvedAddress.getStore().getAddressSubType() != null && reOrdeSvedAddress.getStore().getAddressSubType().length() > 0 ? reOrdeSvedAddress.getStore().getAddressSubType() : "STORE";
                }
                latitude = reOrdeSvedAddress.getAddress().latitude;
                longitude = reOrdeSvedAddress.getAddress().longitude;

            } else {
                latitude = 0.0;
                longitude = 0.0;
                orderType = addressType;
            }
        } else {
            if (savedAddress == null) {

                // With no selected address, the last picked coordinates are used, or 0,0 if none
                // were stored.
                latitude = repository.appPrefs.prefs.getFloat("selected_latitude", 0.0F);
                longitude = repository.appPrefs.prefs.getFloat("selected_longitude", 0.0F);
                orderType = addressType;

            } else if ((savedAddress.getDeliveryType() == 2 || savedAddress.getDeliveryType() == 3) && savedAddress.getAddress() != null) {
                latitude = (float) savedAddress.getAddress().latitude;
                longitude = (float) savedAddress.getAddress().longitude;
                orderType = addressType;
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                deliveryOption = savedAddress.getStore().getAddressSubType();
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


        // The price of the first free item is set only when both the Arabic and English lists are
        // non-empty.
        if (freeItems != null && freeItems.getArFreeItemDbDtoList() != null && freeItems.getArFreeItemDbDtoList().size() > 0 && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            freeItems.getArFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getArFreeItemDbDtoList().get(0).getFinalPrice());
            freeItems.getEnFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getEnFreeItemDbDtoList().get(0).getFinalPrice());
        }

        return new CartValidateModel(orderType,
                repository.appPrefs.getUserId(), repository.appPrefs.getMenuId(), repository.appData.getUpdatedAt(),
                latitude, longitude,
                placeId,
                productDbDtoList,
                freeItems,
                freeItemsChanged != 0, orderType, deliveryOption, repository.appPrefs.getMenuTempId(),
                repository.appPrefs.prefs.getString("MENU_VERSION", "v1"),
                repository.appPrefs.getSelectedAddress() != null && repository.appPrefs.getSelectedAddress().getStore() != null ? String.valueOf(repository.appPrefs.getSelectedAddress().getStore().getStoreId()) : null);

    }

    public String getCountryCode(List<com.sydevan.me.data.model.geocoder.Result> results) {
        try {
            // An empty or null results list throws and is caught, so the method returns an empty
            // string. The first component whose first type is "country" wins.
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
        return repository.appPrefs.getMenuTempId();
    }

    public int getMenuId() {
        return repository.appPrefs.getMenuId();
    }

    public ProductDbDto getProduct(int productId, int menuId) {
        ProductDao productDao = repository.database.getProductDao();
        String key = CustomizationTextFormatter.buildKey(AppPrefs.getInstance().getAppLanguage(), String.valueOf(menuId));
        return ((ProductDaoImpl) productDao).getProduct(productId, key);
    }

    public AddInstructionModel buildInstructionModel(boolean isInit, boolean isCheckedBoxOfSaveForFuture, int currentCartId) {
        List<Instructions> allInstructionList = repository.appPrefs.getAllInstructions();
        // Copied so that removeMatchingInstructions does not change the list held by the
        // preferences.
        allInstructionList = new ArrayList<>(allInstructionList);

        List<Instructions> userInstructions = new ArrayList<>();
        List<Instructions> savedInstructions = repository.appPrefs.getCartInstructions();
        String cartId = repository.appPrefs.prefs.getString("CURRENT_CART_ID", "");
        // Instructions saved for this cart are reused only when the cart id matches the stored
        // one. Otherwise the user's saved instructions are used.
        if (String.valueOf(currentCartId).equalsIgnoreCase(cartId)) {
            userInstructions.addAll(savedInstructions);
        } else {

            userInstructions.addAll(repository.appPrefs.getSavedInstructions());
        }

        allInstructionList = removeMatchingInstructions(allInstructionList, userInstructions);


        String placeHolder = MinCartStrings.get(R.string.add_special_cooking_instruction_optional, repository.appPrefs.prefs, "INSTRUCTION_PLACEHOLDER");
        String title = MinCartStrings.get(R.string.instructions_label_text, repository.appPrefs.prefs, "INSTRUCTION_NOTE");

        return new AddInstructionModel(allInstructionList,
                userInstructions, isInit, isCheckedBoxOfSaveForFuture, placeHolder, title);
    }
}
