/*
 * Holds app-wide constant data from the API, an order-status list of name/value pairs and a
 * FeedbackReasons object, and passes it through Parcels. The constructor reads the feedback
 * reasons first and then the status list, matching the order writeToParcel writes them.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

import lib.shared.core.common.support.util.ApiField;

public class Constants implements Parcelable {

	public static final Creator<Constants> CREATOR = new Creator<Constants>() {
		@Override
		public Constants createFromParcel(Parcel in) {
			return new Constants(in);
		}

		@Override
		public Constants[] newArray(int size) {
			return new Constants[size];
		}
	};
	@ApiField("orderStatus")
	private List<CartAmount> orderStatus;
	@ApiField("feedbackReasons")
	private FeedbackReasons feedbackReasons;

	public Constants(Parcel in) {
		feedbackReasons = in.readParcelable(FeedbackReasons.class.getClassLoader());
		orderStatus = in.createTypedArrayList(CartAmount.CREATOR);
	}

	public FeedbackReasons getFeedbackReasons() {
		return feedbackReasons;
	}

	public List<CartAmount> getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Builds a new map from each entry's name to its value on every call. For duplicate names the
	 * later entry wins, and a null orderStatus list makes the loop throw NullPointerException.
	 */
	public HashMap<String, String> getOrderStatusHashmap() {
		HashMap<String, String> orderStatusMap = new HashMap<>();
		for (CartAmount status : orderStatus) {
			orderStatusMap.put(status.getName(), status.getValue());
		}
		return orderStatusMap;
	}

	public void setFeedbackReasons(FeedbackReasons feedbackReasons) {
		this.feedbackReasons = feedbackReasons;
	}

	public void setOrderStatus(List<CartAmount> orderStatus) {
		this.orderStatus = orderStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(feedbackReasons, flags);
		dest.writeTypedList(orderStatus);
	}
}
