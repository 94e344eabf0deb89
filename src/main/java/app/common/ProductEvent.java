/*
 * Packs a target object and an int so one class can serve as three callbacks. As a consumer it
 * takes a Boolean and either ends the menu sync immediately or fetches store menu and home data
 * together for a StoreMenuObserver on the main thread. As a function it sets a Store's selected
 * flag by whether its id matches the store at the held index. As a task it posts a product to the
 * cache, prices a new cart line of the held quantity and inserts it for the current menu only.
 * Each method casts target to its own type, so a mismatched target throws ClassCastException.
 */
package app.common;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.Store;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCombineLatest;

import java.util.List;
import java.util.Objects;

public final class ProductEvent implements ValueConsumer, TaskRunnable, ValueFunction {
    public final Object target;
    public final int position;

    @Override
    public void accept(Object arg1) {
        CartController cartController = (CartController) target;
        int selectedPosition = position;
        Boolean alreadyLoaded = (Boolean) arg1;
        // A null flag throws on unboxing. When true nothing is fetched: progress is cleared with
        // an empty message, menu state is reset and completion is reported with 0 and false.
        if (alreadyLoaded) {
            cartController.postMenuSyncProgress(false, "");
            cartController.repository.updateMenuState(false, 0, false);
            cartController.onMenuSyncFinished(selectedPosition, 0, false);
        } else {
            // Fetch the store menu and the home data together and deliver both on the main thread
            AppContainer dataManager = cartController.repository;
            // Both requests take the app language and country key from prefs; only the store menu
            // request also takes the held int.
            Observable<ApiResponse<StoreMenuDbDto>> storeMenu = dataManager.menuRepository.getStoreMenu(dataManager.prefs.getAppLanguage(), cartController.repository.prefs.getCountryKey(), selectedPosition);
            AppContainer homeDataManager = cartController.repository;
            Observable<ApiResponse<HomeUIDataModel>> homeData = homeDataManager.menuRepository.getHomeData(homeDataManager.prefs.getAppLanguage(), cartController.repository.prefs.getCountryKey());
            MenuCombiner combiner = MenuCombiner.STORE_MENU_WITH_HOME;
            Objects.requireNonNull(storeMenu, "source1 is null");
            Objects.requireNonNull(homeData, "source2 is null");
            // The combiner gets the array of latest values in source order: store menu first, home
            // data second.
            Function<Object[], Object> combineFunction = Functions.toFunction(combiner);
            int bufferSize = Observable.bufferSize();
            ObservableSource[] sources = {storeMenu, homeData};
            // The buffer size must be positive and is doubled for the two sources; for example 128
            // becomes 256.
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            // Same as combineLatest without error delay: nothing is emitted until both sources
            // have emitted, then each new item pairs with the other's latest. Subscription runs on
            // IoScheduler.IO and results arrive on the Android main thread.
            new ObservableCombineLatest<>(sources, null, combineFunction, bufferSize << 1, false).subscribeOn(IoScheduler.IO).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StoreMenuObserver(cartController, selectedPosition));
        }
    }

    @Override
    public Object apply(Object arg1) {
        List stores = (List) target;
        int selectedPosition = position;
        Store store = (Store) arg1;
        // Matches by id with equals, so a copy from another list still counts; an index out of
        // range or a null id throws.
        if (((Store) stores.get(selectedPosition)).getId().equals(store.getId())) {
            store.setSelected(true);
        } else {
            store.setSelected(false);
        }
        // Returns the same Store, its flag overwritten either way.
        return store;
    }

    @Override
    public void run() {
        ProductDbDto product = (ProductDbDto) target;
        int quantity = position;
        // postValue can be called from a background thread; LiveData observers receive the product
        // later on the main thread.
        AppContainer.getInstance().cache.getProductDbDtoMutableLiveData().postValue(product);
        CartItemEntity cartItem = new CartItemEntity();
        cartItem.cartTableProductId = product.getId();
        cartItem.productId = product.getId();
        cartItem.customization = null;
        // The line is tied to its menu product through the product's langMenuIdProductId
        // (language#menuId#menuTempId#productId#COUNTRY).
        cartItem.langMenuIdProductId = product.getLangMenuIdProductId();
        cartItem.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId();
        cartItem.prodId = product.getId();
        cartItem.quantity = quantity;
        int i = 0;
        cartItem.notAvailable = false;
        String typeId = product.getTypeId();
        // A null typeId throws here. An unknown type becomes -1 and is stored as a simple product is.
        switch (typeId) {
            case "bundle":
                break;
            case "simple":
                i = 1;
                break;
            case "bundle_group":
                i = 2;
                break;
            case "configurable":
                i = 3;
                break;
            default:
                i = -1;
                break;
        }
        // The numeric type picks how customization is folded into the product: 0 bundle, 1 simple,
        // 2 bundle group, 3 configurable, and -1 falls to default.
        switch (i) {
            case 0:
                {
                    ProductCustomization customization = cartItem.customization;
                    if (customization != null && customization.customizationUiDto.getBundleOptions() != null) {
                        product.setBundleProductOptions(cartItem.customization.customizationUiDto.getBundleOptions());
                        cartItem.customization = cartItem.customization;
                    }
                    cartItem.product = product;
                    cartItem.productId = product.getId();
                    break;
                }
            case 1:
                cartItem.product = product;
                cartItem.productId = product.getId();
                break;
            case 2:
                {
                    ProductCustomization customization = cartItem.customization;
                    // Each option list is copied only when present, but the selected item is
                    // copied even when null.
                    if (customization != null) {
                        if (customization.customizationUiDto.getBundleOptions() != null) {
                            product.setBundleProductOptions(cartItem.customization.customizationUiDto.getBundleOptions());
                        }
                        if (cartItem.customization.customizationUiDto.getConfigurableProductOptions() != null) {
                            product.setConfigurableProductOptions(cartItem.customization.customizationUiDto.getConfigurableProductOptions());
                        }
                        if (cartItem.customization.customizationUiDto.getItems() != null) {
                            product.setItemsList(cartItem.customization.customizationUiDto.getItems());
                        }
                        product.setSelectedItem(cartItem.customization.customizationUiDto.selectedItem);
                        cartItem.customization = cartItem.customization;
                    }
                    cartItem.product = product;
                    cartItem.productId = product.getId();
                    break;
                }
            case 3:
                {
                    ProductCustomization customization = cartItem.customization;
                    // Unlike the bundle group case, configurable options are copied without a null
                    // check.
                    if (customization != null) {
                        product.setConfigurableProductOptions(customization.customizationUiDto.getConfigurableProductOptions());
                        product.setSelectedItem(cartItem.customization.customizationUiDto.selectedItem);
                        cartItem.customization = cartItem.customization;
                    }
                    cartItem.product = product;
                    cartItem.productId = product.getId();
                    break;
                }
            default:
                cartItem.product = product;
                cartItem.productId = product.getId();
                break;
        }
        ProductCustomization customization = cartItem.customization;
        float finalPrice;
        float specialPrice;
        if (customization == null) {
            finalPrice = cartItem.product.getFinalPrice();
            specialPrice = cartItem.product.getSpecialPrice();
        } else {
            CustomizationUiDto uiDto = customization.customizationUiDto;
            specialPrice = uiDto.price;
            // A positive customization price is the discounted one, so the slots swap: price 8 and
            // originalPrice 10 give finalPrice 8 and specialPrice 10.
            if (specialPrice > 0.0F) {
                float customFinalPrice = uiDto.originalPrice;
                finalPrice = specialPrice;
                specialPrice = customFinalPrice;
            } else {
                // A price of 0 or less stays in specialPrice and finalPrice takes originalPrice.
                finalPrice = uiDto.originalPrice;
            }
        }
        // The product's own special price decides which price is the line's selling total. For
        // example, quantity 2 with final 10 and special 8 gives 16 selling and 20 original.
        if (product.getSpecialPrice() > 0.0F) {
            float f = cartItem.quantity;
            cartItem.sellingPrice = specialPrice * f;
            cartItem.orignalPrice = finalPrice * f;
        } else {
            // With no product special price the roles flip: quantity 3, final 5 and special 0 give
            // 15 selling and 0 original.
            float f = cartItem.quantity;
            cartItem.sellingPrice = finalPrice * f;
            cartItem.orignalPrice = specialPrice * f;
        }
        // Only store items that belong to the currently active menu
        if (cartItem.quantity > 0 && cartItem.product.getMenuId() == AppPrefs.getInstance().getMenuId() && cartItem.product.getMenuTempId() == AppPrefs.getInstance().getMenuTempId()) {
            AppContainer.getInstance().database.getCartDao().insertCartItem(cartItem);
        }
    }

    /**
     * Any of the roles below: target and position are read as the method called expects.
     */
    public ProductEvent(Object target, int position) {
        this.target = target;
        this.position = position;
    }

    public ProductEvent(ProductDbDto productDbDto, int qty) {
        this.target = productDbDto;
        this.position = qty;
    }

    public ProductEvent(List storeList, int selectedPosition) {
        this.target = storeList;
        this.position = selectedPosition;
    }

    public ProductEvent(CartController cartController, int i) {
        this.target = cartController;
        this.position = i;
    }
}
