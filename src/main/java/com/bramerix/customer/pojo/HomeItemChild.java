/*
 * Holds two string lists and three string identifiers and flattens them into a Parcel field by
 * field, so instances can pass through Intents or Bundles. CREATOR rebuilds them through the
 * Parcel constructor.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeItemChild implements Parcelable {
	public List<String> imgUrl;
	public List<String> title;

	public String id;

	public String _model;

	public String objectId;

	public HomeItemChild() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.imgUrl);
		dest.writeStringList(this.title);
		dest.writeString(this.id);
		dest.writeString(this._model);
		dest.writeString(this.objectId);
	}

	/**
	 * Reads in exactly the order writeToParcel writes: both lists first, then id, _model and
	 * objectId. Reordering either side shifts every later field.
	 */
	protected HomeItemChild(Parcel in) {
		this.imgUrl = in.createStringArrayList();
		this.title = in.createStringArrayList();
		this.id = in.readString();
		this._model = in.readString();
		this.objectId = in.readString();
	}

	public static final Parcelable.Creator<HomeItemChild> CREATOR = new Parcelable.Creator<HomeItemChild>() {
		@Override
		public HomeItemChild createFromParcel(Parcel source) {
			return new HomeItemChild(source);
		}

		@Override
		public HomeItemChild[] newArray(int size) {
			return new HomeItemChild[size];
		}
	};
}
