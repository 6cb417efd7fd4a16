/*
 * Reads and clears ApiLog rows through one DAO fetched from a CacheDatabase helper when the object
 * is built.
 */
package com.bramerix.customer.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.cache.ApiLog;

import java.sql.SQLException;
import java.util.List;

public class RequestCache {
    private Dao<ApiLog, Integer> dao = null;

    public RequestCache(Context context) {
        // If fetching the DAO throws, dao stays null, and queryAll and clear later fail with an
        // uncaught NullPointerException.
        try {
            CacheDatabase helper = new CacheDatabase(context);
            dao = helper.getApiLogDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public int insert(ApiLog model) {
        return -1;
    }

    public void remove(ApiLog model) {
    }

    public List<ApiLog> queryAll() {
        List<ApiLog> logs = null;
        try {
            QueryBuilder<ApiLog, Integer> queryBuilder = dao.queryBuilder();
            // The false flag sorts descending, so the newest _request_time comes first. logs stays
            // null if the query fails.
            queryBuilder.orderBy("_request_time",false);
            logs = dao.query(queryBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return logs;
    }

    /**
     * Deletes every row whose _id is above zero; a failure is only printed.
     */
    public void clear()
    {
        try {
            DeleteBuilder<ApiLog, Integer> deleteBuilder = dao.deleteBuilder();
            Where where = deleteBuilder.where();
            where.gt("_id", 0);
            deleteBuilder.setWhere(where);
            dao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
