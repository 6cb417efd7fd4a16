/*
 * Deletes a tag through CustomerApi off the main thread and, on success, stores the returned tag
 * list in the API cache under a job name chosen by the chooser's date type. The main thread then
 * removes the tag from the matching TagFlowView and shows a success or failure toast.
 */
package com.bramerix.customer.ui.demand;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;
import com.bramerix.customer.utils.ToastUtils;

import com.bramerix.customer.views.TagFlowView;

class TagDeleteTask extends AsyncTask<Void, Void, Boolean> {

    final TagChooserFragment host;
    /**
     * Holds the group key passed from the long-click callback, used to find the view in
     * onPostExecute.
     */
    private String fragmentName;
    private Tag tag;

    TagDeleteTask(TagChooserFragment tagChooserFragment, String fragmentName, Tag tag) {
        this.host = tagChooserFragment;
        this.fragmentName = fragmentName;
        this.tag = tag;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        CustomerApi customerApi = new CustomerApi();
        ResponseListWrapper response = customerApi.deleteTag(tag.id);
        boolean result = false;
        // Success needs a non-null response with success equal to 1; the cache write only happens
        // when a result list came back too.
        if (response != null && response.success == 1) {
            result = true;
            if (response.result != null) {
                //更新Tag缓存
                ApiCacheKeeper keeper = null;
                try {
                    keeper = new ApiCacheKeeper(host.getActivity().getApplicationContext());
                    ApiCache cache = new ApiCache();
                    cache.date = System.currentTimeMillis();
                    // Date type 2 writes the system tag job and 1 writes the demand tag job; any
                    // other value leaves jobName unset.
                    switch (host.getDateType()) {
                        case 2:
                            cache.jobName = "JOB_GET_TAG_SYS";
                            break;
                        case 1:
                            cache.jobName = "JOB_GET_TAG_DEMAND";
                            break;
                    }
                    cache.apiUrl = "/pages/Cloth/getTags.do";
                    cache.response = new Gson().toJson(response.result);
                    keeper.save(cache);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (keeper != null) {
                        keeper.close();
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        if (deleted) {
            TagFlowView view = host.findTagView(this.fragmentName);
            if (view != null) {
                view.removeTag(this.tag);
            }
            ToastUtils.show("删除标签成功");
        } else {
            ToastUtils.show("删除标签失败");
        }
    }

}
