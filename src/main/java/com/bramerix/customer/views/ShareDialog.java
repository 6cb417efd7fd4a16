/*
 * Shows a full-width share popup anchored to the bottom of the screen and sends the current share
 * info either through the WeChat SDK (chat or timeline) or to QQ through the Tencent SDK. The
 * constructor inflates the layout, wires click handlers to the popup's buttons and takes the job
 * queue from App. setShareInfo must be called before either share method, because both read
 * shareInfo without a null check. After a share request is sent, a SaveShareLogJob recording the
 * footer as its type, plus the URL, is queued in the background whenever the footer is non-empty.
 */
package com.bramerix.customer.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.path.android.jobqueue.JobManager;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.SaveShareLogJob;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class ShareDialog {

    private Activity activity;
    private Dialog dialog;

    private JobManager jobQueue;

    /**
     * Both share methods read this object's fields directly.
     */
    private ShareDialogParams shareInfo;

    ShareDialog(Activity activity) {
        this.activity = activity;

        View contentView = View.inflate(this.activity, R.layout.cmp_share_pop, null);

        dialog = new Dialog(this.activity, R.style.share_window);
        dialog.setContentView(contentView);
        bindClickListeners(dialog);

        // Window attributes are set after setContentView so the popup spans the width and wraps
        // its content height.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        jobQueue = App.getInstance().getJobManager();
    }

    /**
     * Action 1 targets a chat session and action 2 the timeline; any other value leaves req.scene
     * unset.
     */
    void shareWebpage(final int action) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareInfo.title;
        msg.description = shareInfo.content;
        // The thumbnail is scaled to 72 by 72 pixels without filtering, so shareInfo.image must be
        // a non-null Bitmap.
        Bitmap thumb = Bitmap.createScaledBitmap(shareInfo.image, 72, 72, false);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        switch (action) {
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 2:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
        }
        req.message = msg;
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());

        IWXAPI api = App.getInstance().getWxApi();
        // A WxResponseListener for this dialog is registered against the activity's intent before
        // the request is sent.
        api.handleIntent(activity.getIntent(), new WxResponseListener(this));
        api.sendReq(req);

        // A null or empty footer skips the share log.
        if (!TextUtils.isEmpty(shareInfo.footer)) {
            SaveShareLogJob job = new SaveShareLogJob();
            job.setType(shareInfo.footer);
            job.setUrl(shareInfo.url);
            jobQueue.addJobInBackground(job);
        }
    }

    /**
     * Four buttons are bound, and each listener receives this ShareDialog and the dialog it
     * belongs to.
     */
    private void bindClickListeners(Dialog dialog) {
        dialog.findViewById(R.id.close_action).setOnClickListener(new DismissClickListener(this, dialog));
        dialog.findViewById(R.id.share_wechat).setOnClickListener(new DialogOptionOneListener(this, dialog));
        dialog.findViewById(R.id.share_moment).setOnClickListener(new DialogOptionTwoListener(this, dialog));
        dialog.findViewById(R.id.share_qq).setOnClickListener(new DialogCancelListener(this, dialog));
    }

    final void shareToQQ() {
        Bundle params = new Bundle();
        // The QQ bundle uses req_type 1, and its imageUrl field is filled from shareInfo.subtitle.
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.title);
        params.putString("summary", shareInfo.content);
        params.putString("targetUrl", shareInfo.url);
        params.putString("imageUrl", shareInfo.subtitle);
        params.putString("appName", activity.getResources().getString(R.string.app_name));

        // The outcome of the share arrives later at a ShareResultListener for this dialog.
        App.getInstance().getTencent().shareToQQ(activity, params, new ShareResultListener(this));

        // The log job is queued as soon as the call returns, whatever the share's later result.
        if (!TextUtils.isEmpty(shareInfo.footer)) {
            SaveShareLogJob job = new SaveShareLogJob();
            job.setType(shareInfo.footer);
            job.setUrl(shareInfo.url);
            jobQueue.addJobInBackground(job);
        }
    }

    public void show() {
        dialog.show();
    }

    public void setShareInfo(ShareDialogParams shareInfo) {
        this.shareInfo = shareInfo;
    }
}
