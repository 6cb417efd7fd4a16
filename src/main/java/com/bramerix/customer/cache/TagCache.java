/*
 * Maps one tag to the tag_cache table, with an id the database generates: a key, its c_key_cn text
 * in keyStr, a value, a category and a canDefine flag.
 */
package com.bramerix.customer.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tag_cache")
public class TagCache {

  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "c_key")
  public String key;

  @DatabaseField(columnName = "c_key_cn")
  public String keyStr;

  @DatabaseField(columnName = "c_value")
  public String value;

  @DatabaseField(columnName = "c_category")
  public String category;

  @DatabaseField(columnName = "c_define")
  public boolean canDefine;
}
