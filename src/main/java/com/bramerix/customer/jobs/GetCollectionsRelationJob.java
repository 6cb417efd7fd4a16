/*
 * Loads one page of a user's cloth favorites and posts them as a UserClothRelationListResponse.
 * page starts at 1 and pageSize at 20 unless the setters change them before onRun; on success the
 * event carries the result list, the requested page and whether more pages follow. Thrown errors
 * and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserClothRelationListResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class GetCollectionsRelationJob extends Job {

    private Context context;
    private UserClothRelationListResponse event;

    private String userId;
    private int page = 1;
    private int pageSize = 20;

    public GetCollectionsRelationJob(Context context, String userId) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {
        event = new UserClothRelationListResponse();
    }

    @Override
    public void onRun() {

        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper wrapper = customerApi.listUserClothFavorites(userId, page, pageSize);
        if (wrapper.success == 1) {
            event.code = 1;
            event.relations = wrapper.page.result;
            // hasMore is false only when the server reports the current page as the last; for
            // example pageNumber 2 with lastPageNumber 3 gives true, while 3 with 3 gives false.
            event.hasMore = wrapper.page.pageNumber != wrapper.page.lastPageNumber;
            event.page = page;
        } else {
            event.code = 2;
        }

        EventBus.getDefault().post(event);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
