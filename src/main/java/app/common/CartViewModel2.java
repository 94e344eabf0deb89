package app.common;

import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddressCheckoutModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.EmptyCompletableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the cart, checkout, order and address state that the cart screens observe, and logs
 * analytics for what the user does there.
 */
public class CartViewModel2 extends AnalyticsTracker {

    public LiveData<Integer> cartCountSource;

    public EventLiveData<DetailProductCustomizationCart> customizationLiveData = new EventLiveData<>();
    public EventLiveData<CheckoutViewsModel> checkoutViewsLiveData = new EventLiveData<>();
    public OtpPresenter<Event<Float>> cartTotalLiveData = new OtpPresenter<>();
    public OtpPresenter<Event<Float>> subtotalLiveData = new OtpPresenter<>();
    public OtpPresenter<Event<ProductDbDto>> productLiveData = new OtpPresenter<>();
    public OtpPresenter<Event<Integer>> quantityLiveData = new OtpPresenter<>();
    public OtpPresenter<Event<Integer>> cartCountLiveData = new OtpPresenter<>();
    public OtpPresenter<List<ProductCustomization>> addressesLiveData = new OtpPresenter<>();

    public OtpPresenter<List<CartItemEntity>> cartItemsLiveData = new OtpPresenter<>();
    public OtpPresenter<List<CategoryItem>> categoriesLiveData = new OtpPresenter<>();
    public OtpPresenter<AddressCheckoutModel> addressCheckoutLiveData = new OtpPresenter<>();
    public EventLiveData<Event<Integer>> navigationLiveData = new EventLiveData<>();
    public OtpPresenter<Event<PendingOrderUIDTO>> pendingOrderEventLiveData = new OtpPresenter<>();
    public OtpPresenter<Result<OrderListModel>> orderListLiveData = new OtpPresenter<>();

    public static EventLiveData<Integer> orderCountLiveData = new EventLiveData<>();
    public LiveData<Integer> addressCountLiveData;
    public LiveData<PendingOrderUIDTO> pendingOrderLiveData;
    public CheckoutViewsModel checkoutViews = new CheckoutViewsModel();

    public EventLiveData<Event<Boolean>> toggleLiveData = new EventLiveData<>();

    public static Integer activeOrderCount;

    public CartRepoHolder repository;
    public boolean isFirstLoad = true;

    public EventLiveData<AddressEntry> bannerLiveData = new EventLiveData<>();

    public CartViewModel2(CartRepoHolder repository) {
        super(repository);
        this.repository = repository;

        // 1. Cart ke Kul Paise ka Hisaab
        CartDaoImpl cartDao = (CartDaoImpl) repository.data.database.cartDao();
        // The query stays registered for the whole life of the model. Room's invalidation tracker
        // reruns it whenever t_cart changes, so the total follows every insert, update and delete
        // in the cart.
        SqlQuery query = SqlQuery.acquire("SELECT SUM(sellingPrice) FROM t_cart", 0);
        cartTotalLiveData.addSource(cartDao.database.invalidationTracker.createLiveData(new String[]{"t_cart"}, false,
                new CartTotalQuery(cartDao, query)), new ProxyObserver(this, 0));

        subtotalLiveData.addSource(((CartDaoImpl) repository.data.database.cartDao()).observeCartSubtotal(),
                new ObserverAdapter(this, 0));

        // 3. Jab Bhi Koi Product Aaye Toh Dekhte Rehna
        productLiveData.addSource(repository.dataSource.memoryStore.getProductDbDtoMutableLiveData(),
                new ProductObserver(this, 0));

        // This runs before cartCountSource is reassigned below. Both quantityLiveData and
        // cartCountLiveData therefore end up observing the cart count, each with its own source
        // instance.
        refreshCartCount();

        // 5. Cart Mein Kya Hai?
        cartCountLiveData.removeSource(cartCountSource);
        cartCountSource = this.repository.observeCartCount();
        cartCountLiveData.addSource(cartCountSource, new ObserverAdapter(this, 1));

        observeAddressCount();
    }

    public String getMakeItMealTitle() {
        return MinCartStrings.getString(R.string.make_it_a_meal, repository.data.appPrefs.prefs, "MAKE_IT_MEAL_HEADER");
    }

    public String getMakeItMealSubtitle() {
        return MinCartStrings.getString(R.string.add_extra_joy_to_n_your_meal, repository.data.appPrefs.prefs, "MAKE_IT_MEAL_SUBHEADER");
    }

    public String getNutritionInfoUrl() {
        return repository.data.appPrefs.getBaseUrl() + "user-service/nutrition-info.pdf";
    }

    public String getLoginType() {
        // Pata Karo Banda Kaise Aaya - Social se ya OTP se?
        return (repository.data.appPrefs.getUserInfo() != null
                && !CustomizationTextFormatter.isEmpty(repository.data.appPrefs.getUserInfo().getMedium()))
                ? "SOCIAL" : "OTP";
    }

    public SavedAddress getSavedAddress() {
        return repository.data.appPrefs.getSavedAddress();
    }

    public SavedAddress getCurrentAddress() {
        return repository.getCurrentAddress();
    }

    /**
     * For each option in bundleOptions, this replaces the first entry in bundleProductOptions that
     * has the same position. Entries whose position has no match are left as they are. The second
     * list is changed in place and returned. If bundleOptions is empty, the second list comes back
     * unchanged.
     */
    public List<BundleProductOptions> mergeBundleOptions(List<BundleProductOptions> bundleOptions, List<BundleProductOptions> bundleProductOptions) {
        for (int i = 0; i < bundleOptions.size(); i++) {
            BundleProductOptions option = bundleOptions.get(i);

            for (int j = 0; j < bundleProductOptions.size(); j++) {
                BundleProductOptions productOption = bundleProductOptions.get(j);

                if (option.getPosition() == productOption.getPosition()) {
                    bundleProductOptions.set(j, option);
                    break;
                }
            }
        }

        return bundleProductOptions;
    }

    public OtpPresenter<Result<OrderListModel>> getOrderList() {
        CartRepoHolder repository = this.repository;
        EventLiveData ordersLiveData = new EventLiveData<>();
        // The first call feeds the order list, and the second feeds pending orders through the
        // repository. Every call adds one more source to orderListLiveData, so calling this again
        // stacks further observers.
        repository.data.remote.getOrders(1, 1, 1).subscribe(new OrdersObserver(repository, ordersLiveData));
        repository.data.remote.getOrders(1, 0, 1).subscribe(new PendingOrdersObserver(repository));
        orderListLiveData.addSource(ordersLiveData, new ProxyObserver(this, 1));
        return orderListLiveData;
    }

    public void refreshCartCount() {
        // The old source is detached before a new one is attached, so repeated refreshes never
        // leave two count sources feeding quantityLiveData.
        quantityLiveData.removeSource(cartCountSource);
        cartCountSource = repository.observeCartCount();
        quantityLiveData.addSource(cartCountSource, new IndexedObserver(this, 0));
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public boolean isDeliveryAvailable() {
        return repository.data.appPrefs.isDeliveryAvailable();
    }

    /**
     * The server logout request is sent first. The local cart data is wiped 500 ms later on the
     * thread that created the Handler. The local wipe does not wait for the logout call to finish.
     */
    public void logOut() {
        repository.data.remote.api.logUserOut().subscribe(new LogoutObserver(repository));
        final Handler handler = new Handler();
        // B Line: Thoda Araam Karo...
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                CartController controller = repository;
                if (controller != null) {
                    controller.deleteAll();
                }
            }
        };

        handler.postDelayed(runnable, 500);
    }

    public boolean hasActiveOrders() {
        return activeOrderCount != null && activeOrderCount > 0;
    }

    /**
     * This is synchronized so that concurrent quantity changes apply their price changes to the
     * cart one at a time. A quantity of zero or less removes the item and does not emit a product
     * event.
     */
    public synchronized void updateCartItem(float amountToAdd, float oldPrice, QuantityChange quantityChange,
                                             ProductDbDto dto, ProductCustomization customization,
                                             List<CartItemEntity> cartItems, HashMap<Integer, ProductLinks> productLinks,
                                             String configurableOptions) {
        if (quantityChange.getQuantity() <= 0) {
            repository.trackRemoval(dto, customization, configurableOptions);
        } else {
            if (productLinks != null) {
                customization = buildCustomization(customization, dto, productLinks);

                // Chahe badhane ho ya ghatane, apne pese Totals mein badho/ghato
                if (quantityChange.isIncreased()) {
                    amountToAdd = sumSelectedLinksPrice(productLinks) + amountToAdd;
                    if (oldPrice > 0.0F) {
                        oldPrice = sumSelectedLinksPrice(productLinks) + oldPrice;
                    } else {
                        oldPrice = amountToAdd;
                    }
                }
                else {
                    amountToAdd -= sumSelectedLinksPrice(productLinks);
                    if (oldPrice > 0.0F) {
                        oldPrice -= sumSelectedLinksPrice(productLinks);
                    } else {
                        oldPrice = amountToAdd;
                    }
                }

                repository.trackEvent("AddsAddOnsInCart", dto, customization);
            }

            repository.addToCart(amountToAdd, oldPrice, dto, quantityChange, customization, cartItems, configurableOptions);
            productLiveData.setValue(new Event<>(dto));
        }
    }

    public void postNavigationEvent() {
        navigationLiveData.setValue(new Event<>(getUserProfileState()));
    }

    /**
     * Only links with selected == 1 count toward the total, and each one contributes price ×
     * selection quantity. For example, links of 3.0×2 and 1.0×1 sum to 7.0. An empty map returns
     * 0.
     */
    public final float sumSelectedLinksPrice(HashMap<Integer, ProductLinks> organizedProductLinks) {
        float total = 0.0f;

        for (Map.Entry<Integer, ProductLinks> entry : organizedProductLinks.entrySet()) {
            ProductLinks productLinks = entry.getValue();

            if (productLinks.getSelected() == 1) {
                float qty = productLinks.getSelectionQty();
                float itemPrice = productLinks.getPrice() * qty;

                total += itemPrice;
            }
        }

        return total;
    }

    /**
     * With no existing customization, this builds a new one at quantity 1 from the product's own
     * options. With an existing customization, it rewrites the stored bundle options in place and
     * clears selectedLinks so that the options become the only selection state.
     */
    public ProductCustomization buildCustomization(ProductCustomization customization,
                                                    ProductDbDto productDbDto,
                                                    HashMap<Integer, ProductLinks> organizedProductLinks) {
        if (customization == null) {
            ProductCustomization productCustomization = new ProductCustomization();
            productCustomization.productId = productDbDto.getId();
            CustomizationUiDto uiDto = new CustomizationUiDto();
            List<BundleProductOptions> bundleOptions = productDbDto.getBundleProductOptions();

            if (productDbDto.getTypeId().equals("bundle")) {
                bundleOptions = applyLinkSelections(bundleOptions, organizedProductLinks);
            }

            uiDto.setBundleOptions(bundleOptions);
            uiDto.typeId = productDbDto.getTypeId();
            
            uiDto.setConfigurableOptions(productDbDto.getConfigurableProductOptions());

            List<Item> itemsList = productDbDto.getItemsList();

            // For a bundle_group, only the item whose sku equals the selected item has its option
            // link lists narrowed to the chosen links.
            if (productDbDto.getTypeId().equals("bundle_group")) {
                int sku = productDbDto.getSelectedItem();
                
                for (Item item : itemsList) {
                    if (item.getSku() == sku && item.getBundleProductOptions() != null) {
                        for (BundleProductOptions option : item.getBundleProductOptions()) {
                            ArrayList<ProductLinks> productsList = new ArrayList<>();

                            for (ProductLinks productLinks : option.getProductLinksList()) {
                                if (organizedProductLinks.containsKey(productLinks.getId())) {
                                    productsList.add(organizedProductLinks.get(productLinks.getId()));
                                }
                            }

                            // An option where none of the links were chosen keeps its full list
                            // rather than being emptied.
                            if (productsList.size() > 0) {
                                option.setProductLinksList(productsList);
                            }
                        }
                    }
                }
            }

            uiDto.setItems(itemsList);

            uiDto.selectedItem = productDbDto.getSelectedItem();

            productCustomization.uiDto = uiDto;
            productCustomization.quantity = 1;
            return productCustomization;
        }

        CustomizationUiDto uiDto = customization.uiDto;
        List<BundleProductOptions> bundleOptions = uiDto.getBundleOptions();

        bundleOptions = applyLinkSelections(bundleOptions, organizedProductLinks);

        uiDto.bundleOptions = bundleOptions;
        uiDto.selectedLinks = null;

        return customization;
    }

    /**
     * This method adds the product links to the existing list of cartProductOptions.
     *
     * @param cartProductOptions This is the list of all the bundle product options that were
     *                           set during customizing the bundle menu item.
     * @param organizedProductLinks This is the list of product links that the user selected
     *                              during customizing a bundle menu item. It has been organized
     *                              according to the bundleMenu item key.
     * @return This method returns the list of cartProductOptions.
     */
    public final List<BundleProductOptions> applyLinkSelections(List<BundleProductOptions> cartProductOptions,
                                                                HashMap<Integer, ProductLinks> organizedProductLinks) {
        // Each option's link list is narrowed to the links present in the map, and map entries
        // replace the originals by id. Options with no match keep their links. The options are
        // changed in place and the same list is returned.
        for (BundleProductOptions option : cartProductOptions) {
            ArrayList<ProductLinks> productsList = new ArrayList<>();

            for (ProductLinks productLinks : option.getProductLinksList()) {
                if (organizedProductLinks.containsKey(productLinks.getId())) {
                    productsList.add(organizedProductLinks.get(productLinks.getId()));
                }
            }

            if (productsList.size() > 0) {
                option.setProductLinksList(productsList);
            }
        }

        return cartProductOptions;
    }

    public void saveDoNotAskAgain(ProductDbDto productDbDto) {
        repository.data.appPrefs.prefs.edit().putBoolean("DO_NOT_ASK", true).apply();
        AnalyticsEvents.sendMakeAMeal("Don\u2019t_Ask_Again", repository.productKey(productDbDto), null);
        CartAnalytics.logCustomizationAction(productDbDto, "Don\u2019tAskAgain");
    }

    public void postCartCustomization(ProductDbDto productDbDto, ProductCustomization customization,
                                      List<CartItemEntity> items, String configurableOptions) {
        repository.trackCustomization(productDbDto, customization, configurableOptions);

        DetailProductCustomizationCart customizationCart = new DetailProductCustomizationCart();
        customizationCart.setCart(items);
        customizationCart.setCustomization(customization);
        customizationCart.setProductDbDto(productDbDto);

        customizationLiveData.setValue(customizationCart);
    }

    public void logViewCartClick(String source, String value, String qty) {
        Bundle bundle = new Bundle();
        bundle.putString("NoOfProducts", qty);
        bundle.putString("value", value);
        App.firebaseAnalytics.a_4.zza("View_cart_button_click", bundle);
    }

    public void logViewItem(ProductDbDto productDbDto, ProductCustomization customization, String listName) {
        // With no customization, the special price is used when it is positive, and the final
        // price otherwise.
        float price = customization == null
                ? productDbDto.getSpecialPrice() > 0.0F ? productDbDto.getSpecialPrice() : productDbDto.getFinalPrice()
                : customization.uiDto.price;
        Bundle item = new Bundle();
        item.putString("item_id", String.valueOf(productDbDto.getId()));
        item.putString("item_name", productDbDto.getName());
        item.putString("item_category", listName);
        item.putString("item_category2",
                productDbDto.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        item.putString("item_brand", "HRD |  Price : " + String.valueOf(price));
        item.putString("currency", AppPrefs.getInstance().getCurrency());
        item.putLong("index", 1L);
        Bundle params = new Bundle();
        params.putBundle("items", item);
        params.putString("UserType", AppPrefs.getInstance().getUserType() == 1 ? "Guest" : "Registered");
        params.putString("Currency", AppPrefs.getInstance().getCurrency());
        params.putString("Item_List_Name", listName);
        params.putString("Item_List_Id", String.valueOf(productDbDto.getCatId()));
        App.firebaseAnalytics.a_4.zza("view_item", params);
    }

    public void beginCheckout(List<Amount> distributions, Amount vat, String hash) {
        CartRepoHolder repository = this.repository;
        // The item count per product is never allowed to be zero. A quantity of 0 is reported as
        // 1, which also keeps the per-unit price division from dividing by zero. For example, a
        // price of 12.0 at quantity 3 is logged as 4.0.
        List cartItems = (List) repository.data.memoryStore.getCartUiDtoLiveData().getValue();
        if (cartItems != null) {
            repository.data.memoryStore.getCurrency();
            ArrayList items = new ArrayList<>();
            int i = 0;
            while (i < cartItems.size()) {
                CartItemWrapper cartItem = (CartItemWrapper) cartItems.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(cartItem.item.product.getId()));
                bundle.putString("item_name", cartItem.item.product.getName());
                bundle.putString("item_category", AnalyticsEvents.getCategoryName(cartItem.item.product.getCatId()));
                bundle.putString("item_category2",
                        cartItem.item.product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo"
                        : "individual");
                long quantity = cartItem.item.quantity == 0 ? 1 : cartItem.item.quantity;
                bundle.putLong("quantity", quantity);
                bundle.putString("item_brand", "HRD | Price : " + String.valueOf(cartItem.item.price / quantity));
                bundle.putString("currency", AppPrefs.getInstance().getCurrency());
                // The index is incremented before it is stored, so the logged positions start at
                // 1.
                i++;
                bundle.putLong("index", i);
                items.add(bundle);
            }
            Bundle bundle = new Bundle();
            bundle.putString("currency", AppPrefs.getInstance().getCurrency());
            bundle.putString("coupon", AppPrefs.getInstance().getCouponCode());
            bundle.putParcelableArrayList("items", items);
            bundle.putString("user_type", AppPrefs.getInstance().getUserType() == 1 ? "Guest" : "Registered");
            bundle.putDouble("value", AppPrefs.getInstance().getCartTotal().floatValue());
            App.firebaseAnalytics.a_4.zza("begin_checkout", bundle);
        }

        checkoutViews.setAmountDistributions(distributions);
        checkoutViews.setVat(vat);
        checkoutViews.setCartHash(hash);

        SavedAddress saved = this.repository.getCurrentAddress();

        // Any current address other than delivery type 3 goes straight to navigation. A missing
        // address or type 3 instead triggers the address checkout state.
        if (saved != null && saved.getDeliveryType() != 3) {
            navigationLiveData.setValue(new Event<>(getUserProfileState()));
        } else {
            updateAddressCheckout(true);
        }
    }

    public OtpPresenter<OrderInfo> getOrderInfo(String orderIds) {
        // Naya Box (LiveData) Banao khali
        OtpPresenter<OrderInfo> orderInfoLiveData = new OtpPresenter<>();
        OrderInfoAction action = new OrderInfoAction(this, orderIds, orderInfoLiveData);
        // The work runs on the IO scheduler, and the result is delivered back on the main thread.
        // The returned LiveData starts out empty until the action fills it.
        new ActionCompletable(action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(IoScheduler.IO)
                .subscribe(new EmptyCompletableObserver());
        return orderInfoLiveData;
    }

    public void syncDeliveryAddress() {
        CartRepoHolder repository = this.repository;
        // The address is synced only for a logged-in user of type 0 whose selected address is
        // delivery type 2 and actually holds an address.
        if (repository.data.appPrefs.isUserLoggedIn() && repository.data.appPrefs.getUserType() == 0) {
            SavedAddress address = repository.data.appPrefs.getSelectedAddress();
            if (address != null && address.getDeliveryType() == 2 && address.getAddress() != null) {
                RepositoryAction action = new RepositoryAction(repository, address);
                new ActionCompletable(action).subscribeOn(IoScheduler.IO)
                        .subscribeWith(CompletionActions.ADDRESS_SYNCED, ErrorConsumers.ADDRESS_SYNC_ERROR);
            }
        }
    }

    public void fetchProduct(int productKey) {
        CartRepoHolder repository = this.repository;
        FetchProductAction action = new FetchProductAction(repository, productKey, 1);
        new ActionCompletable(action).subscribeOn(IoScheduler.IO)
                .subscribeWith(CompletionActions.PRODUCT_FETCHED, ErrorConsumers.PRODUCT_FETCH_ERROR);
    }

    /**
     * Any earlier count source is detached first, so calling this again never leaves two sources
     * feeding addressCheckoutLiveData.
     */
    public void observeAddressCount() {
        if (addressCountLiveData != null) {
            addressCheckoutLiveData.removeSource(addressCountLiveData);
        }

        AddressDao addressDao = repository.data.database.addressDao();
        String country = CountryHelper.getCountryCode();
        AddressDaoImpl addressDaoImpl = (AddressDaoImpl) addressDao;
        SqlQuery query = SqlQuery.acquire("SELECT COUNT(*) FROM t_address WHERE country=?", 1);
        // A null country is bound as SQL NULL. Because country=NULL is never true, this query then
        // counts 0 rows.
        if (country == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, country);
        }

        addressCountLiveData = addressDaoImpl.database.invalidationTracker.createLiveData(new String[]{"t_address"}, false,
                new AddressCountQuery(addressDaoImpl, query));
        addressCheckoutLiveData.addSource(addressCountLiveData, AddressCountObserver.INSTANCE);
    }

    public void submitCustomization(ProductCustomization customization) {
        CartRepoHolder repository = this.repository;
        RepositoryAction action = new RepositoryAction(repository, customization);
        new ActionCompletable(action).subscribeOn(IoScheduler.IO)
                .subscribeWith(CompletionActions.CUSTOMIZATION_SAVED, ErrorConsumers.CUSTOMIZATION_SAVE_ERROR);
    }

    public void postLoginState(boolean isLoginState) {
        toggleLiveData.setValue(new Event<>(isLoginState));
    }

    public void onAddressSelected(Object address) {
        if (address instanceof Address) {
            repository.saveAddress((Address) address);
        } else if (address instanceof Store) {
            repository.saveStore((Store) address);
        }
        checkoutViews.setAddressRequest(repository.getCurrentAddress());
    }

    /**
     * The limited-offer quantity check reads limits for the current country. First, the requested
     * quantity must not exceed the per-item limit. Then the total quantity of limited-offer items
     * already in the cart must stay below the cart limit. Any exception, such as a missing country
     * config, is swallowed, and in that case neither callback is invoked.
     */
    public synchronized void validateLtoLimits(int quantity, AddToCartView.Callback callback) {
        try {
            final ContrySpecificValidation contrySpecificValidation = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());


            int ltoItemLimit = contrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit();
            int allowedQtyByCartLimit = contrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit();

            List<CartItemWrapper> cartItemEntityList = (List) repository.dataSource.memoryStore.getCartUiDtoLiveData().getValue();
            int cartCount = 0;
            if (quantity <= ltoItemLimit) {
                if (cartItemEntityList != null) {
                    for (CartItemWrapper item : cartItemEntityList) {
                        if (item.item.product.getLimitedOffer() == 1) {
                            cartCount += item.item.quantity;
                        }
                    }
                }
                if (cartCount < allowedQtyByCartLimit) {
                    callback.onAllowed();
                } else {
                    // A language of "En" picks the English message, and any other language picks
                    // Arabic. The placeholder token is passed so the callback can substitute the
                    // limit into the message.
                    callback.onLimitExceeded(contrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit(),
                            (AppPrefs.getInstance().getAppLanguage().equalsIgnoreCase("En") ? contrySpecificValidation.getLtoDealCartItemsLimitExceed().getEn() :
                                    contrySpecificValidation.getLtoDealCartItemsLimitExceed().getAr()), "${ltoCartLimit}");
                }
            } else {
                callback.onLimitExceeded(contrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit(),
                        (AppPrefs.getInstance().getAppLanguage().equalsIgnoreCase("En") ? contrySpecificValidation.getLtoDealItemQtyExceed().getEn() :
                                contrySpecificValidation.getLtoDealItemQtyExceed().getAr()), "${ltoItemLimit}");
            }
        } catch (Exception e) {

        }
    }

    /**
     * @param signUpAs 1 for a guest user, anything else for a registered user
     */
    public void logLoginUser(int signUpAs) {
        FirebaseAnalytics analytics = App.firebaseAnalytics;
        String userType = signUpAs == 1 ? "guestuser" : "user";
        analytics.a_4.zza("LoggedIn", userType);
    }

    /**
     * Maps the selected address's delivery type to a checkout state. States 1 and 2 are delivery
     * without and with active orders, 3 is store, 4 is dine-in, 5 is carhop and 6 is drive-thru. A
     * missing address is treated as type 0 and falls back to the service type. Unmatched values
     * leave the state at 0.
     */
    public void updateAddressCheckout(boolean isStoreAvailable) {
        SavedAddress saved = repository.data.appPrefs.getSelectedAddress();

        int deliveryType = 0;

        if (saved != null) {
            deliveryType = saved.getDeliveryType();
        }

        int state = 0;

        switch (deliveryType) {
            case 0:
                String instore = getServiceType();

                switch (instore) {
                    case "DELIVERY":
                        state = (activeOrderCount != null && activeOrderCount > 0) ? 2 : 1;
                        break;
                    case "STORE":
                        state = 3;
                        break;
                    case "DINEIN":
                        state = 4;
                        break;
                    case "CARHOP":
                        state = 5;
                        break;
                    case "DRIVETHRU":
                        state = 6;
                        break;
                }
                break;
            case 1:
                SavedAddress savedAddress = repository.data.appPrefs.getSelectedAddress();
                boolean isCarhop = false;

                if (savedAddress != null && savedAddress.getStore() != null) {
                    // A store whose address subtype is CARHOP shows the carhop state, and any
                    // other store shows the store state.
                    isCarhop = savedAddress.getStore().getAddressSubType().equals("CARHOP");
                }

                if (isCarhop) {
                    state = 5;
                } else {
                    state = 3;
                }
                break;
            case 2:
            case 3:
                state = (activeOrderCount != null && activeOrderCount > 0) ? 2 : 1;
                break;
            case 4:
                state = 4;
                break;
            case 5:
                state = 6;
                break;
        }

        AddressCheckoutModel addressCheckoutModel = new AddressCheckoutModel(isStoreAvailable, state);
        addressCheckoutLiveData.setValue(addressCheckoutModel);
    }

    public void loadCategories() {
        CartRepoHolder repository = this.repository;
        OtpPresenter source = new OtpPresenter<>();
        source.addSource(repository.data.memoryStore.getCategoriesLiveData(), new ResultObserver(source, 0));
        categoriesLiveData.addSource(source, new IndexedObserver(this, 1));
    }

    /**
     * Returns 2 when the user is logged out. When profiles exist, it returns 3 if one matches the
     * current country, checked in list order. Otherwise it returns 4, or -1 for an empty list.
     * Without profiles, it returns 5 when no phone is stored and 3 otherwise.
     */
    public final int getUserProfileState() {
        List<MultiProfileData> profiles = repository.dataSource.appPrefs.getMultiProfileData();

        int state = -1;
        boolean loggedIn = repository.isLoggedIn();
        int profileState = 3;

        if (!loggedIn) {
            profileState = 2;
        } else {
            if (profiles != null && profiles.size() > 0) {
                String countryName = repository.dataSource.appPrefs.getCountryName();

                for (int i = 0; i < profiles.size(); i++) {
                    if (countryName.equalsIgnoreCase(profiles.get(i).getCountryName())) {
                        if (profiles.get(i).getIsPhoneVerified() == 1) {
                            return profileState;
                        }
                        profiles.get(i).getCountryName().equalsIgnoreCase("egy");
                        return profileState;
                    }
                    // This is reached only when the profile at this index does not match the
                    // country, so the loop ends with 4 only if no profile matched.
                    state = 4;
                }
                return state;
            }

            if (CustomizationTextFormatter.isEmpty(repository.dataSource.appPrefs.getPhone())) {
                profileState = 5;
            }
        }

        return profileState;
    }

    public void logCustomizationDone(HashMap<Integer, ProductLinks> customization, ProductDbDto productDbDto) {
        String actionName = customization != null ? "Done" : "Proceed";
        String productName = repository.productKey(productDbDto);
        String qty = null;

        if (customization != null) {
            StringBuilder strQty = new StringBuilder();

            int itemCount = 0;

            // Each selected link adds "ID: x Product_Qty: y, " to the string, and the number of
            // selected links is appended last. For example, two selected links end with "2". The
            // ENGLISH locale keeps the digits in ASCII.
            for (Map.Entry<Integer, ProductLinks> entry : customization.entrySet()) {
                ProductLinks productLinks = entry.getValue();

                if (productLinks != null && productLinks.getSelected() == 1) {
                    strQty.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ",
                            productLinks.getId(), productLinks.getSelectionQty()));

                    itemCount++;
                }
            }

            strQty.append(itemCount);
            qty = strQty.toString();
        }

        AnalyticsEvents.sendMakeAMeal(actionName, productName, qty);
        CartAnalytics.logCustomizationAction(productDbDto, customization == null ? "Proceed" : "Done");
    }

    public void logMenuImpression(ProductDbDto productDbDto) {
        String productName = repository.productKey(productDbDto);
        AnalyticsEvents.sendMakeAMeal("ImpressionOnMenu", productName, null);

        HashMap<String, Object> params = new HashMap<>();
        params.put("PRODUCTID", productDbDto.getId());
        params.put("ProductName", productDbDto.getName());
        App.eventLogger.logEvent("AddOnViewed", params);
    }

    public void logNavBarClick(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", value);
        bundle.putString("page", "MenuListing");
        App.firebaseAnalytics.a_4.zza("NavBar_click", bundle);
    }

    public void logExploreMenuClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        App.firebaseAnalytics.a_4.zza("ClickOnMenusInExploreMenu", bundle);
    }
}
