package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One node of a tag tree: a group (e.g. a catalog) whose value holds its child tags, or a leaf.
 * seleted and total are screen state of the filter pages (selected flag, selected children count).
 */
public class Tag implements Parcelable {
    public String id;
    public String name;
    public String icon;
    public int type;
    public int catalogId;
    public int total;
    public boolean seleted;
    public ArrayList<Tag> value;

    public Tag() {

    }

    /**
     * Read order mirrors writeToParcel. value comes back null when null was written.
     */
    protected Tag(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        type = in.readInt();
        catalogId = in.readInt();
        total = in.readInt();
        seleted = in.readByte() != 0;
        value = in.createTypedArrayList(Tag.CREATOR);
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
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
        dest.writeString(icon);
        dest.writeInt(type);
        dest.writeInt(catalogId);
        dest.writeInt(total);
        dest.writeByte((byte) (seleted ? 1 : 0));
        dest.writeTypedList(value);
    }

    /**
     * Two tags are the same tag when id and name match, so a tag that went through a Parcel still
     * finds its view and its place in selection lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Tag)) {
            return false;
        }
        Tag tag = (Tag) o;
        return TextUtils.equals(id, tag.id) && TextUtils.equals(name, tag.name);
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }
}
