/*
 * Deletes a demand in the background. With a non-empty request id it shows the progress dialog and
 * queues a DeleteRequestJob on the activity's job manager. With a null or empty id it shows a
 * toast saying the demand does not exist.
 */
package com.bramerix.customer.ui;

import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.jobs.DeleteRequestJob;
import com.bramerix.customer.utils.ToastUtils;

class DemandDeleteClickListener implements View.OnClickListener {

    final DemandDeleteActivity activity;
    final String requestId;

    DemandDeleteClickListener(DemandDeleteActivity activity, String requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onClick(View v) {

        if (!TextUtils.isEmpty(requestId)) {

            activity.progressDialog.show();

            DeleteRequestJob job = new DeleteRequestJob(activity.getActivityContext());
            job.setRequestId(requestId);
            activity.jobManager.addJob(job);

        } else {
            ToastUtils.show("求购不存在");
        }

    }
}
