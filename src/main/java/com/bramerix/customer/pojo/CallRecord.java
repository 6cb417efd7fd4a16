/*
 * Holds one call record as plain public fields and lets it travel between Android components as a
 * Parcelable. The constructor that takes a Parcel reads the fields back in exactly the order
 * writeToParcel writes them. CREATOR hands that constructor to the framework.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

// 电话通话记录
public class CallRecord implements Parcelable {

    public String id;       // ID

    public String userId;   // 用户ID

    public String userId2;   // 用户ID

    public String tel;


    public String tel2;


    public String name;

    public String name2;

    /**
     * length and status are the only numeric fields; the rest, including the three time values,
     * are kept as strings.
     */
    public long length;

    public int status;


    public String createTimeString;

    public String answerTimeString;

    public String editTimeString;


    public CallRecord() {}

    /**
     * Each read must match the write at the same position in writeToParcel. A new field has to be
     * added to both in the same place, or every later field is read wrongly.
     */
    protected CallRecord(Parcel in) {
        id = in.readString();
        userId = in.readString();
        userId2 = in.readString();
        tel = in.readString();
        tel2 = in.readString();
        name = in.readString();
        name2 = in.readString();
        length = in.readLong();
        status = in.readInt();
        createTimeString = in.readString();
        answerTimeString = in.readString();
        editTimeString = in.readString();
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(userId2);
        dest.writeString(tel);
        dest.writeString(tel2);
        dest.writeString(name);
        dest.writeString(name2);
        dest.writeLong(length);
        dest.writeInt(status);
        dest.writeString(createTimeString);
        dest.writeString(answerTimeString);
        dest.writeString(editTimeString);
    }

    public static final Creator<CallRecord> CREATOR = new Creator<CallRecord>() {
        @Override
        public CallRecord createFromParcel(Parcel in) {
            return new CallRecord(in);
        }

        @Override
        public CallRecord[] newArray(int size) {
            return new CallRecord[size];
        }
    };

}
