/*
 * Stores a key string, a value string and an int type in kv_cache; type starts at 0.
 */
package com.bramerix.customer.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "kv_cache")
public class KvCache {

  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "c_key")
  public String key;

  @DatabaseField(columnName = "c_value")
  public String value;

  @DatabaseField(columnName = "c_type")
  public int type = 0;

  @Override public boolean equals(Object o) {
    // Equality compares value, not key, and needs this value to be non-null.
    KvCache kvCache = (KvCache) o;
    return value.equals(kvCache.value);
  }
}
