/*
 * Dialog button handler for deleting the current demand. With a request id, it queues a
 * DeleteRequestJob carrying that id and the list position. Without one, it passes the original
 * request to FindGoodsActivity.notifyDemandChanged instead.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bramerix.customer.jobs.DeleteRequestJob;

class DeleteDemandDialogListener implements DialogInterface.OnClickListener {

    final FindGoodsActivity activity;

    DeleteDemandDialogListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!TextUtils.isEmpty(activity.requestId)) {
            DeleteRequestJob job = new DeleteRequestJob(activity.getActivityContext());
            job.setRequestId(activity.requestId);
            job.setPosition(activity.dataPosition);
            activity.jobManager.addJob(job);
        } else {
            FindGoodsActivity.notifyDemandChanged(activity, activity.originalRequest);
        }
    }
}
