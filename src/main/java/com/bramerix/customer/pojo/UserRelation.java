/*
 * Deprecated Parcelable record of a relation between userId and userId2. It has a type, a nested
 * User and a creation time. Ids are longs here, unlike the string ids in UserUser. The constructor
 * reads the seven fields in the same order writeToParcel writes them, and both nested parcelables
 * accept null.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户与用户的关系(收藏,关注)
 */
@Deprecated
public class UserRelation implements Parcelable {

    public TimeSmash createTime;
    public String createTimeString;
    public long id;
    public String type;
    public User user;
    public long userId;
    public long userId2;


    /**
     * Reads in writeToParcel's order; the User is rebuilt with the User class loader.
     */
    UserRelation(Parcel in) {
        createTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        createTimeString = in.readString();
        id = in.readLong();
        type = in.readString();
        user = (User) in.readParcelable(User.class.getClassLoader());
        userId = in.readLong();
        userId2 = in.readLong();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UserRelation> CREATOR = new Creator<UserRelation>() {
        @Override
        public UserRelation createFromParcel(Parcel in) {
            return new UserRelation(in);
        }

        @Override
        public UserRelation[] newArray(int size) {
            return new UserRelation[size];
        }
    };

    public UserRelation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor; createTime and user are written with flag 0.
        dest.writeParcelable(createTime, 0);
        dest.writeString(createTimeString);
        dest.writeLong(id);
        dest.writeString(type);
        dest.writeParcelable(user, 0);
        dest.writeLong(userId);
        dest.writeLong(userId2);
    }
}
