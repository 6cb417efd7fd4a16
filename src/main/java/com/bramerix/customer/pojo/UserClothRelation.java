/*
 * Records a link between a cloth and a user, with type, status, reason, remark, shipping details
 * and creation and edit times. The times are kept both as TimeSmash objects and as strings. The
 * Parcel constructor and writeToParcel must handle the thirteen fields in the same order, starting
 * with the two nested TimeSmash objects. Adding a field means adding it at the same position in
 * both methods.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CLOTH_ID 关联 USER_ID 的关系
 */
public class UserClothRelation implements Parcelable {


    public TimeSmash createTime;
    public TimeSmash editTime;
    public String reason;
    public String remark;
    public int status;//": 0,
    public String express; // 快递公司
    public String type;//": "LIKE",
    public String id;//": 367,
    public String userId;//": 28,   // 收藏/购买 用户id
    public String expressNo; // 快递单号
    public String clothId;//": 225, // Cloth id
    public String editTimeString;//": "2016-12-09 16:17:36",
    public String createTimeString;//": "2016-12-09 16:17:36"


    /**
     * Reads in writeToParcel's order; any mismatch shifts every later field.
     */
    UserClothRelation(Parcel in) {
        // readParcelable uses the TimeSmash class loader and gives null back when null was
        // written.
        createTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        editTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        reason = in.readString();
        remark = in.readString();
        status = in.readInt();
        express = in.readString();
        type = in.readString();
        id = in.readString();
        userId = in.readString();
        expressNo = in.readString();
        clothId = in.readString();
        editTimeString = in.readString();
        createTimeString = in.readString();
    }

    public UserClothRelation() {
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UserClothRelation> CREATOR = new Creator<UserClothRelation>() {
        @Override
        public UserClothRelation createFromParcel(Parcel in) {
            return new UserClothRelation(in);
        }

        @Override
        public UserClothRelation[] newArray(int size) {
            return new UserClothRelation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag of 0 writes the nested TimeSmash normally; a null value is written as null.
        dest.writeParcelable(createTime, 0);
        dest.writeParcelable(editTime, 0);
        dest.writeString(reason);
        dest.writeString(remark);
        dest.writeInt(status);
        dest.writeString(express);
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(expressNo);
        dest.writeString(clothId);
        dest.writeString(editTimeString);
        dest.writeString(createTimeString);
    }
}
