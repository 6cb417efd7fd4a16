/*
 * Holds date and time parts as nullable Long fields and carries them through a Parcel. writeValue
 * and readValue tag each value with its type, so a null field is written as null and comes back as
 * null instead of failing to unbox. The package-private constructor must read the nine fields in
 * the same order writeToParcel writes them.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSmash implements Parcelable {
    public Long date;
    public Long day;
    public Long hours;
    public Long minutes;
    public Long month;
    public Long seconds;
    public Long time;
    public Long timezoneOffset;
    public Long year;

    TimeSmash(Parcel in) {
        // readValue returns a boxed Long or null, matching the nullable fields.
        date = (Long) in.readValue(Long.class.getClassLoader());
        day = (Long) in.readValue(Long.class.getClassLoader());
        hours = (Long) in.readValue(Long.class.getClassLoader());
        minutes = (Long) in.readValue(Long.class.getClassLoader());
        month = (Long) in.readValue(Long.class.getClassLoader());
        seconds = (Long) in.readValue(Long.class.getClassLoader());
        time = (Long) in.readValue(Long.class.getClassLoader());
        timezoneOffset = (Long) in.readValue(Long.class.getClassLoader());
        year = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<TimeSmash> CREATOR = new Creator<TimeSmash>() {
        @Override
        public TimeSmash createFromParcel(Parcel in) {
            return new TimeSmash(in);
        }

        @Override
        public TimeSmash[] newArray(int size) {
            return new TimeSmash[size];
        }
    };

    public TimeSmash() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the constructor: date, day, hours, minutes, month, seconds, time,
        // timezoneOffset, year.
        dest.writeValue(date);
        dest.writeValue(day);
        dest.writeValue(hours);
        dest.writeValue(minutes);
        dest.writeValue(month);
        dest.writeValue(seconds);
        dest.writeValue(time);
        dest.writeValue(timezoneOffset);
        dest.writeValue(year);
    }
}
