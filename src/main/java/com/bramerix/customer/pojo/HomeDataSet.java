/*
 * Bundles the home screen data and passes it as a Parcelable: lists of shops, newest demands, own
 * demands, banners and home entries, plus an unread count. HomeDataSetTypeToken names this type
 * for Gson.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeDataSet implements Parcelable {
    public ArrayList<User> shopList;
    public ArrayList<RequestCloth> newestDemandList;
    public ArrayList<Banner> bannerList;
    public int unreadCount;
    public ArrayList<RequestCloth> myDemandList;
    public ArrayList<HomeList> myHomeList;
    public HomeDataSet(){

    }

    /**
     * Reads in the same order writeToParcel writes. A list written as null is read back as null,
     * so callers must check each list before use.
     */
    protected HomeDataSet(Parcel data) {
        shopList = data.createTypedArrayList(User.CREATOR);
        newestDemandList = data.createTypedArrayList(RequestCloth.CREATOR);
        bannerList = data.createTypedArrayList(Banner.CREATOR);
        unreadCount = data.readInt();
        myDemandList = data.createTypedArrayList(RequestCloth.CREATOR);
        myHomeList = data.createTypedArrayList(HomeList.CREATOR);
    }

    public static final Creator<HomeDataSet> CREATOR=new Creator<HomeDataSet>() {
        @Override
        public HomeDataSet createFromParcel(Parcel in) {
            return new HomeDataSet(in);
        }

        @Override
        public HomeDataSet[] newArray(int size) {
            return new HomeDataSet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a -1 count for a null list, which the constructor turns back into
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(shopList);
        dest.writeTypedList(newestDemandList);
        dest.writeTypedList(bannerList);
        dest.writeInt(unreadCount);
        dest.writeTypedList(myDemandList);
        dest.writeTypedList(myHomeList);
    }
}
