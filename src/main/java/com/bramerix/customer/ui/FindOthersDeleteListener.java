/*
 * Confirms a deletion from a dialog. A demand with an id is removed by a job queued in the
 * background, and one without an id is removed through the activity's static deleteOriginalCloth
 * on originalCloth.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bramerix.customer.jobs.DeleteRequestJob;

class FindOthersDeleteListener implements DialogInterface.OnClickListener {
    final FindOthersActivity activity;

    FindOthersDeleteListener(FindOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty demandId takes the else path.
        if (!TextUtils.isEmpty(activity.demandId)) {
            DeleteRequestJob job = new DeleteRequestJob(activity.getActivityContext());
            job.setRequestId(activity.demandId);
            // The job carries the row position alongside the id.
            job.setPosition(activity.dataPosition);
            activity.jobManager.addJobInBackground(job);
        } else {
            FindOthersActivity.deleteOriginalCloth(activity, activity.originalCloth);
        }
    }
}
