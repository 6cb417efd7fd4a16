/*
 * Adds a tag on a worker thread. onPreExecute shows a progress dialog and stores it in the
 * editor's progressDialog field. doInBackground saves the tag through CustomerApi, caches the
 * returned tag tree with ApiCacheKeeper and searches that tree for the new entry. onPostExecute
 * dismisses the same dialog, then either returns the found tag to the caller with result code 2 or
 * shows a failure toast. The shared progressDialog field is why onPreExecute has to run before
 * onPostExecute.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;
import com.bramerix.customer.utils.ToastUtils;

import java.util.List;

class AddTagTask extends AsyncTask<Void, Void, Tag> {

    final DemandTagEditor editor;

    private String tagType;
    private String tagName;

    AddTagTask(DemandTagEditor editor, String tagType, String tagName) {
        this.editor = editor;
        this.tagType = tagType;
        this.tagName = tagName;
    }

    /**
     * Depth-first search of the tag tree. A node whose id equals tagId has only its direct
     * children checked by name. Any other node with children is searched recursively. Returns the
     * first match, or null when nothing matches or the list is empty.
     */
    private Tag findTag(List<Tag> tags, String tagId, String tagName) {
        Tag tag = null;
        for (Tag t : tags) {
            if (TextUtils.equals(tagId, t.id)) {
                if (t.value == null) {
                    continue;
                }
                for (Tag child : t.value) {
                    if (TextUtils.equals(tagName, child.name)) {
                        tag = child;
                        break;
                    }
                }
            } else {
                if (t.value != null && t.value.size() > 0) {
                    tag = findTag(t.value, tagId, tagName);
                } else {
                    continue;
                }
            }

            if (tag != null) {
                break;
            }
        }

        return tag;
    }

    @Override
    protected Tag doInBackground(Void... params) {
        ApiCacheKeeper keeper = null;
        Tag customTag = null;

        CustomerApi api = new CustomerApi();
        ResponseListWrapper<Tag> resp = api.saveClothTag(tagType, tagName);
        // The tag counts as saved only with success code 1 and a non-null result list; otherwise
        // null is returned and onPostExecute shows the failure toast.
        if (resp != null && resp.success == 1 && resp.result != null) {
            try {
                keeper = new ApiCacheKeeper(editor.getActivityContext().getApplicationContext());
                ApiCache cache = new ApiCache();
                cache.date = System.currentTimeMillis();
                // Date type 1 or 2 picks the cache job name; any other value leaves jobName
                // unassigned by this code.
                switch (editor.getDateType()) {
                    case 1:
                        cache.jobName = "JOB_GET_TAG_DEMAND";
                        break;
                    case 2:
                        cache.jobName = "JOB_GET_TAG_SYS";
                        break;
                }
                cache.apiUrl = "/pages/Cloth/getTags.do";
                Gson gson = new Gson();
                // The whole returned tag tree is serialised with Gson and stored as the cached
                // response.
                cache.response = gson.toJson(resp.result);
                keeper.save(cache);
            } catch (Exception e) {
                // A caching failure is only logged; the lookup below still runs on the response.
                e.printStackTrace();
            } finally {
                // The keeper is closed whether or not saving succeeded; it is still null here if
                // its constructor threw.
                if (keeper != null) {
                    keeper.close();
                }
            }
            // tagType is passed as the id to match, so the new tag is looked for by name among the
            // children of the node whose id equals the tag type.
            customTag = findTag(resp.result, tagType, tagName);
        }

        return customTag;
    }

    @Override
    protected void onPostExecute(Tag tag) {
        editor.progressDialog.dismiss();
        if (tag != null) {
            Intent result = new Intent();
            result.putExtra("extra_result", tag);
            result.putExtra("extra_type", tagType);
            // Result code 2 carries the Tag under extra_result and its type under extra_type back
            // to the calling screen.
            editor.setResult(2, result);
            editor.finish();
        } else {
            ToastUtils.show("添加标签失败");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        editor.progressDialog = ProgressDialog.show(editor.getActivityContext(), null, "正在添加…");
    }
}
