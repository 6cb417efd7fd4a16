/*
 * A long press on any log row calls LogActivity.promptSaveLog, and the row's position is not used.
 */
package com.bramerix.customer.ui;

import android.view.View;
import android.widget.AdapterView;

class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final LogActivity activity;

    LogItemLongClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.promptSaveLog();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
