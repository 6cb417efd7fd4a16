/*
 * Asks the server how many favorite records link a user and a product, and posts the count in an
 * IntResponse on EventBus. The constructor takes both ids, onAdded creates the event tagged with
 * tag, and onRun fills code and value. A throw or a cancel reports through the same event, guarded
 * by failureReported so that only one of them posts.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.IntResponse;
import com.bramerix.customer.pojo.wrapper.CountResponse;

import de.greenrobot.event.EventBus;

public class CheckProductIsCollectJob extends Job {

    private IntResponse event;
    private boolean failureReported;

    private String tag;
    private String userId;
    private String productId;

    public CheckProductIsCollectJob(String userId, String productId) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.userId = userId;
        this.productId = productId;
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

    /**
     * setTag must be called before the job is added, since the tag is copied here and not read
     * again.
     */
    @Override
    public void onAdded() {
        event = new IntResponse();
        event.message = tag;
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();

        CountResponse countResponse = customerApi.countClothFavorites(userId, productId);
        if (null != countResponse) {

            // value is set only on success; on a server failure the event keeps the value it was
            // created with and errorDetail is left unset.
            if (countResponse.success == 1) {
                event.code = 1;
                event.value = countResponse.totalCount;
            } else {
                event.code = 2;
            }

            EventBus.getDefault().post(event);

        } else {
            event.errorDetail = "服务器错误";
            event.code = 2;
            EventBus.getDefault().post(event);
        }

    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
