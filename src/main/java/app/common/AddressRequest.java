/*
 * Bundles many small callbacks into one class: each constructor stores a kind code plus two
 * captured objects, target and payload, and most interface methods switch on kind to cast those
 * objects back and run one action. The actions include Room reads and writes, LiveData updates,
 * cart price rescaling, toggle-button building and tab naming. The constructor used fixes the kind
 * for good, so it also decides which interface method does useful work: run for kinds 0, 2 to 6,
 * 11 to 18, 21, 22, 27 and 28; accept for 8, 19, 20, 24 and 29; apply for 1 and 23; onConfigureTab
 * for 9 and 25; test for 7; onCountryConfirmed for 10; onQuantityChanged for 26. The three fields
 * are final and are the only state, so every call uses the objects captured at construction.
 */
package app.common;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import android.database.Cursor;
import android.location.Location;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.ToggleButton;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.CacheManager;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;
import com.sydevan.me.ui.home.menu.menu.BeveragesMenuViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.functions.Predicate;

public final class AddressRequest implements TaskRunnable, ValueFunction, Predicate<Object>, ValueConsumer, TabLayoutMediator.TabConfigurationStrategy, AppDialogs.CountryListener, MenuAdapter.QuantityListener {
    // Selects which captured action this instance performs.
    public final int kind;
    /**
     * First constructor argument, the object the action works on; each branch casts it to the type
     * its constructor accepted.
     */
    public final Object target;
    /**
     * Second constructor argument, the data the action needs; cast per kind just like target.
     */
    public final Object payload;
    /**
     * Kind 26: decides whether a quantity change on a menu row may go ahead, either by calling
     * listener.onAllowed directly or by passing the decision to the adapter's listener; some
     * inputs get no answer at all.
     */
    @Override
    public void onQuantityChanged(QuantityChange quantityChange, AddToCartView.Listener listener) {
        MenuViewHolder holder = (MenuViewHolder) target;
        MenuViewHolder.MenuAdapterListener menuAdapterListener =
                (MenuViewHolder.MenuAdapterListener) payload;
        // RecyclerView reports -1 when the holder has no adapter position, and then nothing is
        // done, because there is no row to read the product from.
        if (holder.getAdapterPosition() != -1) {
            int bindingAdapterPosition = holder.getAdapterPosition();
            // The listener captured at construction must be the MenuAdapter itself, or this cast
            // throws ClassCastException.
            MenuAdapter menuAdapter = (MenuAdapter) menuAdapterListener;
            if (quantityChange.getQuantity() > 0 && quantityChange.isIncreased()) {
                AddressEntry addressEntry = menuAdapter.getCurrentList().get(bindingAdapterPosition);
                // Only products with limited offer 1 go through onCartStateChanged, which receives
                // the listener and makes the decision. Every other product is allowed at once.
                if (addressEntry.product.getLimitedOffer() == 1) {
                    menuAdapter.adapterListener.onCartStateChanged(quantityChange.getQuantity(), addressEntry.product, listener);
                } else {
                    listener.onAllowed();
                }
            } else if (quantityChange.getQuantity() >= 0 && !quantityChange.isIncreased()) {
                listener.onAllowed();
            }
        }
    }
    /**
     * Names the tab at position from the list the pager was built from: an FAQ category (kind 9)
     * or a menu category (kind 25).
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            case 9:
                tab.setText(((Datum) ((List) payload).get(position)).getCategory());
                return;
            default:
                // Reached for kind 25 and for any kind other than 9; the list must hold
                // CategoryItem objects.
                tab.setText(((CategoryItem) ((List) payload).get(position)).category.name);
                return;
        }
    }
    /**
     * Runs the consumer action for kinds 8, 19, 20 and 24; every other kind falls to the default
     * branch (kind 29).
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 8: {
                CartController cartController = (CartItemsHolder) target;
                MutableLiveData eventLiveData = (MutableLiveData) payload;
                List list = (List) obj;
                // The first address in the list is saved and then published; a null or empty list
                // publishes null, so observers still get a value.
                if (list != null && list.size() > 0) {
                    cartController.saveAddress((Address) list.get(0));
                    eventLiveData.setValue((Address) list.get(0));
                } else {
                    eventLiveData.setValue(null);
                }
                return;
            }
            case 19: {
                CartViewModel2 cartViewModel = (CartViewModel2) target;
                PendingOrderUIDTO pendingOrderUIDTO = (PendingOrderUIDTO) payload;
                List list = (List) obj;
                // setValue needs the main thread, so kind 19 must be delivered there; the received
                // list replaces the order's items before the order is wrapped in an Event.
                pendingOrderUIDTO.getOrderInfo().setItems(list);
                cartViewModel.pendingOrderEventLiveData.setValue(new Event<>(pendingOrderUIDTO));
                return;
            }
            case 20: {
                CommonEditCartViewHolder holder = (CommonEditCartViewHolder) target;
                CommonEditCartViewHolder.CartEditor cartEditor = (CommonEditCartViewHolder.CartEditor) payload;
                Event event = (Event) obj;
                // Skipping events already handled stops the same quantity from being applied
                // twice.
                if (event != null && !event.isAlreadyHandled()) {
                    int intValue = ((Integer) event.getData()).intValue();
                    int adapterPosition = holder.getAdapterPosition();
                    EditCartAdapter editCartAdapter = (EditCartAdapter) cartEditor;
                    // A new quantity of 0 removes the row; any other value rewrites prices and
                    // quantity, but only while the holder still has a position.
                    if (intValue == 0) {
                        editCartAdapter.removeItem(adapterPosition);
                    } else if (adapterPosition >= 0) {
                        CartItemEntity cartItem = editCartAdapter.getItem(adapterPosition).getCartItem();
                        ProductCustomization customization = cartItem.customization;
                        if (customization == null) {
                            float finalPrice = cartItem.product.getFinalPrice();
                            float specialPrice = cartItem.product.getSpecialPrice();
                            // Totals are unit price times quantity. For example, special 8, final
                            // 10 and quantity 3 give selling 24 and original 30; with no special
                            // price (0), both are 30.
                            if (specialPrice > 0.0f) {
                                cartItem.sellingPrice = specialPrice * ((float) intValue);
                                cartItem.orignalPrice = finalPrice * ((float) intValue);
                            } else {
                                cartItem.sellingPrice = finalPrice * ((float) intValue);
                                cartItem.orignalPrice = finalPrice * ((float) intValue);
                            }
                        } else {
                            // Customized items take their unit prices from the customization
                            // instead: price 12, originalPrice 15 and quantity 2 give selling 24
                            // and original 30.
                            CustomizationUiDto customizationUiDto = customization.customizationUiDto;
                            float f = customizationUiDto.originalPrice;
                            // An original price of 0 leaves orignalPrice at its old value; only
                            // sellingPrice is always rescaled.
                            if (f > 0.0f) {
                                cartItem.orignalPrice = f * intValue;
                            }
                            cartItem.sellingPrice = customizationUiDto.price * intValue;
                        }
                        cartItem.quantity = intValue;
                        // The list is locked on its own monitor, so this add cannot interleave
                        // with other code that locks the same list.
                        synchronized (editCartAdapter.pendingChanges) {
                            editCartAdapter.pendingChanges.add(new Pair<>(cartItem, EditCartItemType.QUANTITY_CHANGE));
                        }
                        // Runs after the change is recorded so the screen redraws from the updated
                        // item.
                        editCartAdapter.fragment.refreshUi();
                    }
                }
                return;
            }
            case 24: {
                BeveragesMenuViewHolder holder = (BeveragesMenuViewHolder) target;
                AddressEntry addressEntry = (AddressEntry) payload;
                // Each button received gets a DispatchingClickListener bound to this holder and
                // menu entry; the cast needs a CustomButton.
                ToggleButton button = (CustomButton) obj;
                button.setOnClickListener(new DispatchingClickListener(holder, addressEntry));
                return;
            }
            default: {
                OrderViewModel.OrderCallback callback = (OrderViewModel.OrderCallback) target;
                MutableLiveData eventLiveData = (MutableLiveData) payload;
                String str = (String) obj;
                callback.outer.setState(str, eventLiveData);
                return;
            }
        }
    }
    @Override
    public Object apply(Object obj) {
        // Kind 1 delegates category product building to CacheManager; every other kind (23) builds
        // one option toggle for the value passed in.
        switch (kind) {
            case 1:
                return CacheManager.runBuildCategoryProducts((CacheManager) target, (StoreMenuHolder) payload, (CategoryItem) obj);
            default: {
                // Inflated with no parent, which is why the layout params are set by hand below.
                CustomButton customButton = (CustomButton) LayoutInflater.from(((BeveragesMenuViewHolder) target).container.getContext()).inflate(com.sydevan.me.R.layout.layout_flex, null);
                int id2 = ((Option) obj).getId();
                // Only the first configurable option group is searched, so the product needs at
                // least one group. If no id matches, str stays null and the button keeps its
                // inflated text.
                Iterator<Option> it2 = ((ProductDbDto) payload).getConfigurableProductOptions().get(0).getOptions().iterator();
                String str = null;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Option next = it2.next();
                    if (id2 == next.getId()) {
                        str = next.getTitle();
                        break;
                    }
                }
                if (str != null) {
                    customButton.setTextOff(str);
                    customButton.setTextOn(str);
                }
                // Clearing the state list animator removes the button's default press animation.
                customButton.setStateListAnimator(null);
                // The option id is stored as the view tag so it can be read back from the button.
                customButton.setTag(((Option) obj).getId());
                customButton.setChecked(((Option) obj).getIsSelected() == 1);
                // -2 is WRAP_CONTENT for the width, and the height is 25dp; the right and bottom
                // margins of 5dp space the buttons apart inside the flex layout.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(-2, AppUtils.dpToPx(25));
                layoutParams.setMargins(0, 0, AppUtils.dpToPx(5), AppUtils.dpToPx(5));
                customButton.setLayoutParams(layoutParams);
                ((BeveragesMenuViewHolder) target).fl.addView(customButton);
                return customButton;
            }
        }
    }
    /**
     * Kind 7: keeps an address only if it lies within the vicinity radius, in metres, of the
     * captured location; the limit itself counts as inside.
     */
    @Override
    public boolean test(Object obj) {
        CartItemsHolder cartItemsHolder = (CartItemsHolder) this.target;
        Location location = (Location) this.payload;
        Address address = (Address) obj;
        double lat = address.lat;
        double lng = address.lng;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Read from preferences on each call, 100 when unset. With the default, an address 80 m
        // away passes and one 150 m away does not.
        long vicinity = cartItemsHolder.repository.prefs.prefs.getLong("LOCATION_VINICITY", 100L);
        // distanceBetween writes the distance in metres into results[0] and the initial bearing
        // into results[1].
        float[] results = new float[2];
        Location.distanceBetween(lat, lng, latitude, longitude, results);
        return results[0] <= vicinity;
    }
    /**
     * Kind 10: a null validation sends the fragment to its default location; otherwise the
     * uppercased country is loaded, and the fragment, the validation and the captured string go to
     * ObserverCallback.
     */
    @Override
    public void onCountryConfirmed(ContrySpecificValidation contrySpecificValidation) {
        LocationFragment locationFragment = (LocationFragment) target;
        String str = (String) payload;
        if (contrySpecificValidation != null) {
            locationFragment.showLoading();
            // Observing with the view lifecycle owner detaches the observer when the fragment's
            // view is destroyed.
            locationFragment.viewModel.loadCountry(contrySpecificValidation.getCountry().toUpperCase()).observe(locationFragment.getViewLifecycleOwner(), new ObserverCallback(locationFragment, contrySpecificValidation, str));
        } else {
            locationFragment.moveToDefaultLocation();
        }
    }
    /**
     * Runs the task for the kind. The DAO calls here run on the calling thread, so kinds that
     * touch the database belong off the main thread, since Room rejects main-thread queries unless
     * the database allows them.
     */
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CacheManager.runApplyCartRules((CacheManager) target, (List) payload);
                return;
            }
            case 2: {
                CartController cartController = (CartController) target;
                MutableLiveData eventLiveData = (MutableLiveData) payload;
                // postValue is safe from a background thread; the empty Event is sent before
                // favourites are reloaded.
                eventLiveData.postValue(new Event<>(null));
                cartController.repository.cache.loadFavProductsData();
                return;
            }
            case 3: {
                CartController cartController = (CartController) target;
                StoreMenuDbDto storeMenuDbDto = (StoreMenuDbDto) payload;
                cartController.repository.database.getStoreMenuDao().insert(storeMenuDbDto);
                return;
            }
            case 4: {
                CategoryViewModel categoryViewModel = (CategoryViewModel) target;
                CategoryDbDto categoryEntity = (CategoryDbDto) payload;
                CategoryMenuDaoImpl categoryEntityDao = (CategoryMenuDaoImpl) categoryViewModel.holder.database.getCategoryMenuDao();
                // Assert, begin, insert, mark successful and end in finally: if insert throws,
                // endTransaction runs without the success mark and the transaction rolls back.
                categoryEntityDao.__db.assertNotSuspendingTransaction();
                categoryEntityDao.__db.beginTransaction();
                try {
                    categoryEntityDao.__insertionAdapterOfCategoryDbDto.insert(categoryEntity);
                    categoryEntityDao.__db.setTransactionSuccessful();
                    return;
                } finally {
                    categoryEntityDao.__db.endTransaction();
                }
            }
            case 5: {
                PendingOrderUIDTO uidto;
                String str = (String) target;
                MutableLiveData eventLiveData2 = (MutableLiveData) payload;
                // A non-empty key looks up that pending order and an empty one falls back to the
                // latest; when nothing is found, nothing is posted.
                if (!CustomizationTextFormatter.isEmpty(str)) {
                    uidto = AppContainer.getInstance().database.getPendingOrderDao().getPendingOrder(str);
                } else {
                    uidto = AppContainer.getInstance().database.getPendingOrderDao().getLatest();
                }
                if (uidto != null) {
                    eventLiveData2.postValue(new Event<>(uidto));
                    return;
                }
                return;
            }
            case 6: {
                CartItemsHolder cartItemsHolder = (CartItemsHolder) target;
                Address address = (Address) payload;
                // Kinds 6, 15 and 21 stamp an address the same way before inserting it: type 1,
                // the current time, and the uppercased country key.
                address.savedAddressType = 1;
                address.updatedAt = System.currentTimeMillis();
                address.country = AppPrefs.getInstance().getCountryKey().toUpperCase();
                cartItemsHolder.repository.database.getAddressDao().insert(address);
                return;
            }
            case 11: {
                ConfigViewModel configViewModel = (ConfigViewModel) target;
                Place place = (Place) payload;
                AddressDao daoProvider = configViewModel.repository.database.getAddressDao();
                String upperCase = AppPrefs.getInstance().getCountryKey().toUpperCase();
                AddressDao addressDao = daoProvider;
                // Reads this country's type 2 addresses, newest first, so the oldest one ends up
                // last in the list.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_address WHERE savedAddressType = 2 AND country=? ORDER BY updatedAt DESC", 1);
                if (upperCase == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, upperCase);
                }
                addressDao.database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(addressDao.database, query, false, null);
                ArrayList arrayList;
                try {
                    // Each lookup throws if the column is missing, so schema changes fail here
                    // before any row is read.
                    int idIndex = CursorColumns.getColumnIndexOrThrow(cursor, "id");
                    int descriptionIndex = CursorColumns.getColumnIndexOrThrow(cursor, "description");
                    int latIndex = CursorColumns.getColumnIndexOrThrow(cursor, "lat");
                    int lngIndex = CursorColumns.getColumnIndexOrThrow(cursor, "lng");
                    int flatNumIndex = CursorColumns.getColumnIndexOrThrow(cursor, "flatNum");
                    int buildingNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "buildingName");
                    int floorNumIndex = CursorColumns.getColumnIndexOrThrow(cursor, "floorNum");
                    int streetNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "streetName");
                    int villaNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "villaName");
                    int tagIndex = CursorColumns.getColumnIndexOrThrow(cursor, "tag");
                    int savedAddressTypeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "savedAddressType");
                    int updatedAtIndex = CursorColumns.getColumnIndexOrThrow(cursor, "updatedAt");
                    int countryIndex = CursorColumns.getColumnIndexOrThrow(cursor, "country");
                    int addressIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "addressId");
                    int menuIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "menuId");
                    int menuTempIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "menuTempId");
                    int addressSubTypeIndex = CursorColumns.getColumnIndexOrThrow(cursor, "addressSubType");
                    int howToReachIndex = CursorColumns.getColumnIndexOrThrow(cursor, "howToReach");
                    // The list is sized from the row count, and each row is mapped field by field
                    // into a new Address.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Address address = new Address();
                        address.id = cursor.getString(idIndex);
                        address.description = cursor.getString(descriptionIndex);
                        address.lat = cursor.getDouble(latIndex);
                        address.lng = cursor.getDouble(lngIndex);
                        address.flatNum = cursor.getString(flatNumIndex);
                        address.buildingName = cursor.getString(buildingNameIndex);
                        address.floorNum = cursor.getString(floorNumIndex);
                        address.streetName = cursor.getString(streetNameIndex);
                        address.villaName = cursor.getString(villaNameIndex);
                        address.tag = cursor.getString(tagIndex);
                        address.savedAddressType = cursor.getInt(savedAddressTypeIndex);
                        address.updatedAt = cursor.getLong(updatedAtIndex);
                        address.country = cursor.getString(countryIndex);
                        address.addressId = cursor.getString(addressIdIndex);
                        address.menuId = cursor.getInt(menuIdIndex);
                        address.menuTempId = cursor.getInt(menuTempIdIndex);
                        address.addressSubType = cursor.getString(addressSubTypeIndex);
                        address.howToReach = cursor.getString(howToReachIndex);
                        arrayList.add(address);
                    }
                } finally {
                    // Closing the cursor and releasing the query in finally frees both even when
                    // mapping a row throws.
                    cursor.close();
                    query.release();
                }
                // Drop the oldest recent search before storing the new one.
                if (arrayList.size() == 6) {
                    AddressDao provider = configViewModel.repository.database.getAddressDao();
                    // With six rows sorted newest first, index 5 is the oldest. Only a count of
                    // exactly six leads to a delete, so after the insert below there are six
                    // again.
                    String oldestId = ((Address) arrayList.get(5)).id;
                    provider.deleteById(oldestId);
                }
                Address address = new Address();
                // The place id becomes the address id; lat and lng keep their defaults when the
                // place has no coordinates.
                address.id = place.getId();
                if (place.getLatLng() != null) {
                    address.lat = place.getLatLng().latitude;
                    address.lng = place.getLatLng().longitude;
                }
                address.tag = place.getName();
                address.description = place.getAddress();
                // Type 2 marks the entry as one of the recent searches counted by the query above.
                address.savedAddressType = 2;
                address.updatedAt = System.currentTimeMillis();
                address.country = AppPrefs.getInstance().getCountryKey().toUpperCase();
                configViewModel.repository.database.getAddressDao().insert(address);
                return;
            }
            case 12: {
                ConfigViewModel configViewModel = (ConfigViewModel) target;
                BlobConfig blobConfig = (BlobConfig) payload;
                BlobConfigDao blobConfigDao = configViewModel.repository.database.blobConfigDao();
                // Same transaction pattern as kind 4: an insert that throws is rolled back.
                blobConfigDao.db.assertNotSuspendingTransaction();
                blobConfigDao.db.beginTransaction();
                try {
                    blobConfigDao.insertAdapter.insert(blobConfig);
                    blobConfigDao.db.setTransactionSuccessful();
                } finally {
                    blobConfigDao.db.endTransaction();
                }
                return;
            }
            case 13: {
                AddressRepository addressRepository = (AddressRepository) target;
                String str3 = (String) payload;
                // Kind 13 deletes the address whose id was captured.
                addressRepository.repository.database.getAddressDao().deleteById(str3);
                return;
            }
            case 14: {
                CartRepoHolder cartRepoHolder = (CartRepoHolder) target;
                ProductDbDto productDbDto = (ProductDbDto) payload;
                CartDao cartDao = (CartDao) cartRepoHolder.repository.database.getCartDao();
                cartDao.__db.assertNotSuspendingTransaction();
                // Kind 14: the shared prepared statement takes the product id as its only
                // parameter and runs inside a transaction.
                SupportSQLiteStatement statement = cartDao.__preparedStmtOfDeleteByProductId.acquire();
                statement.bindLong(1, (long) productDbDto.getId());
                cartDao.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    cartDao.__db.setTransactionSuccessful();
                    return;
                } finally {
                    cartDao.__db.endTransaction();
                    // Frees the shared statement for its next use.
                    cartDao.__preparedStmtOfDeleteByProductId.release(statement);
                }
            }
            case 15: {
                CartRepoHolder cartRepoHolder = (CartRepoHolder) target;
                SavedAddress savedAddress = (SavedAddress) payload;
                Address address = savedAddress.getAddress();
                // Kind 15 unwraps the SavedAddress and stamps it like kind 6.
                address.savedAddressType = 1;
                address.updatedAt = System.currentTimeMillis();
                address.country = AppPrefs.getInstance().getCountryKey().toUpperCase();
                cartRepoHolder.repository.database.getAddressDao().insert(address);
                return;
            }
            case 16: {
                CartRepoHolder cartRepoHolder = (CartRepoHolder) target;
                MutableLiveData eventLiveData4 = (MutableLiveData) payload;
                // Kind 16 posts the latest pending order only when one exists.
                PendingOrderUIDTO pendingOrder = cartRepoHolder.repository.database.getPendingOrderDao().getLatest();
                if (pendingOrder != null) {
                    eventLiveData4.postValue(new Event<>(pendingOrder));
                    return;
                }
                return;
            }
            case 17: {
                ((MutableLiveData) target).setValue((Result) payload);
                return;
            }
            case 18: {
                ProductCustomization productCustomization = (ProductCustomization) payload;
                ((CustomizationDaoImpl) ((CartRepoHolder) target).repository.database.getCustomizationDao()).insert(productCustomization);
                return;
            }
            case 21: {
                CartRepoHolder cartManager = (CartRepoHolder) target;
                Address address = (Address) payload;
                // Kind 21 does the same as kind 6, but through CartRepoHolder.
                address.savedAddressType = 1;
                address.updatedAt = System.currentTimeMillis();
                address.country = AppPrefs.getInstance().getCountryKey().toUpperCase();
                cartManager.repository.database.getAddressDao().insert(address);
                return;
            }
            case 22: {
                CartRepoHolder cartManager2 = (CartRepoHolder) target;
                PendingOrderUIDTO pendingOrderUIDTO = (PendingOrderUIDTO) payload;
                // Kind 22 stores the pending order as given.
                cartManager2.repository.database.getPendingOrderDao().insert(pendingOrderUIDTO);
                return;
            }
            case 27: {
                RequestViewModel.RequestCallback callback = (RequestViewModel.RequestCallback) this.target;
                final String str = (String) this.payload;
                // Kind 27 passes the captured string to the outer view model's setState.
                callback.outer.setState(str);
                return;
            }
            default: {
                // Kind 28, and any kind not listed above, builds a pending order from OrderInfo.
                // It copies timestamps, id and status, sets orderPlaced to 1, and inserts the
                // result.
                OrderViewModel orderViewModel = (OrderViewModel) target;
                OrderInfo orderInfo = (OrderInfo) payload;
                PendingOrderUIDTO pendingOrderUIDTO2 = new PendingOrderUIDTO();
                pendingOrderUIDTO2.setOrderInfo(orderInfo);
                pendingOrderUIDTO2.setCreatedAt(orderInfo.getCreatedAt());
                pendingOrderUIDTO2.setUpdatedAt(orderInfo.getUpdatedAt());
                pendingOrderUIDTO2.setOrderId(orderInfo.getId());
                pendingOrderUIDTO2.setStatus(orderInfo.getStatus());
                pendingOrderUIDTO2.setOrderPlaced(1);
                orderViewModel.repository.repository.database.getPendingOrderDao().insert(pendingOrderUIDTO2);
                return;
            }
        }
    }

    /**
     * The static types of the arguments pick the overload, so they also fix the kind; kind 0 makes
     * run apply cart rules to the list.
     */
    public AddressRequest(CacheManager cacheManager, List list) {
        this.kind = 0;
        this.target = cacheManager;
        this.payload = list;
    }

    /**
     * Kind 1: apply builds the products of each category passed in.
     */
    public AddressRequest(CacheManager cacheManager, StoreMenuHolder storeMenuHolder) {
        this.kind = 1;
        this.target = cacheManager;
        this.payload = storeMenuHolder;
    }

    /**
     * Kinds 9 and 25 both take a List; only the type of the fragment separates them.
     */
    public AddressRequest(FAQCategoriesFragment fragment, List list) {
        this.kind = 9;
        this.target = fragment;
        this.payload = list;
    }

    /**
     * Kind 10: the string is passed on to ObserverCallback after the country loads.
     */
    public AddressRequest(LocationFragment fragment, String str) {
        this.kind = 10;
        this.target = fragment;
        this.payload = str;
    }

    public AddressRequest(CommonEditCartViewHolder holder, CommonEditCartViewHolder.CartEditor cartEditor) {
        this.kind = 20;
        this.target = holder;
        this.payload = cartEditor;
    }

    /**
     * Kind 23: apply builds one toggle per option of this product.
     */
    public AddressRequest(BeveragesMenuViewHolder holder, ProductDbDto productDbDto) {
        this.kind = 23;
        this.target = holder;
        this.payload = productDbDto;
    }

    public AddressRequest(BeveragesMenuViewHolder holder, AddressEntry addressEntry) {
        this.kind = 24;
        this.target = holder;
        this.payload = addressEntry;
    }

    public AddressRequest(MenuFragment fragment, List list) {
        this.kind = 25;
        this.target = fragment;
        this.payload = list;
    }

    /**
     * Kind 26: onQuantityChanged expects the listener to be the MenuAdapter.
     */
    public AddressRequest(MenuViewHolder holder, MenuViewHolder.MenuAdapterListener menuAdapterListener) {
        this.kind = 26;
        this.target = holder;
        this.payload = menuAdapterListener;
    }

    /**
     * Kind 5: the string selects a pending order, and an empty string means the latest.
     */
    public AddressRequest(String str, MutableLiveData eventLiveData) {
        this.kind = 5;
        this.target = str;
        this.payload = eventLiveData;
    }

    public AddressRequest(CartController cartController, StoreMenuDbDto storeMenuDbDto) {
        this.kind = 3;
        this.target = cartController;
        this.payload = storeMenuDbDto;
    }

    public AddressRequest(CartController cartController, MutableLiveData eventLiveData) {
        this.kind = 2;
        this.target = cartController;
        this.payload = eventLiveData;
    }

    public AddressRequest(CategoryViewModel categoryViewModel, CategoryDbDto categoryEntity) {
        this.kind = 4;
        this.target = categoryViewModel;
        this.payload = categoryEntity;
    }

    /**
     * Kind 11: run records the place as a recent search.
     */
    public AddressRequest(ConfigViewModel configViewModel, Place place) {
        this.kind = 11;
        this.target = configViewModel;
        this.payload = place;
    }

    public AddressRequest(ConfigViewModel configViewModel, BlobConfig blobConfig) {
        this.kind = 12;
        this.target = configViewModel;
        this.payload = blobConfig;
    }

    /**
     * Kind 17: run must be called on the main thread.
     */
    public AddressRequest(MutableLiveData eventLiveData, Result result) {
        this.kind = 17;
        this.target = eventLiveData;
        this.payload = result;
    }

    public AddressRequest(AddressRepository addressRepository, String str) {
        this.kind = 13;
        this.target = addressRepository;
        this.payload = str;
    }

    public AddressRequest(CartRepoHolder cartRepoHolder, ProductDbDto productDbDto) {
        this.kind = 14;
        this.target = cartRepoHolder;
        this.payload = productDbDto;
    }

    public AddressRequest(CartRepoHolder cartRepoHolder, ProductCustomization productCustomization) {
        this.kind = 18;
        this.target = cartRepoHolder;
        this.payload = productCustomization;
    }

    public AddressRequest(CartRepoHolder cartRepoHolder, SavedAddress savedAddress) {
        this.kind = 15;
        this.target = cartRepoHolder;
        this.payload = savedAddress;
    }

    public AddressRequest(CartRepoHolder cartRepoHolder, MutableLiveData eventLiveData) {
        this.kind = 16;
        this.target = cartRepoHolder;
        this.payload = eventLiveData;
    }

    /**
     * Kind 29 is the default branch of accept.
     */
    public AddressRequest(OrderViewModel.OrderCallback callback, MutableLiveData eventLiveData) {
        this.kind = 29;
        this.target = callback;
        this.payload = eventLiveData;
    }

    /**
     * Kind 28 is the default branch of run.
     */
    public AddressRequest(OrderViewModel orderViewModel, OrderInfo orderInfo) {
        this.kind = 28;
        this.target = orderViewModel;
        this.payload = orderInfo;
    }

    /**
     * Kind 7: test compares each address against this location.
     */
    public AddressRequest(CartItemsHolder cartItemsHolder, Location location) {
        this.kind = 7;
        this.target = cartItemsHolder;
        this.payload = location;
    }

    public AddressRequest(CartItemsHolder cartItemsHolder, Address address) {
        this.kind = 6;
        this.target = cartItemsHolder;
        this.payload = address;
    }

    /**
     * Kind 8: accept publishes the first address of the list it receives.
     */
    public AddressRequest(CartItemsHolder cartItemsHolder, MutableLiveData eventLiveData) {
        this.kind = 8;
        this.target = cartItemsHolder;
        this.payload = eventLiveData;
    }

    public AddressRequest(RequestViewModel.RequestCallback callback, String str) {
        this.kind = 27;
        this.target = callback;
        this.payload = str;
    }

    public AddressRequest(CartViewModel2 cartViewModel, PendingOrderUIDTO pendingOrderUIDTO) {
        this.kind = 19;
        this.target = cartViewModel;
        this.payload = pendingOrderUIDTO;
    }

    public AddressRequest(CartRepoHolder cartManager, Address address) {
        this.kind = 21;
        this.target = cartManager;
        this.payload = address;
    }

    public AddressRequest(CartRepoHolder cartManager, PendingOrderUIDTO pendingOrderUIDTO) {
        this.kind = 22;
        this.target = cartManager;
        this.payload = pendingOrderUIDTO;
    }
}
