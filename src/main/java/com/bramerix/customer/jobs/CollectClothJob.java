/*
 * Adds a cloth to a user's favorites through the job queue and posts one SummaryResponse whose
 * summary holds the cloth id. onAdded creates the event, so setClothId has to be called before
 * queueing, while setUserId only needs to precede onRun. onRun maps success 1 to code 1 and
 * anything else to 2, with the server message as errorDetail.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class CollectClothJob extends Job {

    private SummaryResponse event;
    /**
     * True once shouldReRunOnThrowable has posted code 2; the queue's later onCancel call then
     * returns early instead of posting code 5 on the same event.
     */
    private boolean failureReported;

    private String userId;
    private String clothId;

    public CollectClothJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.errorDetail = "请求取消";
        event.code = 5;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.errorDetail = "未知错误";
        event.code = 2;
        EventBus.getDefault().post(event);
        failureReported = true;
        return false;
    }

    @Override
    public void onAdded() {
        event = new SummaryResponse();
        event.summary = clothId;
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();

        ResponseWrapper wrapper = customerApi.saveClothFavorite(userId, clothId);
        if (null != wrapper) {
            if (wrapper.success == 1) {
                event.code = 1;
            } else {
                event.code = 2;
            }
            event.errorDetail = wrapper.msg;
            EventBus.getDefault().post(event);

        } else {
            // A null wrapper still yields a post, with code 2 and a fixed server-error text.
            event.errorDetail = "服务器错误";
            event.code = 2;
            EventBus.getDefault().post(event);
        }
    }

    public void setClothId(String clothId) {
        this.clothId = clothId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
