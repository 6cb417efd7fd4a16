/*
 * Opens LogDetailActivity with the tapped log passed as the extra_data intent extra.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.cache.ApiLog;

class LogItemClickListener implements AdapterView.OnItemClickListener {


    final LogActivity activity;

    LogItemClickListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // The item is read by position from whichever adapter the list holds. A null item opens
       // nothing.
       ApiLog log = (ApiLog) parent.getAdapter().getItem(position);
        if (log != null) {
            Intent i = new Intent(activity.getActivityContext(), LogDetailActivity.class);
            i.putExtra("extra_data", log);
            activity.startActivity(i);
        }
    }
}
