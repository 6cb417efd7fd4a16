/*
 * Opens the user agreement in WebActivity, passing a fixed title and a page URL built on the image
 * base URL.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.ui.common.WebActivity;
import com.bramerix.customer.utils.ImageUrlUtils;

class RegisterAgreementClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterAgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The page name is fixed in the query, so every click opens the same agreement page
        // relative to whatever getBaseUrl returns.
        String url = ImageUrlUtils.getBaseUrl() + "/page.html?name=agreement";
        Intent intent = new Intent(activity.getActivityContext(), WebActivity.class);
        intent.putExtra("web_title", "用户协议");
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }
}
