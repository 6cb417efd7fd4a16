/*
 * Handles the positive button of the delete dialog by queuing a background job that deletes the
 * demand with the stored id; the job is built with the adapter's activity. The adapter's list is
 * not changed by this handler.
 */
package com.bramerix.customer.ui.adapter;

import android.content.DialogInterface;

import com.bramerix.customer.App;
import com.bramerix.customer.jobs.DeleteRequestJob;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DemandListAdapter adapter;
    final String desId;

    DeleteConfirmListener(DemandListAdapter adapter, String desId) {
        this.adapter = adapter;
        this.desId = desId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteRequestJob job = new DeleteRequestJob(adapter.activity);
        job.setRequestId(desId);
        App.getInstance().getJobManager().addJobInBackground(job);
    }
}
