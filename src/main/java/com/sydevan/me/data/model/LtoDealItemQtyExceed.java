/*
 * Holds a per-item quantity limit with En and Ar message strings and passes them through a Parcel.
 * Nothing here checks the limit's range, so zero or negative values pass through unchanged.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class LtoDealItemQtyExceed implements Parcelable {
	@qq1("ltoItemLimit")
	private int ltoItemLimit;
	@qq1("En")
	private String en;
	@qq1("Ar")
	private String ar;

	public LtoDealItemQtyExceed(Parcel in) {
		ltoItemLimit = in.readInt();
		en = in.readString();
		ar = in.readString();
	}

	public static final Creator<LtoDealItemQtyExceed> CREATOR = new Creator<LtoDealItemQtyExceed>() {
		@Override
		public LtoDealItemQtyExceed createFromParcel(Parcel in) {
			return new LtoDealItemQtyExceed(in);
		}

		@Override
		public LtoDealItemQtyExceed[] newArray(int size) {
			return new LtoDealItemQtyExceed[size];
		}
	};

	public String getAr() {
		return ar;
	}

	public String getEn() {
		return en;
	}

	public int getLtoItemLimit() {
		return ltoItemLimit;
	}

	public void setAr(String ar) {
		this.ar = ar;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public void setLtoItemLimit(int ltoItemLimit) {
		this.ltoItemLimit = ltoItemLimit;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order int, en, ar must mirror the Parcel constructor; Parcel reads by position, so
	 * swapping en and ar here would swap the two texts on the other side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ltoItemLimit);
		dest.writeString(en);
		dest.writeString(ar);
	}
}
