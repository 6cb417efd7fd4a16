/*
 * Records one HTTP request and its outcome in the api_log table, and can pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the same eleven fields
 * in the same order, so a field added to one must be added to the other at the same position.
 */
package com.bramerix.customer.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "api_log")
public class ApiLog implements Parcelable {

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

  @DatabaseField(columnName = "_request_time")
  public long requestTime;

  @DatabaseField(columnName = "_response_date")
  public String responseDate;

  @DatabaseField(columnName = "_response_time")
  public long responseTime;

  @DatabaseField(columnName = "_exception")
  public String exception = "";

  public ApiLog() {
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them; a Parcel has no field names, so a
   * mismatch shifts every later value.
   */
  protected ApiLog(Parcel in) {
    id = in.readLong();
    url = in.readString();
    method = in.readString();
    params = in.readString();
    response = in.readString();
    responseCode = in.readInt();
    requestDate = in.readString();
    requestTime = in.readLong();
    responseDate = in.readString();
    responseTime = in.readLong();
    exception = in.readString();
  }

  /**
   * Android looks up this static field to rebuild ApiLog objects from a Parcel.
   */
  public static final Parcelable.Creator<ApiLog> CREATOR = new ApiLogCreator();

  @Override public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeString(url);
    dest.writeString(method);
    dest.writeString(params);
    dest.writeString(response);
    dest.writeInt(responseCode);
    dest.writeString(requestDate);
    dest.writeLong(requestTime);
    dest.writeString(responseDate);
    dest.writeLong(responseTime);
    dest.writeString(exception);
  }
}
