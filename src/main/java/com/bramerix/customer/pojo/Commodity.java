/*
 * Models a commodity as returned by the server and offers helpers that pull derived values out of
 * its property list and SKU map. getProperty searches props for a key, and getFlowerComboProperty
 * joins three such values. getPrice reads numeric prices from the buy SKU entry, while getColors
 * reads the color SKU entry. The class is also Parcelable, writing its fields in a fixed order
 * that the Parcel constructor reads back.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Commodity implements Parcelable{

    public static final String KEY_BUY = "buy";

    public static final String KEY_COLOR = "color";

    private static final String KEY_DPI = "dpi";

    private static final String KEY_FILE_FORMAT = "fileFormat";

    private static final String KEY_SIZE = "size";

    public static final String KEY_DOWNLOAD_PRICE = "downPrice";

    public static final String KEY_CUT_PRICE = "cutPrice";

    public String _model;

    public String id;

    public long clicks;

    public long createTime;

    public long editTime;

    public long favorites;

    public ArrayList<Image> imgs;

    public boolean isFavorite;

    public int status;

    public String number;

    public String tags;

    public ArrayList<Tag> tagArray;

    public String title;

    public String price;

    public String priceUnit;

    public User user;

    public List<Props> props;

    public HashMap<String, SKUItem> sku;

    /**
     * Linear search: the first prop whose key matches wins. A null props list or a missing key
     * gives an empty string rather than null.
     */
    private String getProperty(String key) {
        if (props != null) {
            for (Props prop :
                    props) {
                if (TextUtils.equals(prop.key, key)) {
                    return prop.value;
                }
            }
        }
        return "";
    }

    public long getClicks() {
        return clicks;
    }

    /**
     * Returns the list stored under the color SKU entry, or null when sku or that entry is absent.
     */
    public List<Props> getColors() {
        if (sku != null && sku.get(KEY_COLOR) != null) {
            return sku.get(KEY_COLOR).value;
        }
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Both price getters delegate to getPrice(String), so they return -1 when no parsable value is
     * found.
     */
    public float getCutPrice() {
        return getPrice(KEY_CUT_PRICE);
    }

    public float getDownloadPrice() {
        return getPrice(KEY_DOWNLOAD_PRICE);
    }

    public long getEditTime() {
        return editTime;
    }

    public long getFavorites() {
        return favorites;
    }

    public String getFirstImageUrl() {
        if (imgs != null && !imgs.isEmpty()) {
            return imgs.get(0).value;
        }
        return null;
    }

    /**
     * Joins fileFormat, size and dpi with slashes, skipping empty ones, then drops the trailing
     * slash. With fileFormat JPG, no size and dpi 300, it builds JPG/300/ and returns JPG/300;
     * with none set it returns an empty string.
     */
    public String getFlowerComboProperty() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(getProperty(KEY_FILE_FORMAT))) {
            builder.append(getProperty(KEY_FILE_FORMAT));
            builder.append("/");
        }
        if (!TextUtils.isEmpty(getProperty(KEY_SIZE))) {
            builder.append(getProperty(KEY_SIZE));
            builder.append("/");
        }
        if (!TextUtils.isEmpty(getProperty(KEY_DPI))) {
            builder.append(getProperty(KEY_DPI));
            builder.append("/");
        }
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    public String getId() {
        return id;
    }

    public List<Image> getImgs() {
        return imgs;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Searches only the buy SKU entry, whatever key is passed. A null sku, buy entry or value list
     * all lead to -1.
     */
    public float getPrice(String key) {
        if (sku != null) {
            SKUItem skuItem = sku.get(KEY_BUY);
            if (skuItem != null && skuItem.value != null) {
                for (Props prop:
                        skuItem.value) {
                    if (TextUtils.equals(prop.key, key)) {
                        // A value that Float.valueOf cannot parse, including null, is logged and
                        // skipped, so the loop goes on to any later prop with the same key. A buy
                        // entry holding cutPrice 12.5 gives 12.5, and one holding only abc gives
                        // -1.
                        try {
                            return Float.valueOf(prop.value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return -1;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public List<Props> getProps() {
        return props;
    }

    /**
     * 获取第一张 商品图片的 url
     */
    public String getSingleImage() {
        // Gives the same result as getFirstImageUrl.
        return imgs != null && imgs.size() > 0 ? imgs.get(0).value : null;
    }

    public HashMap<String, SKUItem> getSku() {
        return sku;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<Tag> getTagArray() {
        return tagArray;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public User getUser() {
        return user;
    }

    public String get_model() {
        return _model;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public Commodity() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored on the other.
     */
    protected Commodity(Parcel in) {
        _model = in.readString();
        id = in.readString();
        clicks = in.readLong();
        createTime = in.readLong();
        editTime = in.readLong();
        favorites = in.readLong();
        imgs = in.createTypedArrayList(Image.CREATOR);
        // isFavorite travels as a single byte, 1 for true and 0 for false.
        isFavorite = in.readByte() != 0;
        status = in.readInt();
        number = in.readString();
        tags = in.readString();
        tagArray = in.createTypedArrayList(Tag.CREATOR);
        title = in.readString();
        price = in.readString();
        priceUnit = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        props = in.createTypedArrayList(Props.CREATOR);
        // sku is read back through Java serialization, so the cast is unchecked and the map's
        // contents must all be Serializable.
        sku = (HashMap<String, SKUItem>) in.readSerializable();
    }

    @Override
    public int describeContents() {return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_model);
        dest.writeString(id);
        dest.writeLong(clicks);
        dest.writeLong(createTime);
        dest.writeLong(editTime);
        dest.writeLong(favorites);
        dest.writeTypedList(imgs);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(number);
        dest.writeString(tags);
        dest.writeTypedList(tagArray);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(priceUnit);
        // user is written with flags 0 and read back with User's class loader.
        dest.writeParcelable(user, 0);
        dest.writeTypedList(props);
        dest.writeSerializable(sku);
    }

    public static final Creator<Commodity> CREATOR = new Creator<Commodity>() {
        @Override
        public Commodity createFromParcel(Parcel in) {
            return new Commodity(in);
        }

        @Override
        public Commodity[] newArray(int size) {
            return new Commodity[size];
        }
    };
}
