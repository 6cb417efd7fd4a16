/*
 * Submit button of the confirm screen; the analytics event id comes from whoever creates the
 * listener.
 */
package com.bramerix.customer.ui;

import android.view.View;

/**
 * Records the event and commits the order.
 */
class FlowerSubmitClickListener implements View.OnClickListener {

    final FlowerConfirmActivity activity;
    final String eventId;

    FlowerSubmitClickListener(FlowerConfirmActivity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        // The event is logged first, so the tap is counted before commitOrder runs.
        BrameRixAgent.onEvent(activity, eventId);
        activity.commitOrder();
    }
}
