/*
 * Maps one logged API call to an ORMLite row in the "api_log" table and lets the same object
 * travel between Android components as a Parcelable. The public fields are both the persisted
 * columns and the values written to and read back from a Parcel. writeToParcel and the Parcel
 * constructor must walk the fields in the same order, because Parcel values are read back by
 * position, not by name.
 */
package com.bramerix.customer.dao.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "api_log")
public class ApiLogCache implements Parcelable {
    /**
     * ORMLite assigns this value on insert, so it stays 0 on an object that has not yet been
     * stored.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    public long id;
    @DatabaseField(columnName = "_url")
    public String url;
    @DatabaseField(columnName = "_method")
    public String method;
    @DatabaseField(columnName = "_params")
    public String params;
    @DatabaseField(columnName = "_response")
    public String response;
    @DatabaseField(columnName = "_response_code")
    public int responseCode;
    @DatabaseField(columnName = "_request_date")
    public String requestDate;
    @DatabaseField(columnName = "_response_date")
    public String responseDate;
    @DatabaseField(columnName = "_request_time")
    public long requestTime;
    @DatabaseField(columnName = "_response_time")
    public long responseTime;
    /**
     * Starts as an empty string rather than null, so a call that never sets it stores "" in the
     * column.
     */
    @DatabaseField(columnName = "_exception")
    public String exception = "";

    /**
     * ORMLite needs a no-argument constructor to build rows when it reads query results.
     */
    public ApiLogCache() {

    }

    /**
     * Reads each field in exactly the order writeToParcel writes it; a field added to one method
     * must go in the same position in the other, or every later value is read into the wrong
     * field.
     */
    protected ApiLogCache(Parcel in) {
        id = in.readLong();
        url = in.readString();
        method = in.readString();
        params = in.readString();
        response = in.readString();
        responseCode = in.readInt();
        requestDate = in.readString();
        responseDate = in.readString();
        requestTime = in.readLong();
        responseTime = in.readLong();
        exception = in.readString();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild objects and arrays from a
     * Parcel.
     */
    public static final Creator<ApiLogCache> CREATOR = new Creator<ApiLogCache>() {
        @Override
        public ApiLogCache createFromParcel(Parcel in) {
            return new ApiLogCache(in);
        }

        @Override
        public ApiLogCache[] newArray(int size) {
            return new ApiLogCache[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(method);
        dest.writeString(params);
        dest.writeString(response);
        dest.writeInt(responseCode);
        dest.writeString(requestDate);
        dest.writeString(responseDate);
        dest.writeLong(requestTime);
        dest.writeLong(responseTime);
        dest.writeString(exception);
    }
}
