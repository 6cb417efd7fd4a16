/*
 * Clears the stored API logs and shows a short toast. It then empties the adapter's list so the
 * on-screen log list matches the now-empty store.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.Toast;

class ClearLogClickListener implements View.OnClickListener {

    final LogActivity activity;

    ClearLogClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logStore.clear();
        Toast.makeText(activity.getActivityContext(), "清除成功", Toast.LENGTH_SHORT).show();
        activity.logAdapter.clearLogs();
    }
}
