/*
 * Plain data holder for an order whose fields are filled directly and which Android can pass
 * between components as a Parcelable. writeToParcel flattens the fields one by one: the long id,
 * then strings, ints and floats, and finally the seller User as a nested Parcelable. The protected
 * Parcel constructor, reached through CREATOR, reads them back in the identical sequence. The int
 * and float fields are primitives, so on a fresh Order they read as zero rather than null.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order as the server returns it after commit. Numbers are kept as numbers here; OrderDetail
 * holds the same data as display strings.
 */
public class Order implements Parcelable {
    public long id;
    public String orderNumber;
    public String userId;
    public String productId;
    /**
     * 0-大货, 1-切衣版, 2-色卡, 3-花型
     */
    public int type;
    public int status;
    public String imgUrl;
    public String description;
    public String color;
    public float price;
    public String priceUnit;
    public int quantity;
    public String quantityUnit;
    public float amount;
    public float total;
    public float reduceMount;
    public float realTotal;
    public String contactName;
    public String contactTel;
    public String sendAddr;
    public String createTimeString;
    public User seller;

    public Order() {

    }

    /**
     * Read order mirrors writeToParcel.
     */
    protected Order(Parcel in) {
        id = in.readLong();
        orderNumber = in.readString();
        userId = in.readString();
        productId = in.readString();
        type = in.readInt();
        status = in.readInt();
        imgUrl = in.readString();
        description = in.readString();
        color = in.readString();
        price = in.readFloat();
        priceUnit = in.readString();
        quantity = in.readInt();
        quantityUnit = in.readString();
        amount = in.readFloat();
        total = in.readFloat();
        reduceMount = in.readFloat();
        realTotal = in.readFloat();
        contactName = in.readString();
        contactTel = in.readString();
        sendAddr = in.readString();
        createTimeString = in.readString();
        // writeParcelable stores the class name with the object, so reading needs User's class
        // loader; a null seller comes back as null.
        seller = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries no field names, only positions. Any field added, removed or reordered
        // here must be changed at the same place in Order(Parcel), or every later field is read
        // from the wrong bytes.
        dest.writeLong(id);
        dest.writeString(orderNumber);
        dest.writeString(userId);
        dest.writeString(productId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(imgUrl);
        dest.writeString(description);
        dest.writeString(color);
        dest.writeFloat(price);
        dest.writeString(priceUnit);
        dest.writeInt(quantity);
        dest.writeString(quantityUnit);
        dest.writeFloat(amount);
        dest.writeFloat(total);
        dest.writeFloat(reduceMount);
        dest.writeFloat(realTotal);
        dest.writeString(contactName);
        dest.writeString(contactTel);
        dest.writeString(sendAddr);
        dest.writeString(createTimeString);
        dest.writeParcelable(seller, 0);
    }
}
