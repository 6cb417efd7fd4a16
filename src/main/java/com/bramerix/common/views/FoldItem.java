/*
 * A node of the folding list that can be passed in a Parcel. Only key, title, imageUrl, iconRes
 * and children are written, in that order, and the Parcel constructor reads them back in the same
 * order. The view, its container, checked and isChild are not written, so an item restored from a
 * Parcel has no row until FoldHierarchyView rebuilds it.
 */
package com.bramerix.common.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FoldItem implements Parcelable {
    public String key;
    public String title;
    public List<FoldItem> children;
    String imageUrl;
    int iconRes;
    LinearLayout parentContainer;
    View view;
    public boolean checked;
    boolean isChild;
    public static final Creator<FoldItem> CREATOR = new FoldItemCreator();

    protected FoldItem(Parcel in) {
        key = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        iconRes = in.readInt();
        // After unparcelling, children is always a list, never null, even where the original had
        // none, so addFoldItem treats the restored item as a group.
        children = new ArrayList<>();
        in.readList(children, FoldItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeInt(iconRes);
        dest.writeList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public FoldItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public FoldItem(String url, String title) {
        this.imageUrl = url;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only key, so two items with null keys count as equal. This decides which
        // entry activatedItems.remove drops.
        FoldItem item = (FoldItem) o;
        return TextUtils.equals(key,item.key);
    }

}
