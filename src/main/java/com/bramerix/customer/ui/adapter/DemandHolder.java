/*
 * Holds the views of one normal demand row, so getView in DemandListAdapter can rebind a recycled
 * row without searching the layout again. The constructor looks up each view once and stores the
 * demand id through the RequestKey superclass. It tags the spec text with that id and tags the row
 * view with this holder, which is how getView reads the holder back from a recycled view.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.request.RequestKey;

class DemandHolder extends RequestKey {
    ImageView cover;
    TextView description, spec, statusMessage, priceTimes;
    TextView date;
    TextView actionStatus, nums;
    View deleteButton, editButton, renewButton, findMask;
    final DemandListAdapter adapter;

    public DemandHolder(DemandListAdapter demandListAdapter, View view, String id) {
        super(id);
        adapter = demandListAdapter;
        cover = (ImageView) view.findViewById(R.id.needs_cover);
        description = (TextView) view.findViewById(R.id.needs_description);
        nums = (TextView) view.findViewById(R.id.nums);
        spec = (TextView) view.findViewById(R.id.needs_spec);
        spec.setTag(id);
        statusMessage = (TextView) view.findViewById(R.id.needs_status_msg);
        priceTimes = (TextView) view.findViewById(R.id.needs_price_times);
        date = (TextView) view.findViewById(R.id.needs_date);

        actionStatus = (TextView) view.findViewById(R.id.action_status);
        renewButton = view.findViewById(R.id.action_renew);
        editButton = view.findViewById(R.id.action_edit);
        deleteButton = view.findViewById(R.id.action_delete);
        findMask = view.findViewById(R.id.find_status_mask);

        view.setTag(this);
    }
}
