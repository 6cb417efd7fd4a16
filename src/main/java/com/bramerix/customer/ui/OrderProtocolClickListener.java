/*
 * Builds the protocol page address from the shared base URL and hands it to WebActivity together
 * with a title.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.WebActivity;
import com.bramerix.customer.utils.ImageUrlUtils;

/**
 * Opens the order protocol page in the web screen.
 */
class OrderProtocolClickListener implements View.OnClickListener {

    final FlowerConfirmActivity activity;

    OrderProtocolClickListener(FlowerConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is appended to whatever base URL ImageUrlUtils.getBaseUrl returns, so the page
        // follows that host.
        String url = ImageUrlUtils.getBaseUrl() + "/page.html?name=protocol";
        Intent intent = new Intent(activity.getActivityContext(), WebActivity.class);
        intent.putExtra("web_title", "交易协议");
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }
}
