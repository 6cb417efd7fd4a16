/*
 * Parcelable holder of one image url string, so it can be put into Intents and Bundles. The Parcel
 * carries just that one string, written by writeToParcel and read back through CREATOR.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One commodity image; value is its url.
 */
public class Image implements Parcelable {
    public String value;

    public Image() {

    }

    protected Image(Parcel in) {
        value = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
