/*
 * Holds a cart limit number together with two message strings keyed En and Ar, and moves all three
 * through a Parcel. writeToParcel and the Parcel constructor must use the same order, the int
 * first and then en and ar, because a Parcel stores values by position and not by name.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class LtoDealCartItemsLimitExceed implements Parcelable {
	@qq1("ltoCartLimit")
	private int ltoCartLimit;
	@qq1("En")
	private String en;
	@qq1("Ar")
	private String ar;

	/**
	 * Reads in write order, so a new field has to be added at the same position here and in
	 * writeToParcel.
	 */
	public LtoDealCartItemsLimitExceed(Parcel in) {
		ltoCartLimit = in.readInt();
		en = in.readString();
		ar = in.readString();
	}

	public static final Creator<LtoDealCartItemsLimitExceed> CREATOR = new Creator<LtoDealCartItemsLimitExceed>() {
		@Override
		public LtoDealCartItemsLimitExceed createFromParcel(Parcel in) {
			return new LtoDealCartItemsLimitExceed(in);
		}

		@Override
		public LtoDealCartItemsLimitExceed[] newArray(int size) {
			return new LtoDealCartItemsLimitExceed[size];
		}
	};

	public String getAr() {
		return ar;
	}

	public String getEn() {
		return en;
	}

	public int getLtoCartLimit() {
		return ltoCartLimit;
	}

	public void setAr(String ar) {
		this.ar = ar;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public void setLtoCartLimit(int ltoCartLimit) {
		this.ltoCartLimit = ltoCartLimit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ltoCartLimit);
		dest.writeString(en);
		dest.writeString(ar);
	}
}
