/*
 * Describes one home screen entry, passed as a Parcelable with matching read and write order: a
 * link, a name, an image, two heading strings and a Tag list.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeList implements Parcelable {
    public String link;
    public String name;
    public String img;
    public String h1;
    public String h2;
    public ArrayList<Tag> tagArray;
    public HomeList(){

    }
    /**
     * The field order must mirror writeToParcel; a null tagArray comes back null rather than
     * empty.
     */
    protected HomeList(Parcel in) {
        link = in.readString();
        name = in.readString();
        img = in.readString();
        h1 = in.readString();
        h2 = in.readString();
        tagArray = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Creator<HomeList> CREATOR = new Creator<HomeList>() {
        @Override
        public HomeList createFromParcel(Parcel in) {
            return new HomeList(in);
        }

        @Override
        public HomeList[] newArray(int size) {
            return new HomeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each string goes through writeString, so null values survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(h1);
        dest.writeString(h2);
        dest.writeTypedList(tagArray);
    }
}
