/*
 * Carries the fields of a one-time-code request and passes them through a Parcel: phone number,
 * country code, email, channel settings, an id and the entered code. Callers fill it through one
 * of two field constructors, or through the empty one plus setters. writeToParcel and the Parcel
 * constructor move all eight strings in one fixed order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class OTPRequestModel implements Parcelable {
	@qq1("phnNo")
	private String phnNo;
	@qq1("cCode")
	private String cCode;
	@qq1("email")
	private String email;
	@qq1("otpVia")
	private String otpVia;
	@qq1("country")
	private String country;
	@qq1("sendOtpVia")
	private String sendOtpVia;
	@qq1("otpId")
	private String otpId;
	/** The code the user typed, when verifying. */
	@qq1("otp")
	private String otp;

	public static final Parcelable.Creator<OTPRequestModel> CREATOR = new Parcelable.Creator<OTPRequestModel>() {
		@Override
		public OTPRequestModel createFromParcel(Parcel source) {
			return new OTPRequestModel(source);
		}

		@Override
		public OTPRequestModel[] newArray(int size) {
			return new OTPRequestModel[size];
		}
	};

	/**
	 * Leaves every field null, so setters fill in only what a given request needs.
	 */
	public OTPRequestModel() {
	}

	public String getCountry() {
		return country;
	}

	public String getEmail() {
		return email;
	}

	public String getOtpId() {
		return otpId;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getOtpVia() {
		return otpVia;
	}

	public String getPhnNo() {
		return phnNo;
	}

	public String getSendOtpVia() {
		return sendOtpVia;
	}

	public String getcCode() {
		return cCode;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOtpId(String otpId) {
		this.otpId = otpId;
	}

	public void setOtpVia(String otpVia) {
		this.otpVia = otpVia;
	}

	public void setPhnNo(String phnNo) {
		this.phnNo = phnNo;
	}

	public void setSendOtpVia(String sendOtpVia) {
		this.sendOtpVia = sendOtpVia;
	}

	public void setcCode(String cCode) {
		this.cCode = cCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes eight strings in this order: phnNo, cCode, email, otpVia, country, sendOtpVia,
		// otpId, otp. The Parcel constructor reads the same sequence, and null fields round-trip
		// as null.
		dest.writeString(phnNo);
		dest.writeString(cCode);
		dest.writeString(email);
		dest.writeString(otpVia);
		dest.writeString(country);
		dest.writeString(sendOtpVia);
		dest.writeString(otpId);
		dest.writeString(otp);
	}

	/**
	 * Sets six fields and leaves email and otp null. cCode is the second argument here but the
	 * third in the seven-argument form, and because all arguments are Strings a mixed-up call
	 * still compiles.
	 */
	public OTPRequestModel(String phnNo, String cCode, String country, String otpVia, String sendOtpVia, String otpId) {
		this.cCode = cCode;
		this.phnNo = phnNo;
		this.country = country;
		this.otpVia = otpVia;
		this.sendOtpVia = sendOtpVia;
		this.otpId = otpId;
	}

	/**
	 * Same as the six-argument form plus email, which comes second; otp stays null until setOtp is
	 * called.
	 */
	public OTPRequestModel(String phnNo, String email, String cCode, String country, String otpVia, String sendOtpVia, String otpId) {
		this.cCode = cCode;
		this.phnNo = phnNo;
		this.country = country;
		this.otpVia = otpVia;
		this.sendOtpVia = sendOtpVia;
		this.otpId = otpId;
		this.email=email;
	}


	public OTPRequestModel(Parcel in) {
		phnNo = in.readString();
		cCode = in.readString();
		email = in.readString();
		otpVia = in.readString();
		country = in.readString();
		sendOtpVia = in.readString();
		otpId = in.readString();
		otp = in.readString();
	}
}
