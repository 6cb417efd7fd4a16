/*
 * Uploads an avatar file through updateUserHead, together with a nickname and shop-avatar flag set
 * beforehand, then posts a UserProfileResponse. Success gives code 1 and the returned user; any
 * other result gives code 3. The server message goes into errorDetail and the caller's tag into
 * message, so a listener can match the event to its request.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.UserProfileResponse;
import com.bramerix.customer.pojo.wrapper.UpdateUser;

import java.io.File;

import de.greenrobot.event.EventBus;

public class UploadAvatarJob extends Job {

    private UserProfileResponse event;

    private File avatarFile;

    private String nickName;

    /**
     * Stays false unless setIsShopAvatar is called.
     */
    private boolean shopAvatar;

    private String tag;

    public UploadAvatarJob(File avatarFile) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.avatarFile = avatarFile;
    }

    @Override
    public void onAdded() {
        event = new UserProfileResponse();
    }

    @Override
    public void onRun() throws Throwable {
        CustomerApi api = new CustomerApi();
        UpdateUser updateUser = api.updateUserHead(avatarFile, nickName, shopAvatar);
        if(updateUser.success==1) {
            event.code = 1;
            event.user = updateUser.user;
        }else {
            event.code = 3;
        }
        event.errorDetail = updateUser.msg;
        event.message = tag;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returns false, so an upload that throws is not tried again and no event is posted.
        return false;
    }

    public void setIsShopAvatar(boolean shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
