/*
 * Click handler held by ProductSearchEntryActivity. Its only effect is one activity call, so any
 * change in behaviour belongs in that activity method.
 */
package com.bramerix.customer.ui;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener {
    final ProductSearchEntryActivity activity;

    HistoryClearClickListener(ProductSearchEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands off entirely to the activity's showImageSourceDialog.
        activity.showImageSourceDialog();
    }
}
