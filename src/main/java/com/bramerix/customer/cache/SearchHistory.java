/*
 * Maps one saved search to the search table: its keyword, its type, a times count, a date, and an
 * image url and local path.
 */
package com.bramerix.customer.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "search")
public class SearchHistory {

  /**
   * ORMLite assigns this id on insert.
   */
  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "search_key_word")
  public String keyword;

  @DatabaseField(columnName = "search_type")
  public String type;

  @DatabaseField(columnName = "search_times")
  public long times;

  @DatabaseField(columnName = "search_date")
  public long date;

  @DatabaseField(columnName = "image_url")
  public String url;

  @DatabaseField(columnName = "image_path")
  public String path;

}
