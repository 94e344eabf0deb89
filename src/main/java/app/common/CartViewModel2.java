/*
 * A view model that links the cart, checkout, address, favourite and order screens to the
 * repository held in CartRepoHolder. The constructor attaches MediatorLiveData fields to
 * repository LiveData sources: the cart total, the price difference, the product cache and the
 * cart count. Those values then follow the database for the model's lifetime, while other methods
 * post one-off Event values. Checkout state lives in the shared checkoutViews object, which
 * beginCheckout fills with amounts and which startCheckout or applySelectedLocation post.
 * updateAddressCheckout turns the saved delivery type into a numbered state. Background writes run
 * as ActionCompletable on IoScheduler.IO with both callbacks set to ErrorConsumer, and many of the
 * remaining methods only send analytics events.
 */
package app.common;

import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddressCheckoutModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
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
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CartViewModel2 extends AnalyticsTracker {

    /**
     * The cart-count LiveData last obtained from the repository; refreshCartCount and the
     * constructor overwrite it, removing the previous one from a mediator before attaching a fresh
     * query.
     */
    public LiveData<Integer> cartCountSource;
    /**
     * Set on the first getCartItems call and kept, so the cart-items query is attached to
     * cartItemsLiveData only once.
     */
    public LiveData<List<CartItemEntity>> cartItemsSource;

    public MutableLiveData<DetailProductCustomizationCart> customizationLiveData = new MutableLiveData<>();
    public MutableLiveData<CheckoutViewsModel> checkoutViewsLiveData = new MutableLiveData<>();
    public MediatorLiveData<Event<Float>> cartTotalLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<Float>> subtotalLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<ProductDbDto>> productLiveData = new MediatorLiveData<>();
    /**
     * quantityLiveData and cartCountLiveData both carry the cart count, each from its own
     * observeCartCount query.
     */
    public MediatorLiveData<Event<Integer>> quantityLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<Integer>> cartCountLiveData = new MediatorLiveData<>();
    public MediatorLiveData<List<ProductCustomization>> addressesLiveData = new MediatorLiveData<>();

    public MediatorLiveData<List<CartItemEntity>> cartItemsLiveData = new MediatorLiveData<>();
    public MediatorLiveData<List<CategoryItem>> categoriesLiveData = new MediatorLiveData<>();
    /**
     * Receives the state built by updateAddressCheckout and also holds addressCountLiveData as a
     * source, which keeps the address count live while this mediator is observed.
     */
    public MediatorLiveData<AddressCheckoutModel> addressCheckoutLiveData = new MediatorLiveData<>();
    /**
     * Carries the profile-state numbers from getUserProfileState, which are 2, 3, 4 or 5.
     */
    public MutableLiveData<Event<Integer>> navigationLiveData = new MutableLiveData<>();
    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderEventLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Result<OrderListModel>> orderListLiveData = new MediatorLiveData<>();

    /**
     * Static, so one value is shared by every instance of this view model.
     */
    public static MutableLiveData<Integer> orderCountLiveData = new MutableLiveData<>();
    public LiveData<Integer> addressCountLiveData;
    public LiveData<PendingOrderUIDTO> pendingOrderLiveData;
    /**
     * Mutated in place by beginCheckout, onAddressSelected and startCheckout; only
     * applySelectedLocation replaces it with a new instance.
     */
    public CheckoutViewsModel checkoutViews = new CheckoutViewsModel();

    /**
     * Carries the login state posted by postLoginState and updateOrderMode.
     */
    public MutableLiveData<Event<Boolean>> toggleLiveData = new MutableLiveData<>();

    /**
     * Static and nullable; null counts as no active orders, and state 2 in updateAddressCheckout
     * is picked only when this is above zero.
     */
    public static Integer activeOrderCount;
    /**
     * How many free items the user picked, for the menu screens that show it.
     */
    public static MutableLiveData<Integer> freeItemCount = new MutableLiveData<>();

    /**
     * Set when the address changed since the menu was loaded for it.
     */
    public boolean addressChanged;

    /**
     * Two levels deep: repository.repository gives prefs, cache, database and the API client,
     * while CartRepoHolder's own methods handle the cart, address and tracking calls.
     */
    public CartRepoHolder repository;
    public boolean isFirstLoad = true;

    /**
     * The product whose heart was tapped in the menu, to be marked a favourite; MenuFragment
     * stores it (MultiTypeObserver kind 13).
     */
    public MutableLiveData<AddressEntry> bannerLiveData = new MutableLiveData<>();

    /**
     * A message for the user (an Event of String), shown by the home activity.
     */
    public MutableLiveData<Event<String>> messageEvent = new MutableLiveData<>();
    /**
     * The user's profile was updated on the way to checkout (an Event of Boolean: the update was
     * forced by the backend).
     */
    public MutableLiveData<Event<Boolean>> profileUpdatedEvent = new MutableLiveData<>();
    /**
     * Set when checkout is to follow the screen now shown (a login, or an address chosen for
     * checkout); startCheckout clears it.
     */
    public boolean proceedToCheckout;

    /**
     * Attaches the long-lived sources in a fixed order; refreshCartCount must run before the
     * cart-count block because both use the cartCountSource field.
     */
    public CartViewModel2(CartRepoHolder repository) {
        super();
        this.repository = repository;

        // 1. The cart's total price
        // The query stays registered for the whole life of the model. Room's invalidation tracker
        // reruns it whenever t_cart changes, so the total follows every insert, update and delete
        // in the cart.
        cartTotalLiveData.addSource(repository.observeCartTotal(),
                total -> cartTotalLiveData.setValue(new Event<>(total)));

        // The amount saved: the cart's original prices less what is charged.
        subtotalLiveData.addSource(repository.repository.database.getCartDao().getPriceDifferenceLive(),
                new LiveDataBridge(this, 0));

        // 3. Every product the cache is handed is passed on
        productLiveData.addSource(repository.repository.cache.getProductDbDtoMutableLiveData(),
                product -> productLiveData.setValue(new Event<>(product)));

        // Leaves quantityLiveData observing one cart-count query and stores that query in
        // cartCountSource, which the lines below overwrite.
        refreshCartCount();

        // 5. How many items are in the cart
        cartCountLiveData.removeSource(cartCountSource);
        // On first construction cartCountSource still holds quantityLiveData's source, which
        // cartCountLiveData never observed, so the removeSource above changes nothing; the field
        // then points at cartCountLiveData's own query.
        cartCountSource = this.repository.observeCartCount();
        cartCountLiveData.addSource(cartCountSource, new LiveDataBridge(this, 1));

        // Starts following the saved-address count so that hasSavedAddresses can read a value once
        // the query delivers.
        observeAddressCount();
    }

    public String getMakeItMealTitle() {
        return MinCartStrings.get(R.string.make_it_a_meal, repository.repository.prefs.prefs, "MAKE_IT_MEAL_HEADER");
    }

    public String getMakeItMealSubtitle() {
        return MinCartStrings.get(R.string.add_extra_joy_to_n_your_meal, repository.repository.prefs.prefs, "MAKE_IT_MEAL_SUBHEADER");
    }

    public String getNutritionInfoUrl() {
        // Plain concatenation, so the base URL from prefs must end with a slash for the path to
        // join correctly.
        return repository.repository.prefs.getServiceBaseUrl() + "user-service/nutrition-info.pdf";
    }

    /**
     * A missing user also yields OTP, because the null check short-circuits before getMedium is
     * called.
     */
    public String getLoginType() {
        // A user who signed in through a social account has a medium; one who used an OTP has none.
        return (repository.repository.prefs.getUser() != null
                && !CustomizationTextFormatter.isEmpty(repository.repository.prefs.getUser().getMedium()))
                ? "SOCIAL" : "OTP";
    }

    public SavedAddress getSavedAddress() {
        return repository.repository.prefs.getSavedAddress();
    }

    /**
     * The way the order is served when no address is chosen: the default pickup screen's type.
     */
    public String getOrderType() {
        return repository.getServiceType();
    }

    public SavedAddress getCurrentAddress() {
        return repository.getCurrentAddress();
    }

    /**
     * Works in place on bundleProductOptions and returns that same list. For each option, the
     * first entry with an equal position is replaced, and options with no matching position are
     * dropped. A later option with a repeated position overwrites the earlier replacement. For
     * example, with options at positions 2 and 5 against entries at 1, 2 and 3, only the entry at
     * index 1 is replaced.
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

    /**
     * Fires two order requests with fixed arguments. The first (1, 1, 1) fills a fresh LiveData
     * that feeds orderListLiveData. The second (1, 0, 1) hands its result to
     * repository.fetchOrders with a throwaway LiveData, so nothing from it is posted here.
     */
    public MediatorLiveData<Result<OrderListModel>> getOrderList() {
        CartRepoHolder repository = this.repository;
        MutableLiveData<Result<OrderListModel>> ordersLiveData = new MutableLiveData<>();
        repository.repository.apiClient.apiService.getOrders(1, 1, 1).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                ordersLiveData.setValue(result);
            }
        });
        repository.repository.apiClient.apiService.getOrders(1, 0, 1).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                repository.fetchOrders(result, new MutableLiveData<>());
            }
        });
        // Each call adds a new source; sources from earlier calls stay attached and also forward
        // to orderListLiveData.
        orderListLiveData.addSource(ordersLiveData, orderListLiveData::setValue);
        return orderListLiveData;
    }

    /**
     * Removing the old source first stops two cart-count queries from both forwarding into
     * quantityLiveData; on the first call the field is still null and nothing is removed.
     */
    public void refreshCartCount() {
        quantityLiveData.removeSource(cartCountSource);
        cartCountSource = repository.observeCartCount();
        quantityLiveData.addSource(cartCountSource, count -> quantityLiveData.setValue(new Event<>(count)));
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public boolean isDeliveryAvailable() {
        return repository.repository.cache.isDeliveryEnabled();
    }

    /**
     * Sends the logout request without reading its result. It then runs the local logout 500 ms
     * later, on the Looper of the thread that created the Handler, so this must be called from a
     * thread with a Looper.
     */
    public void logOut() {
        repository.repository.apiClient.apiService.logUserOut().enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
            }
        });
        final Handler handler = new Handler();
        // Wait a little before the local wipe.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, not when it is posted, and the null
                // check covers it having been cleared in the meantime.
                CartController controller = repository;
                if (controller != null) {
                    controller.logout();
                }
            }
        };

        // The delay is not tied to the request: the local logout runs after 500 ms whether or not
        // the call has finished or succeeded.
        handler.postDelayed(runnable, 500);
    }

    /**
     * Null and zero both count as no active orders.
     */
    public boolean hasActiveOrders() {
        return activeOrderCount != null && activeOrderCount > 0;
    }

    /**
     * A quantity of zero or less only calls trackRemoval in this method; no cart write or product
     * event follows on that path. Otherwise, when add-on links are given, the customization is
     * built or updated from them and their selected prices are added to or taken from both
     * amounts. repository.addToCart then writes the change. synchronized on this model, so two
     * calls never interleave their price arithmetic.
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

                // Whether the quantity goes up or down, the add-ons' price moves the totals with it
                if (quantityChange.isIncreased()) {
                    // For example, a selected link priced 2.0 with quantity 2 and an unselected
                    // one priced 1.5 sum to 4.0. On an increase, amountToAdd 10 and oldPrice 12
                    // become 14 and 16; with oldPrice 0, both become 14.
                    amountToAdd = sumSelectedLinksPrice(productLinks) + amountToAdd;
                    if (oldPrice > 0.0F) {
                        oldPrice = sumSelectedLinksPrice(productLinks) + oldPrice;
                    } else {
                        oldPrice = amountToAdd;
                    }
                }
                else {
                    // On a decrease the same sum is subtracted, and a non-positive oldPrice again
                    // takes the reduced amountToAdd. For example, 10 - 4 gives 6 for both.
                    amountToAdd -= sumSelectedLinksPrice(productLinks);
                    if (oldPrice > 0.0F) {
                        oldPrice -= sumSelectedLinksPrice(productLinks);
                    } else {
                        oldPrice = amountToAdd;
                    }
                }

                // Sent only when links were supplied; a plain quantity change sends no add-on
                // event.
                repository.trackProductEvent("AddsAddOnsInCart", dto, customization);
            }

            repository.addToCart(amountToAdd, oldPrice, dto, quantityChange, customization, cartItems, configurableOptions);
            // setValue, so callers must be on the main thread.
            productLiveData.setValue(new Event<>(dto));
        }
    }

    /**
     * Emits the current result of getUserProfileState as a one-off navigation event.
     */
    public void postNavigationEvent() {
        navigationLiveData.setValue(new Event<>(getUserProfileState()));
    }

    /**
     * Adds price times selection quantity for each link whose selected flag equals 1; other links,
     * and an empty map, add nothing, so the result can be 0. Map values must be non-null.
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
     * With no customization, builds a new one of quantity 1 from the product's bundle options,
     * configurable options, item list and selected item. For type "bundle", the bundle options are
     * narrowed to the chosen links; for "bundle_group", the options of the matching item are
     * narrowed the same way. With an existing customization, only its bundle options are narrowed
     * and selectedLinks cleared, and that same object is returned. The option objects from the
     * getters are changed through setProductLinksList, not copied here.
     */
    public ProductCustomization buildCustomization(ProductCustomization customization,
                                                    ProductDbDto productDbDto,
                                                    HashMap<Integer, ProductLinks> organizedProductLinks) {
        if (customization == null) {
            ProductCustomization productCustomization = new ProductCustomization();
            productCustomization.customizationTableProductId = productDbDto.getId();
            CustomizationUiDto uiDto = new CustomizationUiDto();
            List<BundleProductOptions> bundleOptions = productDbDto.getBundleProductOptions();

            if (productDbDto.getTypeId().equals("bundle")) {
                bundleOptions = applyLinkSelections(bundleOptions, organizedProductLinks);
            }

            uiDto.setBundleOptions(bundleOptions);
            uiDto.typeId = productDbDto.getTypeId();
            
            uiDto.setConfigurableProductOptions(productDbDto.getConfigurableProductOptions());

            List<Item> itemsList = productDbDto.getItemsList();

            if (productDbDto.getTypeId().equals("bundle_group")) {
                // Compared by == with each item's SKU, so only items whose getSku() equals
                // getSelectedItem() have their options narrowed, and several equal SKUs would all
                // be narrowed.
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

                            // An option with none of its links chosen keeps its full list instead
                            // of becoming empty.
                            if (productsList.size() > 0) {
                                option.setProductLinksList(productsList);
                            }
                        }
                    }
                }
            }

            uiDto.setItems(itemsList);

            uiDto.selectedItem = productDbDto.getSelectedItem();

            productCustomization.customizationUiDto = uiDto;
            // A newly built customization always starts at quantity 1.
            productCustomization.quantity = 1;
            return productCustomization;
        }

        CustomizationUiDto uiDto = customization.customizationUiDto;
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
        for (BundleProductOptions option : cartProductOptions) {
            // The kept entries come from the map, not the option, so they carry the selection
            // state set while customizing.
            ArrayList<ProductLinks> productsList = new ArrayList<>();

            for (ProductLinks productLinks : option.getProductLinksList()) {
                if (organizedProductLinks.containsKey(productLinks.getId())) {
                    productsList.add(organizedProductLinks.get(productLinks.getId()));
                }
            }

            // For example, an option listing links 7, 8 and 9 with only 8 in the map ends up
            // holding the map's entry for 8. An option whose ids are all absent from the map is
            // left as it was.
            if (productsList.size() > 0) {
                option.setProductLinksList(productsList);
            }
        }

        return cartProductOptions;
    }

    public void saveDoNotAskAgain(ProductDbDto productDbDto) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this thread is not blocked.
        repository.repository.prefs.prefs.edit().putBoolean("DO_NOT_ASK", true).apply();
        AnalyticsEvents.sendMakeAMeal("Don\u2019t_Ask_Again", repository.productKey(productDbDto), null);
        CartAnalytics.logCustomizationAction(productDbDto, "Don\u2019tAskAgain");
    }

    /**
     * Tracks the customization first, then publishes product, customization and cart lines
     * together so an observer gets all three in one update.
     */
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
        // Without a customization, the special price is used when above zero, otherwise the final
        // price; with one, the customization's own price is used. For example, special 0 and final
        // 25 give 25.
        float price = customization == null
                ? productDbDto.getSpecialPrice() > 0.0F ? productDbDto.getSpecialPrice() : productDbDto.getFinalPrice()
                : customization.customizationUiDto.price;
        Bundle item = new Bundle();
        item.putString("item_id", String.valueOf(productDbDto.getId()));
        item.putString("item_name", productDbDto.getName());
        item.putString("item_category", listName);
        item.putString("item_category2",
                productDbDto.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo" : "individual");
        item.putString("item_brand", "HRD |  Price : " + String.valueOf(price));
        item.putString("currency", AppPrefs.getInstance().getCurrency());
        // The index is fixed at 1 because this event carries a single item.
        item.putLong("index", 1L);
        Bundle params = new Bundle();
        params.putBundle("items", item);
        params.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        params.putString("Currency", AppPrefs.getInstance().getCurrency());
        params.putString("Item_List_Name", listName);
        params.putString("Item_List_Id", String.valueOf(productDbDto.getCatId()));
        App.firebaseAnalytics.a_4.zza("view_item", params);
    }

    /**
     * Logs begin_checkout for the cached cart lines when any are cached, then stores the amounts,
     * VAT and cart hash in checkoutViews. Navigation depends on the current address. With one
     * whose delivery type is not 3, the profile state is posted on navigationLiveData. With none,
     * or type 3, updateAddressCheckout(true) posts an address state instead.
     */
    public void beginCheckout(List<Amount> distributions, Amount vat, String hash) {
        CartRepoHolder repository = this.repository;
        List<AddressItem> cartItems = repository.repository.cache.getCartUiDtoLiveData().getValue();
        if (cartItems != null) {
            repository.repository.cache.getCurrency();
            ArrayList<Bundle> items = new ArrayList<>();
            int i = 0;
            while (i < cartItems.size()) {
                AddressItem cartItem = cartItems.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(cartItem.cartItem.product.getId()));
                bundle.putString("item_name", cartItem.cartItem.product.getName());
                bundle.putString("item_category", AnalyticsEvents.getCategoryName(cartItem.cartItem.product.getCatId()));
                bundle.putString("item_category2",
                        cartItem.cartItem.product.getOriginalTypeId().equalsIgnoreCase("bundle_group") ? "combo"
                        : "individual");
                // A zero quantity is counted as 1 so the per-unit price below never divides by
                // zero. For example, a selling price of 30 with quantity 3 reports a unit price of
                // 10.
                long quantity = cartItem.cartItem.quantity == 0 ? 1 : cartItem.cartItem.quantity;
                bundle.putLong("quantity", quantity);
                bundle.putString("item_brand", "HRD | Price : " + String.valueOf(cartItem.cartItem.sellingPrice / quantity));
                bundle.putString("currency", AppPrefs.getInstance().getCurrency());
                // Incremented before it is stored, so item indexes run from 1.
                i++;
                bundle.putLong("index", i);
                items.add(bundle);
            }
            Bundle bundle = new Bundle();
            bundle.putString("currency", AppPrefs.getInstance().getCurrency());
            bundle.putString("coupon", AppPrefs.getInstance().getCouponCode());
            bundle.putParcelableArrayList("items", items);
            bundle.putString("user_type", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
            // The amount is narrowed to float before being stored as a double, so it carries only
            // float precision.
            bundle.putDouble("value", AppPrefs.getInstance().getCartAmount().floatValue());
            App.firebaseAnalytics.a_4.zza("begin_checkout", bundle);
        }

        checkoutViews.setAmountDistributions(distributions);
        checkoutViews.setVat(vat);
        checkoutViews.setCartHash(hash);

        SavedAddress saved = this.repository.getCurrentAddress();

        if (saved != null && saved.getDeliveryType() != 3) {
            navigationLiveData.setValue(new Event<>(getUserProfileState()));
        } else {
            updateAddressCheckout(true);
        }
    }

    public MediatorLiveData<OrderInfo> getOrderInfo(String orderIds) {
        // A new, empty live data for this request
        MediatorLiveData<OrderInfo> orderInfoLiveData = new MediatorLiveData<>();
        // The order is fetched from the backend and delivered on the main thread. The returned
        // LiveData starts out empty until the answer fills it; a failure is posted as a failure.
        repository.repository.apiClient.apiService.getOrderInfo(orderIds).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                // On failure the returned LiveData never receives a value; the failure goes to
                // failureEvent instead.
                if (result.isSuccessful()) {
                    orderInfoLiveData.setValue(result.getData());
                } else {
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
        return orderInfoLiveData;
    }

    /**
     * Acts only for a signed-in, non-guest user whose saved selection has delivery type 2 and an
     * address. It writes that address through saveAddressRow on the IO scheduler, and nothing here
     * waits for the write.
     */
    public void syncDeliveryAddress() {
        CartRepoHolder repository = this.repository;
        if (repository.repository.prefs.isLoggedIn() && repository.repository.prefs.getIsGuestFlag() == 0) {
            SavedAddress address = repository.repository.prefs.getSavedAddress();
            if (address != null && address.getDeliveryType() == 2 && address.getAddress() != null) {
                new ActionCompletable(() -> repository.saveAddressRow(address.getAddress())).subscribeOn(IoScheduler.IO)
                        .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
            }
        }
    }

    /**
     * A key with no match in the menu posts nothing, so productLiveData keeps its last product.
     */
    public void fetchProduct(int productKey) {
        CartRepoHolder repository = this.repository;
        // The product is looked up in the current menu and handed to the cache, which passes it on
        // to productLiveData.
        new ActionCompletable(() -> {
            AddressEntry entry = repository.findProduct(productKey);
            if (entry != null) {
                // postValue rather than setValue because this runs on an IO thread, where setValue
                // is not allowed.
                repository.repository.cache.getProductDbDtoMutableLiveData().postValue(entry.product);
            }
        }).subscribeOn(IoScheduler.IO)
                .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    /**
     * Removes the previous count source before adding a new one, so repeated calls such as those
     * from updateUserData leave only one attached.
     */
    public void observeAddressCount() {
        if (addressCountLiveData != null) {
            addressCheckoutLiveData.removeSource(addressCountLiveData);
        }

        // The count of the user's saved addresses in the current country follows t_address; it is
        // kept live here so hasSavedAddresses can read it.
        addressCountLiveData = repository.observeAddressCount();
        // The observer does nothing with the count. Attaching it makes addressCountLiveData active
        // whenever addressCheckoutLiveData has active observers, and that is what lets
        // hasSavedAddresses read an up-to-date getValue().
        addressCheckoutLiveData.addSource(addressCountLiveData, count -> {
        });
    }

    public void submitCustomization(ProductCustomization customization) {
        CartRepoHolder repository = this.repository;
        // The insert runs on the IO scheduler and the caller does not wait for it.
        new ActionCompletable(() -> repository.repository.database.getCustomizationDao().insert(customization))
                .subscribeOn(IoScheduler.IO)
                .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    public void postLoginState(boolean isLoginState) {
        toggleLiveData.setValue(new Event<>(isLoginState));
    }

    /**
     * An object that is neither an Address nor a Store, including null, saves nothing, but the
     * checkout request is still reset to the repository's current address.
     */
    public void onAddressSelected(Object address) {
        if (address instanceof Address) {
            repository.saveAddress((Address) address);
        } else if (address instanceof Store) {
            repository.saveStoreAddress((Store) address);
        }
        checkoutViews.setAddressRequest(repository.getCurrentAddress());
    }

    /**
     * Applies two limits from the country's rules. A requested quantity above the per-item limit
     * fails at once with the item message. Otherwise the quantities of cart lines whose
     * limited-offer flag is 1 are summed, and the request is allowed only while that sum is below
     * the cart limit. The requested quantity itself is not added to the sum. Any exception is
     * swallowed, and then neither callback is called.
     */
    public synchronized void validateLtoLimits(int quantity, AddToCartView.Listener callback) {
        try {
            final ContrySpecificValidation contrySpecificValidation = AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey());


            int ltoItemLimit = contrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit();
            int allowedQtyByCartLimit = contrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit();

            List<AddressItem> cartItemEntityList = repository.repository.cache.getCartUiDtoLiveData().getValue();
            int cartCount = 0;
            if (quantity <= ltoItemLimit) {
                if (cartItemEntityList != null) {
                    for (AddressItem item : cartItemEntityList) {
                        if (item.cartItem.product.getLimitedOffer() == 1) {
                            cartCount += item.cartItem.quantity;
                        }
                    }
                }
                // For example, with an item limit of 2 and a cart limit of 3, quantity 2 passes
                // when the flagged lines sum to 2, but fails with the cart message when they sum
                // to 3.
                if (cartCount < allowedQtyByCartLimit) {
                    callback.onAllowed();
                } else {
                    // The getEn text is chosen when the app language equals En ignoring case,
                    // otherwise getAr; the last argument is the token string handed to the
                    // listener with the limit.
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
        Bundle bundle = new Bundle();
        bundle.putString("UserType", userType);
        analytics.a_4.zza("LoggedIn", bundle);
    }

    /**
     * Maps the saved delivery type to a checkout state. Type 0, or no saved address, uses the
     * service type: DELIVERY gives 1 or 2, STORE 3, DINEIN 4, CARHOP 5 and DRIVETHRU 6. Type 1
     * gives 5 for a store of subtype CARHOP, otherwise 3. Types 2 and 3 give 1 or 2, 4 gives 4 and
     * 5 gives 6. Any unmatched type or service leaves 0. For example, type 2 with activeOrderCount
     * 1 gives 2.
     */
    public void updateAddressCheckout(boolean isStoreAvailable) {
        SavedAddress saved = repository.repository.prefs.getSavedAddress();

        int deliveryType = 0;

        if (saved != null) {
            deliveryType = saved.getDeliveryType();
        }

        int state = 0;

        switch (deliveryType) {
            case 0:
                String instore = repository.getServiceType();

                switch (instore) {
                    case "DELIVERY":
                        // State 2 replaces 1 only when activeOrderCount is non-null and above
                        // zero.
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
                SavedAddress savedAddress = repository.repository.prefs.getSavedAddress();
                boolean isCarhop = false;

                if (savedAddress != null && savedAddress.getStore() != null) {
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

    /**
     * Each call adds a new intermediate mediator as a source of categoriesLiveData, and those from
     * earlier calls stay attached.
     */
    public void loadCategories() {
        CartRepoHolder repository = this.repository;
        MediatorLiveData source = new MediatorLiveData<>();
        source.addSource(repository.repository.cache.getCategoriesLiveData(), new ResultObserver(source, 0));
        // ResultObserver posts the visible categories as a Result.
        categoriesLiveData.addSource(source, result -> categoriesLiveData.setValue(((Result<List<CategoryItem>>) result).getData()));
    }

    /**
     * Returns 2 when logged out. When logged in with stored profiles, it returns 3 at the first
     * profile whose country name matches the current country key ignoring case, whether or not its
     * phone is verified, and 4 if none matches. The -1 start value is never returned, since the
     * loop runs at least once. When logged in with no profiles, it returns 5 if the contact number
     * is empty and 3 otherwise.
     */
    public final int getUserProfileState() {
        List<MultiProfileData> profiles = repository.repository.prefs.getMultiProfileData();

        int state = -1;
        boolean loggedIn = repository.isLoggedIn();
        int profileState = 3;

        if (!loggedIn) {
            profileState = 2;
        } else {
            if (profiles != null && profiles.size() > 0) {
                String countryName = repository.repository.prefs.getCountryKey();

                for (int i = 0; i < profiles.size(); i++) {
                    if (countryName.equalsIgnoreCase(profiles.get(i).getCountryName())) {
                        if (profiles.get(i).getIsPhoneVerified() == 1) {
                            return profileState;
                        }
                        profiles.get(i).getCountryName().equalsIgnoreCase("egy");
                        return profileState;
                    }
                    state = 4;
                }
                return state;
            }

            if (CustomizationTextFormatter.isEmpty(repository.repository.prefs.getContactNumber())) {
                profileState = 5;
            }
        }

        return profileState;
    }

    /**
     * With links, builds a text of "ID: <id> Product_Qty: <qty>, " for each selected link in the
     * map's iteration order and ends it with the count of selected links. For example, links 4
     * with quantity 2 and 9 with quantity 1 give "ID: 4 Product_Qty: 2, ID: 9 Product_Qty: 1, 2".
     * Null entries are skipped. Without links, the action is Proceed and no quantity text is sent.
     */
    public void logCustomizationDone(HashMap<Integer, ProductLinks> customization, ProductDbDto productDbDto) {
        String actionName = customization != null ? "Done" : "Proceed";
        String productName = repository.productKey(productDbDto);
        String qty = null;

        if (customization != null) {
            StringBuilder strQty = new StringBuilder();

            int itemCount = 0;

            for (Map.Entry<Integer, ProductLinks> entry : customization.entrySet()) {
                ProductLinks productLinks = entry.getValue();

                if (productLinks != null && productLinks.getSelected() == 1) {
                    // Locale.ENGLISH keeps the digits in ASCII whatever the device locale.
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

    /**
     * Sends one impression to two trackers: a make-a-meal event keyed by the repository's product
     * key, and an AddOnViewed event with the product's id and name.
     */
    public void logMenuImpression(ProductDbDto productDbDto) {
        String productName = repository.productKey(productDbDto);
        AnalyticsEvents.sendMakeAMeal("ImpressionOnMenu", productName, null);

        HashMap<String, Object> params = new HashMap<>();
        params.put("PRODUCTID", productDbDto.getId());
        params.put("ProductName", productDbDto.getName());
        App.eventLogger.trackEvent("AddOnViewed", params);
    }

    public void logNavBarClick(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", value);
        bundle.putString("page", "MenuListing");
        App.firebaseAnalytics.a_4.zza("NavBar_click", bundle);
    }

    /**
     * The cart's lines, following every change of t_cart.
     */
    public LiveData<List<CartItemEntity>> getCartItems() {
        // The null check attaches the query only once, and every call returns the same mediator.
        if (cartItemsSource == null) {
            cartItemsSource = repository.observeCartItems();
            cartItemsLiveData.addSource(cartItemsSource, cartItemsLiveData::setValue);
        }
        return cartItemsLiveData;
    }

    /**
     * Whether the user has saved addresses in the current country.
     */
    public boolean hasSavedAddresses() {
        // False until the count query has delivered a first value; the value only moves while
        // addressCheckoutLiveData is observed, as set up in observeAddressCount.
        return addressCountLiveData != null && addressCountLiveData.getValue() != null && addressCountLiveData.getValue() > 0;
    }

    /**
     * Whether the app has its configuration, so screens past the start can be shown.
     */
    public boolean isAppInitialized() {
        return repository.repository.cache.getConfigData() != null;
    }

    /**
     * Makes the language the app's; the event tells when it is stored.
     */
    public MutableLiveData<Event<Boolean>> switchLanguage(String language) {
        // A new LiveData each call, already holding true when the method returns, so only this
        // caller observes it and nothing here waits on the fetch.
        MutableLiveData<Event<Boolean>> result = new MutableLiveData<>();
        repository.repository.prefs.setAppLanguage(language);
        // The configuration in the new language is fetched, and the cache follows its row.
        repository.fetchForceUpgradeConfig();
        repository.repository.cache.initConfig();
        result.setValue(new Event<>(true));
        return result;
    }

    public void setProceedToCheckout(boolean proceedToCheckout) {
        this.proceedToCheckout = proceedToCheckout;
    }

    /**
     * Starts checkout over for the current address: the checkout state takes the address and is
     * posted to its observers.
     */
    public void startCheckout() {
        proceedToCheckout = false;
        checkoutViews.setAddressRequest(repository.getCurrentAddress());
        // The same checkoutViews object is posted again, so observers may receive an instance they
        // already hold, now with the new address.
        checkoutViewsLiveData.setValue(checkoutViews);
    }

    /**
     * After the session was refreshed: the login state follows the guest flag (0 for a signed-in
     * user), and the home observes it through toggleLiveData.
     */
    public void updateOrderMode(int guestFlag) {
        // Any non-zero guest flag, or no logged-in user, posts false.
        postLoginState(guestFlag == 0 && isLoggedIn());
    }

    /**
     * Brings the user's data up to date: a signed-in user's profiles are fetched again (the
     * repository stores them), and the count of saved addresses is followed anew.
     */
    public void updateUserData() {
        if (isLoggedIn()) {
            repository.fetchProfile();
        }
        // Runs for logged-out users too, replacing the address-count source either way.
        observeAddressCount();
    }

    /**
     * A new address or store was chosen in the same menu: the order context of the old one (the
     * checkout amounts and the address they were worked out for) no longer holds and is cleared.
     */
    public void applySelectedLocation() {
        // A new object, so the amounts, VAT and cart hash set by beginCheckout are gone and only
        // the address request is filled in.
        checkoutViews = new CheckoutViewsModel();
        checkoutViews.setAddressRequest(repository.getCurrentAddress());
        checkoutViewsLiveData.setValue(checkoutViews);
    }

    /**
     * A heart tapped on a menu row: a favourite product leaves t_fav_products, any other is marked
     * one through bannerLiveData. The set the menu flags its products from follows at once, before
     * the table changes and the menu is built again.
     */
    public void onFavouriteClicked(AddressEntry entry) {
        int id = entry.product.getId();
        if (entry.isFavourite) {
            repository.repository.cache.getFavouritesProductsSet().remove(id);
            // The delete is keyed by product id and runs on the IO scheduler after the in-memory
            // set has already dropped the id.
            new ActionCompletable(() -> repository.repository.database.getFavoriteProductDao().delete(id))
                    .subscribeOn(IoScheduler.IO)
                    .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        } else {
            repository.repository.cache.getFavouritesProductsSet().add(id);
            // setValue delivers the entry at once to active observers, before the null on the next
            // line replaces it; an observer that becomes active later sees only null.
            bannerLiveData.setValue(entry);
            // Cleared once told, so that a menu shown again does not store it a second time.
            bannerLiveData.setValue(null);
        }
    }

    public void logExploreMenuClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        App.firebaseAnalytics.a_4.zza("ClickOnMenusInExploreMenu", bundle);
    }
}
