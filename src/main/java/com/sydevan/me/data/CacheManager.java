/*
 * Keeps one shared in-memory view over the local Room database and the app preferences. It holds
 * the live store-menu categories, the cart rows, the config for the current language, the latest
 * product, and the ids of favourite and previously ordered products. The constructor wires Room
 * invalidation-tracker LiveData into MediatorLiveData fields and starts background loads, so the
 * sets and LiveData fill in asynchronously after construction. Menu and cart changes are
 * post-processed on a serial RxJava scheduler before being posted, while config loads write base
 * URLs into preferences and then rebuild the API clients. Currency, menu ids and the selected free
 * item are mirrored into AppPrefs.
 */
package com.sydevan.me.data;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.FavoriteProductEntity;
import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.CountrySpecificPolygonData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.VALIDATION;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.qrscanner.QRConfigErrors;

import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.common.ActionCompletable;
import app.common.AddressItemBuilder;
import app.common.CartController;
import app.common.CartItemWrapper;
import app.common.CartQueryCallable;
import app.common.ConfigDaoImpl;
import app.common.ConfigQueryCallable;
import app.common.ConfigWithLanguage;
import app.common.CursorUtil;
import app.common.FavoriteProductDaoImpl;
import app.common.PreviousOrderDaoImpl;
import app.common.ListObserver;
import app.common.CategoryItem;
import app.common.CartDao;
import app.common.MenuDao;
import app.common.PrefsWriter;
import app.common.MenuDaoImpl;
import app.common.IoScheduler;
import app.common.AppContainer;
import app.common.StoreMenuHolder;
import app.common.LanguageUtils;
import app.common.ProductMenuDaoImpl;
import app.common.JsonConverter;
import app.common.ArrayMapCache;
import app.common.ErrorConsumer;
import app.common.AddressRequest;
import app.common.AppPrefs;
import app.common.CacheRefreshTask;
import app.common.SwitchObserver;
import app.common.AddressItem;
import app.common.MultiTypeObserver;
import app.common.LiveDataObserver;

/**
 * One instance per process, reached through the synchronized static factories. The LiveData
 * getters hand out the same field objects, so observers attached to them keep working only as long
 * as that instance is the one being updated.
 */
public class CacheManager {
    public static final String TAG = "CacheManager";
    /**
     * getInstance creates this only when it is null, init replaces it unconditionally, and
     * reInitCacheManager nulls it and then lets getInstance build a new one.
     */
    private static CacheManager mCacheInstance;

    /**
     * Starts as FAILURE and changes only through setAddressStatus; nothing in this class reads it
     * for its own decisions.
     */
    private Result.Status addressStatus;

    /**
     * Fed by fetchLastProduct on the IO scheduler, so it is written with postValue and may still
     * be empty right after construction.
     */
    private MutableLiveData<ProductDbDto> productDbDtoMutableLiveData;
    private MutableLiveData<Event<Medium>> homeOverlayLiveData;
    private MutableLiveData<Event<String>> appUpdateLiveData;

    private String deliveryInstructions;
    private Event<String> appUpdateEvent;
    private Event<Medium> homeOverlay;

    private FreeItems freeItems;
    private FreeItems selFreeItems;
    private LiveData<ConfigWithLanguage> configDaoDBLivedata;
    private LiveData<List<AddressItem>> cartUiDaoDBLivedata;
    private boolean isDeliveryEnabled = true;
    private boolean isPickupEnabled = true;
    private LiveData<StoreMenuHolder> storeMenuLiveData;

    private StoreMenuDbDto storeMenuDbDto;

    private int suggestionCategoryValue;

    /**
     * Plain holder with a default of 0 until setAppBgTime is called; this class does no arithmetic
     * on it.
     */
    private long appBgTime = 0;

    private CartController mRepo;

    /**
     * Filled on a background thread by loadFavouriteAndPreviousProducts and emptied by
     * loadFavProductsData. getFavouritesProductsSet returns this very object, so callers see later
     * additions and clears.
     */
    private final HashSet<Integer> favouritesProductsSet;
    /**
     * Holds the id column of every t_prev_ordered_products row and follows the same load and clear
     * cycle as the favourites set; it is passed with it to applyFlags when non-favourite
     * categories are rebuilt.
     */
    private final HashSet<Integer> previouslyOrderedProductsSet;
    /**
     * Created empty in the constructor; no method shown here reads it or writes into it.
     */
    private HashMap<String, CountrySpecificPolygonData> mCountryMap;
    private DbHelper dbHelper;

    /**
     * Fed by the store-menu source attached in loadCategoryWisProducts and posted to from
     * background threads. It is kept active by a no-op forever observer.
     */
    private MediatorLiveData<List<CategoryItem>> categoriesLiveData;
    private MediatorLiveData<List<CategoryItem>> allCategoriesLiveData;
    /**
     * Receives the cart list only after applyCartRules has run on it, never the raw query result.
     */
    private MediatorLiveData<List<AddressItem>> cartUiDtoLiveData;
    private MediatorLiveData<List<AddressEntry>> productUiDtoListMediatorLiveData;
    /**
     * Its source is replaced on every initConfig call, so after a language change it carries the
     * config for the new language.
     */
    private MediatorLiveData<ConfigWithLanguage> configMediatorLiveData;

    private long menuRefreshTime;
    private boolean locationFirstTime = true;
    /**
     * Set only in onConfigLoaded, after the mediator has been updated. A null value makes
     * getConfigData rebuild the config query.
     */
    private ConfigWithLanguage configDbDto;

    /**
     * Order matters here. The sets and mediators must exist before loadFavProductsData clears the
     * sets and before initStoreMenu and initConfig call removeSource and addSource on the
     * mediators. The background loads it starts return before their results arrive.
     */
    private CacheManager(DbHelper dbHelper) {
        addressStatus = Result.Status.FAILURE;
        productDbDtoMutableLiveData = new MutableLiveData<>();
        homeOverlayLiveData = new MutableLiveData<>();
        appUpdateLiveData = new MutableLiveData<>();
        this.dbHelper = dbHelper;
        categoriesLiveData = new MediatorLiveData<>();
        allCategoriesLiveData = new MediatorLiveData<>();
        cartUiDtoLiveData = new MediatorLiveData<>();
        productUiDtoListMediatorLiveData = new MediatorLiveData<>();
        configMediatorLiveData = new MediatorLiveData<>();


        favouritesProductsSet = new HashSet<>();
        previouslyOrderedProductsSet = new HashSet<>();
        // Live query over t_cart, re-run when t_cart or t_product_menu changes
        CartDao cartDao = (CartDao) dbHelper.getCartDao();
        // Zero bind arguments, so the query can be reused as is each time the tracker re-runs it.
        RoomSQLiteQuery cartQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_cart", 0);
        // The true flag runs the callable inside a transaction. The query only runs while the
        // resulting LiveData has an active observer, which cartUiDtoLiveData supplies once
        // loadCategoryWisProducts attaches it.
        cartUiDaoDBLivedata = cartDao.__db.getInvalidationTracker().createLiveData(new String[]{"t_product_menu", "t_cart"}, true,
                new CartQueryCallable(cartDao, cartQuery));
        mCountryMap = new HashMap<>();
        loadFavProductsData();
        initStoreMenu();
        getLastProduct();
        initConfig();
    }

    /**
     * The dbHelper argument is used only on the first call; later calls return the existing
     * instance even when a different helper is passed.
     */
    public static synchronized CacheManager getInstance(DbHelper dbHelper) {
        if (mCacheInstance == null) {
            mCacheInstance = new CacheManager(dbHelper);
        }
        return mCacheInstance;
    }


    /**
     * Makes a new instance over the given database: the application does it when it starts.
     */
    public static synchronized CacheManager init(DbHelper dbHelper) {
        // Callers that kept a reference to the previous instance keep using that one, with its own
        // LiveData and sets.
        mCacheInstance = new CacheManager(dbHelper);
        return mCacheInstance;
    }

    /**
     * Hands this instance to a CacheRefreshTask built with mode 1 and runs it on the IO scheduler.
     * The call returns at once and the product shows up later through productDbDtoMutableLiveData.
     */
    private void getLastProduct() {
        // The mode argument is the only difference from the task built in handleStoreMenuInternal,
        // which uses 0.
        CacheRefreshTask lastProductTask = new CacheRefreshTask(this, 1);
        new ActionCompletable(lastProductTask)
                .subscribeOn(IoScheduler.IO)
                .subscribe(ErrorConsumer.LAST_PRODUCT, ErrorConsumer.LAST_PRODUCT);
    }

    /**
     * Re-reads the app language from AppPrefs each time, so calling it after a language change
     * swaps in a query for the new language's t_config rows. The old source is detached first so
     * only one query feeds the mediator.
     */
    public void initConfig() {
        configMediatorLiveData.removeSource(configDaoDBLivedata);
        ConfigDaoImpl configDao = (ConfigDaoImpl) dbHelper.getConfigDao();
        String language = AppPrefs.getInstance().getAppLanguage();
        // One bind slot, filled with the language string, or with SQL NULL when no language is
        // stored.
        RoomSQLiteQuery configQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_config WHERE language = ?", 1);
        if (language == null) {
            configQuery.bindNull(1);
        } else {
            configQuery.bindString(1, language);
        }
        configDaoDBLivedata = configDao.db.getInvalidationTracker().createLiveData(new String[]{"t_config"}, true,
                new ConfigQueryCallable(configDao, configQuery));
        // SwitchObserver receives each query result; onConfigLoaded is the method in this class
        // that then stores it.
        configMediatorLiveData.addSource(configDaoDBLivedata, new SwitchObserver(this));

        // A forever observer keeps the mediator active without any UI observer, and that in turn
        // keeps the t_config query running.
        configMediatorLiveData.observeForever(t -> {
        });
    }

    /**
     * Runs on the IO thread started by getLastProduct, so postValue is used; setValue would
     * require the main thread. A checked exception from the DAO surfaces through
     * runFetchLastProduct.
     */
    private void fetchLastProduct() throws Exception {
        ProductDbDto lastProductTask = ((CartDao) dbHelper.getCartDao()).getLatestProduct();
        productDbDtoMutableLiveData.postValue(lastProductTask);
    }

    /**
     * Null results are ignored and the previous config is kept. saveApiClients must run before
     * createApiClients, because the latter reads the URLs the former has just written to
     * preferences. setValue here means this has to be called on the main thread.
     */
    public void onConfigLoaded(ConfigWithLanguage update) {
        if (update != null) {
            saveApiClients(update.config);
            AppPrefs.getInstance().setAddressTypeConfigs(update.config.getAddressTypeConfigs());
            AppPrefs.getInstance().setCouponReasons(update.config);
            createApiClients();
            // The mediator is updated before configDbDto is assigned, so an observer that calls
            // getConfigData synchronously during this dispatch still sees the previous config.
            configMediatorLiveData.setValue(update);
            configDbDto = update;
        }
    }

    /**
     * Rebuilds one category's products and returns the same CategoryItem, mutated in place. The
     * favourites category is re-queried from the database, while any other category keeps its own
     * list with flags applied from the two id sets. In both cases, when add-ons are disabled,
     * options marked isAddon == 1 are then removed.
     */
    private CategoryItem buildCategoryProductsInternal(StoreMenuHolder pair, CategoryItem cat) throws Exception {
        // Favourites category: products of this menu that are in the favourites table
        if (cat.category.id == 5000) {
            ProductMenuDaoImpl productMenuDao = (ProductMenuDaoImpl) dbHelper.getProductMenuDao();
            // Builds the composite key stored in langMenuId. For example, language "en", menu id
            // 12, temp id 3 and country "AE" give "en#12#3#AE", so only favourites of the current
            // menu match.
            String langMenuId = pair.storeMenu.getLanguage() + "#" + pair.storeMenu.getMenuId() + "#"
                    + pair.storeMenu.getMenuTempId() + "#" + pair.storeMenu.getCountry();
            RoomSQLiteQuery favQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_product_menu , t_fav_products WHERE t_product_menu.id=t_fav_products.id AND t_product_menu.langMenuId = ?",
                    1);
            if (langMenuId == null) {
                favQuery.bindNull(1);
            } else {
                favQuery.bindString(1, langMenuId);
            }
            // The main cursor and the four relationship fetches run inside one transaction, so
            // they all read the same state of the tables.
            productMenuDao.__db.assertNotSuspendingTransaction();
            productMenuDao.__db.beginTransaction();
            List<AddressEntry> products;
            try {
                Cursor cursor = DBUtil.query(productMenuDao.__db, favQuery, true, null);
                // The inner finally closes the cursor and returns the query to Room's pool even
                // when mapping a row throws; the outer finally then ends the transaction.
                try {
                    int langMenuIdCatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdCatId");
                    int langMenuIdCatIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdCatIdProductId");
                    int langMenuIdProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuIdProductId");
                    int langMenuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuId");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int inSideIndex = CursorUtil.getColumnIndexOrThrow(cursor, "inSide");
                    int strikeOutPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "strikeOutPrice");
                    int finalPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "finalPrice");
                    int specialPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "specialPrice");
                    int sellingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sellingPrice");
                    int orignalPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orignalPrice");
                    int typeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeId");
                    int metaKeywordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "metaKeyword");
                    int bundleProductOptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bundleProductOptions");
                    int selectedItemIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedItem");
                    int configurableProductOptionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configurableProductOptions");
                    int itemsListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemsList");
                    int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                    int imageSmallIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageSmall");
                    int imageThumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageThumbnail");
                    int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                    int taxClassIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taxClassId");
                    int virtualGroupIndex = CursorUtil.getColumnIndexOrThrow(cursor, "virtualGroup");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int associativeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "associative");
                    int catIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catId");
                    int qtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Qty");
                    int viewIdentifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "viewIdentifier");
                    int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int originalTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "originalTypeId");
                    int sdmIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sdmId");
                    int promoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "promoId");
                    int isFromLocalDbIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFromLocalDb");
                    int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
                    int servicesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "services");
                    int isAddOnDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAddOnData");
                    int limitedOfferIndex = CursorUtil.getColumnIndexOrThrow(cursor, "limitedOffer");
                    int displayDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayDay");
                    // getColumnIndexOrThrow on "id" resolves to the same column index as idIndex
                    // does above.
                    int joinedIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // Keyed by product id with null placeholders (an empty list for cart items).
                    // These maps are handed to the four fetch calls below and then read back per
                    // row with the same keys.
                    LongSparseArray<ProductCustomization> customizations = new LongSparseArray<>(10);
                    ArrayMapCache<String, ArrayList<CartItemEntity>> cartItems = new ArrayMapCache<>();
                    LongSparseArray<FavoriteProductEntity> favorites = new LongSparseArray<>(10);
                    LongSparseArray<PrevOrderedProductEntity> prevOrderedProducts = new LongSparseArray<>(10);
                    // First pass collects the keys of the related rows
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(idIndex)) {
                            customizations.put(cursor.getLong(idIndex), null);
                        }
                        if (!cursor.isNull(langMenuIdProductIdIndex)) {
                            String key = cursor.getString(langMenuIdProductIdIndex);
                            // Several rows can share a langMenuIdProductId, and the check keeps
                            // one list per key instead of replacing it.
                            if (cartItems.get(key) == null) {
                                cartItems.put(key, new ArrayList<>());
                            }
                        }
                        if (!cursor.isNull(idIndex)) {
                            favorites.put(cursor.getLong(idIndex), null);
                        }
                        if (!cursor.isNull(idIndex)) {
                            prevOrderedProducts.put(cursor.getLong(idIndex), null);
                        }
                    }
                    // Rewinds the cursor so the second moveToNext loop starts again at the first
                    // row; without it that loop would see no rows at all.
                    cursor.moveToPosition(-1);
                    productMenuDao.__fetchRelationshipt_product_customization_1(customizations);
                    productMenuDao.__fetchRelationshipt_cart_2(cartItems);
                    productMenuDao.__fetchRelationshipFavProductWitht_fav_products_3(favorites);
                    productMenuDao.__fetchRelationshipPreviousOrdertPrevOrderedProducts_4(prevOrderedProducts);
                    // Sized from the row count; the list can end up with null-product entries for
                    // rows whose columns are all null.
                    products = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ProductDbDto dto;
                        // A row whose columns are all null has no product
                        if (cursor.isNull(langMenuIdCatIdIndex) && cursor.isNull(langMenuIdCatIdProductIdIndex)
                                && cursor.isNull(langMenuIdProductIdIndex) && cursor.isNull(langMenuIdIndex)
                                && cursor.isNull(idIndex) && cursor.isNull(positionIndex) && cursor.isNull(nameIndex)
                                && cursor.isNull(descriptionIndex) && cursor.isNull(inSideIndex)
                                && cursor.isNull(strikeOutPriceIndex) && cursor.isNull(finalPriceIndex)
                                && cursor.isNull(specialPriceIndex) && cursor.isNull(sellingPriceIndex)
                                && cursor.isNull(orignalPriceIndex) && cursor.isNull(typeIdIndex)
                                && cursor.isNull(metaKeywordIndex) && cursor.isNull(bundleProductOptionsIndex)
                                && cursor.isNull(selectedItemIndex) && cursor.isNull(configurableProductOptionsIndex)
                                && cursor.isNull(itemsListIndex) && cursor.isNull(skuIndex)
                                && cursor.isNull(imageSmallIndex) && cursor.isNull(imageThumbnailIndex)
                                && cursor.isNull(imageIndex) && cursor.isNull(taxClassIdIndex)
                                && cursor.isNull(virtualGroupIndex) && cursor.isNull(visibilityIndex)
                                && cursor.isNull(associativeIndex) && cursor.isNull(catIdIndex)
                                && cursor.isNull(qtyIndex) && cursor.isNull(viewIdentifierIndex)
                                && cursor.isNull(menuIdIndex) && cursor.isNull(languageIndex)
                                && cursor.isNull(originalTypeIdIndex) && cursor.isNull(sdmIdIndex)
                                && cursor.isNull(promoIdIndex) && cursor.isNull(isFromLocalDbIndex)
                                && cursor.isNull(countryIndex) && cursor.isNull(menuTempIdIndex)
                                && cursor.isNull(servicesIndex) && cursor.isNull(isAddOnDataIndex)
                                && cursor.isNull(limitedOfferIndex) && cursor.isNull(displayDayIndex)
                                && cursor.isNull(joinedIdIndex)) {
                            dto = null;
                        } else {
                            dto = new ProductDbDto();
                            dto.setLangMenuIdCatId(cursor.getString(langMenuIdCatIdIndex));
                            dto.setLangMenuIdCatIdProductId(cursor.getString(langMenuIdCatIdProductIdIndex));
                            dto.setLangMenuIdProductId(cursor.getString(langMenuIdProductIdIndex));
                            dto.setLangMenuId(cursor.getString(langMenuIdIndex));
                            dto.setId(cursor.getInt(idIndex));
                            dto.setPosition(cursor.getInt(positionIndex));
                            dto.setName(cursor.getString(nameIndex));
                            dto.setDescription(cursor.getString(descriptionIndex));
                            dto.setInSide(cursor.getInt(inSideIndex));
                            dto.setStrikeOutPrice(cursor.getFloat(strikeOutPriceIndex));
                            dto.setFinalPrice(cursor.getFloat(finalPriceIndex));
                            dto.setSpecialPrice(cursor.getFloat(specialPriceIndex));
                            dto.setSellingPrice(cursor.getFloat(sellingPriceIndex));
                            dto.setOrignalPrice(cursor.getFloat(orignalPriceIndex));
                            dto.setTypeId(cursor.getString(typeIdIndex));
                            // The JSON-backed columns go through JsonConverter into typed lists
                            // and maps; the plain columns are read directly with the matching
                            // cursor getter.
                            dto.setMetaKeyword(JsonConverter.metaKeywordFromJson(cursor.getString(metaKeywordIndex)));
                            dto.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(cursor.getString(bundleProductOptionsIndex)));
                            dto.setSelectedItem(cursor.getInt(selectedItemIndex));
                            dto.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(cursor.getString(configurableProductOptionsIndex)));
                            dto.setItemsList(JsonConverter.itemsListFromJson(cursor.getString(itemsListIndex)));
                            dto.setSku(cursor.getInt(skuIndex));
                            dto.setImageSmall(cursor.getString(imageSmallIndex));
                            dto.setImageThumbnail(cursor.getString(imageThumbnailIndex));
                            dto.setImage(cursor.getString(imageIndex));
                            dto.setTaxClassId(cursor.getInt(taxClassIdIndex));
                            dto.setVirtualGroup(cursor.getInt(virtualGroupIndex));
                            dto.setVisibility(cursor.getInt(visibilityIndex));
                            dto.setAssociative(cursor.getInt(associativeIndex));
                            dto.setCatId(cursor.getInt(catIdIndex));
                            dto.setQty(cursor.getInt(qtyIndex));
                            dto.setViewIdentifier(cursor.getInt(viewIdentifierIndex));
                            dto.setMenuId(cursor.getInt(menuIdIndex));
                            dto.setLanguage(cursor.getString(languageIndex));
                            dto.setOriginalTypeId(cursor.getString(originalTypeIdIndex));
                            dto.setSdmId(cursor.getInt(sdmIdIndex));
                            dto.setPromoId(cursor.getInt(promoIdIndex));
                            dto.setIsFromLocalDb(cursor.getInt(isFromLocalDbIndex));
                            dto.setCountry(cursor.getString(countryIndex));
                            dto.setMenuTempId(cursor.getInt(menuTempIdIndex));
                            dto.setServices(JsonConverter.servicesFromJson(cursor.getString(servicesIndex)));
                            dto.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(cursor.getString(isAddOnDataIndex)));
                            dto.setLimitedOffer(cursor.getInt(limitedOfferIndex));
                            dto.setDisplayDay(JsonConverter.displayDayFromJson(cursor.getString(displayDayIndex)));
                            // The join requires t_product_menu.id = t_fav_products.id, so the
                            // joined id column carries the same value that was set from idIndex.
                            dto.setId(cursor.getInt(joinedIdIndex));
                        }
                        ProductCustomization customization;
                        if (!cursor.isNull(idIndex)) {
                            customization = customizations.get(cursor.getLong(idIndex));
                        } else {
                            customization = null;
                        }
                        ArrayList<CartItemEntity> cartItemList;
                        if (!cursor.isNull(langMenuIdProductIdIndex)) {
                            cartItemList = cartItems.get(cursor.getString(langMenuIdProductIdIndex));
                        } else {
                            cartItemList = null;
                        }
                        // A row with no cart key, or a key the cart fetch left unfilled, gets an
                        // empty list, so entry.cartItems is never null on this path.
                        if (cartItemList == null) {
                            cartItemList = new ArrayList<>();
                        }
                        FavoriteProductEntity favorite;
                        if (!cursor.isNull(idIndex)) {
                            favorite = favorites.get(cursor.getLong(idIndex));
                        } else {
                            favorite = null;
                        }
                        PrevOrderedProductEntity prevOrdered;
                        if (!cursor.isNull(idIndex)) {
                            prevOrdered = prevOrderedProducts.get(cursor.getLong(idIndex));
                        } else {
                            prevOrdered = null;
                        }
                        // Bundles the product with its customization, cart items, favourite and
                        // previous-order rows; any of these except cartItems can be null.
                        AddressEntry entry = new AddressEntry();
                        entry.product = dto;
                        entry.customization = customization;
                        entry.cartItems = cartItemList;
                        entry.favoriteProduct = favorite;
                        entry.prevOrderedProduct = prevOrdered;
                        products.add(entry);
                    }
                    // Reached only when every row mapped without an exception. endTransaction in
                    // the outer finally then commits; otherwise it rolls back.
                    productMenuDao.__db.setTransactionSuccessful();
                } finally {
                    cursor.close();
                    favQuery.release();
                }
            } finally {
                productMenuDao.__db.endTransaction();
            }
            // Keep one entry per product id
            HashMap<Integer, AddressEntry> uniqueProducts = new HashMap<>();
            for (AddressEntry entry : products) {
                if (!uniqueProducts.containsKey(entry.product.getId())) {
                    uniqueProducts.put(entry.product.getId(), entry);
                }
            }
            cat.products = new ArrayList<>(uniqueProducts.values());
        } else {
            // applyFlags hands back the same list: copy it before clearing
            List<AddressEntry> products = new ArrayList<>(new AddressItemBuilder(1).applyFlags(cat.products, favouritesProductsSet, previouslyOrderedProductsSet));
            // The list object itself is kept and refilled, so anything already holding
            // cat.products sees the flagged entries.
            cat.products.clear();
            cat.products.addAll(products);
        }
        // With add-ons disabled, every option with isAddon == 1 is stripped from bundles and from
        // each item of a bundle group, mutating the products in place.
        if (!AppPrefs.getInstance().isAddOnEnabled()) {
            // Drop add-on options from bundles and bundle groups
            for (AddressEntry d : cat.products) {
                // Type ids are compared case-sensitively here; the match is exactly "bundle" or
                // "bundle_group".
                if (d.product.getTypeId().equals("bundle")) {
                    if (d.product.getBundleProductOptions() != null && d.product.getBundleProductOptions().size() > 0) {
                        // Matches are collected first and removed afterwards with removeAll;
                        // removing inside the index loop would shift later elements and skip some
                        // of them.
                        ArrayList<BundleProductOptions> remove = new ArrayList<>();
                        for (int i = 0; i < d.product.getBundleProductOptions().size(); i++) {
                            if (d.product.getBundleProductOptions().get(i).getIsAddon() == 1) {
                                remove.add(d.product.getBundleProductOptions().get(i));
                            }
                        }
                        d.product.getBundleProductOptions().removeAll(remove);
                    }
                } else if (d.product.getTypeId().equals("bundle_group")) {
                    if (d.product.getItemsList() != null && d.product.getItemsList().size() > 0) {
                        // For a bundle_group, each item in itemsList carries its own options list
                        // and is filtered the same way as a single bundle.
                        for (int j = 0; j < d.product.getItemsList().size(); j++) {
                            if (d.product.getItemsList().get(j).getBundleProductOptions() != null && d.product.getItemsList().get(j).getBundleProductOptions().size() > 0) {
                                ArrayList<BundleProductOptions> remove = new ArrayList<>();
                                for (int i = 0; i < d.product.getItemsList().get(j).getBundleProductOptions().size(); i++) {
                                    if (d.product.getItemsList().get(j).getBundleProductOptions().get(i).getIsAddon() == 1) {
                                        remove.add(d.product.getItemsList().get(j).getBundleProductOptions().get(i));
                                    }
                                }
                                d.product.getItemsList().get(j).getBundleProductOptions().removeAll(remove);
                            }
                        }
                    }

                }
            }
        }
        // The same object that came in, now with its products replaced or filtered.
        return cat;
    }

    /**
     * Runs off the main thread, hence postValue; rapid successive posts can collapse into the last
     * value.
     */
    private void onCategoriesUpdated(List<CategoryItem> categoryItems) throws Exception {
        categoriesLiveData.postValue(categoryItems);
    }


    /**
     * Called on each store-menu change. A non-null holder first stores the menu, which also
     * updates currency and menu ids in AppPrefs. It then maps every category through
     * AddressRequest on the serial scheduler and collects the results into a single list for
     * CacheRefreshTask. A null holder clears the stored menu and posts an empty category list.
     */
    private void handleStoreMenuInternal(StoreMenuHolder result) {
        if (result != null) {
            setStoreMenuDbDto(result.storeMenu);
            // Emits the categories one by one, in the holder's list order.
            Observable<CategoryItem> categoryItems = Observable.fromIterable(result.categories);
            AddressRequest products = new AddressRequest(this, result);

            // The SERIAL scheduler runs one menu rebuild after another, so two quick menu changes
            // are processed in order rather than at the same time.
            Single<List<Object>> categoryList = categoryItems.map(products)
                    .toList()
                    .subscribeOn(IoScheduler.SERIAL);
            categoryList.subscribe(new ConsumerSingleObserver<>(new CacheRefreshTask(this, 0), ErrorConsumer.INSTANCE));
        } else {
            // Clearing here leaves the currency and menu-id preferences untouched, because
            // setStoreMenuDbDto writes them only for a non-null menu.
            setStoreMenuDbDto(null);
            categoriesLiveData.postValue(new ArrayList<CategoryItem>());
        }
    }

    /**
     * Post-processes one cart query result on the serial scheduler. When add-ons are disabled, it
     * strips isAddon == 1 options from each cart item's product and from the row's own product. It
     * then derives a delivery-type value from the saved address and lets CartItemWrapper adjust
     * the rows before posting them. The lists are mutated in place.
     */
    private void applyCartRules(List<AddressItem> result) throws Exception {
        if (!AppPrefs.getInstance().isAddOnEnabled()) {
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getCartItem() != null && result.get(i).getCartItem().getProductDto() != null) {
                    if (result.get(i).getCartItem().getProductDto().getTypeId().equals("bundle")) {
                        if (result.get(i).getCartItem().getProductDto().getBundleProductOptions() != null && result.get(i).getCartItem().getProductDto().getBundleProductOptions().size() > 0) {
                            ArrayList<BundleProductOptions> remove = new ArrayList<>();
                            for (int j = 0; j < result.get(i).getCartItem().getProductDto().getBundleProductOptions().size(); j++) {
                                if (result.get(i).getCartItem().getProductDto().getBundleProductOptions().get(j).getIsAddon() == 1) {
                                    remove.add(result.get(i).getCartItem().getProductDto().getBundleProductOptions().get(j));
                                }
                            }
                            result.get(i).getCartItem().getProductDto().getBundleProductOptions().removeAll(remove);
                            // The options removed from the row's product are those collected from
                            // the cart item's copy, and removeAll matches them with equals().
                            if (result.get(i).getProduct() != null) {
                                result.get(i).getProduct().getBundleProductOptions().removeAll(remove);
                            }
                        }
                    } else if (result.get(i).getCartItem().getProductDto().getTypeId().equals("bundle_group")) {
                        if (result.get(i).getCartItem().getProductDto().getItemsList() != null && result.get(i).getCartItem().getProductDto().getItemsList().size() > 0 && result.get(i).getCartItem().getProductDto().getItemsList() != null) {
                            for (int j = 0; j < result.get(i).getCartItem().getProductDto().getItemsList().size(); j++) {
                                if (result.get(i).getCartItem().getProductDto().getItemsList().get(j).getBundleProductOptions() != null && result.get(i).getCartItem().getProductDto().getItemsList().get(j).getBundleProductOptions().size() > 0) {
                                    ArrayList<BundleProductOptions> remove = new ArrayList<>();
                                    for (int k = 0; k < result.get(i).getCartItem().getProductDto().getItemsList().get(j).getBundleProductOptions().size(); k++) {
                                        if (result.get(i).getCartItem().getProductDto().getItemsList().get(j).getBundleProductOptions().get(k).getIsAddon() == 1) {
                                            remove.add(result.get(i).getCartItem().getProductDto().getItemsList().get(j).getBundleProductOptions().get(k));
                                        }
                                    }
                                    result.get(i).getCartItem().getProductDto().getItemsList().get(j).getBundleProductOptions().removeAll(remove);
                                    if (result.get(i).getProduct() != null) {
                                        result.get(i).getProduct().getItemsList().get(j).getBundleProductOptions().removeAll(remove);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Second pass over each row's own product. It also covers rows whose cart item is
            // null, which the first loop skipped. Rows already processed have no add-on options
            // left, so running it again changes nothing for them.
            for (int i = 0; i < result.size(); i++) {
                ProductDbDto productDbDto = result.get(i).getProduct();
                if (productDbDto != null) {
                    if (productDbDto.getTypeId().equalsIgnoreCase("bundle")) {
                        if (productDbDto.getBundleProductOptions() != null && productDbDto.getBundleProductOptions().size() > 0) {
                            ArrayList<BundleProductOptions> remove = new ArrayList<>();
                            for (int j = 0; j < productDbDto.getBundleProductOptions().size(); j++) {
                                if (productDbDto.getBundleProductOptions().get(j).getIsAddon() == 1) {
                                    remove.add(productDbDto.getBundleProductOptions().get(j));
                                }
                            }
                            productDbDto.getBundleProductOptions().removeAll(remove);
                        }
                    } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                        if (productDbDto.getItemsList() != null && productDbDto.getItemsList().size() > 0) {
                            for (int j = 0; j < productDbDto.getItemsList().size(); j++) {
                                if (productDbDto.getItemsList().get(j).getBundleProductOptions() != null && productDbDto.getItemsList().get(j).getBundleProductOptions().size() > 0) {
                                    ArrayList<BundleProductOptions> remove = new ArrayList<>();
                                    for (int k = 0; k < productDbDto.getItemsList().get(j).getBundleProductOptions().size(); k++) {
                                        if (productDbDto.getItemsList().get(j).getBundleProductOptions().get(k).getIsAddon() == 1) {
                                            remove.add(productDbDto.getItemsList().get(j).getBundleProductOptions().get(k));
                                        }
                                    }
                                    productDbDto.getItemsList().get(j).getBundleProductOptions().removeAll(remove);
                                }
                            }
                        }
                    }
                }
            }
        }
        SavedAddress defaultAddress = AppContainer.getInstance().prefs.getSavedAddress();

        // Examples: delivery type 1 with store sub-type "STORE" gives 1, and delivery type 1 with
        // any other sub-type gives 6. Delivery type 2 gives 2, and with no saved address the value
        // stays 0.
        int countryId = 0;
        if (defaultAddress != null) {
            int deliverType = defaultAddress.getDeliveryType();
            if (deliverType == 1) {

                // Compared case-sensitively against "STORE".
                if (defaultAddress.getStore().getAddressSubType().equals("STORE")) {
                    countryId = 1;
                } else {
                    countryId = 6;
                }
            } else {
                countryId = defaultAddress.getDeliveryType();
            }
        }
        MediatorLiveData<List<AddressItem>> cartUiDtoLiveData = this.cartUiDtoLiveData;
        // The rows are adjusted for the delivery type before posting, so observers never see the
        // unadjusted list.
        new CartItemWrapper(1).updateForDeliveryType(result, countryId);
        // postValue because this runs on the serial background thread.
        cartUiDtoLiveData.postValue(result);

    }

    /**
     * Each cart table change schedules applyCartRules on one background thread, in the order of the
     * changes, so an older cart is never posted after a newer one; a null list is ignored.
     */
    private void postCategoriesToLive(List<AddressItem> categories) {
        if (categories != null) {
            // The same AddressRequest type used for menu categories, here built from the cart
            // list.
            AddressRequest cartData = new AddressRequest(this, categories);
            new ActionCompletable(cartData)
                    .subscribeOn(IoScheduler.SERIAL)
                    .subscribe(ErrorConsumer.CART_RULES, ErrorConsumer.CART_RULES);
        }
    }

    /**
     * Adds ids to both sets without clearing them; loadFavProductsData clears them before
     * scheduling this. The favourites come from the DAO, while previous orders are read with a
     * hand-written cursor outside any transaction.
     */
    private void loadFavouriteAndPreviousProducts() throws Exception {
        List<FavoriteProductEntity> favoriteProductEntityList = ((FavoriteProductDaoImpl) dbHelper.getFavoriteProductDao()).getAllFavourites();
        // Iterates over a copy of the returned list, so the DAO's list itself is not walked while
        // the set is being filled.
        for (FavoriteProductEntity favoriteProductEntity : new ArrayList<>(favoriteProductEntityList)) {
            favouritesProductsSet.add(favoriteProductEntity.id);
        }
        PreviousOrderDaoImpl prevOrderedDao = (PreviousOrderDaoImpl) dbHelper.getPreviousOrderDao();
        RoomSQLiteQuery prevOrderedQuery = RoomSQLiteQuery.acquire("SELECT * FROM t_prev_ordered_products", 0);
        prevOrderedDao.database.assertNotSuspendingTransaction();
        // The false flag asks Room not to copy the cursor into memory; the cursor is closed in the
        // finally below.
        Cursor cursor = DBUtil.query(prevOrderedDao.database, prevOrderedQuery, false, null);
        List<PrevOrderedProductEntity> pre;
        try {
            int prevOrderProductIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "prevOrderProductId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            int count = cursor.getCount();
            // Sized from the cursor's row count; an empty table leaves both the list and the set
            // unchanged.
            pre = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                PrevOrderedProductEntity entity = new PrevOrderedProductEntity();
                entity.prevOrderProductId = cursor.getInt(prevOrderProductIdIndex);
                entity.id = cursor.getInt(idIndex);
                entity.updatedAt = cursor.getLong(updatedAtIndex);
                pre.add(entity);
            }
        } finally {
            cursor.close();
            prevOrderedQuery.release();
        }
        // Only each entity's id goes into the set, so applyFlags sees previous orders by product
        // id.
        for (PrevOrderedProductEntity p : new ArrayList<>(pre)) {
            previouslyOrderedProductsSet.add(p.id);
        }
    }

    /**
     * Attaches the store-menu source, which initStoreMenu has just rebuilt, and re-attaches the
     * cart source. Each mediator then gets a no-op forever observer so both keep running without
     * any UI.
     */
    private void loadCategoryWisProducts() {
        categoriesLiveData.addSource(storeMenuLiveData, new LiveDataObserver(this));
        // Removing first lets this run more than once. MediatorLiveData throws
        // IllegalArgumentException when the same source is added again with a different observer,
        // and a new MultiTypeObserver is created on every call.
        cartUiDtoLiveData.removeSource(cartUiDaoDBLivedata);
        cartUiDtoLiveData.addSource(cartUiDaoDBLivedata, new MultiTypeObserver(this));

        categoriesLiveData.observeForever(t -> {
        });
        cartUiDtoLiveData.observeForever(y -> {
        });
    }


    /**
     * Builds a new instance through getInstance, which with the field nulled always constructs one
     * using this helper.
     */
    public static synchronized CacheManager reInitCacheManager(DbHelper dbHelper) {
        mCacheInstance = null;
        return CacheManager.getInstance(dbHelper);
    }

    /**
     * Reads back the URLs that saveApiClients stored and rebuilds each client whose URL is
     * non-empty. A missing or empty key leaves that client as it was.
     */
    public synchronized void createApiClients() {
        if (!TextUtils.isEmpty(AppPrefs.getInstance().prefs.getString("imageBaseUrl", ""))) {
            AppContainer.getInstance().apiClient.createImageClient(AppPrefs.getInstance().prefs.getString("imageBaseUrl", ""));
        }
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getServiceBaseUrl())) {
            AppContainer.getInstance().apiClient.createServiceClient(AppPrefs.getInstance().getServiceBaseUrl());
        }
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getStorageBaseUrl())) {
            ApiClient apiClient = AppContainer.getInstance().apiClient;
            String storageBaseUrl = AppPrefs.getInstance().getStorageBaseUrl();
            // The storage client field is assigned directly, so the assignment is done while
            // holding the ApiClient's monitor.
            synchronized (apiClient) {
                apiClient.storageClient = apiClient.buildStorageClient(storageBaseUrl);
            }
        }
        if (!TextUtils.isEmpty(AppPrefs.getInstance().prefs.getString("home_storage_api", ""))) {
            AppContainer.getInstance().apiClient.createHomeStorageClient(AppPrefs.getInstance().prefs.getString("home_storage_api", ""));
        }

    }

    public Result.Status getAddressStatus() {
        return addressStatus;
    }

    public long getAppBgTime() {
        return appBgTime;
    }

    public MutableLiveData<Event<String>> getAppUpdateLiveData() {
        return appUpdateLiveData;
    }

    public MediatorLiveData<List<AddressItem>> getCartUiDtoLiveData() {
        return cartUiDtoLiveData;
    }

    public MediatorLiveData<List<CategoryItem>> getCategoriesLiveData() {
        return categoriesLiveData;
    }

    /**
     * When no config has arrived yet, initConfig re-creates the query and returns before the
     * query's result comes back through SwitchObserver, so this call can still return null.
     */
    public ConfigWithLanguage getConfigData() {
        if (configDbDto == null) {
            initConfig();
        }
        return configDbDto;
    }

    public MediatorLiveData<ConfigWithLanguage> getConfigLiveData() {
        return configMediatorLiveData;
    }

    /**
     * An Arabic UI ("Ar") reads the CurrencyArabic key with its built-in fallback. Every other
     * case, including a null language, reads the currency that setStoreMenuDbDto stores.
     */
    public String getCurrency() {
        if (AppPrefs.getInstance().getAppLanguage() != null) {
            if (LanguageUtils.isLanguage("Ar")) {
                return AppPrefs.getInstance().prefs.getString("CurrencyArabic", "EGP");
            } else {
                return AppPrefs.getInstance().getCurrency();
            }
        }
        return AppPrefs.getInstance().getCurrency();
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    /**
     * Returns the live set itself, not a copy, so changes from the background loader show through.
     */
    public HashSet<Integer> getFavouritesProductsSet() {
        return favouritesProductsSet;
    }

    public String getFirebaseCurrency() {
        return AppPrefs.getInstance().getCurrency();
    }

    public FreeItems getFreeItems() {
        return freeItems;
    }

    public MutableLiveData<Event<Medium>> getHomeOverlayLiveData() {
        return homeOverlayLiveData;
    }

    public HashSet<Integer> getPreviouslyOrderedProductsSet() {
        return previouslyOrderedProductsSet;
    }

    public MutableLiveData<ProductDbDto> getProductDbDtoMutableLiveData() {
        return productDbDtoMutableLiveData;
    }

    public MediatorLiveData<List<AddressEntry>> getProductUiDtoListMediatorLiveData() {
        return productUiDtoListMediatorLiveData;
    }

    /**
     * Always delivers a QRConfigErrors. Its messages are copied from the config's VALIDATION block
     * when every level down to it exists, and it stays empty otherwise. Because setValue is used,
     * this must be called on the main thread.
     */
    public void getQRConfigErrors(MutableLiveData<QRConfigErrors> result) {
        ConfigWithLanguage configDbDto = getConfigData();
        QRConfigErrors error = new QRConfigErrors();
        if (configDbDto != null && configDbDto.config != null && configDbDto.config.getErrorMessages() != null
                && configDbDto.config.getErrorMessages().getVALIDATION() != null) {
            VALIDATION validation = configDbDto.config.getErrorMessages().getVALIDATION();
            error.setAlertInvalidStoreDescription(validation.getAlertInvalidStoreDescription());
            error.setAlertInvalidStoreHeader(validation.getAlertInvalidStoreHeader());
            error.setAlertInvalidStoreNegBtn(validation.getAlertInvalidStoreNegBtn());
            error.setAlertInvalidStorePosBtn(validation.getAlertInvalidStorePosBtn());
            error.setAlertUnableToReadQRDes(validation.getAlertUnableToReadQRDes());
            error.setAlertUnableTOReadQRHeader(validation.getAlertUnableTOReadQRHeader());
            error.setAlertUnableToReadQRNegBtn(validation.getAlertUnableToReadQRNegBtn());
            error.setAlertUnableToReadQRPosBtn(validation.getAlertUnableToReadQRPosBtn());
            error.setInvalidQR(validation.getInvalidQR());
            error.setQrAlignmentError(validation.getQrAlignmentError());
            error.setUnableTOReadQR(validation.getUnableTOReadQR());
        }
        result.setValue(error);
    }

    public long getMenuRefreshTime() {
        return 1000000L;
    }

    /**
     * Gives 1 when AppPrefs holds a selected free item and 0 otherwise; the count does not depend
     * on how many items that object lists.
     */
    public int getSelFreeItemCount() {
        return AppPrefs.getInstance().getSellFreeItem() != null ? 1 : 0;
    }

    public FreeItems getSelFreeItems() {
        return AppPrefs.getInstance().getSellFreeItem();
    }

    public StoreMenuDbDto getStoreMenuDbDto() {
        return storeMenuDbDto;
    }

    public int getSuggestionCategoryValue() {
        return suggestionCategoryValue;
    }

    /**
     * 0 when no store menu is loaded, for example after a null menu result.
     */
    public long getUpdatedAt() {
        return storeMenuDbDto != null ? storeMenuDbDto.getUpdatedAt() : 0;
    }

    /**
     * The cache key from AppPrefs selects which stored menu is observed, so this has to be called
     * again after that key changes.
     */
    public void initStoreMenu() {
        categoriesLiveData.removeSource(storeMenuLiveData);
        MenuDao categoryMenuDao = dbHelper.getMenuDao();
        String cacheKey = AppPrefs.getInstance().getCacheKey();
        storeMenuLiveData = ((MenuDaoImpl) categoryMenuDao).observeStoreMenu(cacheKey);
        loadCategoryWisProducts();
    }

    public boolean isDeliveryEnabled() {
        // Takes the first entry whose type equals "DELIVERY" ignoring case. For example, with only
        // a PICKUP entry present the loop ends without a match and the method returns true.
        List<AddressTypeConfig> type = AppPrefs.getInstance().getAddressTypeConfigs();
        for (AddressTypeConfig addressTypeConfig : type) {
            if (addressTypeConfig.getType().equalsIgnoreCase("DELIVERY")) {
                return addressTypeConfig.isEnable();
            }
        }
        return true;
    }

    public boolean isLocationFirstTime() {
        return locationFirstTime;
    }

    /**
     * Same rule as isDeliveryEnabled, for the "PICKUP" entry; when no entry matches, pickup counts
     * as enabled.
     */
    public boolean isPickupEnabled() {
        List<AddressTypeConfig> type = AppPrefs.getInstance().getAddressTypeConfigs();
        for (AddressTypeConfig addressTypeConfig : type) {
            if (addressTypeConfig.getType().equalsIgnoreCase("PICKUP")) {

                return addressTypeConfig.isEnable();
            }
        }
        return true;
    }

    /**
     * The sets are emptied right away on the caller's thread and refilled later on the IO
     * scheduler. Code reading them in between sees empty sets.
     */
    public void loadFavProductsData() {
        favouritesProductsSet.clear();
        previouslyOrderedProductsSet.clear();
        ListObserver cartObserverForLocal = new ListObserver(this);
        new ActionCompletable(cartObserverForLocal)
                .subscribeOn(IoScheduler.IO)
                .subscribe(ErrorConsumer.FAV_PRODUCTS, ErrorConsumer.FAV_PRODUCTS);
    }

    public void removeStoreLiveData() {
        // Detaches only; the cart source and both forever observers stay in place.
        if (mCacheInstance != null && categoriesLiveData != null && storeMenuLiveData != null) {
            categoriesLiveData.removeSource(storeMenuLiveData);
        }
    }

    /**
     * Writes each non-empty blob URL from the config into preferences, where createApiClients
     * reads them. A null config or a null blob section leaves every key unchanged, and apply()
     * writes the values asynchronously.
     */
    public synchronized void saveApiClients(ConfigModel config) {
        if (config != null) {
            if (config.getBlobBaseUrl() != null && !TextUtils.isEmpty(config.getBlobBaseUrl().getProductBaseUrl())) {
                AppPrefs appPrefs = AppPrefs.getInstance();
                String productBaseUrl = config.getBlobBaseUrl().getProductBaseUrl();
                // Ensures exactly one trailing slash is appended when it is missing; for example,
                // "cdn/products" becomes "cdn/products/", while "cdn/products/" is kept as is.
                String imageBaseUrl = !productBaseUrl.endsWith("/") ? productBaseUrl + "/" : productBaseUrl;
                appPrefs.prefs.edit().putString("imageBaseUrl", imageBaseUrl).apply();
            }
            // The home base URL is stored under two keys, home_image_url here and home_storage_api
            // below; createApiClients reads only the latter.
            if (config.getBlobBaseUrl() != null && !TextUtils.isEmpty(config.getBlobBaseUrl().getHomeBaseUrl()))
                AppPrefs.getInstance().prefs.edit().putString("home_image_url", config.getBlobBaseUrl().getHomeBaseUrl()).apply();
            if (config.getBlobBaseUrl() != null && !TextUtils.isEmpty(config.getBlobBaseUrl().getJsonBaseUrl())) {
                AppPrefs appPrefs = AppPrefs.getInstance();
                String jsonBaseUrl = config.getBlobBaseUrl().getJsonBaseUrl();
                synchronized (appPrefs) {
                    appPrefs.prefs.edit().putString("blob_storage_api", jsonBaseUrl).apply();
                }
            }
            if (config.getBlobBaseUrl() != null && !TextUtils.isEmpty(config.getBlobBaseUrl().getHomeBaseUrl()))
                AppPrefs.getInstance().prefs.edit().putString("home_storage_api", config.getBlobBaseUrl().getHomeBaseUrl()).apply();
            if (config.getBlobBaseUrl() != null && !TextUtils.isEmpty(config.getBlobBaseUrl().getSasToken()))
                AppPrefs.getInstance().prefs.edit().putString("blob_sas_token", config.getBlobBaseUrl().getSasToken()).apply();
        }


    }

    public void saveDeliveryInstructions(String cartDeliveryInstructions) {
        deliveryInstructions = cartDeliveryInstructions;
    }

    public void setAddressStatus(Result.Status status) {
        addressStatus = status;
    }

    public void setAppBgTime(long appBgTime) {
        this.appBgTime = appBgTime;
    }

    public void setFreeItems(FreeItems freeItems) {
        this.freeItems = freeItems;
    }

    /**
     * Emits only on the first call for this instance; later calls with a different medium are
     * ignored because homeOverlay is already set. setValue means this must be called on the main
     * thread.
     */
    public void setHomeOverLayData(Medium medium) {
        if (homeOverlay == null) {
            homeOverlay = new Event<>(medium);
            homeOverlayLiveData.setValue(homeOverlay);
        }
    }

    public void setLocationFirstTime(boolean locationFirstTime) {
        this.locationFirstTime = locationFirstTime;
    }

    public void setMenuRefreshTime(long menuRefreshTime) {
        this.menuRefreshTime = menuRefreshTime;
    }

    public void setSelFreeItems(FreeItems selFreeItems) {
        AppPrefs.getInstance().setSellFreeItem(selFreeItems);
    }

    /**
     * Always stores the menu, but the preferences are touched only when it has a non-empty
     * currency. Menu id, home menu id, temp id and version are written only when the menu did not
     * come from the config.
     */
    public void setStoreMenuDbDto(StoreMenuDbDto storeMenuDbDto) {
        this.storeMenuDbDto =  storeMenuDbDto;
        if (storeMenuDbDto != null && !TextUtils.isEmpty(storeMenuDbDto.getCurrency())) {
            AppPrefs.getInstance().setCurrency(storeMenuDbDto.getCurrency());

            if (!storeMenuDbDto.getIsFromConfig()) {
                AppPrefs.getInstance().setMenuId(storeMenuDbDto.getMenuId());
                AppPrefs.getInstance().setHomeMenuId(storeMenuDbDto.getMenuId());
                AppPrefs.getInstance().setMenuTempId(storeMenuDbDto.getMenuTempId());
                PrefsWriter.putString(AppPrefs.getInstance().prefs, "MENU_VERSION", storeMenuDbDto.getVersion());
            }
        }
    }

    public void setSuggestionCategoryValue(int suggestionCategoryValue) {
        this.suggestionCategoryValue = suggestionCategoryValue;
    }

    /**
     * The event is created once, so later calls keep the first status. For example, calling with
     * "a" and then with "b" re-emits the event holding "a". Nothing is emitted once
     * isAlreadyHandled reports true.
     */
    public void setUpdateStatus(String updateStatus) {
        if (appUpdateEvent == null) {
            appUpdateEvent = new Event<>(updateStatus);
        }
        if (!appUpdateEvent.isAlreadyHandled())
            appUpdateLiveData.setValue(appUpdateEvent);
    }

    // Static entry points called by the lambda objects built in this class
    public static void onCartDbChanged(CacheManager manager, List list) {
        // Forwards a cart query result to postCategoriesToLive, which ignores null lists.
        manager.postCategoriesToLive(list);
    }

    public static void onConfigObserved(ConfigWithLanguage config) {
        configObserverNoOp(config);
    }

    public static void onCartRulesComplete() {
        try {
            cartRulesCompleteNoOp();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onStoreMenuChanged(CacheManager manager, StoreMenuHolder holder) {
        // Forwards each store-menu emission, including null, to handleStoreMenuInternal.
        manager.handleStoreMenuInternal(holder);
    }

    public static void onFavProductsComplete() {
        try {
            favProductsCompleteNoOp();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCategoriesObserved(List list) {
        categoriesObserverNoOp(list);
    }

    /**
     * Wraps the checked exception of fetchLastProduct so it can run inside callbacks that cannot
     * declare one; the original throwable is rethrown unchanged.
     */
    public static void runFetchLastProduct(CacheManager manager) {
        try {
            manager.fetchLastProduct();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same wrapping for applyCartRules, which runs on the serial scheduler.
     */
    public static void runApplyCartRules(CacheManager manager, List list) {
        try {
            manager.applyCartRules(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same wrapping for the per-category rebuild, returning the mutated category.
     */
    public static CategoryItem runBuildCategoryProducts(CacheManager manager, StoreMenuHolder holder, CategoryItem cat) {
        try {
            return manager.buildCategoryProductsInternal(holder, cat);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void runCategoriesUpdated(CacheManager manager, List list) {
        try {
            manager.onCategoriesUpdated(list);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same wrapping for the favourites and previous-orders load.
     */
    public static void runLoadFavouriteProducts(CacheManager manager) {
        try {
            manager.loadFavouriteAndPreviousProducts();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onLastProductError(Throwable error) {
        try {
            lastProductErrorNoOp(error);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty bodies: the matching public entry points call these and do nothing else.
     */
    private static void lastProductCompleteNoOp() throws Exception {}

    private static void lastProductErrorNoOp(Throwable error) throws Exception {}

    private static void configObserverNoOp(ConfigWithLanguage config) {}

    private static void categoriesObserverNoOp(List list) {}

    private static void cartObserverNoOp(List list) {}

    private static void cartRulesCompleteNoOp() throws Exception {}

    private static void favProductsCompleteNoOp() throws Exception {}

    /**
     * Passes each config query result to onConfigLoaded, which skips null.
     */
    public static void runConfigLoaded(CacheManager manager, ConfigWithLanguage config) {
        manager.onConfigLoaded(config);
    }

    public static void onLastProductComplete() {
        try {
            lastProductCompleteNoOp();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void onCartObserved(List list) {
        cartObserverNoOp(list);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as it is. The method never returns normally; its RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
