/*
 * Calls viewAllBuyUsers for one request, then lowers the stored notify count by the unread number
 * set beforehand. On success it saves the new count and posts it in a ValueResponse, then posts
 * the TextCountResponse. On failure only the TextCountResponse is posted, with code 2. That event
 * echoes the unread count, request id and activity name.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.TextCountResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.prefs.PreferenceStore;

import de.greenrobot.event.EventBus;

/**
 * 更新未读数量
 */
public class ViewUnreadJob extends Job {

    private String requestId;

    private int unreads;

    private Context context;

    private TextCountResponse event;

    private String activityName;

    public ViewUnreadJob(Context context) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
    }

    @Override
    public void onAdded() {
        event = new TextCountResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        if(api.viewAllBuyUsers(requestId).success == 1) {
            event.code = 1;
            PreferenceStore preferenceStore = new PreferenceStore();
            int old = preferenceStore.getNotifyCounts();
            int newCount;
            // The count is clamped at zero: with 3 stored and unreads 5, 3 - 5 is negative so 0 is
            // saved; with 7 stored it saves 2.
            if(old-unreads<0) {
                newCount = 0;
            }else {
                newCount = old-unreads;
            }
            preferenceStore.saveNotifyCounts(newCount);
            EventBus.getDefault().post(new ValueResponse(newCount));
        }else{
            event.code = 2;
        }
        // count, text and message are set on both paths, so a listener can match either outcome to
        // its request.
        event.count = unreads;
        event.text = requestId;
        event.message = activityName;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUnreads(int unreads) {
        this.unreads = unreads;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
