/*
 * Opens the SQLite database behind both keeper classes and builds its api_cache and search tables
 * through ORMLite. Each table's Dao is created on its first request and reused after that. Any
 * version change drops both tables and recreates them, so cached responses and search history do
 * not survive an upgrade.
 */
package com.bramerix.customer.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bramerix.customer.dao.tables.ApiCache;
import com.bramerix.customer.dao.tables.SearchHistory;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "bramerix_cache";
    /**
     * Raising this number makes existing installs run onUpgrade, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 2;

    private Dao<ApiCache, Integer> mApiCacheDao = null;
    private Dao<SearchHistory, Integer> mSearchHistoryDao = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        try {
            TableUtils.createTable(connectionSource, ApiCache.class);
            TableUtils.createTable(connectionSource, SearchHistory.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors, so a missing table does not stop the upgrade; onCreate
            // then rebuilds both tables empty.
            TableUtils.dropTable(connectionSource, ApiCache.class, true);
            TableUtils.dropTable(connectionSource, SearchHistory.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the Dao on first use and keeps it in the field, so later calls return the same
     * object until close clears it.
     */
    public Dao<ApiCache, Integer> getApiCacheDao() throws SQLException {
        if (mApiCacheDao == null) {
            mApiCacheDao = getDao(ApiCache.class);
        }
        return mApiCacheDao;
    }

    public Dao<SearchHistory, Integer> getSearchHistoryDao() throws SQLException {
        if (mSearchHistoryDao == null) {
            mSearchHistoryDao = getDao(SearchHistory.class);
        }
        return mSearchHistoryDao;
    }

    @Override
    public void close() {
        super.close();
        mApiCacheDao = null;
    }
}
