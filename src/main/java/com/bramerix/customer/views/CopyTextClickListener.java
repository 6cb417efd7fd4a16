/*
 * On each click, passes a fixed string and the detail view's context to PhoneUtils.copyText.
 */
package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.utils.PhoneUtils;

class CopyTextClickListener implements View.OnClickListener {

    /**
     * The text given to copyText, set once in the constructor.
     */
    final String url;
    final UserInfoDetailView view;

    CopyTextClickListener(UserInfoDetailView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.copyText(view.getContext(), url);
    }
}
