package com.bramerix.customer.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.cache.ImConversation;
import com.bramerix.customer.model.PingResponse;
import com.bramerix.customer.model.StatusResponse;
import com.bramerix.customer.prefs.PreferenceStore;

import java.sql.SQLException;
import java.util.List;

/**
 * One ImConversation row per conversation_id. Writes that take a notify flag pass a PingResponse
 * to de.greenrobot.event.EventBus.getDefault().post(...) after a successful write when the flag is true.
 */
public class ConversationStore {

	private CacheDatabase dbHelper;
	private PreferenceStore settings;
	
	public ConversationStore(Context ctx) {
		dbHelper = new CacheDatabase(ctx);
		settings = new PreferenceStore(ctx);
	}
	
	private void insert(ImConversation imConversation) {
		insertNotify(imConversation, true);
	}
	
	/**
	 * Nothing is sent when create throws SQLException.
	 */
	private void insertNotify(ImConversation imConversation, boolean notify) {
		try {
			dbHelper.getConversationDao().create(imConversation);
			if (notify) {
				de.greenrobot.event.EventBus.getDefault().post(new PingResponse());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		try {
			if (dbHelper != null) {
				dbHelper.close();
				dbHelper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addMessage(ImConversation imConversation) {
		addMessage(imConversation, true);
	}
	
	/**
	 * For an existing conversation, only unread (stored value + 1) and last_message change;
	 * receiver fields and last_update stay the same. Stored unread 2 becomes 3. A new conversation
	 * starts at unread 1, whatever the incoming object held.
	 */
	public void addMessage(ImConversation imConversation, boolean notify) {
		String conversationId = imConversation.conversationId;
		ImConversation dbImConversation = findByConversationId(conversationId);
		if (dbImConversation != null) {
			try {
				UpdateBuilder<ImConversation, Integer> updateBuilder = dbHelper
						.getConversationDao().updateBuilder();
				int unread = dbImConversation.unread;
				unread++;
				updateBuilder.updateColumnValue(CacheDatabase.CONVERSTION_UNREAD,
						unread);
				updateBuilder.updateColumnValue(
						CacheDatabase.CONVERSTION_LAST_MESSAGE, imConversation.lastMessage);
				Where<ImConversation, Integer> where = updateBuilder
						.where();
				where.eq(CacheDatabase.CONVERSTION_ID, conversationId);
				updateBuilder.setWhere(where);
				dbHelper.getConversationDao().update(updateBuilder.prepare());
				if (notify) {
					de.greenrobot.event.EventBus.getDefault().post(new PingResponse());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			imConversation.unread = 1;
			insert(imConversation);
		}
	}

	public void markRead(String conversationId) {
		markRead(conversationId, true);
	}
	
	/**
	 * Does nothing if the conversation is missing. Otherwise it resets unread to 0 and lowers the
	 * global IM notify count by the old unread value.
	 */
	public void markRead(String conversationId, boolean notify) {
		try {
			ImConversation imConversation = findByConversationId(conversationId);
			if (imConversation != null) {
				UpdateBuilder<ImConversation, Integer> updateBuilder = dbHelper
						.getConversationDao().updateBuilder();
				updateBuilder.updateColumnValue(CacheDatabase.CONVERSTION_UNREAD,
						0);
				Where<ImConversation, Integer> where = updateBuilder
						.where();
				where.eq(CacheDatabase.CONVERSTION_ID, conversationId);
				updateBuilder.setWhere(where);
				dbHelper.getConversationDao().update(updateBuilder.prepare());
				if (notify) {
					de.greenrobot.event.EventBus.getDefault().post(new PingResponse());
				}
				// imConversation was read before the update, so its unread is still the pre-reset
				// value. Count 5 with unread 3 gives 2; count 2 with unread 3 clamps to 0.
				int imNotifyCounts = settings.getImNotifyCounts();
				int unread = imNotifyCounts - imConversation.unread > 0 ? 
						imNotifyCounts - imConversation.unread : 0;
				settings.saveImNotifyCounts(unread);
				// StatusResponse is sent even when notify is false.
				de.greenrobot.event.EventBus.getDefault().post(new StatusResponse(unread));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty list leaves the table untouched instead of clearing it. With notify true, N
	 * conversations produce N PingResponse events.
	 */
	public void replaceAll(List<ImConversation> conversations, boolean notify) {
		if (conversations != null && conversations.size() > 0) {
			clearAll();
			for (ImConversation imConversation : conversations) {
				insertNotify(imConversation, notify);
			}
		}
	}

	/**
	 * Returns the first match, or null when there is no match or on SQLException.
	 */
	public ImConversation findByConversationId(String conversationId) {
		try {
			QueryBuilder<ImConversation, Integer> queryBuilder =
					dbHelper.getConversationDao().queryBuilder();
			Where<ImConversation, Integer> where = queryBuilder.where();
			where.eq(CacheDatabase.CONVERSTION_ID, conversationId);
			queryBuilder.setWhere(where);
			List<ImConversation> dbImConversations =
					dbHelper.getConversationDao().query(queryBuilder.prepare());
			if (dbImConversations != null && dbImConversations.size() > 0) {
				return dbImConversations.get(0);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Orders by unread count, then by last update, both descending. Returns null on SQLException
	 * and an empty list when there are no rows.
	 */
	public List<ImConversation> getAll() {
		List<ImConversation> localImConversations = null;
		try {
			QueryBuilder<ImConversation, Integer> queryBuilder =
					dbHelper.getConversationDao().queryBuilder();
			queryBuilder.orderBy(CacheDatabase.CONVERSTION_UNREAD, false);
			queryBuilder.orderBy(CacheDatabase.CONVERSTION_LAST_UPDATE, false);
			localImConversations = dbHelper.getConversationDao().query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return localImConversations;
	}

	public void updateConversation(ImConversation imConversation) {
		updateConversation(imConversation, true);
	}
	
	/**
	 * Updates receiver fields, last message and last update but leaves unread unchanged. Inserts
	 * the conversation when its id is not stored yet.
	 */
	public void updateConversation(ImConversation conversation, boolean notify) {
		ImConversation localImConversation = findByConversationId(conversation.conversationId);
		try {
			if (localImConversation != null) {
				UpdateBuilder<ImConversation, Integer> updateBuilder = dbHelper
						.getConversationDao().updateBuilder();
				updateBuilder.updateColumnValue(CacheDatabase.CONVERSTION_RECEIVER,
						conversation.receiverId);
				updateBuilder.updateColumnValue(
						CacheDatabase.CONVERSTION_RECEIVER_NAME, conversation.reveiverName);
				updateBuilder.updateColumnValue(
						CacheDatabase.CONVERSTION_RECEIVER_AVATAR, conversation.reveiverAvatar);
				updateBuilder.updateColumnValue(
						CacheDatabase.CONVERSTION_LAST_MESSAGE, conversation.lastMessage);
				updateBuilder.updateColumnValue(
						CacheDatabase.CONVERSTION_LAST_UPDATE, conversation.lastUpdate);
				Where<ImConversation, Integer> where = updateBuilder.where();
				where.eq(CacheDatabase.CONVERSTION_ID,
						localImConversation.conversationId);
				updateBuilder.setWhere(where);
				dbHelper.getConversationDao().update(
						updateBuilder.prepare());
				if (notify) {
					de.greenrobot.event.EventBus.getDefault().post(new PingResponse());
				}
			} else {
				insertNotify(conversation, notify);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * _id > 0 matches every row. No notification is sent.
	 */
	public void clearAll() {
		try {
			DeleteBuilder<ImConversation, Integer> deleteBuilder =
					dbHelper.getConversationDao().deleteBuilder();
			Where<ImConversation, Integer> where = deleteBuilder.where();
			where.gt("_id", 0);
			deleteBuilder.setWhere(where);
			dbHelper.getConversationDao().delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null conversation or an empty id is ignored.
	 */
	public void deleteConversation(ImConversation imConversation, boolean notify) {
		if (imConversation != null) {
			String conversationId = imConversation.conversationId;
			if(!TextUtils.isEmpty(conversationId)){
				try {
					DeleteBuilder<ImConversation, Integer> deleteBuilder =
							dbHelper.getConversationDao().deleteBuilder();
					Where<ImConversation, Integer> where = deleteBuilder.where();
					where.eq(CacheDatabase.CONVERSTION_ID, conversationId);
					deleteBuilder.setWhere(where);
					dbHelper.getConversationDao().delete(deleteBuilder.prepare());
					if (notify) {
						de.greenrobot.event.EventBus.getDefault().post(new PingResponse());
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
