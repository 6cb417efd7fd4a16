/*
 * Carries the selected tab index and a flag saying whether the tabs were built through a parcel,
 * after the superclass's own state. The private Parcel constructor reads the fields in the same
 * order writeToParcel writes them.
 */
package com.bramerix.common.views.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Instance state of IconTabIndicator: the selected tab and whether the tab views were built.
 */
class SavedState extends View.BaseSavedState {
    int lastActivatedIndex;
    boolean tabsAdded;

    SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel in) {
        super(in);
        lastActivatedIndex = in.readInt();
        // The flag travels as an int, 1 for true and 0 for false; any non-zero value reads back as
        // true.
        tabsAdded = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // This order, index first and then the flag, must match the reads in the Parcel
        // constructor, or the two values swap.
        out.writeInt(lastActivatedIndex);
        out.writeInt(tabsAdded ? 1 : 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
