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

/**
 * One SQLite file holds all cache tables. DAOs are created on first use and cached until close().
 */
public class CacheDatabase extends OrmLiteSqliteOpenHelper {

	public static final String DB_NAME = "bramerix_cache";
	/**
	 * Raising this runs onUpgrade, which drops and recreates every table, so all cached data is
	 * lost, conversations included.
	 */
	private static final int DB_VERSION = 22;
	
	/**
	 * ConversationStore builds its where clauses and updates from these names, so they must match
	 * the column names ImConversation maps.
	 */
	public static final String CONVERSTION_ID = "conversation_id";
	public static final String CONVERSTION_RECEIVER = "receiver_id";
	public static final String CONVERSTION_RECEIVER_NAME = "receiver_name";
	public static final String CONVERSTION_RECEIVER_AVATAR = "receiver_avatar";
	public static final String CONVERSTION_UNREAD = "unread_times";
	public static final String CONVERSTION_LAST_MESSAGE = "last_message";
	public static final String CONVERSTION_LAST_UPDATE = "last_update";

	private Dao<ApiCache, Integer> apiCacheDao = null; // api数据缓存表
	/**
	 * Field and getter names do not follow the entity types: messageDao serves SearchHistory,
	 * contactDao VoiceCache, groupDao KvCache, friendDao DemandCache and attachmentDao ApiLog.
	 */
	private Dao<SearchHistory, Integer> messageDao = null;
	private Dao<VoiceCache, Integer> contactDao = null;
	private Dao<KvCache, Integer> groupDao = null;
	private Dao<DemandCache, Integer> friendDao = null;
	private Dao<ApiLog, Integer> attachmentDao = null;
	private Dao<ImConversation, Integer> conversationDao = null; // 本地保存会话信息的表
	private Dao<TagCache, Integer> notificationDao = null;
	
	public CacheDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public Dao<ApiCache, Integer> getApiCacheDao() throws SQLException {
		if (apiCacheDao == null) {
			apiCacheDao = getDao(ApiCache.class);
		}
		return apiCacheDao;
	}
	
	public Dao<SearchHistory, Integer> getMessageDao() throws SQLException {
		if (messageDao == null) {
			messageDao = getDao(SearchHistory.class);
		}
		return messageDao;
	}
	
	public Dao<VoiceCache, Integer> getContactDao() throws SQLException {
		if (contactDao == null) {
			contactDao = getDao(VoiceCache.class);
		}
		return contactDao;
	}

	/**
	 * Clearing the cached DAOs makes the next getter call getDao again instead of reusing a DAO
	 * from before the close.
	 */
	@Override
	public void close() {
		super.close();
		apiCacheDao = null;
		contactDao = null;
		messageDao = null;
		groupDao = null;
		friendDao = null;
		attachmentDao = null;
		conversationDao = null;
		notificationDao = null;
	}
	
	public Dao<KvCache, Integer> getGroupDao() throws SQLException {
		if (groupDao == null) {
			groupDao = getDao(KvCache.class);
		}
		return groupDao;
	}
	
	public Dao<DemandCache, Integer> getFriendDao() throws SQLException {
		if (friendDao == null) {
			friendDao = getDao(DemandCache.class);
		}
		return friendDao;
	}
	
	public Dao<ApiLog, Integer> getAttachmentDao() throws SQLException {
		if (attachmentDao == null) {
			attachmentDao = getDao(ApiLog.class);
		}
		return attachmentDao;
	}
	
	public Dao<ImConversation, Integer> getConversationDao() throws SQLException {
		if (conversationDao == null) {
			conversationDao = getDao(ImConversation.class);
		}
		return conversationDao;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource source) {
		try {
			// Uses the inherited connectionSource field, not the source parameter. A SQLException
			// is only logged, and the tables after the failing one are not created.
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

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource source, int oldVersion, int newVersion) {
		try {
			// With ignoreErrors true, a table missing from the old schema does not abort the drop
			// sequence.
			TableUtils.dropTable(connectionSource, ApiCache.class, true);
			TableUtils.dropTable(connectionSource, SearchHistory.class, true);
			TableUtils.dropTable(connectionSource, VoiceCache.class, true);
			TableUtils.dropTable(connectionSource, KvCache.class, true);
			TableUtils.dropTable(connectionSource, DemandCache.class, true);
			TableUtils.dropTable(connectionSource, ApiLog.class, true);
			TableUtils.dropTable(connectionSource, ImConversation.class, true);
			TableUtils.dropTable(connectionSource, TagCache.class, true);
			// Recreates every table from the current entity definitions.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
