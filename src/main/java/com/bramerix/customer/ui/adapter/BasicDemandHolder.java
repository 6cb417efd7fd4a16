/*
 * Holds the views of one demand row, looked up by id in the row layout, together with the demand
 * id passed to the RequestKey superclass. The spec text gets the id as its tag, and the row view
 * gets this holder as its tag so the holder can be read back from the view.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.request.RequestKey;

class BasicDemandHolder extends RequestKey {
    TextView description, spec, statusMessage, priceTimes;
    TextView date;
    ImageView cover;

    public BasicDemandHolder(String id, View view) {
        super(id);
        cover = (ImageView) view.findViewById(R.id.needs_cover);
        description = (TextView) view.findViewById(R.id.needs_description);
        spec = (TextView) view.findViewById(R.id.needs_spec);
        spec.setTag(id);
        statusMessage = (TextView) view.findViewById(R.id.needs_status_msg);
        priceTimes = (TextView) view.findViewById(R.id.needs_price_times);
        date = (TextView) view.findViewById(R.id.needs_date);
        view.setTag(this);
    }
}
