/*
 * Deletes the KvCache rows whose _id is above zero, using a CacheDatabase helper built in the
 * constructor. An SQLException is printed and swallowed, so the caller cannot tell a failed clear
 * from a successful one.
 */
package com.bramerix.customer.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.cache.KvCache;

import java.sql.SQLException;

public class CacheTableCleaner
{
    private CacheDatabase helper = null;

    public CacheTableCleaner(Context context) {
        helper = new CacheDatabase(context);
    }

    public void clear()
    {
        try {
            DeleteBuilder<KvCache, Integer> deleteBuilder = helper.getKvCacheDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.gt("_id", 0);
            deleteBuilder.setWhere(where);
            helper.getKvCacheDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
