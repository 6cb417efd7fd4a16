/*
 * Click handler for the feedback screen that passes the activity context and a fixed number string
 * to PhoneUtils.call.
 */
package com.bramerix.customer.ui;

import android.view.View;

import com.bramerix.customer.utils.PhoneUtils;

class CallHotlineClickListener implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	CallHotlineClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PhoneUtils.call(activity.getActivityContext(), "4000000000");
	}
}
