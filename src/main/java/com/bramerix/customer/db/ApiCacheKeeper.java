/*
 * Stores API responses in the ApiCache table of CacheDatabase, keyed by job name. save deletes any
 * row with the same name before inserting, so a name keeps one row. put only rewrites a row when
 * the cached response text differs. After close, dbHelper is null, so the other methods can no
 * longer reach the database.
 */
package com.bramerix.customer.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.cache.ApiCache;

import java.sql.SQLException;
import java.util.List;

public class ApiCacheKeeper {

	private CacheDatabase dbHelper;
	
	public ApiCacheKeeper(Context ctx) {
		dbHelper = new CacheDatabase(ctx);
	}
	
	/**
	 * Returns the count the DAO's create reports, or -1 when the database throws.
	 */
	public int save(ApiCache apiCache) {
		int ret = -1;
		try {
			if (exists(apiCache)) {
				removeByJobName(apiCache);
			}
			ret = dbHelper.getApiCacheDao().create(apiCache);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * When several rows share the name, the first one the query returns is used. Null means there
	 * is no entry or a database error occurred.
	 */
	public ApiCache getByJobName(String jobName) {
		try {
			List<ApiCache> ds = dbHelper.getApiCacheDao().queryForEq(
					"job_name", jobName);
			if (ds != null && ds.size() > 0) {
				return ds.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void clear() {
		Log.d("Bramerix", " @@@@@@@@@@@@@-- ApiCacheKeeper.clear() --@@@@@@@@@@@@@");
		try {
			DeleteBuilder<ApiCache, Integer> deleteBuilder = dbHelper
					.getApiCacheDao().deleteBuilder();
			Where<ApiCache, Integer> where = deleteBuilder.where();
			where.gt("_id", 0);
			deleteBuilder.setWhere(where);
			dbHelper.getApiCacheDao().delete(deleteBuilder.prepare());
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
	
	public void removeByJobName(ApiCache apiCache) {
		try {
			DeleteBuilder<ApiCache, Integer> deleteBuilder = dbHelper
					.getApiCacheDao().deleteBuilder();
			Where<ApiCache, Integer> where = deleteBuilder.where();
			where.eq("job_name", apiCache.jobName);
			deleteBuilder.setWhere(where);
			dbHelper.getApiCacheDao().delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean exists(ApiCache apiCache) {
		try {
			List<ApiCache> ds = dbHelper.getApiCacheDao().queryForEq(
					"job_name", apiCache.jobName);
			if (ds != null && ds.size() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * An equal response leaves the stored row untouched. The comparison uses equals on the
	 * response strings.
	 */
	public void put(ApiCache apiCache) {
		ApiCache oldCache = getByJobName(apiCache.jobName);
		if (oldCache != null) {
			if (!oldCache.response.equals(apiCache.response)) {
				removeByJobName(oldCache);
				save(apiCache);
			}
		} else {
			save(apiCache);
		}
	}

}
