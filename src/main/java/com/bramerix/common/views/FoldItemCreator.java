/*
 * Rebuilds FoldItem objects from a Parcel through FoldItem's Parcel constructor, and makes typed
 * arrays of them for the framework.
 */
package com.bramerix.common.views;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of FoldItem (its CREATOR).
 */
class FoldItemCreator implements Parcelable.Creator<FoldItem> {

    @Override
    public FoldItem createFromParcel(Parcel in) {
        return new FoldItem(in);
    }

    @Override
    public FoldItem[] newArray(int size) {
        return new FoldItem[size];
    }
}
