/*
 * Holds five int values keyed carHop, del, din, driveThru and tak, and moves them through an
 * Android Parcel as five ints.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class Services implements Parcelable {

  public static final Creator<Services> CREATOR = new Creator<Services>() {
    @Override
    public Services createFromParcel(Parcel in) {
      return new Services(in);
    }

    @Override
    public Services[] newArray(int size) {
      return new Services[size];
    }
  };
  @qq1("carHop")
  private int carHop;
  @qq1("del")
  private int del;
  @qq1("din")
  private int din;
  @qq1("driveThru")
  private int driveThru;
  @qq1("tak")
  private int tak;

  /**
   * Reads din, del, tak, carHop, driveThru, which matches writeToParcel's order, not declaration
   * order. All five are ints, so a swap raises no error and just mixes values: din=1, del=0
   * written would read back as din=0, del=1.
   */
  public Services(Parcel in) {
    din = in.readInt();
    del = in.readInt();
    tak = in.readInt();
    carHop = in.readInt();
    driveThru = in.readInt();
  }

  public int getCarHop() {
    return carHop;
  }

  public int getDel() {
    return del;
  }

  public int getDin() {
    return din;
  }

  public int getDriveThru() {
    return driveThru;
  }

  public int getTak() {
    return tak;
  }

  public void setCarHop(int carHop) {
    this.carHop = carHop;
  }

  public void setDel(int del) {
    this.del = del;
  }

  public void setDin(int din) {
    this.din = din;
  }

  public void setDriveThru(int driveThru) {
    this.driveThru = driveThru;
  }

  public void setTak(int tak) {
    this.tak = tak;
  }

  /**
   * The order of these writes is the contract with the Parcel constructor, so change both
   * together.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(din);
    dest.writeInt(del);
    dest.writeInt(tak);
    dest.writeInt(carHop);
    dest.writeInt(driveThru);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
