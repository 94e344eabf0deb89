/*
 * Holds one string, tickMarkLottie, and carries it across an Android Parcel: writeToParcel writes
 * that single string and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class LiveTrackLottie implements Parcelable {
	public static final Parcelable.Creator<LiveTrackLottie> CREATOR = new Parcelable.Creator<LiveTrackLottie>() {
  @Override
  public LiveTrackLottie createFromParcel(Parcel source) {
   return new LiveTrackLottie(source);
  }
  
  @Override
  public LiveTrackLottie[] newArray(int size) {
   return new LiveTrackLottie[size];
  }
 };
	@qq1("tickMarkLottie")	
	public String tickMarkLottie;
	public String getTickMarkLottie() {
		return tickMarkLottie;
	}
	public void setTickMarkLottie(String tickMarkLottie) {
		this.tickMarkLottie = tickMarkLottie;
	}
	/**
	 * Only constructor, so instances come either from CREATOR or from a Parcel positioned at a
	 * written tickMarkLottie string.
	 */
	public LiveTrackLottie(Parcel in) {
		tickMarkLottie=in.readString();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tickMarkLottie);
	}
	@Override
	public int describeContents() {
		return 0;
	}	
}
