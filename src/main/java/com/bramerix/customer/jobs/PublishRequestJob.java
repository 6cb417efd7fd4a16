/*
 * Publishes one request as a job that needs the network, and shows its progress both in one system
 * notification and in a PublishEvent. The caller fills the fields through the setters and then
 * adds the job. onAdded posts the event as sticky with state 6, onRun uploads and ends with state
 * 1 or 2, and onCancel sets state 2. The event created in onAdded is the object that later steps
 * change and post again, so onAdded must run first.
 */
package com.bramerix.customer.jobs;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.R;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.api.http.ProgressHttpEntityWrapper;
import com.bramerix.customer.events.PublishEvent;
import com.bramerix.customer.events.ReloadDataEvent;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.ui.fragment.PublishNeedsFrgment;

import de.greenrobot.event.EventBus;

import java.io.File;

public class PublishRequestJob extends Job {
    /**
     * The id is a layout resource value used as the notification id, so every notify call from any
     * instance replaces the same notification.
     */
    public static final int NOTIFY_ID = R.layout.activity_main;
    /**
     * The setters fill these fields before the job is added; any field not set stays null or 0 and
     * goes to Api.publishRequestCloth as it is.
     */
    private String title;
    private String content;
    private String pattern;
    private String validateDay;
    private String unit;
    private int num;
    private String mPhone;
    private int isHidden;
    private int voiceTime;
    private String uuid;
    private File image;
    private File voice;
    private PublishEvent event;
    private Context mContext;
    private double mXLocation;
    private double mYLocation;

    public PublishRequestJob(Context context) {
        // Priority.HIGH is 1000, and requireNetwork holds the job in the queue while there is no
        // connection.
        super(new Params(Priority.HIGH).requireNetwork());

        mContext = context;
        mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is kept and changed for the whole job, so text or progress set in one step
        // stays on later notifications until it is overwritten.
        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setContentTitle("发布需求")
                .setContentText("准备发布")
                .setTicker("正在全力发布需求…")
                .setSmallIcon(android.R.drawable.ic_menu_send)
                .setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.ic_launcher));
    }

    @Override
    public void onAdded() {
        event = new PublishEvent();
        event.state = 6;
        // Posting as sticky keeps state 6 available to subscribers that register after the job was
        // added.
        EventBus.getDefault().postSticky(event);
        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
    }

    NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyManager;

    @Override
    public void onRun() throws Throwable {

        mBuilder.setProgress(100, 1, false);
        // Displays the progress bar for the first time.
        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());

        ResponseWrapper data = new Api().publishRequestCloth(title, content, pattern, validateDay, num, unit, mPhone, isHidden, voiceTime, uuid, voice, image, mXLocation, mYLocation, new ProgressHttpEntityWrapper.ProgressCallback() {
            @Override
            public void progress(float progress) {
                // The float progress is truncated, so 42.7 shows as 42% and as a bar at 42 of 100.
                mBuilder.setContentText("当前:" + (int) progress + "%")
                        .setProgress(100, (int) progress, false);
                mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
            }
        });
        // Only success == 1 counts as published; any other value becomes state 2. If the API call
        // throws, the job is not retried and onCancel reports state 2.
        if (data.success == 1) {
            event.state = 1;
            mBuilder.setContentText("发布成功")
                    .setProgress(0, 0, false)
                    .setTicker("需求发布成功 :)");
            mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
            // A sticky ReloadDataEvent tagged with PublishNeedsFrgment's simple name lets
            // subscribers that check that name react, even if they register later.
            ReloadDataEvent updateEvent = new ReloadDataEvent();
            updateEvent.activityName = PublishNeedsFrgment.class.getSimpleName();
            EventBus.getDefault().postSticky(updateEvent);
        } else {
            event.state = 2;
            mBuilder.setContentText("发布失败")
                    .setProgress(0, 0, false);
            mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
        }
        // The same object was posted as sticky in onAdded, so a later sticky lookup also sees the
        // final state, while this plain post reaches only subscribers registered now.
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {
        // Mirrors the failure branch of onRun: state 2, no bar, and the shared event posted again.
        event.state = 2;
        mBuilder.setContentText("发布失败")
                .setProgress(0, 0, false);
        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // No throwable is retried, whatever its type.
        return false;
    }

    /**
     * Both coordinates default to 0 when not set and are passed as the last two API values.
     */
    public void setXLocation(double xLocation) {
        mXLocation = xLocation;
    }

    public void setYLocation(double yLocation) {
        mYLocation = yLocation;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setValidateDay(String validateDay) {
        this.validateDay = validateDay;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoice(File voice) {
        this.voice = voice;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }
}
