/*
 * Caches API responses in the api_cache table keyed by job name, using a DatabaseHelper it creates
 * itself. save clears earlier rows for the same job before inserting, and getCacheJsonByJob reads
 * one back. Every method catches and prints SQLException, so callers see failures only as false,
 * null or a missing write.
 */
package com.bramerix.customer.dao;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.dao.tables.ApiCache;

import java.sql.SQLException;
import java.util.List;

public class ApiCacheKeeper {

    private DatabaseHelper mDatabaseHelper;

    public ApiCacheKeeper(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    public void save(ApiCache cache) {
        try {
            // Checking first and then deleting by job name keeps one row per job. A save that only
            // inserted would leave older responses behind, and getCacheJsonByJob could return one
            // of them.
            if (hasExists(cache)) {
                delete(cache);
            }
            mDatabaseHelper.getApiCacheDao().create(cache);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ApiCache cache) {
        try {
            DeleteBuilder<ApiCache, Integer> deleteBuilder = mDatabaseHelper
                    .getApiCacheDao().deleteBuilder();
            Where<ApiCache, Integer> where = deleteBuilder.where();
            // Matches on the job name alone, so every row that shares it is removed, whatever its
            // id.
            deleteBuilder.setWhere(where.eq(ApiCache.COlUMN_JOB_NAME, cache.jobName));
            mDatabaseHelper.getApiCacheDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean hasExists(ApiCache cache) {
        try {
            List<ApiCache> result = mDatabaseHelper.getApiCacheDao().queryForEq(ApiCache.COlUMN_JOB_NAME, cache.jobName);
            if (result != null && result.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query throws.
     */
    public ApiCache getCacheJsonByJob(String jobName) {
        ApiCache cache = null;
        try {
            List<ApiCache> results = mDatabaseHelper.getApiCacheDao().queryForEq(ApiCache.COlUMN_JOB_NAME, jobName);
            if (results != null && results.size() > 0) {
                cache = results.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cache;
    }

}
