/*
 * Carries a payment type, an order number and a result string. writeToParcel and the Parcel
 * constructor handle all three as strings in the same order, and CREATOR uses that constructor to
 * rebuild instances.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {
	public String payType;
	public String orderNumber;
	public String result;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.payType);
		dest.writeString(this.orderNumber);
		dest.writeString(this.result);
	}

	public PayResult() {
	}

	/**
	 * The order must mirror writeToParcel: payType, orderNumber, result.
	 */
	protected PayResult(Parcel in) {
		this.payType = in.readString();
		this.orderNumber = in.readString();
		this.result = in.readString();
	}

	public static final Parcelable.Creator<PayResult> CREATOR = new Parcelable.Creator<PayResult>() {
		@Override
		public PayResult createFromParcel(Parcel source) {
			return new PayResult(source);
		}

		@Override
		public PayResult[] newArray(int size) {
			return new PayResult[size];
		}
	};
}
