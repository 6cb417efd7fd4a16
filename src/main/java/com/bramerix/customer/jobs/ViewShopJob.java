/*
 * Records a shop visit through recordUserClick with the user id, shop id and login flag from the
 * setters. It then posts a BindResponse with code 1 on success or 2 otherwise, and the server
 * message in errorDetail.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.BindResponse;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

/**
 * 查看店铺
 */
public class ViewShopJob extends Job {

    private String userId;
    private String shopId;
    /**
     * Starts false unless setIsLogin is called, unlike ViewClothJob's login flag, which starts
     * true.
     */
    private boolean isLogin;

    private BindResponse event;

    public ViewShopJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new BindResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        ResponseWrapper wrapper = api.recordUserClick(userId, shopId, isLogin);
        if(wrapper.success == 1) {
            event.code = 1;
        }else{
            event.code = 2;
        }
        event.errorDetail = wrapper.msg;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A throw ends the job with no retry and no event posted.
        return false;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
