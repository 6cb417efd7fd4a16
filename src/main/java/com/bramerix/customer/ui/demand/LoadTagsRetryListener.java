package com.bramerix.customer.ui.demand;

import android.view.View;

/**
 * A retry goes through the fragment's loadTagsFromServer rather than re-running the task.
 */
class LoadTagsRetryListener implements View.OnClickListener {

    final LoadTagsTask task;

    LoadTagsRetryListener(LoadTagsTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.owner.loadTagsFromServer();
    }

}
