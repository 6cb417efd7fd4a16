/*
 * Caches RequestCloth objects as DemandCache rows in a CacheDatabase. Every query, update and
 * narrow delete is scoped to the job name given at construction; only clearAll ignores it.
 * toEntity and toRequestCloth copy fields in both directions and keep the tag list as Gson JSON
 * text. A row is found again by job name plus cache_date, the column updateCloth matches against a
 * cloth's timestamp. view_state separates state 0 from all other states, which replaceAll,
 * queryUnread and the query ordering rely on. SQLExceptions are printed and swallowed, so failures
 * show only as null, false or an unchanged table.
 */
package com.bramerix.customer.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.bramerix.customer.cache.DemandCache;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.Tag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClothCache {
    private CacheDatabase helper = null;
    /**
     * Stamped on every inserted row and used as a filter by every query, update and delete except
     * clearAll.
     */
    private String jobName = null;

    public ClothCache(Context context, String jobName) {
        // The helper gets the application context rather than the caller's context, so it keeps no
        // reference to a shorter-lived one such as an Activity.
        helper = new CacheDatabase(context.getApplicationContext());
        this.jobName = jobName;
    }

    /**
     * Maps a stored row back to a RequestCloth, and a null row gives null. uuid becomes id, date
     * becomes timestamp, and the coordinates are narrowed to float. The tag JSON is parsed back
     * into tagArray, which is null when the stored text is null or empty.
     */
    private RequestCloth toRequestCloth(DemandCache e)
    {
        RequestCloth r = new RequestCloth();

        if(e == null)
        {
            r = null;
        }
        else
        {
            r.replies = e.acceptAmount;
            r.content = e.content;
            r.createTimeString = e.createTimeString;
            r.imgUrl = e.imgUrl;
            r.num = e.num;
            r.numUnit = e.numUnit;
            r.status = e.status;
            r.technology = e.technology;
            r.tel = e.tel;
            r.title = e.title;
            r.type = e.type;
            r.technology = e.technology;
            r.x = (float) e.x;
            r.y = (float) e.y;
            r.userId = e.userId;
            r.unReadReplies = e.unreads;
            r.id = e.uuid;
            r.viewState = e.viewState;
            r.voiceTime = e.voiceTime;
            r.voiceUrl = e.voiceUrl;
            r.timestamp = e.date;
            r.notifyCount = e.notifyCount;
            r.category = e.category;

            r.accessory = e.accessory;
            r.composition = e.composition;
            r.keyWord = e.keyWord;
            r.typeTechnology = e.typeTechnology;
            r.usage = e.usage;

            r.tagArray = parseTags(e.tagArrayString);
            r.tags = e.tags;
            r.topTimeString = e.topTimeString;
        }
        return r;
    }

    /**
     * A null list yields null, which is what toEntity stores for a cloth without tags.
     */
    private String tagsToJson(List<Tag> tagArray)
    {
        String json = null;
        if(tagArray != null)
        {
            Gson g = new Gson();
            json = g.toJson(tagArray);
        }
        return json;
    }

    /**
     * Null or empty text gives null rather than an empty list. TagListType carries the generic
     * ArrayList<Tag> type, so Gson builds Tag objects instead of generic maps.
     */
    private ArrayList<Tag> parseTags(String jsonString)
    {
        ArrayList<Tag> list = null;
        if(!TextUtils.isEmpty(jsonString))
        {
            Gson g = new Gson();
            TypeToken tag =  new TagListType(this);
            list = g.fromJson(jsonString, tag.getType());
        }
        return list;
    }

    /**
     * A null cloth gives null. A timestamp of 0 is replaced by the current time only in the row;
     * the cloth itself keeps 0. unReadReplies is narrowed to int by the cast.
     */
    private DemandCache toEntity(RequestCloth r)
    {
        DemandCache e = new DemandCache();
        if(r == null)
        {
            e = null;
        }
        else
        {
            e.acceptAmount = r.replies;
            e.content = r.content;
            e.createTimeString = r.createTimeString;
            e.date = r.timestamp == 0? System.currentTimeMillis() : (r.timestamp);
            e.imgUrl = r.imgUrl;
            e.jobName = jobName;
            e.num = r.num;
            e.numUnit = r.numUnit;
            e.status = r.status;
            e.technology = r.technology;
            e.tel = r.tel;
            e.title = r.title;
            e.type = r.type;
            e.technology = r.technology;
            e.x = r.x;
            e.y = r.y;
            e.userId = r.userId;
            e.unreads = (int) r.unReadReplies;
            e.uuid = r.id;
            e.viewState = r.viewState;
            e.voiceTime = r.voiceTime;
            e.voiceUrl = r.voiceUrl;
            e.notifyCount = r.notifyCount;
            e.category = r.category;

            e.accessory = r.accessory;
            e.composition = r.composition;
            e.keyWord = r.keyWord;
            e.typeTechnology = r.typeTechnology;
            e.usage = r.usage;

            e.tagArrayString = tagsToJson(r.tagArray);
            e.tags = r.tags;
            e.topTimeString = r.topTimeString;
        }
        return e;
    }

    /**
     * Removes rows of every job, not only this cache's jobName.
     */
    public void clearAll()
    {
        try {
            DeleteBuilder<DemandCache, Integer> deleteBuilder = helper.getDemandCacheDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.gt("_id", 0);
            deleteBuilder.setWhere(where);
            helper.getDemandCacheDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * replaceAll calls this with 0 before it reinserts.
     */
    public void deleteByViewState(int viewState) {
        try {
            DeleteBuilder<DemandCache, Integer> deleteBuilder = helper.getDemandCacheDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq("job_name", jobName).and().eq("view_state", viewState);
            deleteBuilder.setWhere(where);
            helper.getDemandCacheDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only this job's rows whose cache_date equals date exactly are removed. A date that matches
     * nothing deletes nothing and raises no error.
     */
    public void deleteByDate(long date) {
        queryRecent();
        try {
            DeleteBuilder<DemandCache, Integer> deleteBuilder = helper.getDemandCacheDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq("job_name", jobName).and().eq("cache_date", date);
            deleteBuilder.setWhere(where);
            helper.getDemandCacheDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the state whatever state the rows are in. updateViewState, by contrast, also
     * requires the old state.
     */
    public void updateViewStateByDate(long date, int newState)
    {
        try {
            UpdateBuilder<DemandCache, Integer> updateBuilder = helper.getDemandCacheDao().updateBuilder();
            updateBuilder.updateColumnValue("view_state", newState);
            Where where = updateBuilder.where();
            where.eq("job_name", jobName).and().eq("cache_date", date);
            updateBuilder.setWhere(where);
            helper.getDemandCacheDao().update(updateBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * When toEntity swaps a 0 timestamp for the current time, c is not told. A later updateCloth
     * or deleteByDate that uses c.timestamp then misses the row, so reread it through queryRecent
     * first.
     */
    public void insert(RequestCloth c)
    {
        try {
            helper.getDemandCacheDao().create(toEntity(c));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on r.viewState as the old state, plus the job name and r.timestamp. Example:
     * r.viewState 2 and newViewState 0 changes rows still at 2; a row already moved to another
     * state is left alone.
     */
    public void updateViewState(RequestCloth r, int newViewState)
    {
        try {
            UpdateBuilder<DemandCache, Integer> updateBuilder = helper.getDemandCacheDao().updateBuilder();
            updateBuilder.updateColumnValue("view_state", newViewState);
            Where where = updateBuilder.where();
            where.eq("view_state", r.viewState).and().eq("job_name", jobName).and().eq("cache_date", r.timestamp);
            updateBuilder.setWhere(where);
            helper.getDemandCacheDao().update(updateBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The clothId column holds the value that updateByDate and updateCloth write from cloth.id.
     */
    public void deleteById(String clothId)
    {
        try {
            DeleteBuilder<DemandCache, Integer> deleteBuilder = helper.getDemandCacheDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq("job_name", jobName).and().eq("clothId", clothId);
            deleteBuilder.setWhere(where);
            helper.getDemandCacheDao().delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes this job's state-0 rows first, then inserts only the cloths whose viewState is 0.
     * Rows in other states stay, and list entries in other states are dropped; for example, a list
     * with states 0, 1, 0 adds two rows. No transaction is used, so a failing create leaves only
     * the cloths inserted before it. A null list or element throws, because only SQLException is
     * caught.
     */
    public void replaceAll(List<RequestCloth> cloths)
    {

        try
        {
            deleteByViewState(0);
            for(RequestCloth cloth : cloths)
            {
                if(cloth.viewState == 0)
                {
                    helper.getDemandCacheDao().create(toEntity(cloth));
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites this job's row at cache_date date with the cloth's fields. The job name,
     * cache_date and tag fields are not written and keep their stored values. Returns true only
     * when at least one row changed; it returns false both when nothing matches and when an
     * SQLException occurs.
     */
    public boolean updateByDate(long date, RequestCloth cloth)
    {
        int weUpdateRows = 0;
        boolean isSuccess = false;
        try {
            UpdateBuilder<DemandCache, Integer> updateBuilder = helper.getDemandCacheDao().updateBuilder();
            // Each update resets the row to state 0, whatever view state the cloth carries.
            updateBuilder.updateColumnValue("view_state", 0);
            updateBuilder.updateColumnValue("title", cloth.title);
            updateBuilder.updateColumnValue("content", cloth.content);
            updateBuilder.updateColumnValue("num", cloth.num);
            updateBuilder.updateColumnValue("numUnit", cloth.numUnit);
            updateBuilder.updateColumnValue("type", cloth.type);
            updateBuilder.updateColumnValue("technology", cloth.technology);
            updateBuilder.updateColumnValue("loc_x", cloth.x);
            updateBuilder.updateColumnValue("loc_y", cloth.y);
            updateBuilder.updateColumnValue("un_reads", cloth.unReadReplies);
            updateBuilder.updateColumnValue("accept_amount", cloth.replies);
            updateBuilder.updateColumnValue("tel", cloth.tel);
            updateBuilder.updateColumnValue("user_id", cloth.userId);
            updateBuilder.updateColumnValue("img_url", cloth.imgUrl);
            updateBuilder.updateColumnValue("status", cloth.status);
            updateBuilder.updateColumnValue("voice_url", cloth.voiceUrl);
            updateBuilder.updateColumnValue("voice_time", cloth.voiceTime);
            updateBuilder.updateColumnValue("create_string", cloth.createTimeString);
            updateBuilder.updateColumnValue("clothId", cloth.id);
            updateBuilder.updateColumnValue("notify_count", cloth.notifyCount);

            updateBuilder.updateColumnValue("category", cloth.category);
            updateBuilder.updateColumnValue("accessory", cloth.accessory);
            updateBuilder.updateColumnValue("composition", cloth.composition);
            updateBuilder.updateColumnValue("keyWord", cloth.keyWord);
            updateBuilder.updateColumnValue("typeTechnology", cloth.typeTechnology);
            updateBuilder.updateColumnValue("usage", cloth.usage);

            updateBuilder.updateColumnValue("topTimeString", cloth.topTimeString);

            Where where = updateBuilder.where();
            where.eq("job_name", jobName).and().eq("cache_date", date);
            updateBuilder.setWhere(where);
            weUpdateRows = helper.getDemandCacheDao().update(updateBuilder.prepare());
            isSuccess = weUpdateRows>0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Returns up to 20 of this job's rows, highest view_state first and, within a state, oldest
     * cache_date first. For example, rows in states 0, 2, 1 come back as 2, 1, 0. It returns null,
     * never an empty list, when no rows exist or the query fails.
     */
    public List<RequestCloth> queryRecent() {
        try {
            QueryBuilder<DemandCache, Integer> queryBuilder = helper.getDemandCacheDao().queryBuilder();
            Where<DemandCache, Integer> where = queryBuilder.where();
            where.eq("job_name", jobName);
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("view_state", false);
            queryBuilder.orderBy("cache_date", true);
            queryBuilder.limit(20L);
            List<DemandCache> cloths = helper.getDemandCacheDao().query(queryBuilder.prepare());
            if(cloths != null && cloths.size() > 0)
            {
                List<RequestCloth> list = new ArrayList<RequestCloth>();
                for(DemandCache c : cloths)
                {
                    list.add(toRequestCloth(c));
                }
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the same columns as updateByDate, matched on cloth.timestamp, and gives no report of
     * whether any row changed.
     */
    public void updateCloth(RequestCloth cloth)
    {

        try {
            UpdateBuilder<DemandCache, Integer> updateBuilder = helper.getDemandCacheDao().updateBuilder();
            updateBuilder.updateColumnValue("view_state", 0);
            updateBuilder.updateColumnValue("title", cloth.title);
            updateBuilder.updateColumnValue("content", cloth.content);
            updateBuilder.updateColumnValue("num", cloth.num);
            updateBuilder.updateColumnValue("numUnit", cloth.numUnit);
            updateBuilder.updateColumnValue("type", cloth.type);
            updateBuilder.updateColumnValue("technology", cloth.technology);
            updateBuilder.updateColumnValue("loc_x", cloth.x);
            updateBuilder.updateColumnValue("loc_y", cloth.y);
            updateBuilder.updateColumnValue("un_reads", cloth.unReadReplies);
            updateBuilder.updateColumnValue("accept_amount", cloth.replies);
            updateBuilder.updateColumnValue("tel", cloth.tel);
            updateBuilder.updateColumnValue("user_id", cloth.userId);
            updateBuilder.updateColumnValue("img_url", cloth.imgUrl);
            updateBuilder.updateColumnValue("status", cloth.status);
            updateBuilder.updateColumnValue("voice_url", cloth.voiceUrl);
            updateBuilder.updateColumnValue("voice_time", cloth.voiceTime);
            updateBuilder.updateColumnValue("create_string", cloth.createTimeString);
            updateBuilder.updateColumnValue("clothId", cloth.id);
            updateBuilder.updateColumnValue("notify_count", cloth.notifyCount);

            updateBuilder.updateColumnValue("category", cloth.category);
            updateBuilder.updateColumnValue("accessory", cloth.accessory);
            updateBuilder.updateColumnValue("composition", cloth.composition);
            updateBuilder.updateColumnValue("keyWord", cloth.keyWord);
            updateBuilder.updateColumnValue("typeTechnology", cloth.typeTechnology);
            updateBuilder.updateColumnValue("usage", cloth.usage);

            updateBuilder.updateColumnValue("topTimeString", cloth.topTimeString);

            Where where = updateBuilder.where();
            where.eq("job_name", jobName).and().eq("cache_date", cloth.timestamp);
            updateBuilder.setWhere(where);
            helper.getDemandCacheDao().update(updateBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same ordering and limit as queryRecent, but rows in state 0 are excluded.
     */
    public List<RequestCloth> queryUnread() {
        try {
            QueryBuilder<DemandCache, Integer> queryBuilder = helper.getDemandCacheDao().queryBuilder();
            Where<DemandCache, Integer> where = queryBuilder.where();
            where.eq("job_name", jobName).and().ne("view_state", 0);
            queryBuilder.setWhere(where);
            queryBuilder.orderBy("view_state", false);
            queryBuilder.orderBy("cache_date", true);
            queryBuilder.limit(20L);
            List<DemandCache> cloths = helper.getDemandCacheDao().query(queryBuilder.prepare());
            if(cloths != null && cloths.size() > 0)
            {
                List<RequestCloth> list = new ArrayList<RequestCloth>();
                for(DemandCache c : cloths)
                {
                    list.add(toRequestCloth(c));
                }
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A second call does nothing. Any other method called after close fails with a
     * NullPointerException on the cleared helper.
     */
    public void close()
    {
        try {
            if(helper != null) {
                helper.close();
                helper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
