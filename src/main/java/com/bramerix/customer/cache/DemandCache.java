/*
 * Holds one cached demand record in the demand_cache table: its text, category, location, contact,
 * tags, media links, counters and display flags. Several fields are stored under columns with
 * other names, such as uuid in clothId and x and y in loc_x and loc_y, so raw queries must use the
 * column names. equals treats two records as the same when title, content and image url all match,
 * ignoring id and every other field.
 */
package com.bramerix.customer.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "demand_cache")
public class DemandCache {

  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "clothId")
  public String uuid;

  @DatabaseField(columnName = "job_name")
  public String jobName;

  @DatabaseField(columnName = "cache_date")
  public long date;

  @DatabaseField(columnName = "category")
  public int category;

  @DatabaseField(columnName = "title")
  public String title;

  @DatabaseField(columnName = "loc_x")
  public double x;

  @DatabaseField(columnName = "loc_y")
  public double y;

  @DatabaseField(columnName = "tel")
  public String tel;

  @DatabaseField(columnName = "accessory")
  public String accessory;

  @DatabaseField(columnName = "composition")
  public String composition;

  @DatabaseField(columnName = "usage")
  public String usage;

  @DatabaseField(columnName = "technology")
  public String technology;

  @DatabaseField(columnName = "keyWord")
  public String keyWord;

  @DatabaseField(columnName = "num")
  public int num;

  @DatabaseField(columnName = "numUnit")
  public String numUnit;

  @DatabaseField(columnName = "tags")
  public String tags;

  @DatabaseField(columnName = "tagArrayString")
  public String tagArrayString;

  @DatabaseField(columnName = "create_string")
  public String createTimeString;

  @DatabaseField(columnName = "accept_amount")
  public int acceptAmount;

  @DatabaseField(columnName = "type")
  public String type;

  @DatabaseField(columnName = "status")
  public int status;

  @DatabaseField(columnName = "content")
  public String content;

  @DatabaseField(columnName = "typeTechnology")
  public String typeTechnology;

  @DatabaseField(columnName = "topTimeString")
  public String topTimeString;

  @DatabaseField(columnName = "img_url")
  public String imgUrl;

  @DatabaseField(columnName = "user_id")
  public String userId;

  @DatabaseField(columnName = "notify_count")
  public int notifyCount;

  @DatabaseField(columnName = "voice_url")
  public String voiceUrl;

  @DatabaseField(columnName = "voice_time")
  public int voiceTime;

  @DatabaseField(columnName = "un_reads")
  public int unreads;

  /**
   * Objects built in code start at 1; rows read back take the stored value.
   */
  @DatabaseField(columnName = "show_contact")
  public int showContact = 1;

  /**
   * Starts at 0 for objects built in code.
   */
  @DatabaseField(columnName = "view_state")
  public int viewState = 0;

  @Override public boolean equals(Object o) {
    // Calls equals on the argument's title, content and imgUrl, so those three must be non-null,
    // and the argument must be a DemandCache.
    DemandCache demandCache = (DemandCache) o;
    return demandCache.title.equals(title)
        && demandCache.content.equals(content)
        && demandCache.imgUrl.equals(imgUrl);
  }
}
