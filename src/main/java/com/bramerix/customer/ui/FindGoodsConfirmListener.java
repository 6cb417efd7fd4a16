/*
 * Dialog button handler that builds a FavoriteTask from the activity's requestId and dataPosition
 * and hands it to the activity's dispatcher. Both fields are read when the button is clicked, not
 * when the listener is created.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;

import com.bramerix.customer.task.FavoriteTask;

class FindGoodsConfirmListener implements DialogInterface.OnClickListener {

    final FindGoodsActivity activity;

    FindGoodsConfirmListener(FindGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FavoriteTask task = new FavoriteTask(activity.getActivityContext());
        task.setGoodsId(activity.requestId);
        // dataPosition is passed to the task through setFlag.
        task.setFlag(activity.dataPosition);

        activity.dispatcher.dispatch(task);
    }
}
