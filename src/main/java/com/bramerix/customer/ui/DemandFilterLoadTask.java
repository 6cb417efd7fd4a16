/*
 * Builds the filter tag groups from the local cache off the main thread, then hands them to the
 * screen on the main thread. When the database fails, doInBackground returns null and the screen's
 * tags are left untouched.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.bramerix.customer.cache.TagCache;
import com.bramerix.customer.db.CacheDatabase;
import com.bramerix.customer.pojo.FilterTagData;
import com.bramerix.customer.pojo.TagItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cached filter tags (tag_cache: one row per key and value, c_category "cloth" or
 * "accessory") and fills the three groups: all demands (cloth tags with the accessory tag before
 * location), cloth and accessory.
 */
class DemandFilterLoadTask extends AsyncTask<Void, Void, FilterTagData> {
    final DemandFilterActivity activity;

    DemandFilterLoadTask(DemandFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected FilterTagData doInBackground(Void... params) {
        // Declared outside the try so the finally block can close it even when getting the DAO or
        // querying throws.
        CacheDatabase helper = null;
        try {
            helper = new CacheDatabase(activity.getApplicationContext());
            Dao<TagCache, Integer> dao = helper.getDao(TagCache.class);
            FilterTagData data = new FilterTagData();
            data.cloth = new ArrayList<TagItem>();
            data.accessory = new ArrayList<TagItem>();
            for (TagCache row : dao.queryForAll()) {
                // Any category other than "accessory", null included, goes to the cloth group.
                List<TagItem> items = TextUtils.equals("accessory", row.category) ? data.accessory : data.cloth;
                // Rows that share a key merge into one TagItem, which takes its name and
                // user-defined flag from the first row seen. For example, rows (size, S) and
                // (size, M) give one item "size" with values [S, M].
                TagItem item = findItem(items, row.key);
                if (item == null) {
                    item = new TagItem();
                    item.key = row.key;
                    item.name = row.keyStr;
                    item.userDefined = row.canDefine;
                    item.values = new ArrayList<String>();
                    items.add(item);
                }
                // Empty values and repeats are skipped, so a row with no value still creates its
                // item, just with no value added.
                if (!TextUtils.isEmpty(row.value) && !item.values.contains(row.value)) {
                    item.values.add(row.value);
                }
            }
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Linear search by key that tolerates null keys through TextUtils.equals. It returns null when
     * no item in the group matches.
     */
    private TagItem findItem(List<TagItem> items, String key) {
        for (TagItem item : items) {
            if (TextUtils.equals(item.key, key)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(FilterTagData data) {
        // Skips the update when loading failed or the screen is closing, so no views of a
        // finishing activity are touched.
        if (data == null || activity.isFinishing()) {
            return;
        }
        // Both groups go to addLocationTag, and its result fills the first tab. The raw cloth and
        // accessory lists then fill the second and third tabs.
        activity.addFirstTags(activity.addLocationTag(data.cloth, data.accessory));
        activity.addSecondTags(data.cloth);
        activity.addThirdTags(data.accessory);
    }
}
