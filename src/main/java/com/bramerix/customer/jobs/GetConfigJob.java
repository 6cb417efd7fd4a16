/*
 * Fetches the validation config from the server, saves its result in PreferenceStore and posts it
 * as code3 of a CodeResponse. onRun maps success 1 to code 1 and anything else to 2, and a null
 * reply to code 2 with a fixed message; a throw or a cancel reports through the same event, with
 * failureReported keeping that to one post.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.App;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.CodeResponse;
import com.bramerix.customer.pojo.wrapper.ValidConfig;
import com.bramerix.customer.prefs.PreferenceStore;

import de.greenrobot.event.EventBus;

public class GetConfigJob extends Job {

    private CodeResponse event;
    private boolean failureReported;
    /**
     * Built when the job object is constructed, using the application instance as context.
     */
    private PreferenceStore preferenceStore = new PreferenceStore(App.getInstance());

    public GetConfigJob() {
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
        event = new CodeResponse();
    }

    @Override
    public void onRun() {
        CustomerApi customerApi = new CustomerApi();

        ValidConfig validConfig = customerApi.getValidationConfig();
        if (null != validConfig) {
            if (validConfig.success == 1) {
                event.code = 1;
                event.code3 = validConfig.result;
                // The preference is written only on success, so a failed fetch leaves any earlier
                // saved config in place.
                preferenceStore.saveValidConfig(validConfig.result);
            } else {
                event.code = 2;
            }
            event.errorDetail = validConfig.msg;
            EventBus.getDefault().post(event);
        } else {
            event.errorDetail = "服务器错误";
            event.code = 2;
            EventBus.getDefault().post(event);
        }

    }

}
