/*
 * Represents a user demand as public fields: type, title, content, quantity with numUnit, pattern,
 * composition, media URLs, contact data, distance and x and y coordinates. It implements
 * Parcelable so it can pass between Android components. The package-private constructor reads the
 * twenty-three fields in exactly the order writeToParcel writes them. Here showContact is a String
 * and limitTime is an int, and both are carried through the Parcel.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户需求
 */

public class UserDemand implements Parcelable {
    public TimeSmash createTime;
    public int status;//": 0,
    public String tel;
    public String type;//": "SALE",
    public String content;//": "测试",
    public String id;//": 91,
    public String imgUrl;
    public String numUnit; // 数量单位
    public String title;//": "我想要",
    public String distance;
    public int num;//": 10,    // 数量
    public String pattern;//": "XS",
    public String userId;//": 2,
    /**
     * Kept as a String and, unlike RequestCloth.showContact, written to the Parcel.
     */
    public String showContact;
    public TimeSmash editTime;
    public String voiceUrl;
    public String composition; // 面料
    /**
     * Carried as an int through the Parcel, unlike RequestCloth.limitTime, which is a String.
     */
    public int limitTime;   // 时间限制
    public String editTimeString;//": "2017-01-04 09: 11: 35",
    public String createTimeString;
    public float x;
    public float y;
    public int voiceTime;   // 语音时间


    /**
     * Reads in writeToParcel's order. The nested TimeSmash values come first and near the middle,
     * so moving a read shifts the types of the values that follow.
     */
    UserDemand(Parcel in) {
        // Gives null back when a null createTime was written.
        createTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        status = in.readInt();
        tel = in.readString();
        type = in.readString();
        content = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        numUnit = in.readString();
        title = in.readString();
        distance = in.readString();
        num = in.readInt();
        pattern = in.readString();
        userId = in.readString();
        showContact = in.readString();
        editTime = (TimeSmash) in.readParcelable(TimeSmash.class.getClassLoader());
        voiceUrl = in.readString();
        composition = in.readString();
        limitTime = in.readInt();
        editTimeString = in.readString();
        createTimeString = in.readString();
        // The x and y coordinates are read as floats, matching writeFloat.
        x = in.readFloat();
        y = in.readFloat();
        voiceTime = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<UserDemand> CREATOR = new Creator<UserDemand>() {
        @Override
        public UserDemand createFromParcel(Parcel in) {
            return new UserDemand(in);
        }

        @Override
        public UserDemand[] newArray(int size) {
            return new UserDemand[size];
        }
    };

    public UserDemand() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the constructor reads. A new field must be added at the same
        // position in both methods.
        dest.writeParcelable(createTime, 0);
        dest.writeInt(status);
        dest.writeString(tel);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(numUnit);
        dest.writeString(title);
        dest.writeString(distance);
        dest.writeInt(num);
        dest.writeString(pattern);
        dest.writeString(userId);
        dest.writeString(showContact);
        // editTime is written between showContact and voiceUrl, matching the position of its read
        // in the constructor.
        dest.writeParcelable(editTime, 0);
        dest.writeString(voiceUrl);
        dest.writeString(composition);
        dest.writeInt(limitTime);
        dest.writeString(editTimeString);
        dest.writeString(createTimeString);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeInt(voiceTime);
    }
}
