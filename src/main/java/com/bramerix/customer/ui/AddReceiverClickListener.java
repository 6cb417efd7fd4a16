package com.bramerix.customer.ui;

import android.view.View;

/**
 * Records the event and opens the form for a new receiver.
 */
class AddReceiverClickListener implements View.OnClickListener {
    final DeliveryAddressActivity activity;
    final String eventId;

    AddReceiverClickListener(DeliveryAddressActivity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        BrameRixAgent.onEvent(activity, eventId);
        activity.openAddAddress();
    }
}
