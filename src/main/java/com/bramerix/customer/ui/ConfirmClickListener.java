/*
 * Confirms the search result screen. A click that passes ThrottledClickListener sets RESULT_OK and
 * then finishes the activity.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.view.View;

import com.bramerix.customer.utils.ThrottledClickListener;

class ConfirmClickListener extends ThrottledClickListener {
    final DemandSearchResultActivity activity;

    ConfirmClickListener(DemandSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSingleClick(View v) {
        // The result has to be set before finish so that the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
