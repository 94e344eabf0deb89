/*
 * Holds twenty-five message strings whose keys name empty or invalid inputs, store alerts and QR
 * reading problems, each bound to an upper-case key in its qq1 annotation. The only constructor
 * reads all of them from an Android Parcel, and writeToParcel writes them back in that same order,
 * which differs from field declaration order. Several fields have two getter and setter pairs
 * whose names differ only in the case of the first letter after get or set, and both pairs touch
 * the same field.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class VALIDATION implements Parcelable {

  /**
   * CREATOR routes unparcelling to the Parcel constructor, which is this class's only constructor.
   */
  public static final Creator<VALIDATION> CREATOR = new Creator<VALIDATION>() {
    @Override
    public VALIDATION createFromParcel(Parcel in) {
      return new VALIDATION(in);
    }

    @Override
    public VALIDATION[] newArray(int size) {
      return new VALIDATION[size];
    }
  };
  /**
   * Field names do not always follow their keys: EMPTY_BUILDING_NAME maps to emptyBuildName and
   * EMPTY_FLAT_NO to emptyFlatName, so search by key rather than by field name when tracing a
   * message.
   */
  @qq1("EMPTY_BUILDING_NAME")
  private String emptyBuildName;
  @qq1("EMPTY_BAY_CAR_NO")
  private String emptyBayCarNo;
  @qq1("EMPTY_FLAT_NO")
  private String emptyFlatName;
  @qq1("EMPTY_ORDER_NO")
  private String emptyOrderNo;
  @qq1("EMPTY_EMAIL")
  private String eMPTYEMAIL;
  @qq1("EMPTY_NAME")
  private String eMPTYNAME;
  @qq1("EMPTY_OTP")
  private String eMPTYOTP;
  @qq1("EMPTY_PHONE_NO")
  private String eMPTYPHONENO;
  @qq1("INAVLID_NAME")
  private String iNAVLIDNAME;
  @qq1("INVALID_COUNTRY_CODE")
  private String iNVALIDCOUNTRYCODE;
  @qq1("INVALID_EMAIL")
  private String iNVALIDEMAIL;
  @qq1("INVALID_OTP")
  private String iNVALIDOTP;
  @qq1("INVALID_PHONE_NO")
  private String iNVALIDPHONENO;
  @qq1("EMPTY_MAP_LOCATION")
  private String emptyMapLocation;
  @qq1("ALERT_INVALID_STORE_HEADER")
  private String alertInvalidStoreHeader;
  /**
   * This uses the explicit value = form of the annotation, which in Java means the same as the
   * shorthand on the other fields.
   */
  @qq1(value = "ALERT_INVALID_STORE_DESC")
  private String alertInvalidStoreDescription;
  @qq1("ALERT_INVALID_STORE_NEGATIVE_BTN")
  private String alertInvalidStoreNegBtn;
  @qq1("ALERT_INVALID_STORE_POSITIVE_BTN")
  private String alertInvalidStorePosBtn;
  @qq1("ALERT_UNABLE_TO_READ_QR_HEADER")
  private String alertUnableTOReadQRHeader;
  @qq1("ALERT_UNABLE_TO_READ_QR_DESC")
  private String alertUnableToReadQRDes;
  @qq1("ALERT_UNABLE_TO_READ_QR_POS_BTN")
  private String alertUnableToReadQRPosBtn;
  @qq1("ALERT_UNABLE_TO_READ_QR_NEG_BTN")
  private String alertUnableToReadQRNegBtn;
  @qq1("INVALID_QR")
  private String invalidQR;
  @qq1("UNABLE_TO_READ_QR")
  private String unableTOReadQR;
  @qq1("QR_ALIGNMENT_ERROR")
  private String qrAlignmentError;

  /**
   * Reads the strings in the order writeToParcel writes them: the invalid and empty user-input
   * messages first, then the remaining empty-field messages, the three QR messages, and last the
   * two alert groups. The store-alert group reads its negative button before its positive one,
   * while the QR-alert group reads positive before negative. Every field is a String, so a
   * misordered read throws nothing and just moves text between fields; swapping the first two
   * reads would put the email message where the phone one belongs.
   */
  public VALIDATION(Parcel in) {
    iNVALIDPHONENO = in.readString();
    iNVALIDEMAIL = in.readString();
    iNVALIDOTP = in.readString();
    iNAVLIDNAME = in.readString();
    eMPTYPHONENO = in.readString();
    eMPTYEMAIL = in.readString();
    eMPTYOTP = in.readString();
    eMPTYNAME = in.readString();
    iNVALIDCOUNTRYCODE = in.readString();
    emptyBuildName = in.readString();
    emptyFlatName = in.readString();
    emptyOrderNo = in.readString();
    emptyMapLocation = in.readString();
    emptyBayCarNo = in.readString();
    invalidQR = in.readString();
    unableTOReadQR = in.readString();
    qrAlignmentError = in.readString();
    alertInvalidStoreHeader = in.readString();
    alertInvalidStoreDescription = in.readString();
    alertInvalidStoreNegBtn = in.readString();
    alertInvalidStorePosBtn = in.readString();
    alertUnableTOReadQRHeader = in.readString();
    alertUnableToReadQRDes = in.readString();
    alertUnableToReadQRPosBtn = in.readString();
    alertUnableToReadQRNegBtn = in.readString();
  }

  /**
   * Each getter returns the stored string as is. A null written with Parcel.writeString reads back
   * as null, so getters can return null.
   */
  public String getAlertInvalidStoreDescription() {
    return alertInvalidStoreDescription;
  }

  public String getAlertInvalidStoreHeader() {
    return alertInvalidStoreHeader;
  }

  public String getAlertInvalidStoreNegBtn() {
    return alertInvalidStoreNegBtn;
  }

  public String getAlertInvalidStorePosBtn() {
    return alertInvalidStorePosBtn;
  }

  public String getAlertUnableTOReadQRHeader() {
    return alertUnableTOReadQRHeader;
  }

  public String getAlertUnableToReadQRDes() {
    return alertUnableToReadQRDes;
  }

  public String getAlertUnableToReadQRNegBtn() {
    return alertUnableToReadQRNegBtn;
  }

  public String getAlertUnableToReadQRPosBtn() {
    return alertUnableToReadQRPosBtn;
  }

  /**
   * getEMPTYEMAIL and geteMPTYEMAIL further down return the same field. The same holds for each
   * upper-case getter here and its lower-case twin, so either name reads the same value.
   */
  public String getEMPTYEMAIL() {
    return eMPTYEMAIL;
  }

  public String getEMPTYNAME() {
    return eMPTYNAME;
  }

  public String getEMPTYOTP() {
    return eMPTYOTP;
  }

  public String getEMPTYPHONENO() {
    return eMPTYPHONENO;
  }

  public String getEmptyBayCarNo() {
    return emptyBayCarNo;
  }

  public String getEmptyBuildName() {
    return emptyBuildName;
  }

  public String getEmptyFlatName() {
    return emptyFlatName;
  }

  public String getEmptyMapLocation() {
    return emptyMapLocation;
  }

  public String getEmptyOrderNo() {
    return emptyOrderNo;
  }

  public String getINAVLIDNAME() {
    return iNAVLIDNAME;
  }

  public String getINVALIDEMAIL() {
    return iNVALIDEMAIL;
  }

  public String getINVALIDOTP() {
    return iNVALIDOTP;
  }

  public String getINVALIDPHONENO() {
    return iNVALIDPHONENO;
  }

  /**
   * invalidQR, unableTOReadQR and qrAlignmentError are separate fields with their own keys, apart
   * from the four ALERT_UNABLE_TO_READ_QR_ texts.
   */
  public String getInvalidQR() {
    return invalidQR;
  }

  public String getQrAlignmentError() {
    return qrAlignmentError;
  }

  public String getUnableTOReadQR() {
    return unableTOReadQR;
  }

  /**
   * This starts the lower-case-prefixed getters, which cover the same fields as the upper-case
   * group plus iNVALIDCOUNTRYCODE.
   */
  public String geteMPTYEMAIL() {
    return eMPTYEMAIL;
  }

  public String geteMPTYNAME() {
    return eMPTYNAME;
  }

  public String geteMPTYOTP() {
    return eMPTYOTP;
  }

  public String geteMPTYPHONENO() {
    return eMPTYPHONENO;
  }

  public String getiNAVLIDNAME() {
    return iNAVLIDNAME;
  }

  /**
   * This is the only getter for iNVALIDCOUNTRYCODE; there is no upper-case form.
   */
  public String getiNVALIDCOUNTRYCODE() {
    return iNVALIDCOUNTRYCODE;
  }

  public String getiNVALIDEMAIL() {
    return iNVALIDEMAIL;
  }

  public String getiNVALIDOTP() {
    return iNVALIDOTP;
  }

  public String getiNVALIDPHONENO() {
    return iNVALIDPHONENO;
  }

  public void setAlertInvalidStoreDescription(String alertInvalidStoreDescription) {
    this.alertInvalidStoreDescription = alertInvalidStoreDescription;
  }

  public void setAlertInvalidStoreHeader(String alertInvalidStoreHeader) {
    this.alertInvalidStoreHeader = alertInvalidStoreHeader;
  }

  public void setAlertInvalidStoreNegBtn(String alertInvalidStoreNegBtn) {
    this.alertInvalidStoreNegBtn = alertInvalidStoreNegBtn;
  }

  public void setAlertInvalidStorePosBtn(String alertInvalidStorePosBtn) {
    this.alertInvalidStorePosBtn = alertInvalidStorePosBtn;
  }

  public void setAlertUnableTOReadQRHeader(String alertUnableTOReadQRHeader) {
    this.alertUnableTOReadQRHeader = alertUnableTOReadQRHeader;
  }

  public void setAlertUnableToReadQRDes(String alertUnableToReadQRDes) {
    this.alertUnableToReadQRDes = alertUnableToReadQRDes;
  }

  public void setAlertUnableToReadQRNegBtn(String alertUnableToReadQRNegBtn) {
    this.alertUnableToReadQRNegBtn = alertUnableToReadQRNegBtn;
  }

  public void setAlertUnableToReadQRPosBtn(String alertUnableToReadQRPosBtn) {
    this.alertUnableToReadQRPosBtn = alertUnableToReadQRPosBtn;
  }

  /**
   * The setters are doubled the same way as the getters: setEMPTYEMAIL and seteMPTYEMAIL write one
   * field, so a value set through either is seen by both getters.
   */
  public void setEMPTYEMAIL(String eMPTYEMAIL) {
    this.eMPTYEMAIL = eMPTYEMAIL;
  }

  public void setEMPTYNAME(String eMPTYNAME) {
    this.eMPTYNAME = eMPTYNAME;
  }

  public void setEMPTYOTP(String eMPTYOTP) {
    this.eMPTYOTP = eMPTYOTP;
  }

  public void setEMPTYPHONENO(String eMPTYPHONENO) {
    this.eMPTYPHONENO = eMPTYPHONENO;
  }

  public void setEmptyBayCarNo(String emptyBayCarNo) {
    this.emptyBayCarNo = emptyBayCarNo;
  }

  public void setEmptyBuildName(String emptyBuildName) {
    this.emptyBuildName = emptyBuildName;
  }

  public void setEmptyFlatName(String emptyFlatName) {
    this.emptyFlatName = emptyFlatName;
  }

  public void setEmptyMapLocation(String emptyMapLocation) {
    this.emptyMapLocation = emptyMapLocation;
  }

  public void setEmptyOrderNo(String emptyOrderNo) {
    this.emptyOrderNo = emptyOrderNo;
  }

  public void setINAVLIDNAME(String iNAVLIDNAME) {
    this.iNAVLIDNAME = iNAVLIDNAME;
  }

  public void setINVALIDEMAIL(String iNVALIDEMAIL) {
    this.iNVALIDEMAIL = iNVALIDEMAIL;
  }

  public void setINVALIDOTP(String iNVALIDOTP) {
    this.iNVALIDOTP = iNVALIDOTP;
  }

  public void setINVALIDPHONENO(String iNVALIDPHONENO) {
    this.iNVALIDPHONENO = iNVALIDPHONENO;
  }

  public void setInvalidQR(String invalidQR) {
    this.invalidQR = invalidQR;
  }

  public void setQrAlignmentError(String qrAlignmentError) {
    this.qrAlignmentError = qrAlignmentError;
  }

  public void setUnableTOReadQR(String unableTOReadQR) {
    this.unableTOReadQR = unableTOReadQR;
  }

  public void seteMPTYEMAIL(String eMPTYEMAIL) {
    this.eMPTYEMAIL = eMPTYEMAIL;
  }

  public void seteMPTYNAME(String eMPTYNAME) {
    this.eMPTYNAME = eMPTYNAME;
  }

  public void seteMPTYOTP(String eMPTYOTP) {
    this.eMPTYOTP = eMPTYOTP;
  }

  public void seteMPTYPHONENO(String eMPTYPHONENO) {
    this.eMPTYPHONENO = eMPTYPHONENO;
  }

  public void setiNAVLIDNAME(String iNAVLIDNAME) {
    this.iNAVLIDNAME = iNAVLIDNAME;
  }

  /**
   * This is the only setter for iNVALIDCOUNTRYCODE.
   */
  public void setiNVALIDCOUNTRYCODE(String iNVALIDCOUNTRYCODE) {
    this.iNVALIDCOUNTRYCODE = iNVALIDCOUNTRYCODE;
  }

  public void setiNVALIDEMAIL(String iNVALIDEMAIL) {
    this.iNVALIDEMAIL = iNVALIDEMAIL;
  }

  public void setiNVALIDOTP(String iNVALIDOTP) {
    this.iNVALIDOTP = iNVALIDOTP;
  }

  public void setiNVALIDPHONENO(String iNVALIDPHONENO) {
    this.iNVALIDPHONENO = iNVALIDPHONENO;
  }

  /**
   * This mirrors the Parcel constructor. A field added to the class needs a write here and a read
   * there at the same position, or every later string shifts by one.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(iNVALIDPHONENO);
    dest.writeString(iNVALIDEMAIL);
    dest.writeString(iNVALIDOTP);
    dest.writeString(iNAVLIDNAME);
    dest.writeString(eMPTYPHONENO);
    dest.writeString(eMPTYEMAIL);
    dest.writeString(eMPTYOTP);
    dest.writeString(eMPTYNAME);
    dest.writeString(iNVALIDCOUNTRYCODE);
    dest.writeString(emptyBuildName);
    dest.writeString(emptyFlatName);
    dest.writeString(emptyOrderNo);
    dest.writeString(emptyMapLocation);
    dest.writeString(emptyBayCarNo);
    dest.writeString(invalidQR);
    dest.writeString(unableTOReadQR);
    dest.writeString(qrAlignmentError);
    dest.writeString(alertInvalidStoreHeader);
    dest.writeString(alertInvalidStoreDescription);
    dest.writeString(alertInvalidStoreNegBtn);
    dest.writeString(alertInvalidStorePosBtn);
    dest.writeString(alertUnableTOReadQRHeader);
    dest.writeString(alertUnableToReadQRDes);
    dest.writeString(alertUnableToReadQRPosBtn);
    dest.writeString(alertUnableToReadQRNegBtn);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
