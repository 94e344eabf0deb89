/*
 * Wraps a single server time string, bound to the serverTime key, and carries it through an
 * Android Parcel as one string.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class ServerDateTime implements Parcelable {

  public static final Creator<ServerDateTime> CREATOR = new Creator<ServerDateTime>() {
    @Override
    public ServerDateTime createFromParcel(Parcel parcel) {
      return new ServerDateTime(parcel);
    }

    @Override
    public ServerDateTime[] newArray(int i) {
      return new ServerDateTime[i];
    }
  };
  @qq1("serverTime")
  private String serverTime;

  public String getServerTime() {
    return serverTime;
  }

  public void setServerTime(String serverTime) {
    this.serverTime = serverTime;
  }

  /**
   * This is the only constructor, and it reads back the one string that writeToParcel writes.
   */
  public ServerDateTime(Parcel parcel) {
    this.serverTime = parcel.readString();
  }


  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(serverTime);
  }
}
