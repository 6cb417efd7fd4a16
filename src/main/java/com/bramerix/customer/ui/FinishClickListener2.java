/*
 * Click handler that closes ProductSearchEntryActivity by calling finish, the same role
 * FinishClickListener plays for MyDemandActivity.
 */
package com.bramerix.customer.ui;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final ProductSearchEntryActivity activity;

    FinishClickListener2(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
