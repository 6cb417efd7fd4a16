package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One home banner: the image (absolute or relative to the base URL) and the link opened on click.
 */
public class Banner implements Parcelable {
    public String img;
    public String link;

    public Banner() {

    }

    protected Banner(Parcel in) {
        img = in.readString();
        link = in.readString();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(link);
    }
}
