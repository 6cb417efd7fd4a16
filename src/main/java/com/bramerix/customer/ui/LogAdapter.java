/*
 * List adapter for LogActivity's API logs. setLogs fills it and clearLogs empties it, and each
 * change calls notifyDataSetChanged so the list redraws. Rows reuse recycled views through
 * LogViewHolder, which stores itself as the view's tag.
 */
package com.bramerix.customer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.cache.ApiLog;

import java.util.ArrayList;
import java.util.List;

class LogAdapter extends BaseAdapter {

    private List<ApiLog> logs = new ArrayList<>();
    
    private LayoutInflater inflater;

    final LogActivity activity;

    LogAdapter(LogActivity activity) {
        super();
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ApiLog getLog(int position) {
        return this.logs.get(position);
    }

    public void clearLogs() {
        this.logs.clear();
        notifyDataSetChanged();
    }

    public void setLogs(List<ApiLog> logs) {
        // The given list is held by reference, so clearLogs later empties that same list object.
        this.logs = logs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.logs.size();
    }

    @Override
    public Object getItem(int position) {
        return getLog(position);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are the log's own id, not its position in the list.
        return this.logs.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogViewHolder h;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_log, parent, false);
            h = new LogViewHolder(this, convertView);
        } else {
            // A recycled row carries the holder set by the LogViewHolder constructor. A view
            // without one is returned unbound.
            h = (LogViewHolder) convertView.getTag();
        }
        if (h != null) {
            h.bind(getLog(position));
        }
        return convertView;
    }
}
