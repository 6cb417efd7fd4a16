/*
 * Carries a shop's owner together with its list of cloth products so both can travel between
 * Android components as one Parcel.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Shop implements Parcelable {

	public User owner;
	public List<ClothDetail> products;

	public Shop() {

	}

	/**
	 * Reads the owner before the products, the same order writeToParcel writes them; swapping
	 * either side would misread the parcel.
	 */
	protected Shop(Parcel in) {
		owner = in.readParcelable(User.class.getClassLoader());
		products = in.createTypedArrayList(ClothDetail.CREATOR);
	}

	public static final Creator<Shop> CREATOR = new Creator<Shop>() {
		@Override
		public Shop createFromParcel(Parcel in) {
			return new Shop(in);
		}

		@Override
		public Shop[] newArray(int size) {
			return new Shop[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(owner, flags);
		dest.writeTypedList(products);
	}
}
