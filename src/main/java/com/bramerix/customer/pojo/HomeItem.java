/*
 * Holds one item with image URLs, text fields, a type code and a list of HomeItemChild entries,
 * and passes it between components as a Parcelable. The Parcel constructor reads the fields in the
 * order writeToParcel writes them.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeItem implements Parcelable {

    /**
     * Values for type; the class itself never checks that type holds one of them.
     */
    public final static int TYPE_0 = 0;

    public final static int TYPE_1 = 1;

    public final static int TYPE_2 = 2;

    public final static int TYPE_3 = 3;

    public final static int TYPE_4 = 4;

    public List<String> imgUrl;

    public String id;

    public int type;

    public String title;

    public String _model;

    public String descr;

    public List<HomeItemChild> value;

    public HomeItem() {}

    protected HomeItem(Parcel in) {
        // imgUrl travels as a string list and value as a typed list of HomeItemChild, so each list
        // is rebuilt as a new ArrayList on read.
        imgUrl = in.createStringArrayList();
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        _model = in.readString();
        descr = in.readString();
        value = in.createTypedArrayList(HomeItemChild.CREATOR);
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imgUrl);
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(_model);
        dest.writeString(descr);
        dest.writeTypedList(value);
    }

    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel in) {return new HomeItem(in);}

        @Override
        public HomeItem[] newArray(int size) {return new HomeItem[size];}
    };


}
