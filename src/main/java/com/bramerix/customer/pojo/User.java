package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A user of the platform: a buyer (type 0), a shop (type 1) or an official account (above 1).
 * The my* fields hold the person's own details, the others the shop's; the receive* fields are the
 * delivery address.
 */
public class User implements Parcelable {
    public String id;
    public String name;
    public String nickName;
    public String userName;
    public String phone;
    public String tel;
    public int type;
    public String status;
    public int level;
    public int rating;
    public String headUrl;
    public String shopUrl;
    public String imgUrl;
    public String logo;
    public String company;
    public String desc;
    public String descr;
    public String job;
    public String bussinessType;
    public String tag;
    public String province;
    public String city;
    public String addr;
    public String myCompany;
    public String myProvince;
    public String myCity;
    public String myArea;
    public String myAddr;
    public String receiveName;
    public String receiveTel;
    public String receiveZipCode;
    public String receiveLoc;
    public String receiveAddr;
    public double x;
    public double y;
    public long favorites;
    public long myFavorites;
    public Integer buys;

    public User() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. buys goes through readValue, so a null
     * count stays null.
     */
    protected User(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickName = in.readString();
        userName = in.readString();
        phone = in.readString();
        tel = in.readString();
        type = in.readInt();
        status = in.readString();
        level = in.readInt();
        rating = in.readInt();
        headUrl = in.readString();
        shopUrl = in.readString();
        imgUrl = in.readString();
        logo = in.readString();
        company = in.readString();
        desc = in.readString();
        descr = in.readString();
        job = in.readString();
        bussinessType = in.readString();
        tag = in.readString();
        province = in.readString();
        city = in.readString();
        addr = in.readString();
        myCompany = in.readString();
        myProvince = in.readString();
        myCity = in.readString();
        myArea = in.readString();
        myAddr = in.readString();
        receiveName = in.readString();
        receiveTel = in.readString();
        receiveZipCode = in.readString();
        receiveLoc = in.readString();
        receiveAddr = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        favorites = in.readLong();
        myFavorites = in.readLong();
        buys = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(tel);
        dest.writeInt(type);
        dest.writeString(status);
        dest.writeInt(level);
        dest.writeInt(rating);
        dest.writeString(headUrl);
        dest.writeString(shopUrl);
        dest.writeString(imgUrl);
        dest.writeString(logo);
        dest.writeString(company);
        dest.writeString(desc);
        dest.writeString(descr);
        dest.writeString(job);
        dest.writeString(bussinessType);
        dest.writeString(tag);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(addr);
        dest.writeString(myCompany);
        dest.writeString(myProvince);
        dest.writeString(myCity);
        dest.writeString(myArea);
        dest.writeString(myAddr);
        dest.writeString(receiveName);
        dest.writeString(receiveTel);
        dest.writeString(receiveZipCode);
        dest.writeString(receiveLoc);
        dest.writeString(receiveAddr);
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeLong(favorites);
        dest.writeLong(myFavorites);
        dest.writeValue(buys);
    }

    /**
     * A user counts as existing once the server gave it an id.
     */
    public boolean exist() {
        return !TextUtils.isEmpty(id);
    }

    /**
     * The personal address: province, city, area and street joined without separators. Empty parts
     * are left out, so a user without any gives "".
     */
    public String getMyAddress() {
        return join(myProvince, myCity, myArea, myAddr);
    }

    /**
     * The shop address: province, city and street joined like getMyAddress.
     */
    public String getShopAddress() {
        return join(province, city, addr);
    }

    /**
     * The main business as shown after "主营: "; "" when none was filled in.
     */
    public String getMyBussinessType() {
        return TextUtils.isEmpty(bussinessType) ? "" : bussinessType;
    }

    /**
     * True when the shop has filled in its main business.
     */
    public boolean isCompleteBusiness() {
        return !TextUtils.isEmpty(bussinessType) && !TextUtils.isEmpty(bussinessType.trim());
    }

    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
