/*
 * Bundles a dozen deferred callbacks into one class: each constructor stores a task-type code with
 * a target object and two arguments, and accept() or run() later casts those fields back and does
 * the work for that code. accept() handles codes 0 and 2 and sends every other code to its
 * menu-event branch, while run() handles codes 1, 3 to 8, 10 and 11 and sends the rest to
 * updateOrderAmount. The work reads and writes the Room pending-order, cart, product-menu and
 * home-widget tables, logs purchase analytics, and reports results by posting to LiveData. Each
 * task must be invoked through the method whose switch names its code; otherwise that method's
 * default branch applies its own casts to the stored fields.
 */
package app.common;

import android.database.Cursor;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.menu.menu.MenuViewHolder;
import com.sydevan.me.util.EventLogger;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All four fields are final and set once by a constructor, so a task holds a fixed target and
 * arguments. Only taskType decides what accept() or run() does with them.
 */
public final class OrderCallbackTask implements ValueConsumer, TaskRunnable {
   // Selects which of the bundled callbacks accept()/run() performs
   public final int taskType;
   /**
    * Object that owns the repositories, DAOs or adapter the task works on. Its class depends on
    * taskType, and each switch branch casts it back to the class its constructor took.
    */
   public final Object target;
   /**
    * Meaning varies by taskType. For code 6 it holds the Result, while codes 10, 11 and 12 hold
    * the order id here.
    */
   public final Object firstArg;
   /**
    * Meaning varies by taskType. For code 6 it holds the order id, while codes 10, 11 and 12 hold
    * the Result here.
    */
   public final Object secondArg;

   /**
    * Code 0, handled by accept(): each item of orderInfo is submitted through the controller, and
    * liveData is passed along for the outcome.
    */
   public OrderCallbackTask(CartController controller, OrderInfo orderInfo, MutableLiveData liveData) {
      this.taskType = 0;
      this.target = controller;
      this.firstArg = orderInfo;
      this.secondArg = liveData;
   }

   /**
    * Code 2, handled by accept(): filters a product list against the location on a background
    * scheduler.
    */
   public OrderCallbackTask(CartItemsHolder holder, Location location, MutableLiveData liveData) {
      this.taskType = 2;
      this.target = holder;
      this.firstArg = location;
      this.secondArg = liveData;
   }

   /**
    * Code 1, handled by run(): deletes the pending order with this id and logs purchase analytics.
    * extraInfo goes to sendPurchase.
    */
   public OrderCallbackTask(CartItemsHolder holder, String orderId, String extraInfo) {
      this.taskType = 1;
      this.target = holder;
      this.firstArg = orderId;
      this.secondArg = extraInfo;
   }

   /**
    * Code 3, handled by run(): re-tags and sorts the holder's products, then posts those whose id
    * is in productIds.
    */
   public OrderCallbackTask(CartItemsHolder holder, List productIds, MediatorLiveData liveData) {
      this.taskType = 3;
      this.target = holder;
      this.firstArg = productIds;
      this.secondArg = liveData;
   }

   /**
    * Code 7, handled by run(): posts the stored OrderInfo of the pending order with this id.
    */
   public OrderCallbackTask(CartViewModel2 viewModel, String orderId, MediatorLiveData liveData) {
      this.taskType = 7;
      this.target = viewModel;
      this.firstArg = orderId;
      this.secondArg = liveData;
   }

   /**
    * Code 4, handled by run(): posts the media of the first home widget of widgetType for the app
    * language.
    */
   public OrderCallbackTask(ConfigViewModel viewModel, String widgetType, MutableLiveData liveData) {
      this.taskType = 4;
      this.target = viewModel;
      this.firstArg = widgetType;
      this.secondArg = liveData;
   }

   /**
    * Code 8, handled by run(): rebuilds the local cart from a cart validation response.
    */
   public OrderCallbackTask(InstructionsPresenter presenter, CartValidationResModel response, AppContainer appContainer) {
      this.taskType = 8;
      this.target = presenter;
      this.firstArg = response;
      this.secondArg = appContainer;
   }

   /**
    * Code 9, handled by the default branch of accept(): forwards a quantity-change event from a
    * menu row to the adapter's listener.
    */
   public OrderCallbackTask(MenuViewHolder holder, MenuViewHolder.MenuAdapterListener listener, View view) {
      this.taskType = 9;
      this.target = holder;
      this.firstArg = listener;
      this.secondArg = view;
   }

   /**
    * Code 12, which reaches updateOrderAmount through the default branch of run().
    */
   public OrderCallbackTask(OrderStatusCallback callback, String orderId, Result result) {
      this.taskType = 12;
      this.target = callback;
      this.firstArg = orderId;
      this.secondArg = result;
   }

   /**
    * Code 11, handled by run(): applies a status result to the stored pending order.
    */
   public OrderCallbackTask(OrderStatusHolder holder, String orderId, Result result) {
      this.taskType = 11;
      this.target = holder;
      this.firstArg = orderId;
      this.secondArg = result;
   }

   /**
    * Code 6, handled by run(). Unlike codes 10 to 12, the Result comes before the order id.
    */
   public OrderCallbackTask(OrderTracker tracker, Result result, String orderId) {
      this.taskType = 6;
      this.target = tracker;
      this.firstArg = result;
      this.secondArg = orderId;
   }

   /**
    * Code 10, handled by run(): like code 11, but it also updates when the stored order has no
    * uOrderRef yet.
    */
   public OrderCallbackTask(StatusUpdateCallback callback, String orderId, Result result) {
      this.taskType = 10;
      this.target = callback;
      this.firstArg = orderId;
      this.secondArg = result;
   }

   /**
    * Code 5, handled by run(): same widget lookup as code 4, but through the view model's
    * appContainer.
    */
   public OrderCallbackTask(WidgetViewModel viewModel, String widgetType, MutableLiveData liveData) {
      this.taskType = 5;
      this.target = viewModel;
      this.firstArg = widgetType;
      this.secondArg = liveData;
   }

   @Override
   public void accept(Object value) {
      // value is supplied by the caller and its type depends on the code: a Boolean for 0, a List
      // for 2, and an Event for the default branch.
      switch (taskType) {
         case 0: {
            CartController controller = (CartController) target;
            OrderInfo orderInfo = (OrderInfo) firstArg;
            MutableLiveData liveData = (MutableLiveData) secondArg;
            Boolean result = (Boolean) value;
            Objects.requireNonNull(controller);
            // One submitOrder call per item, with the loop index as position. For example, an
            // order with 3 items produces calls with i = 0, 1 and 2, each passing that item's
            // original price, selling price and quantity, plus the same orderInfo and liveData.
            for (int i = 0; i < orderInfo.getItems().size(); i++) {
               controller.submitOrder(orderInfo.getItems().get(i).getOrignalPrice(),
                     orderInfo.getItems().get(i).getSellingPrice(),
                     orderInfo.getItems().get(i), orderInfo.getItems().get(i).getQty(), i,
                     orderInfo, liveData, "");
            }
            return;
         }
         case 2: {
            CartItemsHolder holder = (CartItemsHolder) target;
            Location location = (Location) firstArg;
            MutableLiveData liveData = (MutableLiveData) secondArg;
            List list = (List) value;
            Objects.requireNonNull(holder);
            // A null or empty list starts no background work, but the null post below still
            // happens.
            if (list != null && list.size() > 0) {
               // Each element is tested by a CartItemsHolderTask built with the location. Only
               // those it accepts survive, and toList gathers them into one list.
               Observable source = Observable.fromIterable(list);
               CartItemsHolderTask mapper = new CartItemsHolderTask(holder, location);
               // The mapping runs on the background scheduler. Its result arrives later through
               // onSuccess, and errors are only logged by ErrorConsumer.
               Single single = source.filter(mapper).toList().subscribeOn(IoScheduler.IO);
               CartItemsHolderTask onSuccess = new CartItemsHolderTask(holder, liveData);
               ErrorConsumer onError = ErrorConsumer.INSTANCE;
               // Subscribing starts the pipeline and returns at once, so this method does not wait
               // for the filtered list.
               single.subscribe(new ConsumerSingleObserver<>(onSuccess, onError));
            }
            // Runs right away on every path, so observers receive null before any background
            // result arrives.
            liveData.postValue(null);
            return;
         }
         default: {
            // Reached for code 9 and for any code other than 0 and 2. The target must then be a
            // MenuViewHolder and the listener a MenuAdapter.
            RecyclerView.ViewHolder holder = (MenuViewHolder) target;
            MenuViewHolder.MenuAdapterListener listener = (MenuViewHolder.MenuAdapterListener) firstArg;
            View view = (View) secondArg;
            Event event = (Event) value;
            int viewType = MenuViewHolder.VIEW_TYPE;
            // -1 is RecyclerView's no-position value for a holder not bound to a row. In that
            // case, or when the event is already marked handled, nothing happens.
            if (holder.getAdapterPosition() != -1 && !event.isAlreadyHandled()) {
               int adapterPosition = holder.getAdapterPosition();
               QuantityChange change = (QuantityChange) event.getData();
               // The listener is treated as the adapter itself, so its current list and
               // adapterListener can be read.
               MenuAdapter adapter = (MenuAdapter) listener;
               Objects.requireNonNull(adapter);
               // An event with no QuantityChange payload is dropped.
               if (change != null) {
                  AddressEntry entry = adapter.getCurrentList().get(adapterPosition);
                  adapter.getCurrentList().get(adapterPosition).product.getName();
                  // Passes the row's product, customization and cart items from the adapter's
                  // current list at the holder's position, together with the clicked view and the
                  // change.
                  adapter.adapterListener.onQuantityChanged(view, adapterPosition, change, entry.product, entry.customization, entry.cartItems);
               }
            }
            return;
         }
      }
   }

   @Override
   public void run() {
      // Every branch runs inside this try, so any throwable, checked ones included, is rethrown
      // unchanged through sneakyThrow.
      try {
         switch (taskType) {
            case 1: {
               CartItemsHolder holder = (CartItemsHolder) target;
               String orderId = (String) firstArg;
               String extraInfo = (String) secondArg;
               PendingOrderDaoImpl dao = (PendingOrderDaoImpl) holder.repository.database.getPendingOrderDao();
               // The order is read before the delete so that its OrderInfo is still available for
               // the analytics after the row is gone.
               OrderInfo orderInfo = holder.repository.database.getPendingOrderDao().getPendingOrder(orderId).getOrderInfo();
               // Room's guard against running this blocking call inside a coroutine-suspending
               // transaction.
               dao.database.assertNotSuspendingTransaction();
               // The delete statement is shared by the DAO. It is released on both the failure and
               // the success path, so the next caller can acquire it.
               SupportSQLiteStatement deleteStatement = dao.deleteOrderStatement.acquire();
               // A null id is bound as SQL NULL.
               if (orderId == null) {
                  deleteStatement.bindNull(1);
               } else {
                  deleteStatement.bindString(1, orderId);
               }
               // The delete runs in its own transaction. It is committed only when
               // setTransactionSuccessful has been reached before endTransaction.
               dao.database.beginTransaction();
               try {
                  deleteStatement.executeUpdateDelete();
                  dao.database.setTransactionSuccessful();
               } catch (Throwable e) {
                  dao.database.endTransaction();
                  dao.deleteOrderStatement.release(deleteStatement);
                  throw e;
               }
               dao.database.endTransaction();
               // Releasing frees the shared statement for its next use.
               dao.deleteOrderStatement.release(deleteStatement);
               // The order was read by orderId before the delete. Its OrderInfo then
               // feeds the three analytics calls below.
               EventLogger.logOrderPlaced(orderInfo, holder.repository.cache.getFirebaseCurrency());
               holder.repository.cache.getFirebaseCurrency();
               // extraInfo, the constructor's second string, is used only for this purchase event.
               AnalyticsEvents.sendPurchase(orderInfo, extraInfo);
               CartAnalytics.logOrderRevenue(orderInfo, holder.repository.cache.getFirebaseCurrency());
               return;
            }
            case 3: {
               CartItemsHolder holder = (CartItemsHolder) target;
               List productIds = (List) firstArg;
               MediatorLiveData liveData = (MediatorLiveData) secondArg;
               Objects.requireNonNull(holder);
               // Flags are applied to a copy of the current products using the favourites and
               // previously ordered sets from the cache. ProductSorter(1) then sorts the result in
               // place.
               List<AddressEntry> tagged = new AddressItemBuilder(1)
                     .applyFlags(new ArrayList<>(holder.products), holder.repository.cache.getFavouritesProductsSet(),
                     holder.repository.cache.getPreviouslyOrderedProductsSet());
               new ProductSorter(1).sort(tagged);
               // The holder's products are replaced as a whole by the tagged, sorted entries, so
               // later readers see the new order.
               holder.products.clear();
               holder.products.addAll(tagged);
               // For each requested id in order, every product with that id is appended. For
               // example, ids [5, 2] over sorted products [2, 5, 7] append the entry for 5 and
               // then the one for 2. A repeated id appends its entry again, and matchedProducts is
               // only added to here, never cleared.
               for (Integer productId : (List<Integer>) productIds) {
                  for (AddressEntry entry : holder.products) {
                     if (entry.product.getId() == productId.intValue()) {
                        holder.matchedProducts.add(entry);
                     }
                  }
               }
               // A new list is posted, so later changes to matchedProducts do not change the
               // posted value.
               liveData.postValue(new ArrayList<>(holder.matchedProducts));
               return;
            }
            case 4: {
               ConfigViewModel viewModel = (ConfigViewModel) target;
               String widgetType = (String) firstArg;
               MutableLiveData liveData = (MutableLiveData) secondArg;
               // Widgets are loaded for the current app language only.
               HomeWidgetsDao widgetsDao = viewModel.repository.database.getHomeWidgetsDao();
               String language = viewModel.repository.prefs.getAppLanguage();
               ArrayList<HomeWidgets> widgets = (ArrayList) ((HomeWidgetsDaoImpl) widgetsDao).getWidgetsByLanguage(language);
               if (widgets.size() > 0) {
                  for (HomeWidgets widget : widgets) {
                     // The first widget matching widgetType wins: its media is posted wrapped in
                     // an Event and the method returns. With no match, or no widgets at all,
                     // nothing is posted.
                     if (HomeWidgetUtils.isWidgetType(widget, widgetType)) {
                        liveData.postValue(new Event<>(widget.getHomeJsonData().getMedia()));
                        return;
                     }
                  }
               }
               return;
            }
            case 5: {
               WidgetViewModel viewModel = (WidgetViewModel) target;
               String widgetType = (String) firstArg;
               MutableLiveData liveData = (MutableLiveData) secondArg;
               // Same lookup as code 4, but the DAO and language come from the view model's
               // appContainer instead of a repository.
               HomeWidgetsDao widgetsDao = viewModel.appContainer.database.getHomeWidgetsDao();
               String language = viewModel.appContainer.prefs.getAppLanguage();
               ArrayList<HomeWidgets> widgets = (ArrayList) ((HomeWidgetsDaoImpl) widgetsDao).getWidgetsByLanguage(language);
               if (widgets.size() > 0) {
                  for (HomeWidgets widget : widgets) {
                     // As in code 4, only the first matching widget is posted, and no match posts
                     // nothing.
                     if (HomeWidgetUtils.isWidgetType(widget, widgetType)) {
                        liveData.postValue(new Event<>(widget.getHomeJsonData().getMedia()));
                        return;
                     }
                  }
               }
               return;
            }
            case 6: {
               OrderTracker tracker = (OrderTracker) target;
               Result result = (Result) firstArg;
               String orderId = (String) secondArg;
               Objects.requireNonNull(tracker);
               // A result with status DELIVERED leaves the stored order untouched.
               if (((OrderSatusModel) result.getData()).getStatus() != OrderInfo.OrderStatus.DELIVERED) {
                  PendingOrderUIDTO pendingOrder = tracker.repository.appContainer.database.getPendingOrderDao().getPendingOrder(orderId);
                  // Because && binds tighter than ||, the update runs when the status differs, or
                  // when the result has a store whose id differs from the stored one. For example,
                  // same status with result store 12 and stored store 9 updates, while same status
                  // with no store in the result does not.
                  if (pendingOrder != null && (pendingOrder.getStatus() != ((OrderSatusModel) result.getData()).getStatus()
                        || ((OrderSatusModel) result.getData()).getStore() != null && pendingOrder.getOrderInfo()
                        .getStore().getStoreId() != ((OrderSatusModel) result.getData()).getStore().getStoreId())) {
                     // Status is written both to the DTO and to its OrderInfo, and uOrderRef is
                     // always taken from the result.
                     pendingOrder.setStatus(((OrderSatusModel) result.getData()).getStatus());
                     pendingOrder.getOrderInfo().setStatus(((OrderSatusModel) result.getData()).getStatus());
                     pendingOrder.getOrderInfo().setuOrderRef(((OrderSatusModel) result.getData()).getuOrderRef());
                     // The stored store is replaced only when the result carries one.
                     if (((OrderSatusModel) result.getData()).getStore() != null) {
                        pendingOrder.getOrderInfo().setStore(((OrderSatusModel) result.getData()).getStore());
                     }
                     tracker.repository.appContainer.database.getPendingOrderDao().updatePendingOrder(pendingOrder);
                  }
               }
               return;
            }
            case 7: {
               CartViewModel2 viewModel = (CartViewModel2) target;
               String orderId = (String) firstArg;
               MediatorLiveData liveData = (MediatorLiveData) secondArg;
               PendingOrderUIDTO order = viewModel.repository.repository.database.getPendingOrderDao().getPendingOrder(orderId);
               // Nothing is posted when the order is missing or has no OrderInfo.
               if (order != null && order.getOrderInfo() != null) {
                  liveData.postValue(order.getOrderInfo());
               }
               return;
            }
            case 8: {
               InstructionsPresenter presenter = (InstructionsPresenter) target;
               CartValidationResModel response = (CartValidationResModel) firstArg;
               AppContainer appContainer = (AppContainer) secondArg;
               Objects.requireNonNull(presenter);
               // Only a response newer than the last cart update is applied. An older or equal
               // updatedAt leaves the cart, coupon and deal as they are.
               if (AppPrefs.getInstance().getCartUpdatedTime() < response.getUpdatedAt()) {
                  ArrayList<CartItemEntity> cartItems = new ArrayList<>();
                  int i = 0;
                  boolean aborted;
                  // Builds one cart item per response product. aborted records whether the loop
                  // stopped early, which skips all the writes after it.
                  while (true) {
                     if (i >= response.getItems().size()) {
                        aborted = false;
                        break;
                     }
                     ProductDbDto product = response.getItems().get(i);
                     // Each product is stamped with the current language and the upper-cased
                     // country key before any lookup uses them.
                     product.setLanguage(AppPrefs.getInstance().getAppLanguage());
                     product.setCountry(AppPrefs.getInstance().getCountryKey().toUpperCase());
                     // A product without a menu id gets it from the stored menu row with the same
                     // language and id. If no row matches, it stays 0.
                     if (product.getMenuId() == 0) {
                        product.setAllRelationId();
                        ProductMenuDao menuDao = appContainer.database.getProductMenuDao();
                        String language = product.getLanguage();
                        int id = product.getId();
                        ProductMenuDaoImpl menuDaoImpl = (ProductMenuDaoImpl) menuDao;
                        Objects.requireNonNull(menuDaoImpl);
                        // Two placeholders: 1 is the language and 2 is the product id. A null
                        // language is bound as NULL, and SQL equality then matches no row.
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_product_menu WHERE language = ? AND id = ?", 2);
                        if (language == null) {
                           query.bindNull(1);
                        } else {
                           query.bindString(1, language);
                        }
                        query.bindLong(2, id);
                        menuDaoImpl.__db.assertNotSuspendingTransaction();
                        // The rows are read inside a transaction that is marked successful only
                        // after every row is mapped. The outer finally ends it on every path.
                        menuDaoImpl.__db.beginTransaction();
                        List<ProductDbDto> menuProducts;
                        try {
                           Cursor cursor = DBUtil.query(menuDaoImpl.__db, query, false, null);
                           try {
                              // Column positions are looked up once before the row loop. A missing
                              // column throws instead of reading a wrong column.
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
                              menuProducts = new ArrayList<>(cursor.getCount());
                              // Each row becomes a new ProductDbDto. Plain columns are copied
                              // directly, and JSON text columns go through JsonConverter.
                              while (cursor.moveToNext()) {
                                 ProductDbDto menuProduct = new ProductDbDto();
                                 menuProduct.setLangMenuIdCatId(cursor.getString(langMenuIdCatIdIndex));
                                 menuProduct.setLangMenuIdCatIdProductId(cursor.getString(langMenuIdCatIdProductIdIndex));
                                 menuProduct.setLangMenuIdProductId(cursor.getString(langMenuIdProductIdIndex));
                                 menuProduct.setLangMenuId(cursor.getString(langMenuIdIndex));
                                 menuProduct.setId(cursor.getInt(idIndex));
                                 menuProduct.setPosition(cursor.getInt(positionIndex));
                                 menuProduct.setName(cursor.getString(nameIndex));
                                 menuProduct.setDescription(cursor.getString(descriptionIndex));
                                 menuProduct.setInSide(cursor.getInt(inSideIndex));
                                 menuProduct.setStrikeOutPrice(cursor.getFloat(strikeOutPriceIndex));
                                 menuProduct.setFinalPrice(cursor.getFloat(finalPriceIndex));
                                 menuProduct.setSpecialPrice(cursor.getFloat(specialPriceIndex));
                                 menuProduct.setSellingPrice(cursor.getFloat(sellingPriceIndex));
                                 menuProduct.setOrignalPrice(cursor.getFloat(orignalPriceIndex));
                                 menuProduct.setTypeId(cursor.getString(typeIdIndex));
                                 menuProduct.setMetaKeyword(JsonConverter.metaKeywordFromJson(cursor.getString(metaKeywordIndex)));
                                 menuProduct.setBundleProductOptions(JsonConverter.bundleOptionsFromJson(cursor.getString(bundleProductOptionsIndex)));
                                 menuProduct.setSelectedItem(cursor.getInt(selectedItemIndex));
                                 menuProduct.setConfigurableProductOptions(JsonConverter.configurableOptionsFromJson(cursor.getString(configurableProductOptionsIndex)));
                                 menuProduct.setItemsList(JsonConverter.itemsListFromJson(cursor.getString(itemsListIndex)));
                                 menuProduct.setSku(cursor.getInt(skuIndex));
                                 menuProduct.setImageSmall(cursor.getString(imageSmallIndex));
                                 menuProduct.setImageThumbnail(cursor.getString(imageThumbnailIndex));
                                 menuProduct.setImage(cursor.getString(imageIndex));
                                 menuProduct.setTaxClassId(cursor.getInt(taxClassIdIndex));
                                 menuProduct.setVirtualGroup(cursor.getInt(virtualGroupIndex));
                                 menuProduct.setVisibility(cursor.getInt(visibilityIndex));
                                 menuProduct.setAssociative(cursor.getInt(associativeIndex));
                                 menuProduct.setCatId(cursor.getInt(catIdIndex));
                                 menuProduct.setQty(cursor.getInt(qtyIndex));
                                 menuProduct.setViewIdentifier(cursor.getInt(viewIdentifierIndex));
                                 menuProduct.setMenuId(cursor.getInt(menuIdIndex));
                                 menuProduct.setLanguage(cursor.getString(languageIndex));
                                 menuProduct.setOriginalTypeId(cursor.getString(originalTypeIdIndex));
                                 menuProduct.setSdmId(cursor.getInt(sdmIdIndex));
                                 menuProduct.setPromoId(cursor.getInt(promoIdIndex));
                                 menuProduct.setIsFromLocalDb(cursor.getInt(isFromLocalDbIndex));
                                 menuProduct.setCountry(cursor.getString(countryIndex));
                                 menuProduct.setMenuTempId(cursor.getInt(menuTempIdIndex));
                                 menuProduct.setServices(JsonConverter.servicesFromJson(cursor.getString(servicesIndex)));
                                 // The isAddOnData column is what fills the add-on data map.
                                 menuProduct.setAddOnDataMap(JsonConverter.addOnDataMapFromJson(cursor.getString(isAddOnDataIndex)));
                                 menuProduct.setLimitedOffer(cursor.getInt(limitedOfferIndex));
                                 menuProduct.setDisplayDay(JsonConverter.displayDayFromJson(cursor.getString(displayDayIndex)));
                                 menuProducts.add(menuProduct);
                              }
                              menuDaoImpl.__db.setTransactionSuccessful();
                           } finally {
                              cursor.close();
                              query.release();
                           }
                        } finally {
                           menuDaoImpl.__db.endTransaction();
                        }
                        // Only the first matching row's menu id is used.
                        if (menuProducts.size() > 0) {
                           product.setMenuId(menuProducts.get(0).getMenuId());
                        }
                     }
                     // A product without a category takes the catId of the first stored row with
                     // its langMenuIdProductId. setAllRelationId runs before that key is read.
                     if (product.getCatId() == 0) {
                        product.setAllRelationId();
                        ProductMenuDao menuDao = appContainer.database.getProductMenuDao();
                        String langMenuIdProductId = product.getLangMenuIdProductId();
                        ArrayList<ProductDbDto> relatedProducts = (ArrayList) ((ProductMenuDaoImpl) menuDao).findAllByLangMenuIdProductId(langMenuIdProductId);
                        if (relatedProducts.size() > 0) {
                           product.setCatId(relatedProducts.get(0).getCatId());
                        }
                     }
                     // Called again after menuId and catId may have changed, before the relation
                     // ids are copied into the cart item.
                     product.setAllRelationId();
                     CartItemEntity cartItem = new CartItemEntity();
                     cartItem.product = product;
                     cartItem.productId = product.getId();
                     cartItem.cartTableProductId = product.getId();
                     cartItem.prodId = product.getId();
                     cartItem.productId = product.getId();
                     cartItem.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId();
                     cartItem.langMenuIdProductId = product.getLangMenuIdProductId();
                     // A quantity of zero or less becomes 1. For example, qty 0 gives 1 and qty 3
                     // stays 3.
                     cartItem.quantity = product.getQty() <= 0 ? 1 : product.getQty();
                     // Both cart prices come from the product's selling price.
                     cartItem.orignalPrice = product.getSellingPrice();
                     cartItem.sellingPrice = product.getSellingPrice();
                     // Compare with the stored menu product to find out whether the item was customized
                     boolean customized;
                     // An item counts as customized only when a stored menu product with the same
                     // id exists and its options differ from the response's. configurable also
                     // requires inSide == 1, bundle compares bundle options, and bundle_group
                     // compares both option sets. Any other type is never customized, and any
                     // exception, such as a null typeId in the switch, counts as not customized.
                     try {
                        ProductMenuDao menuDao = presenter.manager.database.getProductMenuDao();
                        ProductDbDto storedProduct = ((ProductMenuDaoImpl) menuDao).findByIdAndCatIdProductId(product.getId(), product.getLangMenuIdCatIdProductId());
                        if (storedProduct == null || storedProduct.getId() != product.getId()) {
                           customized = false;
                        } else {
                           switch (product.getTypeId()) {
                              case "configurable":
                                 customized = product.getInSide() == 1
                                       && !storedProduct.getConfigurableProductOptions().equals(product.getConfigurableProductOptions());
                                 break;
                              case "bundle":
                                 customized = !storedProduct.getBundleProductOptions().equals(product.getBundleProductOptions());
                                 break;
                              case "bundle_group":
                                 customized = !(storedProduct.getConfigurableProductOptions().equals(product.getConfigurableProductOptions())
                                       && storedProduct.getBundleProductOptions().equals(product.getBundleProductOptions()));
                                 break;
                              default:
                                 customized = false;
                                 break;
                           }
                        }
                     } catch (Exception e) {
                        customized = false;
                     }
                     if (customized) {
                        ProductCustomization customization = new ProductCustomization();
                        customization.customizationTableProductId = product.getId();
                        CustomizationUiDto customizationUi = new CustomizationUiDto();
                        // Unit price is the selling price divided by quantity. For example, a
                        // selling price of 30 with qty 3 gives 10.
                        customizationUi.price = product.getSellingPrice() / product.getQty();
                        customizationUi.originalPrice = product.getSellingPrice() / product.getQty();
                        customizationUi.typeId = product.getTypeId();
                        customizationUi.setBundleOptions(product.getBundleProductOptions());
                        customizationUi.setItems(product.getItemsList());
                        customizationUi.setConfigurableProductOptions(product.getConfigurableProductOptions());
                        customizationUi.selectedItem = product.getSelectedItem();
                        customization.customizationUiDto = customizationUi;
                        // 1 when a selected add-on with a positive quantity is present
                        int hasAddon = 0;
                        // For a bundle, the first selected product link with a positive selection
                        // quantity in an add-on option sets the flag. The labelled break then
                        // stops both loops.
                        if (product.getTypeId().equalsIgnoreCase("bundle")) {
                           if (product.getBundleProductOptions() != null) {
                              bundleSearch:
                              for (BundleProductOptions options : product.getBundleProductOptions()) {
                                 if (options.getIsAddon() == 1 && options.getProductLinksList() != null) {
                                    for (ProductLinks links : options.getProductLinksList()) {
                                       if (links.getSelected() == 1 && links.getSelectionQty() > 0) {
                                          hasAddon = 1;
                                          break bundleSearch;
                                       }
                                    }
                                 }
                              }
                           }
                        } else if (product.getTypeId().equalsIgnoreCase("bundle_group") && product.getItemsList() != null) {
                           // For a bundle_group, only the item whose sku equals selectedItem is
                           // considered. The add-on check itself scans that item's bundle
                           // options.
                           groupSearch:
                           for (Item item : product.getItemsList()) {
                              if (item.getSku() == product.getSelectedItem() && item.getBundleProductOptions() != null) {
                                 for (BundleProductOptions options : item.getBundleProductOptions()) {
                                    if (options.getIsAddon() == 1 && options.getProductLinksList() != null) {
                                       for (ProductLinks links : options.getProductLinksList()) {
                                          if (links.getSelected() == 1 && links.getSelectionQty() > 0) {
                                             hasAddon = 1;
                                             break groupSearch;
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                        customization.isAddOnAdded = hasAddon;
                        // An add-on present while add-ons are disabled in prefs stops the whole
                        // loop. The cart, coupon and deal are then left unchanged, and nothing is
                        // posted.
                        if (hasAddon == 1 && !appContainer.prefs.isAddOnEnabled()) {
                           aborted = true;
                           break;
                        }
                        // Non-customized items keep no customization.
                        cartItem.customization = customization;
                     }
                     cartItems.add(cartItem);
                     i++;
                  }
                  if (!aborted) {
                     // Coupon and deal are stored only when items exist, the response has a deal,
                     // and its coupon id is not empty. A deal with an empty coupon id changes
                     // nothing. An empty cart or a missing deal clears the coupon, deal and
                     // selected free items.
                     if (cartItems.size() != 0 && response.getDeal() != null) {
                        if (response.getDeal() != null && !CustomizationTextFormatter.isEmpty(response.getDeal().getCouponId())) {
                           appContainer.prefs.setCouponCode(response.getUsedCouponCode());
                           AppPrefs.getInstance().setDeal(response.getDeal());
                           appContainer.cache.setSelFreeItems(null);
                        }
                     } else {
                        appContainer.prefs.setCouponCode("");
                        AppPrefs.getInstance().setDeal(null);
                        appContainer.cache.setSelFreeItems(null);
                     }
                     // When there are items, the old cart is always deleted. The new items are
                     // inserted only if the first item's menuId and menuTempId match the
                     // presenter's, otherwise the cart stays empty.
                     if (cartItems.size() > 0) {
                        ((CartDao) appContainer.database.getCartDao()).deleteAll();
                        if (cartItems.get(0).product.getMenuId() == presenter.getMenuId()
                              && cartItems.get(0).product.getMenuTempId() == presenter.getMenuTempId()) {
                           ((CartDao) appContainer.database.getCartDao()).insertCartItems(cartItems);
                        }
                     }
                     // The item chosen by elementFromEnd(items, 1) is posted to the cache's
                     // product LiveData. An empty item list posts nothing.
                     List<ProductDbDto> items = response.getItems();
                     if (items != null && items.size() != 0) {
                        appContainer.cache.getProductDbDtoMutableLiveData().postValue(ListUtils.elementFromEnd(items, 1));
                        return;
                     }
                  }
                  return;
               }
               return;
            }
            case 10: {
               StatusUpdateCallback callback = (StatusUpdateCallback) target;
               String orderId = (String) firstArg;
               Result result = (Result) secondArg;
               PendingOrderUIDTO pendingOrder = callback.outer.appContainer.database.getPendingOrderDao().getPendingOrder(orderId);
               // Updates when the status differs, when the result's store id differs from the
               // stored one, or when the stored uOrderRef is empty. For example, an order with the
               // same status and store but no uOrderRef yet is still updated so that the reference
               // is filled in.
               if (pendingOrder != null && (pendingOrder.getStatus() != ((OrderSatusModel) result.getData()).getStatus()
                     || ((OrderSatusModel) result.getData()).getStore() != null && pendingOrder.getOrderInfo().getStore()
                     .getStoreId() != ((OrderSatusModel) result.getData()).getStore().getStoreId()
                     || TextUtils.isEmpty(pendingOrder.getOrderInfo().getuOrderRef()))) {
                  pendingOrder.setStatus(((OrderSatusModel) result.getData()).getStatus());
                  pendingOrder.getOrderInfo().setStatus(((OrderSatusModel) result.getData()).getStatus());
                  pendingOrder.getOrderInfo().setuOrderRef(((OrderSatusModel) result.getData()).getuOrderRef());
                  // The store is replaced only when the result carries one. The order is then
                  // saved through the same DAO.
                  if (((OrderSatusModel) result.getData()).getStore() != null) {
                     pendingOrder.getOrderInfo().setStore(((OrderSatusModel) result.getData()).getStore());
                  }
                  callback.outer.appContainer.database.getPendingOrderDao().updatePendingOrder(pendingOrder);
               }
               return;
            }
            case 11: {
               OrderStatusHolder holder = (OrderStatusHolder) target;
               String orderId = (String) firstArg;
               Result result = (Result) secondArg;
               PendingOrderUIDTO pendingOrder = holder.repository.appContainer.database.getPendingOrderDao().getPendingOrder(orderId);
               // Same trigger as code 6 without the DELIVERED check, so a delivered status is also
               // written.
               if (pendingOrder != null && (pendingOrder.getStatus() != ((OrderSatusModel) result.getData()).getStatus()
                     || ((OrderSatusModel) result.getData()).getStore() != null && pendingOrder.getOrderInfo().getStore()
                     .getStoreId() != ((OrderSatusModel) result.getData()).getStore().getStoreId())) {
                  pendingOrder.setStatus(((OrderSatusModel) result.getData()).getStatus());
                  pendingOrder.getOrderInfo().setStatus(((OrderSatusModel) result.getData()).getStatus());
                  pendingOrder.getOrderInfo().setuOrderRef(((OrderSatusModel) result.getData()).getuOrderRef());
                  OrderInfo orderInfo = pendingOrder.getOrderInfo();
                  // The store is copied only when both the OrderInfo and the result's store are
                  // present, and the OrderInfo is set back on the DTO.
                  if (orderInfo != null && ((OrderSatusModel) result.getData()).getStore() != null) {
                     orderInfo.setStore(((OrderSatusModel) result.getData()).getStore());
                     pendingOrder.setOrderInfo(orderInfo);
                  }
                  holder.repository.appContainer.database.getPendingOrderDao().updatePendingOrder(pendingOrder);
               }
               return;
            }
            // Code 12 and any other code not listed above end here.
            default:
               updateOrderAmount();
               return;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   /**
    * Replaces the stored amount list with the result's only when the visa-coupon flag is 1, both
    * lists exist, and their sizes differ. For example, 3 entries against 2 stored are replaced,
    * while equal sizes keep the stored list even if values differ. Whenever the order is found it
    * is written back, changed or not.
    */
   private void updateOrderAmount() {
      OrderStatusCallback callback = (OrderStatusCallback) target;
      String orderId = (String) firstArg;
      Result result = (Result) secondArg;
      PendingOrderUIDTO pendingOrder = callback.outer.appContainer.database.getPendingOrderDao().getPendingOrder(orderId);
      if (pendingOrder != null) {
         if (((OrderSatusModel) result.getData()).getIsVisaCoupon() == 1
               && ((OrderSatusModel) result.getData()).getAmount() != null && pendingOrder.getOrderInfo().getAmount() != null
               && ((OrderSatusModel) result.getData()).getAmount().size() != pendingOrder.getOrderInfo().getAmount().size()) {
            pendingOrder.getOrderInfo().setAmount(((OrderSatusModel) result.getData()).getAmount());
         }
         callback.outer.appContainer.database.getPendingOrderDao().updatePendingOrder(pendingOrder);
      }
   }

   // Rethrows any throwable unchecked, without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(t). The method
      // never returns normally.
      throw (T) thrown;
   }
}
