/*
 * Holds message texts for cart, coupon, update, minimum-order, service-type, advance-order and
 * payment prompts, each field tagged with a qq1 key string, and moves all twenty of them through a
 * Parcel. Values arrive only through the Parcel constructor, the setters or direct writes to the
 * public fields, since there is no other constructor. writeToParcel and the Parcel constructor
 * share one fixed sequence, which differs from the order in which the fields are declared.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class OtherErrorMsg implements Parcelable {

	/**
	 * Rebuilds instances from a Parcel; newArray only allocates the array, leaving every slot
	 * null.
	 */
	public static final Parcelable.Creator<OtherErrorMsg> CREATOR = new Parcelable.Creator<OtherErrorMsg>() {
		@Override
		public OtherErrorMsg createFromParcel(Parcel source) {
			return new OtherErrorMsg(source);
		}

		@Override
		public OtherErrorMsg[] newArray(int size) {
			return new OtherErrorMsg[size];
		}
	};
	/**
	 * Public fields like this one can be assigned directly, bypassing the setter. The qq1 key text
	 * is separate from the field name, so renaming the field leaves the key as written.
	 */
	@qq1("CART_DROP_NO_BUTTON_TEXT")
	public String cartDropNoButtonTxt;
	@qq1("CART_DROP_YES_BUTTON_TEXT")
	public String cartDropYesButtonTxt;
	@qq1("ADVANCE_ORDER_OTHER_SERVICE")
	public String advanceOrderOtherService;
	@qq1("ADVANCE_ORDER_DELIVERY")
	public String advanceOrderDelivery;
	/**
	 * These four fields are private and are reached only through their getters and setters.
	 */
	@qq1("COUPON_USAGE_EXHAUST")
	private String couponUsageExhaust;
	@qq1("SKIP_UPDATE")
	private String skipUpdate;
	@qq1("REVIEW_CART")
	private String reviewCart;
	@qq1("FORCE_UPDATE")
	private String forceUpdate;

	/**
	 * The minimum-cart texts come as delivery and pickup pairs, plus coupon-applied and
	 * coupon-not-applied variants. The popup-pickup key is spelled PIKCUP, while its field name
	 * says Pickup.
	 */
	@qq1("MIN_CART_VALUE_POPUP")
	public String minCartValuePopup;
	@qq1("MIN_CART_VALUE_POPUP_PIKCUP")
	public String minCartValuePopupPickup;
	@qq1("MIN_CART_VALUE_COUPON_NOT_APPLIED")
	public String minCartValueCouponNotApplied;
	@qq1("MIN_CART_VALUE_COUPON_APPLIED")
	public String minCartValueCouponApplied;
	@qq1("MIN_CART_VALUE")
	public String minCartValue;
	@qq1("MIN_CART_VALUE_PICKUP")
	public String minCartValuePickup;
	/**
	 * The key spells TITTLE and the field name follows it, so the getter and setter carry the same
	 * spelling.
	 */
	@qq1("CART_DROP_TITTLE")
	public String cartDropTittle;
	@qq1("CART_DROP_MESSAGE")
	public String cartDropMessage;
	@qq1("SERVICE_TYPE_TITLE")
	public String serviceTypeTitle;
	@qq1("PAYMENT_METHOD_CHANGE_WARNING")
	public String paymentMethodChangeWarning ;
	@qq1("PAYMENT_METHOD_NOT_AVAILABLE")
	public String paymentMethodNotAvailable;
	@qq1("SERVICE_TYPE_DESCRIPTION")
	public String serviceTypeDescription;
	/**
	 * The getters and setters below only read or assign the matching field; none of them checks
	 * for null or empty text.
	 */
	public String getCartDropNoButtonTxt() {
		return cartDropNoButtonTxt;
	}
	public String getCartDropYesButtonTxt() {
		return cartDropYesButtonTxt;
	}
	public String getAdvanceOrderOtherService() {
		return advanceOrderOtherService;
	}

	public void setAdvanceOrderOtherService(String advanceOrderOtherService) {
		this.advanceOrderOtherService = advanceOrderOtherService;
	}

	public String getAdvanceOrderDelivery() {
		return advanceOrderDelivery;
	}

	public void setAdvanceOrderDelivery(String advanceOrderDelivery) {
		this.advanceOrderDelivery = advanceOrderDelivery;
	}

	public void setCartDropNoButtonTxt(String cartDropNoButtonTxt) {
		this.cartDropNoButtonTxt = cartDropNoButtonTxt;
	}

	public void setCartDropYesButtonTxt(String cartDropYesButtonTxt) {
		this.cartDropYesButtonTxt = cartDropYesButtonTxt;
	}

	public String getPaymentMethodNotAvailable() {
		return paymentMethodNotAvailable;
	}

	public void setPaymentMethodNotAvailable(String paymentMethodNotAvailable) {
		this.paymentMethodNotAvailable = paymentMethodNotAvailable;
	}

	public String getPaymentMethodChangeWarning() {
		return paymentMethodChangeWarning;
	}

	public void setPaymentMethodChangeWarning(String paymentMethodChangeWarning) {
		this.paymentMethodChangeWarning = paymentMethodChangeWarning;
	}

	public String getMinCartValuePopupPickup() {
		return minCartValuePopupPickup;
	}

	public void setMinCartValuePopupPickup(String minCartValuePopupPickup) {
		this.minCartValuePopupPickup = minCartValuePopupPickup;
	}


	public String getMinCartValuePopup() {
		return minCartValuePopup;
	}

	public void setMinCartValuePopup(String minCartValuePopup) {
		this.minCartValuePopup = minCartValuePopup;
	}

	public String getMinCartValueCouponNotApplied() {
		return minCartValueCouponNotApplied;
	}

	public void setMinCartValueCouponNotApplied(String minCartValueCouponNotApplied) {
		this.minCartValueCouponNotApplied = minCartValueCouponNotApplied;
	}

	public String getMinCartValueCouponApplied() {
		return minCartValueCouponApplied;
	}

	public void setMinCartValueCouponApplied(String minCartValueCouponApplied) {
		this.minCartValueCouponApplied = minCartValueCouponApplied;
	}


	public String getMinCartValuePickup() {
		return minCartValuePickup;
	}

	public void setMinCartValuePickup(String minCartValuePickup) {
		this.minCartValuePickup = minCartValuePickup;
	}

	public String getMinCartValue() {
		return minCartValue;
	}

	public void setMinCartValue(String minCartValue) {
		this.minCartValue = minCartValue;
	}

	public String getCartDropTittle() {
		return cartDropTittle;
	}

	public void setCartDropTittle(String cartDropTittle) {
		this.cartDropTittle = cartDropTittle;
	}

	public String getCartDropMessage() {
		return cartDropMessage;
	}

	public void setCartDropMessage(String cartDropMessage) {
		this.cartDropMessage = cartDropMessage;
	}

	public String getServiceTypeDescription() {
		return serviceTypeDescription;
	}

	public void setServiceTypeDescription(String serviceTypeDescription) {
		this.serviceTypeDescription = serviceTypeDescription;
	}

	public String getServiceTypeTitle() {
		return serviceTypeTitle;
	}

	public void setServiceTypeTitle(String serviceTypeTitle) {
		this.serviceTypeTitle = serviceTypeTitle;
	}

	public String getCouponUsageExhaust() {
		return couponUsageExhaust;
	}

	public void setCouponUsageExhaust(String couponUsageExhaust) {
		this.couponUsageExhaust = couponUsageExhaust;
	}

	public String getSkipUpdate() {
		return skipUpdate;
	}

	public void setSkipUpdate(String skipUpdate) {
		this.skipUpdate = skipUpdate;
	}

	public String getReviewCart() {
		return reviewCart;
	}

	public void setReviewCart(String reviewCart) {
		this.reviewCart = reviewCart;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	/**
	 * Reads twenty strings in the order writeToParcel writes them, starting with forceUpdate and
	 * ending with paymentMethodChangeWarning. This order, not the declaration order, is the
	 * contract between the two methods.
	 */
	public OtherErrorMsg(Parcel in) {
		forceUpdate = in.readString();
		reviewCart = in.readString();
		skipUpdate = in.readString();
		couponUsageExhaust = in.readString();
		// The two plain minimum-cart values come next, delivery before pickup, followed by the
		// service-type title and description.
		minCartValue = in.readString();
		minCartValuePickup = in.readString();
		serviceTypeTitle = in.readString();
		serviceTypeDescription = in.readString();
		cartDropMessage = in.readString();
		// The cart-drop title and the yes and no texts follow the message here, matching the
		// writes at the same positions.
		cartDropTittle=in.readString();
		cartDropYesButtonTxt = in.readString();
		cartDropNoButtonTxt=in.readString();
		minCartValueCouponApplied = in.readString();
		minCartValueCouponNotApplied = in.readString();
		minCartValuePopup = in.readString();
		minCartValuePopupPickup = in.readString();
		// The advance-order and payment texts come last. A new field should be added after
		// paymentMethodChangeWarning in both methods, or every string after the insertion point
		// lands in the wrong field.
		advanceOrderDelivery=in.readString();
		advanceOrderOtherService=in.readString();
		paymentMethodNotAvailable=in.readString();
		paymentMethodChangeWarning=in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes every field, null ones included, so the Parcel constructor always finds twenty
	 * entries; a null written with writeString reads back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(forceUpdate);
		dest.writeString(reviewCart);
		dest.writeString(skipUpdate);
		dest.writeString(couponUsageExhaust);
		dest.writeString(minCartValue);
		dest.writeString(minCartValuePickup);
		dest.writeString(serviceTypeTitle);
		dest.writeString(serviceTypeDescription);
		// Positions nine to twelve hold the cart-drop texts and must stay aligned with the reads
		// in the Parcel constructor.
		dest.writeString(cartDropMessage);
		dest.writeString(cartDropTittle);
		dest.writeString(cartDropYesButtonTxt);
		dest.writeString(cartDropNoButtonTxt);
		dest.writeString(minCartValueCouponApplied);
		dest.writeString(minCartValueCouponNotApplied);
		dest.writeString(minCartValuePopup);
		dest.writeString(minCartValuePopupPickup);
		// advanceOrderDelivery is written before advanceOrderOtherService, the reverse of their
		// declaration order.
		dest.writeString(advanceOrderDelivery);
		dest.writeString(advanceOrderOtherService);
		dest.writeString(paymentMethodNotAvailable);
		dest.writeString(paymentMethodChangeWarning);
	}
}
