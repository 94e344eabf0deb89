/*
 * Packs four kinds of deferred work into one object: the kind set by each constructor decides how
 * accept reads the shared owner, payload, callback and extra fields, which are typed as Object and
 * cast back per kind. Kind 0 submits each order item to a CartController and then schedules a
 * DelayedOrderNotifier on the main thread 5 seconds later. Kinds 1 and 2 merge new geocoder
 * results into a list and post a GeocodeResult to a MutableLiveData. run always reads the fields
 * in the kind 3 layout, syncing a stored pending order with a fresh status or fetching the order
 * info when none is stored.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.geocoder.Result;

import java.util.List;
import java.util.Objects;

public final class TaskCallback implements ValueConsumer, TaskRunnable {
    /**
     * Set only by the constructors: 0 cart order, 1 map address, 2 address search, 3 order status.
     * accept sends kind 2, and any value other than 0 or 1, through its default branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final MutableLiveData callback;
    public final Object extra;

    @Override
    public void accept(Object value) {
        switch(kind) {
            case 0: {
                CartController cartController = (CartController)this.owner;
                OrderInfo orderInfo = (OrderInfo)this.payload;
                MutableLiveData orderCallback = this.callback;
                MutableLiveData doneCallback = (MutableLiveData)this.extra;
                Boolean result = (Boolean)value;
                Objects.requireNonNull(cartController);

                // Each item is submitted with its list index, original and selling price and
                // quantity, all sharing orderCallback; afterwards the notifier for doneCallback is
                // posted after 5000 ms even when the item list is empty.
                for(int index = 0; index < orderInfo.getItems().size(); ++index) {
                    cartController.submitOrder(orderInfo.getItems().get(index).getOrignalPrice(), orderInfo.getItems().get(index).getSellingPrice(), orderInfo.getItems().get(index), orderInfo.getItems().get(index).getQty(), index, orderInfo, orderCallback, "");
                }

                (new Handler(Looper.getMainLooper())).postDelayed(new DelayedOrderNotifier(cartController, doneCallback), 5000L);
                break;
            }
            case 1: {
                MapAddressResolver resolver = (MapAddressResolver)this.owner;
                List results = (List)this.payload;
                ApiResponse response = (ApiResponse)this.extra;
                MutableLiveData resultCallback = this.callback;
                List newResults = (List)value;
                Objects.requireNonNull(resolver);
                // New results are appended in place to the caller's list, so the caller sees the
                // merged list too.
                results.addAll(newResults);
                // fall back to the first geocoder result when nothing else was found
                if (results.size() == 0 && response.body != null && ((GeoCoderAddress)response.body).getResults() != null && ((GeoCoderAddress)response.body).getResults().size() > 0) {
                    // Only taken when the geocoder body has a result, as in the default branch.
                    results.add(((GeoCoderAddress)response.body).getResults().get(0));
                }

                // With no results at all nothing is posted, so observers of resultCallback get no
                // update.
                if (results.size() == 0) {
                    break;
                }

                // The posted text joins a short address built from all results with the details of
                // the first one, and the resolver's converter derives the country code from the
                // whole list.
                resultCallback.postValue(new GeocodeResult(AppUtils.buildAddressText(AppUtils.buildShortAddress(results).toString(), (Result)results.get(0)).toString(), resolver.converter.getCountryCode(results)));
                break;
            }
            default: {
                AddressSearchResolver resolver = (AddressSearchResolver)this.owner;
                List results = (List)this.payload;
                ApiResponse response = (ApiResponse)this.extra;
                MutableLiveData resultCallback = this.callback;
                List newResults = (List)value;
                Objects.requireNonNull(resolver);
                results.addAll(newResults);
                // Falls back to the first geocoder result only when the body has one. Otherwise
                // the list stays empty and nothing is posted.
                if (results.size() == 0 && response.body != null && ((GeoCoderAddress)response.body).getResults() != null && ((GeoCoderAddress)response.body).getResults().size() > 0) {
                    results.add(((GeoCoderAddress)response.body).getResults().get(0));
                }

                // Returning here has the same effect as the break in the map-address case: nothing
                // is posted.
                if (results.size() == 0) {
                    return;
                }

                resultCallback.postValue(new GeocodeResult(AppUtils.buildAddressText(AppUtils.buildShortAddress(results).toString(), (Result)results.get(0)).toString(), resolver.converter.getCountryCode(results)));
            }
        }

    }

    @Override
    public void run() {
        // Casts the fields as the kind 3 layout whatever kind was set, so run works only on
        // objects built with the order-status constructor.
        OrderStatusRepository.StatusCallback statusCallback = (OrderStatusRepository.StatusCallback)this.owner;
        String orderId = (String)this.payload;
        com.sydevan.me.data.model.Result statusResult = (com.sydevan.me.data.model.Result)this.extra;
        MutableLiveData resultCallback = this.callback;
        PendingOrderUIDTO pendingOrder = statusCallback.outer.dataManager.database.getPendingOrderDao().getPendingOrder(orderId);
        if (pendingOrder != null) {
            // The stored order is rewritten only when the status differs, when the fresh status
            // carries a store with a different id, or when the stored order has no order reference
            // yet; e.g. same status and store but an empty reference still triggers the update.
            if (pendingOrder.getStatus() != ((OrderSatusModel)statusResult.getData()).getStatus() || ((OrderSatusModel)statusResult.getData()).getStore() != null && pendingOrder.getOrderInfo().getStore().getStoreId() != ((OrderSatusModel)statusResult.getData()).getStore().getStoreId() || TextUtils.isEmpty(pendingOrder.getOrderInfo().getuOrderRef())) {
                pendingOrder.setStatus(((OrderSatusModel)statusResult.getData()).getStatus());
                pendingOrder.getOrderInfo().setStatus(((OrderSatusModel)statusResult.getData()).getStatus());
                pendingOrder.getOrderInfo().setuOrderRef(((OrderSatusModel)statusResult.getData()).getuOrderRef());
                if (((OrderSatusModel)statusResult.getData()).getStore() != null) {
                    pendingOrder.getOrderInfo().setStore(((OrderSatusModel)statusResult.getData()).getStore());
                }

                // The amount list is replaced only when getIsVisaCoupon is 1 and both lists exist
                // with different sizes, e.g. 3 stored amounts against 4 fresh ones.
                if (((OrderSatusModel)statusResult.getData()).getIsVisaCoupon() == 1 && ((OrderSatusModel)statusResult.getData()).getAmount() != null && pendingOrder.getOrderInfo().getAmount() != null && ((OrderSatusModel)statusResult.getData()).getAmount().size() != pendingOrder.getOrderInfo().getAmount().size()) {
                    pendingOrder.getOrderInfo().setAmount(((OrderSatusModel)statusResult.getData()).getAmount());
                }

                statusCallback.outer.dataManager.database.getPendingOrderDao().updatePendingOrder(pendingOrder);
            }
        } else {
            // With no stored order, the full order info is fetched asynchronously and
            // OrderInfoCallback receives it along with resultCallback.
            statusCallback.outer.dataManager.apiClient.apiService.getOrderInfo(orderId).enqueue(new OrderInfoCallback(statusCallback, resultCallback));
        }

    }

    /**
     * Kind 0: extra holds the done callback that the delayed notifier receives.
     */
    public TaskCallback(CartController cartController, OrderInfo orderInfo, MutableLiveData orderCallback, MutableLiveData doneCallback) {
        this.kind = 0;
        this.owner = cartController;
        this.payload = orderInfo;
        this.callback = orderCallback;
        this.extra = doneCallback;
    }

    /**
     * Kind 2 is the address-search layout, handled by the default branch of accept.
     */
    public TaskCallback(AddressSearchResolver resolver, List results, ApiResponse response, MutableLiveData eventLiveData) {
        this.kind = 2;
        this.owner = resolver;
        this.extra = response;
        this.payload = results;
        this.callback = eventLiveData;
    }

    public TaskCallback(MapAddressResolver resolver, List results, ApiResponse response, MutableLiveData eventLiveData) {
        this.kind = 1;
        this.owner = resolver;
        this.payload = results;
        this.extra = response;
        this.callback = eventLiveData;
    }

    /**
     * Kind 3: extra holds the fresh status result that run compares with the stored pending order.
     */
    public TaskCallback(OrderStatusRepository.StatusCallback statusCallback, String orderId, com.sydevan.me.data.model.Result statusResult, MutableLiveData eventLiveData) {
        this.kind = 3;
        this.owner = statusCallback;
        this.payload = orderId;
        this.extra = statusResult;
        this.callback = eventLiveData;
    }
}
