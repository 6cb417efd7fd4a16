/*
 * Maps a downloaded voice file to voice_cache, linking a needs id and a voice url to the local
 * download path and the download time.
 */
package com.bramerix.customer.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "voice_cache")
public class VoiceCache {

  @DatabaseField(columnName = "_id", generatedId = true)
  public long id;

  @DatabaseField(columnName = "needs_id")
  public String needsId;

  @DatabaseField(columnName = "voice_url")
  public String voiceUrl;

  @DatabaseField(columnName = "download_path")
  public String path;

  @DatabaseField(columnName = "download_time")
  public long date;

}
