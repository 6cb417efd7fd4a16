/*
 * Runs a paged search for commodities similar to a keyword as a network-bound, high-priority job
 * and posts a SearchSimilarCommodityEvent on the default EventBus. onAdded builds the event from
 * the activity name and page. onRun then fills it with the results, the total count and whether
 * more pages exist, while the cancel and error callbacks mark it status 2 instead.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.SearchSimilarCommodityEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class SearchSimilarCommodityJob extends Job {

    private SearchSimilarCommodityEvent event;
    private boolean failureReported;

    private String activityName;

    private String keyword;

    /**
     * Pages start at 1 and hold 20 items unless the setters change them before the job runs.
     */
    private int page = 1;

    private int pageSize = 20;

    public SearchSimilarCommodityJob(String keyword) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.keyword = keyword;
    }

    @Override
    public void onAdded() {
        event = new SearchSimilarCommodityEvent();
        event.activityName = activityName;
        // page is copied now, so a setPage call after the job is added changes the request but not
        // the page reported in the event.
        event.page = page;
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.message = "请求取消";
        event.status = 2;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRun() {
        ApiClient client = new ApiClient();
        ResponseWrapper wrapper = client.searchSimilarCommodity(keyword, page, pageSize);
        if (wrapper != null) {
            event.message = wrapper.msg;
            if (wrapper.success == 1) {
                event.status = 1;
                event.commodities = wrapper.page.result;
                event.totalCount = wrapper.page.totalCount;
                // More pages remain while the current page is not the last one: page 2 of 5 gives
                // true, and page 5 of 5 gives false.
                event.hasMore = wrapper.page.pageNumber != wrapper.page.lastPageNumber;
            } else {
                event.status = 2;
            }
        } else {
            event.message = "服务器错误";
            event.status = 2;
        }
        EventBus.getDefault().post(event);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        return false;
    }

}
