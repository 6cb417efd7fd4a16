/*
 * Keeps one SearchHistory row per keyword and search type, counting how often it was searched and
 * when. recordSearch looks the pair up, then either inserts a new row with a count of 1 or raises
 * the count and date on the row it found. suggest offers past keywords of a type that contain the
 * typed text, most-searched first. SQLExceptions are printed and swallowed, so lookups return null
 * and inserts return false.
 */
package com.bramerix.customer.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.cache.SearchHistory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao  {
    private CacheDatabase helper = null;

    public SearchHistoryDao(Context context) {
        helper = new CacheDatabase(context);
    }

    /**
     * Returns the first row whose keyword and type both match. It returns null when none matches
     * or the query fails, and recordSearch treats both cases as a new search.
     */
    public SearchHistory findByKeywordAndType(String keyword, String type)
    {
        try {
            QueryBuilder<SearchHistory, Integer> queryBuilder = helper.getSearchHistoryDao().queryBuilder();
            Where<SearchHistory, Integer> where = queryBuilder.where();
            where.eq("search_key_word", keyword);
            where.and();
            where.eq("search_type", type);
            queryBuilder.setWhere(where);
            List<SearchHistory> list = helper.getSearchHistoryDao().query(queryBuilder.prepare());
            if(list != null && list.size() > 0)
            {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clear()
    {

        try {
            DeleteBuilder<SearchHistory, Integer> deleteBuilder = helper.getSearchHistoryDao().deleteBuilder();
            Where<SearchHistory, Integer> where = deleteBuilder.where();
            where.gt("_id", 0);
            deleteBuilder.setWhere(where);
            helper.getSearchHistoryDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * create reports how many rows it wrote, so true means exactly one row was added.
     */
    public boolean insert(SearchHistory model) {
        try {
            if(helper.getSearchHistoryDao().create(model) == 1)
            {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Lists every row with the newest search_date first, or returns null if the query fails.
     */
    public List<SearchHistory> queryAll() {
        List<SearchHistory> histories = null;
        try {
            QueryBuilder<SearchHistory, Integer> queryBuilder = helper.getSearchHistoryDao().queryBuilder();
            queryBuilder.orderBy("search_date", false);
            histories = helper.getSearchHistoryDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return histories;
    }

    /**
     * Returns up to 10 keywords of the given type that contain keyword anywhere, ordered by search
     * count and then by most recent date; for example, shirt matches red shirt. A percent sign or
     * underscore in keyword acts as a LIKE wildcard, and a null keyword becomes the text null. No
     * match gives null rather than an empty list.
     */
    public List<String> suggest(String keyword, String type)
    {
        try {
            List<String> result = new ArrayList<>();
            QueryBuilder<SearchHistory, Integer> queryBuilder = helper.getSearchHistoryDao().queryBuilder();
            Where<SearchHistory, Integer> where = queryBuilder.where();
            where.eq("search_type", type);
            where.and();
            where.like("search_key_word", "%"+ keyword+"%");
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("search_times", false);
            queryBuilder.orderBy("search_date", false);
            queryBuilder.limit(10L);
            List<SearchHistory> list = helper.getSearchHistoryDao().query(queryBuilder.prepare());
            if(list != null && list.size() > 0)
            {
                for(SearchHistory entity : list)
                {
                    result.add(entity.keyword);
                }
                return result;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rewrites every listed column of the row whose _id equals searchHistory.id. The object must
     * carry the id of a loaded row, as it does in recordSearch.
     */
    public void update(SearchHistory searchHistory)
    {
        try
        {
            UpdateBuilder<SearchHistory, Integer> updateBuilder = helper.getSearchHistoryDao().updateBuilder();
            updateBuilder.updateColumnValue("image_path", searchHistory.path);
            updateBuilder.updateColumnValue("image_url", searchHistory.url);
            updateBuilder.updateColumnValue("search_times", searchHistory.times);
            updateBuilder.updateColumnValue("search_date", searchHistory.date);
            updateBuilder.updateColumnValue("search_type", searchHistory.type);
            updateBuilder.updateColumnValue("search_key_word", searchHistory.keyword);
            Where<SearchHistory, Integer> where = updateBuilder.where();
            where.eq("_id", searchHistory.id);
            updateBuilder.setWhere(where);
            helper.getSearchHistoryDao().update(updateBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: the first search for a pair stores times 1. A second search finds that row, sets
     * times to 2 and date to now, and updates it by id. If the lookup fails, it returns null, so a
     * new row is inserted instead.
     */
    public void recordSearch(String keyword, String type)
    {
        SearchHistory his = findByKeywordAndType(keyword, type);
        if(his == null)
        {
            his = new SearchHistory();
            his.times = 1;
            his.date = System.currentTimeMillis();
            his.keyword = keyword;
            his.type = type;
            insert(his);
        }
        else
        {
            his.times += 1;
            his.date = System.currentTimeMillis();
            update(his);
        }
    }
}
