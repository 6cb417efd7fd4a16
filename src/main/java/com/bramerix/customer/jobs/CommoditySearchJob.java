/*
 * Runs one page of a commodity search and posts a CommoditySearchEvent with the results on the
 * default EventBus. Callers set any of keywords, user id, image URL or file, sort map, filter
 * list, filter tags, page and page size, then add the job. onAdded copies activityName and page
 * into the event when the job is queued, while onRun reads every input field when it runs. Status
 * 1 carries the result list, total count, image URL and a more-pages flag; 2 is a failure and 5 a
 * cancellation.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.CommoditySearchEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import java.io.File;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class CommoditySearchJob extends Job {

    private CommoditySearchEvent event;
    private boolean failureReported;
    private String imageUrl = null;
    private File searchFile = null;
    private String activityName;

    public CommoditySearchJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    private String keywords = null;
    private Map<String, Boolean> sort = null;
    private List<String> filter = null;
    private String userId;

    /**
     * Pages start at 1 with 20 items each unless set. Changing page after adding makes the request
     * differ from the page recorded in the event.
     */
    private int page = 1;
    private int pageSize = 20;
    private String filterTags;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void onAdded() {
        // Captured here so the event carries the screen name and page even when the request fails
        // or is cancelled.
        event = new CommoditySearchEvent();
        event.activityName = activityName;
        event.page = page;
    }

    @Override
    public void onRun() {
        ApiClient apiClient = new ApiClient();
        // Inputs that were never set are passed as null, and ApiClient decides how to treat them.
        ResponseWrapper resp = apiClient.searchCommodity(
                filterTags,
                keywords, userId,
                imageUrl,
                searchFile,
                sort, filter, page, pageSize);
        if (resp != null) {
            if (resp.success == 1) {
                event.status = 1;
                // Results are filled only on success, so on failure the list stays unset; this
                // branch reads resp.page, which it expects to be present.
                event.list = resp.page.result;
                event.totalCount = resp.page.totalCount;
                event.imgUrl = resp.imgUrl;
                // More pages remain unless the current page number equals the last one: page 2 of
                // 5 gives true, page 5 of 5 gives false.
                event.hasMore = resp.page.pageNumber == resp.page.lastPageNumber ? false : true;
            } else {
                event.status = 2;
            }
            event.message = resp.msg;
            EventBus.getDefault().post(event);
        } else {
            event.status = 2;
            event.message = "服务器错误";
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.message = "请求取消";
        event.status = 5;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        // Not retried; failureReported stops the following onCancel from posting a second event.
        return false;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSearchFile(File f) {
        this.searchFile = f;
    }

    public void setSort(Map<String, Boolean> sort) {
        this.sort = sort;
    }

    public void setFilter(List<String> filter) {
        this.filter = filter;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFilterTags(String filterTags) {
        this.filterTags = filterTags;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
