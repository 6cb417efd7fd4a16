package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A key/value property of a commodity or of one of its SKU entries. Serializable too, because
 * Commodity writes its sku map (whose SKUItems hold Props) with writeSerializable.
 */
public class Props implements Parcelable, Serializable {
    public String key;
    public String value;

    public Props() {

    }

    protected Props(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<Props> CREATOR = new Creator<Props>() {
        @Override
        public Props createFromParcel(Parcel in) {
            return new Props(in);
        }

        @Override
        public Props[] newArray(int size) {
            return new Props[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
