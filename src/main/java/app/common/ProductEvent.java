package app.common;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.Store;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCombineLatest;

import java.util.List;
import java.util.Objects;

/**
 * One class serves three roles, and the constructor picks the role. target and position mean
 * something different in each: cart plus store position, store list plus selected index, or
 * product plus quantity.
 */
public final class ProductEvent implements ValueConsumer2, TaskRunnable, ValueFunction {
    public final Object target;
    public final int position;

    @Override
    public void accept(Object arg1) {
        // If alreadyLoaded is true, the menu is not fetched again. Progress is cleared and the
        // selected position is reported as loaded.
        CartController cartController = (CartController) target;
        int selectedPosition = position;
        Boolean alreadyLoaded = (Boolean) arg1;
        if (alreadyLoaded) {
            cartController.setProgress(false, "");
            cartController.updateUi();
            cartController.onStoreMenuLoaded(false, selectedPosition);
        } else {
            // Fetch the store menu and the home data together and deliver both on the main thread
            DataManager dataManager = cartController.dataManager;
            RxObservable<ApiResult<StoreMenuDbDto>> storeMenu = dataManager.menuRepository.getStoreMenu(dataManager.config.getLanguage(), cartController.dataManager.config.getCountry(), selectedPosition);
            DataManager homeDataManager = cartController.dataManager;
            RxObservable<ApiResult<HomeUIDataModel>> homeData = homeDataManager.menuRepository.getHomeData(homeDataManager.config.getLanguage(), cartController.dataManager.config.getCountry());
            MenuCombiner combiner = MenuCombiner.STORE_MENU_WITH_HOME;
            Objects.requireNonNull(storeMenu, "source1 is null");
            Objects.requireNonNull(homeData, "source2 is null");
            Functions.Array2Func combineFunction = new Functions.Array2Func<>(combiner);
            int bufferSize = RxDefaults.BUFFER_SIZE;
            RxSource[] sources = {storeMenu, homeData};
            // Throws for a zero or negative size before anything subscribes.
            RxChecks.verifyPositive(bufferSize, "bufferSize");
            // The combine queue holds twice the default buffer size. Nothing is emitted until both
            // the store menu and the home data have produced a value.
            new ObservableCombineLatest<>(sources, null, combineFunction, bufferSize << 1, false).subscribeOn(RxSchedulers.BACKGROUND).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StoreMenuObserver(cartController, selectedPosition));
        }
    }

    /**
     * Sets the selected flag on the same Store it receives and returns that object. Only a store
     * whose id equals that of the store at position is marked selected. A position outside the
     * list throws.
     */
    @Override
    public Object apply(Object arg1) {
        List stores = (List) target;
        int selectedPosition = position;
        Store store = (Store) arg1;
        if (((Store) stores.get(selectedPosition)).getId().equals(store.getId())) {
            store.setSelected(true);
        } else {
            store.setSelected(false);
        }
        return store;
    }

    /**
     * Builds a cart row for product, with position as the quantity, and inserts it. A quantity of
     * zero or less is never stored.
     */
    @Override
    public void run() {
        ProductDbDto product = (ProductDbDto) target;
        int quantity = position;
        int cartMode = CartConfig.mode;
        DataManager.getInstance().sharedData.getProductDbDtoMutableLiveData().j(product);
        CartItemEntity cartItem = new CartItemEntity();
        cartItem.cartItemId = product.getId();
        cartItem.productId = product.getId();
        cartItem.customization = null;
        // The key is store code, menu id, product id and upper-cased language joined by '#'. For
        // example, store "S1", menu 5, product 42 and language "en" give "S1#5#42#EN".
        cartItem.cartKey = PrefManager.getInstance().getStoreCode() + "#" + product.getMenuId() + "#" + product.getId() + "#" + PrefManager.getInstance().getLanguage().toUpperCase();
        cartItem.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId();
        cartItem.baseProductId = product.getId();
        cartItem.quantity = quantity;
        int i = 0;
        cartItem.state = 0;
        String typeId = product.getTypeId();
        // A null typeId throws here. An unknown type becomes -1 and leaves product unset.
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
        switch (i) {
            case 0:
                {
                    ProductCustomization customization = cartItem.customization;
                    if (customization != null && customization.customizationUi.getBundleProductOptions() != null) {
                        product.setBundleProductOptions(cartItem.customization.customizationUi.getBundleProductOptions());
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
                    if (customization != null) {
                        if (customization.customizationUi.getBundleProductOptions() != null) {
                            product.setBundleProductOptions(cartItem.customization.customizationUi.getBundleProductOptions());
                        }
                        if (cartItem.customization.customizationUi.getConfigurableProductOptions() != null) {
                            product.setConfigurableProductOptions(cartItem.customization.customizationUi.getConfigurableProductOptions());
                        }
                        if (cartItem.customization.customizationUi.getItemsList() != null) {
                            product.setItemsList(cartItem.customization.customizationUi.getItemsList());
                        }
                        product.setSelectedItem(cartItem.customization.customizationUi.selectedItem);
                        cartItem.customization = cartItem.customization;
                    }
                    cartItem.product = product;
                    cartItem.productId = product.getId();
                    break;
                }
            case 3:
                {
                    ProductCustomization customization = cartItem.customization;
                    if (customization != null) {
                        product.setConfigurableProductOptions(customization.customizationUi.getConfigurableProductOptions());
                        product.setSelectedItem(cartItem.customization.customizationUi.selectedItem);
                        cartItem.customization = cartItem.customization;
                    }
                    cartItem.product = product;
                    cartItem.productId = product.getId();
                    break;
                }
            default:
                break;
        }
        ProductCustomization customization = cartItem.customization;
        float finalPrice;
        float specialPrice;
        if (customization == null) {
            finalPrice = cartItem.product.getFinalPrice();
            specialPrice = cartItem.product.getSpecialPrice();
        } else {
            CustomizationUiDto uiDto = customization.customizationUi;
            specialPrice = uiDto.specialPrice;
            if (specialPrice > 0.0F) {
                float customFinalPrice = uiDto.finalPrice;
                finalPrice = specialPrice;
                specialPrice = customFinalPrice;
            } else {
                finalPrice = uiDto.finalPrice;
            }
        }
        // The product's own special price decides which price is the total. For example, quantity
        // 2 with final 10 and special 8 gives total 16 and compare 20.
        if (product.getSpecialPrice() > 0.0F) {
            float f = cartItem.quantity;
            cartItem.totalPrice = specialPrice * f;
            cartItem.totalComparePrice = finalPrice * f;
        } else {
            float f = cartItem.quantity;
            cartItem.totalPrice = finalPrice * f;
            cartItem.totalComparePrice = specialPrice * f;
        }
        // Only store items that belong to the currently active menu
        if (cartItem.quantity > 0 && cartItem.product.getMenuId() == PrefManager.getInstance().getMenuId() && cartItem.product.getMenuTempId() == PrefManager.getInstance().getMenuTempId()) {
            ((CartDaoImpl) DataManager.getInstance().database.cartDao()).insert(cartItem);
        }
    }

    /**
     * Role used by run(): the product and its quantity.
     */
    public ProductEvent(ProductDbDto productDbDto, int qty) {
        this.target = productDbDto;
        this.position = qty;
    }

    /**
     * Role used by apply(): the store list and the selected index.
     */
    public ProductEvent(List storeList, int selectedPosition) {
        this.target = storeList;
        this.position = selectedPosition;
    }

    /**
     * Role used by accept(): the cart controller and the store menu position.
     */
    public ProductEvent(CartController cartController, int i) {
        this.target = cartController;
        this.position = i;
    }
}
