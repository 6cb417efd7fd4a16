/*
 * Turns a Parcel back into an ApiLog by passing it to ApiLog's Parcel constructor, and makes typed
 * ApiLog arrays.
 */
package com.bramerix.customer.cache;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of ApiLog (its CREATOR).
 */
class ApiLogCreator implements Parcelable.Creator<ApiLog> {

    @Override
    public ApiLog createFromParcel(Parcel in) {
        return new ApiLog(in);
    }

    @Override
    public ApiLog[] newArray(int size) {
        return new ApiLog[size];
    }
}
