/*
 * Holds a delivery address record and passes it between Android components as a Parcelable. The
 * address jobs cast the server's reply object to this type before putting it in their events.
 * writeToParcel and the Parcel constructor handle the fields in the same fixed order.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryAddress implements Parcelable {

    /**
     * Values stored in type; nothing in this class checks that type holds one of them.
     */
    public static final int TYPE_EMAIL = 2;

    public static final int TYPE_REALITY = 1;

    public String addr;

    public String city;

    public TimeSmash createTime;

    public String createTimeString;

    public String district;

    public TimeSmash editTime;

    public String editTimeString;

    public String id;

    public int isDefault;

    public String name;

    public String province;

    public String status;

    public String tel;

    public String userId;

    public String email;

    public int type;

    public DeliveryAddress() {}

    /**
     * Every read here must mirror the write at the same position in writeToParcel, or later fields
     * pick up the wrong values.
     */
    protected DeliveryAddress(Parcel in) {
        addr = in.readString();
        city = in.readString();
        // The two TimeSmash fields are nested Parcelables read with TimeSmash's class loader, each
        // followed in the parcel by its string form. A null one written by writeParcelable reads
        // back as null.
        createTime = in.readParcelable(TimeSmash.class.getClassLoader());
        createTimeString = in.readString();
        district = in.readString();
        editTime = in.readParcelable(TimeSmash.class.getClassLoader());
        editTimeString = in.readString();
        id = in.readString();
        isDefault = in.readInt();
        name = in.readString();
        province = in.readString();
        status = in.readString();
        tel = in.readString();
        userId = in.readString();
        email = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr);
        dest.writeString(city);
        dest.writeParcelable(createTime, 0);
        dest.writeString(createTimeString);
        dest.writeString(district);
        dest.writeParcelable(editTime, 0);
        dest.writeString(editTimeString);
        dest.writeString(id);
        dest.writeInt(isDefault);
        dest.writeString(name);
        dest.writeString(province);
        dest.writeString(status);
        dest.writeString(tel);
        dest.writeString(userId);
        dest.writeString(email);
        dest.writeInt(type);
    }

    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };
}
