/*
 * Fetches the user's point balance as a network-bound, high-priority job, parses the raw JSON
 * reply itself and posts a UserPointEvent on the default EventBus. Status 1 carries the point
 * count, and status 2 covers any other outcome. A cancel reports status 5.
 */
package com.bramerix.customer.pojo;

import android.text.TextUtils;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.ApiClient;
import com.bramerix.customer.event.UserPointEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserPointJob extends Job {

    private UserPointEvent event;

    public GetUserPointJob() {
        super(new Params(Priority.HIGH).requireNetwork());
    }

    @Override
    public void onAdded() {
        event = new UserPointEvent();
    }

    @Override
    protected void onCancel() {
        event.message = "请求取消";
        event.status = 5;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRun() {
        ApiClient client = new ApiClient();
        final String response = client.getUserPoint();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                // Missing success or point fields default to 0, so a reply without success counts
                // as failure. For example, {success:1, point:30, msg:ok} posts status 1 with 30,
                // while {success:0} falls through.
                int success = object.optInt("success", 0);
                String msg = object.optString("msg");
                if (success == 1) {
                    int point = object.optInt("point", 0);
                    event.status = 1;
                    event.point = point;
                    event.message = msg;
                    EventBus.getDefault().post(event);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty reply, a success value other than 1, or a JSON error; the server's
        // msg is replaced by a fixed error text.
        event.message = "服务器错误";
        event.status = 2;
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        event.message = "未知错误";
        event.status = 2;
        EventBus.getDefault().post(event);
        return false;
    }

}
