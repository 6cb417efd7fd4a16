/*
 * Closes the search result screen when clicked by finishing it, without setting a result, unlike
 * ConfirmClickListener.
 */
package com.bramerix.customer.ui;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
    final DemandSearchResultActivity activity;

    ResultCloseClickListener(DemandSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
