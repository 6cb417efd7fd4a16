/*
 * Click handler bound to one commodity on the detail screen. It reports the event id to analytics,
 * then starts FlowerMakeOrderActivity with that commodity under the key_commodity extra.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.Commodity;

/**
 * Records the buy event and opens the order form for the commodity.
 */
class BuyClickListener implements View.OnClickListener {
    final CommodityDetailActivity activity;
    final String eventId;
    final Commodity commodity;

    BuyClickListener(CommodityDetailActivity activity, String eventId, Commodity commodity) {
        this.activity = activity;
        this.eventId = eventId;
        this.commodity = commodity;
    }

    @Override
    public void onClick(View v) {
        BrameRixAgent.onEvent(activity, eventId);
        Intent intent = new Intent(activity.getActivityContext(), FlowerMakeOrderActivity.class);
        // The commodity captured at construction is sent, not whatever the activity shows later,
        // so the listener has to be rebuilt if the shown commodity changes.
        intent.putExtra("key_commodity", commodity);
        activity.startActivity(intent);
    }
}
