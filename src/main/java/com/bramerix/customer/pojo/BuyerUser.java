/*
 * Carries one buyer-side record and moves it between Android components as a Parcelable: the
 * linked RequestCloth, timestamps, three star ratings, the user, price and status codes. The
 * Parcel constructor and writeToParcel use the same fixed field order. A field added or moved in
 * one of them must be changed in the other, or every later field is read from the wrong slot.
 * getPriceDisplayString turns price and priceUnit into one label for display.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BuyerUser implements Parcelable{
    public RequestCloth buy;
    public String buyId;
    public String content;
    public String comment;
    public TimeSmash createTime;
    public String createTimeString;
    public TimeSmash editTime;
    public String editTimeString;
    public String id;
    public String imgUrl;
    public int matchStar;
    public int qualityStar;
    public int serviceStar;
    public String type;
    public User user;
    public String userId;
    public String voice;
    public int status;
    public String price;
    public String priceUnit;
    public int ownStatus;
    /**
     * No-argument constructor; every field starts at null or zero until it is set directly.
     */
    public BuyerUser(){

    }
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each nested Parcelable is
     * read with its own class loader so its CREATOR can be found, and a nested object written as
     * null comes back as null.
     */
    BuyerUser(Parcel in){
        buy = in.readParcelable(RequestCloth.class.getClassLoader());
        buyId = in.readString();
        content = in.readString();
        comment = in.readString();
        createTime = in.readParcelable(TimeSmash.class.getClassLoader());
        createTimeString = in.readString();
        editTime = in.readParcelable(TimeSmash.class.getClassLoader());
        editTimeString = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        matchStar = in.readInt();
        qualityStar = in.readInt();
        serviceStar = in.readInt();
        type = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        userId = in.readString();
        voice = in.readString();
        status = in.readInt();
        price = in.readString();
        priceUnit = in.readString();
        ownStatus = in.readInt();
    }

    public static final Creator<BuyerUser> CREATOR = new Creator<BuyerUser>() {
        @Override
        public BuyerUser createFromParcel(Parcel source) {
            return new BuyerUser(source);
        }

        @Override
        public BuyerUser[] newArray(int size) {
            return new BuyerUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * When price is null or empty, returns a fixed placeholder text and ignores priceUnit.
     * Otherwise it appends priceUnit if present, so price "12" with unit "/m" gives "12/m", and
     * with a null unit gives "12".
     */
    public String getPriceDisplayString(){
        StringBuilder builder = new StringBuilder();
        if(TextUtils.isEmpty(price)){
            builder.append("价格面议");
        }else{
            builder.append(price).append(TextUtils.isEmpty(priceUnit)?"":priceUnit);
        }
        return builder.toString();
    }
    /**
     * The write order here is the contract the Parcel constructor depends on; nested Parcelables
     * are written with flags 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(buy,0);
        dest.writeString(buyId);
        dest.writeString(content);
        dest.writeString(comment);
        dest.writeParcelable(createTime,0);
        dest.writeString(createTimeString);
        dest.writeParcelable(editTime,0);
        dest.writeString(editTimeString);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeInt(matchStar);
        dest.writeInt(qualityStar);
        dest.writeInt(serviceStar);
        dest.writeString(type);
        dest.writeParcelable(user,0);
        dest.writeString(userId);
        dest.writeString(voice);
        dest.writeInt(status);
        dest.writeString(price);
        dest.writeString(priceUnit);
        dest.writeInt(ownStatus);
    }
}
