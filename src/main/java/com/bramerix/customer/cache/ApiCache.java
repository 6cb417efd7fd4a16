/*
 * Caches an API response per job in api_cache; isFresh checks its age against one hour, and equals
 * compares job names only.
 */
package com.bramerix.customer.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "api_cache")
public class ApiCache {

  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "api_url")
  public String apiUrl;

  @DatabaseField(columnName = "job_name")
  public String jobName;

  @DatabaseField(columnName = "cache_date")
  public long date;

  @DatabaseField(columnName = "response")
  public String response;

  public boolean isFresh() {
    // The gap is absolute, so a date 30 minutes (1,800,000 ms) ahead or behind counts as fresh,
    // while a gap of exactly one hour does not.
    return Math.abs(System.currentTimeMillis() - date) < DateUtils.HOUR_IN_MILLIS;
  }

  @Override public boolean equals(Object o) {
    // The argument must be an ApiCache; two null job names compare equal.
    ApiCache apiCache = (ApiCache) o;
    return TextUtils.equals(this.jobName, apiCache.jobName);
  }

}
