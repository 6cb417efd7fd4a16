/*
 * Records a view of one commodity on the server as a network-bound, high-priority job and posts a
 * ViewCommodityEvent on the default EventBus. onAdded builds the event from the commodity id and
 * oldTimes, so both setters must be called before the job is added. onRun then sets only the
 * status and message.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.ViewCommodityEvent;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class ViewCommodityJob extends Job {

    private String commodityId;
    private boolean failureReported;

    private long oldTimes;

    private ViewCommodityEvent event;

    public ViewCommodityJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new ViewCommodityEvent();
        event.commodityId = commodityId;
        event.oldTimes = oldTimes;
    }

    @Override
    protected void onCancel() {
        if (failureReported) {
            return;
        }
        event.message = "请求取消";
        // Cancellation reports status 5 here, while server and unexpected failures report status
        // 2, so subscribers can tell them apart.
        event.status = 5;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRun() {
        ApiClient client = new ApiClient();
        ResponseWrapper wrapper = client.viewCommodity(commodityId);
        // No payload is read from the reply; only success and msg reach the event, and both
        // branches post it.
        if (wrapper != null) {
            if (wrapper.success == 1) {
                event.status = 1;
            } else {
                event.status = 2;
            }
            event.message = wrapper.msg;
            EventBus.getDefault().post(event);
        } else {
            event.message = "服务器错误";
            event.status = 2;
            EventBus.getDefault().post(event);
        }
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setOldTimes(long oldTimes) {
        this.oldTimes = oldTimes;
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
