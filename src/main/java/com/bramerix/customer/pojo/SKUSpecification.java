/*
 * Pairs a skuType string with an spcKey string and parcels both, skuType first. OrderDetail keeps
 * a list of these and looks up a key by its type.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SKUSpecification implements Parcelable {
	public String skuType;
	public String spcKey;

	/**
	 * Either argument may be null, and Parcel writes and reads null strings back as null.
	 */
	public SKUSpecification(String skuType, String spcKey) {
		this.skuType = skuType;
		this.spcKey = spcKey;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.skuType);
		dest.writeString(this.spcKey);
	}

	protected SKUSpecification(Parcel in) {
		this.skuType = in.readString();
		this.spcKey = in.readString();
	}

	public static final Parcelable.Creator<SKUSpecification> CREATOR = new Parcelable.Creator<SKUSpecification>() {
		@Override
		public SKUSpecification createFromParcel(Parcel source) {
			return new SKUSpecification(source);
		}

		@Override
		public SKUSpecification[] newArray(int size) {
			return new SKUSpecification[size];
		}
	};
}
