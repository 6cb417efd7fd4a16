/*
 * Deletes one of the user's buy requests on the server and, on success, also removes it from the
 * local ClothCache named job_my_demands so the cached list matches. The result is posted as a
 * TitleCountResponse whose count is the list position and title the request id, letting a
 * subscriber tell which row the answer belongs to. Thrown errors and cancellation post nothing.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class DeleteRequestJob extends Job {

    private Context context;
    private TitleCountResponse event;

    private String requestId;
    private int position;

    private ClothCache store;

    public DeleteRequestJob(Context context) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        store = new ClothCache(this.context, "job_my_demands");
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
        event = new TitleCountResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();
        ResponseWrapper wrapper = customerApi.deleteBuy(requestId);
        // The local cache is touched only after the server reports success, so a failed delete
        // leaves the cached entry in place.
        if (wrapper.success == 1) {
            event.code = 1;
            store.deleteById(requestId);
        } else {
            event.code = 2;
        }
        event.errorDetail = wrapper.msg;
        event.count = position;
        event.title = requestId;
        EventBus.getDefault().post(event);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
