/*
 * Carries one order between the backend, the pending-orders table and the screens. The Parcel
 * constructor reads fields in the fixed order writeToParcel writes them: Parcelable fields as
 * typed objects, the status as its constant name, and the item list and address, which are not
 * Parcelable, as JSON text from a default Gson. Nullable values are written with null markers, so
 * a null field comes back null rather than empty or zero. getSdmOrderReferenceId and
 * getReorderTotalAmount derive display values from the raw fields.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Store;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import thirdparty.lib.core.common.shared.util.JsonName;

/**
 * Parcelable order as the order APIs return it: its ids, status, items, amounts, store, delivery
 * address and payment. Also stored as JSON in t_pending_orders.
 */
public class OrderInfo implements Parcelable {

    /**
     * Built once; the TypeToken keeps the element type that generics erase, so Gson rebuilds a
     * list of ProductDbDto rather than one of generic maps.
     */
    private static final Type ITEMS_TYPE = new TypeToken<List<ProductDbDto>>() {
    }.getType();

    @JsonName("_id")
    private String id;
    @JsonName("orderId")
    private String orderId;
    /**
     * The order's reference in the restaurant system; empty until the restaurant has taken the
     * order.
     */
    @JsonName("uOrderRef")
    private String uOrderRef;
    @JsonName("status")
    private OrderStatus status;
    /**
     * "DELIVERY", "PICKUP", "DINEIN" or "DRIVETHRU".
     */
    @JsonName("orderType")
    private String orderType;
    @JsonName("country")
    private String country;
    @JsonName("items")
    private List<ProductDbDto> items = new ArrayList<>();
    /**
     * The billing lines, the grand total (type "TOTAL") last.
     */
    @JsonName("amount")
    private List<Amount> amount = new ArrayList<>();
    @JsonName("vat")
    private Amount vat;
    @JsonName("store")
    private Store store;
    @JsonName("address")
    private Address address;
    @JsonName("payment")
    private Payment payment;
    /**
     * Time the order is scheduled for, in epoch milliseconds; 0 or null for an order placed for
     * now.
     */
    @JsonName("advanceTime")
    private Long advanceTime = 0L;
    /**
     * 1 a current order, 2 a future (scheduled) order, 3 a previous order.
     */
    @JsonName("typeWrtTimeline")
    private int typeWrtTimeline;
    @JsonName("createdAt")
    private long createdAt;
    @JsonName("updatedAt")
    private long updatedAt;
    @JsonName("isFavorite")
    private int isFavorite;
    @JsonName("menuId")
    private int menuId;
    @JsonName("menuTemplateId")
    private int menuTemplateId;
    /**
     * Row type in the order lists: 0 an order, 1 the page loader.
     */
    @JsonName("viewType")
    private int viewType;

    public OrderInfo() {
    }

    /**
     * Read order must match writeToParcel. Items and address are not Parcelable and travel as
     * JSON.
     */
    public OrderInfo(Parcel in) {
        id = in.readString();
        orderId = in.readString();
        uOrderRef = in.readString();
        String statusName = in.readString();
        // valueOf takes the constant name that writeToParcel writes, not st. An unknown name would
        // throw IllegalArgumentException, and a null name gives a null status.
        status = statusName == null ? null : OrderStatus.valueOf(statusName);
        orderType = in.readString();
        country = in.readString();
        // A default Gson, not ApiClient.GSON; writeToParcel uses one too, so the JSON is read with
        // the same settings it was written with.
        Gson gson = new Gson();
        // Gson returns null for a null string, so a null list written by writeToParcel comes back
        // null.
        items = gson.fromJson(in.readString(), ITEMS_TYPE);
        amount = in.createTypedArrayList(Amount.CREATOR);
        vat = in.readTypedObject(Amount.CREATOR);
        store = in.readTypedObject(Store.CREATOR);
        address = gson.fromJson(in.readString(), Address.class);
        payment = in.readTypedObject(Payment.CREATOR);
        // advanceTime is a boxed Long that may be null, so it goes through readValue, which keeps
        // null, rather than readLong.
        advanceTime = (Long) in.readValue(Long.class.getClassLoader());
        typeWrtTimeline = in.readInt();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        isFavorite = in.readInt();
        menuId = in.readInt();
        menuTemplateId = in.readInt();
        viewType = in.readInt();
    }

    /**
     * The number shown to the user for the order: the restaurant reference once there is one,
     * else the order id.
     */
    public static String getSdmOrderReferenceId(OrderInfo order) {
        // Example: uOrderRef "A1234" gives "A1234"; an empty or null uOrderRef gives the order id.
        String reference = order.getuOrderRef();
        return reference != null && !reference.isEmpty() ? reference : order.getOrderId();
    }

    public Address getAddress() {
        return address;
    }

    public Long getAdvanceTime() {
        return advanceTime;
    }

    public List<Amount> getAmount() {
        return amount;
    }

    public String getCountry() {
        return country;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public Payment getPayment() {
        return payment;
    }

    /**
     * The grand total: the first amount line of type "TOTAL", 0 when there is none.
     */
    public float getReorderTotalAmount() {
        // Example: lines SUBTOTAL 20.0 then "total" 23.5 give 23.5, since the type match ignores
        // case; when there are several TOTAL lines the first one wins.
        if (amount != null) {
            for (Amount line : amount) {
                // Null lines are skipped instead of failing.
                if (line != null && "TOTAL".equalsIgnoreCase(line.getType())) {
                    return line.getAmount();
                }
            }
        }
        // Reached when the list is null or empty, or has no TOTAL line.
        return 0f;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Store getStore() {
        return store;
    }

    public int getTypeWrtTimeline() {
        return typeWrtTimeline;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public Amount getVat() {
        return vat;
    }

    public int getViewType() {
        return viewType;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    public void setAmount(List<Amount> amount) {
        this.amount = amount;
    }

    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }

    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderId);
        dest.writeString(uOrderRef);
        // Written by name() so the constructor can use valueOf; a null status writes a null
        // string.
        dest.writeString(status == null ? null : status.name());
        dest.writeString(orderType);
        dest.writeString(country);
        Gson gson = new Gson();
        // Written with ITEMS_TYPE so each element is serialized as a ProductDbDto; a null list is
        // written as a null string, not as JSON text.
        dest.writeString(items == null ? null : gson.toJson(items, ITEMS_TYPE));
        dest.writeTypedList(amount);
        dest.writeTypedObject(vat, flags);
        dest.writeTypedObject(store, flags);
        dest.writeString(address == null ? null : gson.toJson(address));
        dest.writeTypedObject(payment, flags);
        // writeValue stores the Long with a type tag, or a null marker, which readValue in the
        // constructor matches.
        dest.writeValue(advanceTime);
        dest.writeInt(typeWrtTimeline);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeInt(isFavorite);
        dest.writeInt(menuId);
        dest.writeInt(menuTemplateId);
        dest.writeInt(viewType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Declared after the methods; its place in the class does not matter, since Android looks it
     * up by the name CREATOR.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * Where an order is in its life; st is the value the order APIs use.
     */
    public enum OrderStatus {
        /**
         * Every st equals its constant's name, so getSt() and name() give the same text; the
         * parcel relies on name(), not on st.
         */
        PENDING("PENDING"),
        CONFIRMED("CONFIRMED"),
        BEING_PREPARED("BEING_PREPARED"),
        READY("READY"),
        ON_THE_WAY("ON_THE_WAY"),
        DELIVERED("DELIVERED"),
        CANCELED("CANCELED"),
        FAILURE("FAILURE");

        private final String st;

        OrderStatus(String st) {
            this.st = st;
        }

        public String getSt() {
            return st;
        }
    }
}
