/*
 * Keeps past searches in the search table, one row per distinct image URL, through a
 * DatabaseHelper of its own. save skips URLs already present, delete removes one row by id, clear
 * empties the table, and getAllHistory reads the rows newest first. Every method catches and
 * prints SQLException, so failures reach callers only as false or null results.
 */
package com.bramerix.customer.dao;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.dao.tables.SearchHistory;

import java.sql.SQLException;
import java.util.List;

public class SearchHistoryKeeper {

    private DatabaseHelper mDatabaseHelper;

    public SearchHistoryKeeper(Context context) {
        mDatabaseHelper = new DatabaseHelper(context);
    }

    /**
     * Returns true only when create reports exactly one row written. A URL that is already stored
     * returns false without writing, and the existing row's date and times stay as they were.
     */
    public boolean save(SearchHistory cache) {
        boolean result = false;
        try {
            if (!hasExists(cache)) {
                result = mDatabaseHelper.getSearchHistoryDao().create(cache) == 1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void delete(SearchHistory cache) {
        try {
            DeleteBuilder<SearchHistory, Integer> deleteBuilder = mDatabaseHelper
                    .getSearchHistoryDao().deleteBuilder();
            Where<SearchHistory, Integer> where = deleteBuilder.where();
            deleteBuilder.setWhere(where.eq(SearchHistory.COLUMN_ID, cache.id));
            mDatabaseHelper.getSearchHistoryDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean clear() {
        int result = 0;
        try {
            DeleteBuilder<SearchHistory, Integer> deleteBuilder = mDatabaseHelper
                    .getSearchHistoryDao().deleteBuilder();
            Where<SearchHistory, Integer> where = deleteBuilder.where();
            // Deletes every row with an id above zero and returns true if at least one row went,
            // so an already empty table gives false.
            deleteBuilder.setWhere(where.gt(SearchHistory.COLUMN_ID, 0));
            result = mDatabaseHelper.getSearchHistoryDao().delete(deleteBuilder.prepare());

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result > 0;
    }

    public boolean hasExists(SearchHistory cache) {
        try {
            List<SearchHistory> result = mDatabaseHelper.getSearchHistoryDao().queryForEq(SearchHistory.COLUMN_URL, cache.url);
            if (result != null && result.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<SearchHistory> getAllHistory() {
        List<SearchHistory> results = null;
        try {
            QueryBuilder<SearchHistory, Integer> queryBuilder = mDatabaseHelper
                    .getSearchHistoryDao().queryBuilder();
            // Passing false sorts by search_date descending, so the latest search comes first; the
            // list is null if the query throws.
            queryBuilder.orderBy(SearchHistory.COLUMN_DATE, false);
            results = mDatabaseHelper.getSearchHistoryDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }
}
