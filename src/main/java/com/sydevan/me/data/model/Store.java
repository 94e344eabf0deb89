/*
 * A store as a parsed model that also crosses screens as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, including the selected flag
 * that the JSON omits. The localized getters choose between the English and Arabic texts by
 * reading the app language from AppPrefs on every call, so the result follows a language change at
 * once. Only the address type, sub type, id and selection can be changed after parsing.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.AppPrefs;
import app.common.qq1;

/**
 * A restaurant the user can order from for pickup, carhop, drive-thru or dine-in: its names and
 * addresses in English and Arabic, position, menu, and the services it offers. The same model
 * comes in the pickup-location lists, the store look-ups and an order's store.
 */
public class Store implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR; it rebuilds a store through the Parcel
     * constructor.
     */
    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
    /**
     * Identifies the store in lists; once the store is registered as the user's address it holds
     * the id the server gave that address.
     */
    @qq1("id")
    private String id;
    @qq1("storeId")
    private int storeId;
    @qq1("areaId")
    private int areaId;
    @qq1("menuId")
    private int menuId;
    @qq1("menuTempId")
    private int menuTempId;
    @qq1("name_en")
    private String nameEn;
    @qq1("name_ar")
    private String nameAr;
    @qq1("address_en")
    private String addressEn;
    @qq1("address_ar")
    private String addressAr;
    @qq1("phone1")
    private String phone1;
    @qq1("deliveryInstructions")
    private String deliveryInstructions;
    /**
     * "PICKUP", "DINEIN" or "DRIVETHRU".
     */
    @qq1("addressType")
    private String addressType;
    /**
     * "STORE", "CARHOP", "DRIVETHRU" or "DINEIN".
     */
    @qq1("addressSubType")
    private String addressSubType;
    @qq1("location")
    private StoreLocation location;
    @qq1("services")
    private Services services;
    /**
     * Marks the store picked in a list; not part of the JSON.
     */
    private transient boolean selected;

    /**
     * Empty constructor for parsing and for stores built in code; all ids start at 0 and all texts
     * at null.
     */
    public Store() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    public Store(Parcel in) {
        id = in.readString();
        storeId = in.readInt();
        areaId = in.readInt();
        menuId = in.readInt();
        menuTempId = in.readInt();
        nameEn = in.readString();
        nameAr = in.readString();
        addressEn = in.readString();
        addressAr = in.readString();
        phone1 = in.readString();
        deliveryInstructions = in.readString();
        addressType = in.readString();
        addressSubType = in.readString();
        location = in.readTypedObject(StoreLocation.CREATOR);
        services = in.readTypedObject(Services.CREATOR);
        // selected goes into the parcel although it is left out of JSON, so a picked store stays
        // marked when it is passed to another screen.
        selected = in.readInt() != 0;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public String getId() {
        return id;
    }

    /**
     * The Arabic address when the app language is Arabic and the store has one, else the English
     * address.
     */
    public String getLocalizedAddress() {
        // Example: with language "AR" and an empty addressAr this gives addressEn; with "ar" and
        // addressAr set it gives addressAr. It gives null when the chosen text is missing.
        return isArabic() && !TextUtils.isEmpty(addressAr) ? addressAr : addressEn;
    }

    /**
     * The Arabic name when the app language is Arabic and the store has one, else the English
     * name.
     */
    public String getLocalizedName() {
        // Follows the same rule as the address: an empty Arabic name falls back to nameEn, which
        // may itself be null.
        return isArabic() && !TextUtils.isEmpty(nameAr) ? nameAr : nameEn;
    }

    public StoreLocation getLocation() {
        return location;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPhone1() {
        return phone1;
    }

    public Services getServices() {
        return services;
    }

    public int getStoreId() {
        return storeId;
    }


    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private static boolean isArabic() {
        String language = AppPrefs.getInstance().getAppLanguage();
        // Null or any other language means English; only "ar", in any letter case, counts as
        // Arabic.
        return language != null && language.equalsIgnoreCase("ar");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes go in the order the Parcel constructor reads; a new field has to be added to both
        // at the same place.
        dest.writeString(id);
        dest.writeInt(storeId);
        dest.writeInt(areaId);
        dest.writeInt(menuId);
        dest.writeInt(menuTempId);
        dest.writeString(nameEn);
        dest.writeString(nameAr);
        dest.writeString(addressEn);
        dest.writeString(addressAr);
        dest.writeString(phone1);
        dest.writeString(deliveryInstructions);
        dest.writeString(addressType);
        dest.writeString(addressSubType);
        // Typed objects carry a null marker, so a store without location or services keeps null.
        dest.writeTypedObject(location, flags);
        dest.writeTypedObject(services, flags);
        // The flag travels as an int, 1 for true and 0 for false, and is read back with != 0.
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
