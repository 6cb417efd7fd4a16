/*
 * Caches one log row's views and fills them from an ApiLog, tinting the row's background by
 * response code.
 */
package com.bramerix.customer.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.cache.ApiLog;

class LogViewHolder {
    View container;
    TextView summaryView;
    TextView titleView;

    final LogAdapter adapter;

    LogViewHolder(LogAdapter adapter, View v) {
        this.adapter = adapter;
        this.container = v.findViewById(R.id.container);
        this.titleView = (TextView) v.findViewById(R.id.title);
        this.summaryView = (TextView) v.findViewById(R.id.summary);
        // Storing the holder as the view's tag lets LogAdapter.getView fetch it again when the row
        // is recycled.
        v.setTag(this);
    }

    void bind(ApiLog item) {
        if (item != null) {
            this.titleView.setText(item.requestDate);
            // For method GET, code 404 and URL /path, the summary reads "[GET][404] /path".
            this.summaryView.setText(String.format("[%s][%d] %s", new Object[] {item.method, Integer.valueOf(item.responseCode), item.url}));
            // Every branch sets a color, so a recycled row never keeps the previous row's
            // background.
            if (item.responseCode == 200) {
                this.container.setBackgroundColor(Color.parseColor("#549651"));
            } else if (item.responseCode == 0) {
                this.container.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                this.container.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
