/*
 * Describes a pickup location and passes it through a Parcel: an id, a city id and city names,
 * English and Arabic names, two further ids and a list of Store entries. getLocalizedName picks
 * the English or Arabic name using the app language stored in AppPrefs. The Parcel methods write
 * and read nine values in one order, with the store list last.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.common.AppPrefs;
import app.common.qq1;

public class PickupLocation implements Parcelable {

	@qq1("id")
	private String id;
	@qq1("cityId")
	private int cityId;
	@qq1("name_en")
	private String nameEn;
	@qq1("name_ar")
	private String nameAr;
	@qq1("cityName")
	private String cityName;
	@qq1("cityNameAr")
	private String cityNameAr;
	@qq1("sdmCityId")
	private String sdmCityId;
	@qq1("countryId")
	private String countryId;
	/**
	 * Starts null and stays null unless the Parcel or setStores supplies a list. getStores returns
	 * this same reference, so a caller that changes the list also changes this object.
	 */
	@qq1("store")
	private List<Store> stores = null;

	public static final Parcelable.Creator<PickupLocation> CREATOR = new Parcelable.Creator<PickupLocation>() {
		@Override
		public PickupLocation createFromParcel(Parcel source) {
			return new PickupLocation(source);
		}

		@Override
		public PickupLocation[] newArray(int size) {
			return new PickupLocation[size];
		}
	};

	public PickupLocation() {
	}

	public int getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityNameAr() {
		return cityNameAr;
	}

	public String getCountryId() {
		return countryId;
	}

	public String getId() {
		return id;
	}

	/**
	 * Reads the language from the AppPrefs instance on each call. Only "ar" in any case, such as
	 * "AR", returns nameAr, even when nameAr is null. A null, empty or other language, such as
	 * "fr", returns nameEn.
	 */
	public String getLocalizedName() {
		AppPrefs appPrefs = AppPrefs.getInstance();
		String language = appPrefs.getAppLanguage();
		if (!TextUtils.isEmpty(language)) {
			if (language.equalsIgnoreCase("ar")) {
				return nameAr;
			}
		}
		return nameEn;
	}

	public String getNameAr() {
		return nameAr;
	}

	public String getNameEn() {
		return nameEn;
	}

	public String getSdmCityId() {
		return sdmCityId;
	}

	public List<Store> getStores() {
		return stores;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityNameAr(String cityNameAr) {
		this.cityNameAr = cityNameAr;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNameAr(String nameAr) {
		this.nameAr = nameAr;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public void setSdmCityId(String sdmCityId) {
		this.sdmCityId = sdmCityId;
	}

	public void setStores(List<Store> stores) {
		this.stores = stores;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeInt(cityId);
		dest.writeString(nameEn);
		dest.writeString(nameAr);
		dest.writeString(cityName);
		dest.writeString(cityNameAr);
		dest.writeString(sdmCityId);
		dest.writeString(countryId);
		// writeTypedList writes a null list as a -1 length and createTypedArrayList reads that
		// back as null, so a missing store list round-trips as null. Each Store is written through
		// its own Parcelable code.
		dest.writeTypedList(stores);
	}
	public PickupLocation(Parcel in) {
		id = in.readString();
		cityId = in.readInt();
		nameEn = in.readString();
		nameAr = in.readString();
		cityName = in.readString();
		cityNameAr = in.readString();
		sdmCityId = in.readString();
		countryId = in.readString();
		stores = in.createTypedArrayList(Store.CREATOR);
	}
}
