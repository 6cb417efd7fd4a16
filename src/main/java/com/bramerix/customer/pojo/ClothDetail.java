/*
 * Describes one cloth listing and passes it between Android components as a Parcelable: its
 * specification strings, timestamps, owning user, counters and a nested tag tree. The protected
 * Parcel constructor and writeToParcel share one fixed field order, and the two must be changed
 * together. equals treats two listings with the same id, ignoring case, as equal. getGoodsPrice
 * and getGoodsTitle build display strings from price, priceUnit, title, the first tag branch and
 * mark.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ClothDetail implements Parcelable {
    public TimeSmash acceptTime;
    public String area;
    public int canAskfor;
    /**
     * Written with writeList and read back with readList, so its elements must be values a Parcel
     * can write generically.
     */
    public List<Object> clothUsers;
    public String colorFeature;
    public String correctPattern;
    public TimeSmash createTime;
    public String createTimeString;
    public String dominantTone;
    public TimeSmash editTime;
    public String editTimeString;
    public int isFavorite;
    public String feature;
    public String id;
    public String imgUrl;
    public String mark;
    public String markPattern;
    public TimeSmash markTime;
    public String onDate;
    public String pattern;
    public String price;
    public int rating;
    public int status;
    public String structure;
    public String title;
    public User user;
    public String userId;
    public String warpCount;
    public String warpSz;
    public String weftCount;
    public String weftSz;
    public String weight;
    public String width;
    public String uuid;
    public String technology;
    public String type;
    public String loc;
    public String tag;
    public String keyWord;
    public String composition;
    public String typeTechnology;
    public String usage;
    public String accessory;
    public int category;
    public String priceUnit;
    public String key;
    public long clicks;
    public long myClicks;
    public long favorites;
    public long myFavorites;
    /**
     * Tag tree used by getGoodsTitle; only its first entry, and that entry's first child branch,
     * feed the title.
     */
    public ArrayList<Tag> tagArray;

    /**
     * No-argument constructor; all fields start at null or zero until set.
     */
    public ClothDetail() {

    }

    protected ClothDetail(Parcel in) {
        acceptTime = in.readParcelable(TimeSmash.class.getClassLoader());
        area = in.readString();
        canAskfor = in.readInt();
        // readList fills a list it is given rather than returning one, so an empty ArrayList is
        // created first; as a result this field is non-null after unparcelling.
        clothUsers = new ArrayList<>();
        in.readList(clothUsers, List.class.getClassLoader());
        colorFeature = in.readString();
        correctPattern = in.readString();
        createTime = in.readParcelable(TimeSmash.class.getClassLoader());
        createTimeString = in.readString();
        dominantTone = in.readString();
        editTime = in.readParcelable(TimeSmash.class.getClassLoader());
        editTimeString = in.readString();
        isFavorite = in.readInt();
        feature = in.readString();
        id = in.readString();
        imgUrl = in.readString();
        mark = in.readString();
        markPattern = in.readString();
        markTime = in.readParcelable(TimeSmash.class.getClassLoader());
        onDate = in.readString();
        pattern = in.readString();
        price = in.readString();
        rating = in.readInt();
        status = in.readInt();
        structure = in.readString();
        title = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        userId = in.readString();
        warpCount = in.readString();
        warpSz = in.readString();
        weftCount = in.readString();
        weftSz = in.readString();
        weight = in.readString();
        width = in.readString();
        uuid = in.readString();
        technology = in.readString();
        type = in.readString();
        loc = in.readString();
        tag = in.readString();
        keyWord = in.readString();
        composition = in.readString();
        typeTechnology = in.readString();
        usage = in.readString();
        accessory = in.readString();
        category = in.readInt();
        priceUnit = in.readString();
        key = in.readString();
        clicks = in.readLong();
        myClicks = in.readLong();
        favorites = in.readLong();
        myFavorites = in.readLong();
        // A null tagArray is written as a -1 count and comes back null here, unlike clothUsers.
        tagArray = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Creator<ClothDetail> CREATOR = new Creator<ClothDetail>() {
        @Override
        public ClothDetail createFromParcel(Parcel in) {
            return new ClothDetail(in);
        }

        @Override
        public ClothDetail[] newArray(int size) {
            return new ClothDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true when this id is non-null and matches the other id ignoring case, as with "ab12"
     * and "AB12". A null or non-ClothDetail argument gives false. Otherwise it falls back to
     * Object identity, so two listings with null ids are equal only if they are the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClothDetail)) {
            return false;
        }
        ClothDetail clothDetail = (ClothDetail) o;
        if (id != null && id.equalsIgnoreCase(clothDetail.id)) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    /**
     * Each write must stay in the same position as its read in the Parcel constructor; nested
     * Parcelables get flags 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(acceptTime, 0);
        dest.writeString(area);
        dest.writeInt(canAskfor);
        dest.writeList(clothUsers);
        dest.writeString(colorFeature);
        dest.writeString(correctPattern);
        dest.writeParcelable(createTime, 0);
        dest.writeString(createTimeString);
        dest.writeString(dominantTone);
        dest.writeParcelable(editTime, 0);
        dest.writeString(editTimeString);
        dest.writeInt(isFavorite);
        dest.writeString(feature);
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(mark);
        dest.writeString(markPattern);
        dest.writeParcelable(markTime, 0);
        dest.writeString(onDate);
        dest.writeString(pattern);
        dest.writeString(price);
        dest.writeInt(rating);
        dest.writeInt(status);
        dest.writeString(structure);
        dest.writeString(title);
        dest.writeParcelable(user, 0);
        dest.writeString(userId);
        dest.writeString(warpCount);
        dest.writeString(warpSz);
        dest.writeString(weftCount);
        dest.writeString(weftSz);
        dest.writeString(weight);
        dest.writeString(width);
        dest.writeString(uuid);
        dest.writeString(technology);
        dest.writeString(type);
        dest.writeString(loc);
        dest.writeString(tag);
        dest.writeString(keyWord);
        dest.writeString(composition);
        dest.writeString(typeTechnology);
        dest.writeString(usage);
        dest.writeString(accessory);
        dest.writeInt(category);
        dest.writeString(priceUnit);
        dest.writeString(key);
        dest.writeLong(clicks);
        dest.writeLong(myClicks);
        dest.writeLong(favorites);
        dest.writeLong(myFavorites);
        dest.writeTypedList(tagArray);
    }

    /**
     * The unit is appended even when price is null or empty. So a null price with unit "/m" yields
     * the placeholder text followed by "/m".
     */
    public String getGoodsPrice() {
        StringBuilder builder = new StringBuilder();
        builder.append(TextUtils.isEmpty(price) ? "价格面议" : price).append(TextUtils.isEmpty(priceUnit) ? "" : priceUnit);
        return builder.toString();
    }

    /**
     * Builds the title from these parts, in order, each followed by the "、" separator: a non-blank
     * title; the name of the first child of the first tag; the names of that child's
     * grandchildren; a non-blank mark. Example: title "Silk", first child "Woven" whose children
     * hold items "Plain" and "Dyed", and mark "A1". This gives "Silk、Woven、Plain、Dyed、A1". With
     * none of these present it returns an empty string.
     */
    public String getGoodsTitle() {
        StringBuilder builder = new StringBuilder();
        // The trim check skips a whitespace-only title, but a non-blank title is appended
        // untrimmed.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            builder.append(title).append("、");
        }
        Tag mainTag;
        if (tagArray != null && tagArray.size() > 0) {
            mainTag = tagArray.get(0);
            // The first tag's own name and the names of the middle-level children are not
            // appended; only the first child and the leaf items are.
            if (mainTag.value != null && mainTag.value.size() > 0) {
                Tag tag = mainTag.value.get(0);
                builder.append(tag.name).append("、");
                if (tag.value != null && tag.value.size() > 0) {
                    for (Tag child : tag.value) {
                        if (child.value != null) {
                            for (Tag item : child.value) {
                                builder.append(item.name).append("、");
                            }
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(mark) && !TextUtils.isEmpty(mark.trim())) {
            builder.append(mark).append("、");
        }
        // Every append ends in the separator, so cutting one character from a non-empty builder
        // drops exactly the trailing separator.
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }
}
