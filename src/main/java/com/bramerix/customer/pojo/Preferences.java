/*
 * Holds a description, two flags, an int type and a float reduce value, and parcels them. Each
 * boolean travels as a single byte, 1 or 0, and any non-zero byte reads back as true.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class Preferences implements Parcelable {

	public String description;
	public boolean enabled;
	public int type;
	public boolean checked;
	public float reduce;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.description);
		dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
		dest.writeInt(this.type);
		dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
		dest.writeFloat(this.reduce);
	}

	public Preferences() {
	}

	/**
	 * Reads in the order writeToParcel writes. Because the float reduce comes last, a field added
	 * before it means changing both methods together.
	 */
	protected Preferences(Parcel in) {
		this.description = in.readString();
		this.enabled = in.readByte() != 0;
		this.type = in.readInt();
		this.checked = in.readByte() != 0;
		this.reduce = in.readFloat();
	}

	public static final Creator<Preferences> CREATOR = new Creator<Preferences>() {
		@Override
		public Preferences createFromParcel(Parcel source) {
			return new Preferences(source);
		}

		@Override
		public Preferences[] newArray(int size) {
			return new Preferences[size];
		}
	};
}
