/*
 * Opens the SQLite database behind the app's local caches through ORMLite and hands out a DAO per
 * cached entity. Each DAO is created on first use and kept until close, which drops it so the next
 * getter asks ORMLite again. onCreate builds eight tables. A version change makes onUpgrade drop
 * all eight and rebuild them, so every cached row is lost on upgrade.
 */
package com.bramerix.customer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.cache.ApiLog;
import com.bramerix.customer.cache.DemandCache;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.cache.KvCache;
import com.bramerix.customer.cache.SearchHistory;
import com.bramerix.customer.cache.TagCache;
import com.bramerix.customer.cache.VoiceCache;

import java.sql.SQLException;

public class CacheDatabase extends OrmLiteSqliteOpenHelper {

	public static final String DB_NAME = "bramerix_cache";
	/**
	 * Raising this value makes the next open run onUpgrade, which wipes all cache tables.
	 */
	private static final int DB_VERSION = 22;
	
	public static final String CONVERSTION_ID = "conversation_id";
	public static final String CONVERSTION_RECEIVER = "receiver_id";
	public static final String CONVERSTION_RECEIVER_NAME = "receiver_name";
	public static final String CONVERSTION_RECEIVER_AVATAR = "receiver_avatar";
	public static final String CONVERSTION_UNREAD = "unread_times";
	public static final String CONVERSTION_LAST_MESSAGE = "last_message";
	public static final String CONVERSTION_LAST_UPDATE = "last_update";

	/**
	 * Each DAO field stays null until its getter first calls getDao, and close resets it to null.
	 */
	private Dao<ApiCache, Integer> apiCacheDao = null; // api数据缓存表
	private Dao<SearchHistory, Integer> searchHistoryDao = null;
	private Dao<VoiceCache, Integer> voiceCacheDao = null;
	private Dao<KvCache, Integer> kvCacheDao = null;
	private Dao<DemandCache, Integer> demandCacheDao = null;
	private Dao<ApiLog, Integer> apiLogDao = null;
	private Dao<ImConversation, Integer> conversationDao = null; // 本地保存会话信息的表
	private Dao<TagCache, Integer> tagCacheDao = null;
	
	/**
	 * The null argument is the cursor factory, so SQLite's default is used.
	 */
	public CacheDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * getDao may throw SQLException, which each getter passes on to its caller.
	 */
	public Dao<ApiCache, Integer> getApiCacheDao() throws SQLException {
		if (apiCacheDao == null) {
			apiCacheDao = getDao(ApiCache.class);
		}
		return apiCacheDao;
	}
	
	public Dao<SearchHistory, Integer> getSearchHistoryDao() throws SQLException {
		if (searchHistoryDao == null) {
			searchHistoryDao = getDao(SearchHistory.class);
		}
		return searchHistoryDao;
	}
	
	public Dao<VoiceCache, Integer> getVoiceCacheDao() throws SQLException {
		if (voiceCacheDao == null) {
			voiceCacheDao = getDao(VoiceCache.class);
		}
		return voiceCacheDao;
	}

	/**
	 * The fields are reset after super.close, so DAOs bound to the closed connection are not
	 * handed out again; the next getter call asks ORMLite afresh.
	 */
	@Override
	public void close() {
		super.close();
		apiCacheDao = null;
		voiceCacheDao = null;
		searchHistoryDao = null;
		kvCacheDao = null;
		demandCacheDao = null;
		apiLogDao = null;
		conversationDao = null;
		tagCacheDao = null;
	}
	
	public Dao<KvCache, Integer> getKvCacheDao() throws SQLException {
		if (kvCacheDao == null) {
			kvCacheDao = getDao(KvCache.class);
		}
		return kvCacheDao;
	}
	
	public Dao<DemandCache, Integer> getDemandCacheDao() throws SQLException {
		if (demandCacheDao == null) {
			demandCacheDao = getDao(DemandCache.class);
		}
		return demandCacheDao;
	}
	
	public Dao<ApiLog, Integer> getApiLogDao() throws SQLException {
		if (apiLogDao == null) {
			apiLogDao = getDao(ApiLog.class);
		}
		return apiLogDao;
	}
	
	public Dao<ImConversation, Integer> getConversationDao() throws SQLException {
		if (conversationDao == null) {
			conversationDao = getDao(ImConversation.class);
		}
		return conversationDao;
	}
	
	/**
	 * Uses the helper's connectionSource field rather than the source argument. A failed table
	 * creation is only printed, so the remaining tables in the list are not created and the error
	 * never reaches the caller.
	 */
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource source) {
		try {
			TableUtils.createTable(connectionSource, ApiCache.class);
			TableUtils.createTable(connectionSource, SearchHistory.class);
			TableUtils.createTable(connectionSource, VoiceCache.class);
			TableUtils.createTable(connectionSource, KvCache.class);
			TableUtils.createTable(connectionSource, DemandCache.class);
			TableUtils.createTable(connectionSource, ApiLog.class);
			TableUtils.createTable(connectionSource, ImConversation.class);
			TableUtils.createTable(connectionSource, TagCache.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Neither version number is consulted, so any upgrade drops every cache table and then
	 * rebuilds all of them through onCreate. Passing true to dropTable ignores errors from the
	 * drop, such as a table that does not exist.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource source, int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, ApiCache.class, true);
			TableUtils.dropTable(connectionSource, SearchHistory.class, true);
			TableUtils.dropTable(connectionSource, VoiceCache.class, true);
			TableUtils.dropTable(connectionSource, KvCache.class, true);
			TableUtils.dropTable(connectionSource, DemandCache.class, true);
			TableUtils.dropTable(connectionSource, ApiLog.class, true);
			TableUtils.dropTable(connectionSource, ImConversation.class, true);
			TableUtils.dropTable(connectionSource, TagCache.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
