/*
 * Shows short toasts but drops a repeat of the same text within one second. Each call is stamped
 * with the current time, checked against the list of recently shown toasts, and only a new text is
 * recorded and displayed.
 */
package com.bramerix.customer.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToastHelper {

	private Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}

	private List<RecentToast> recentToasts = new ArrayList<RecentToast>();

	private void showToastOnce(String text, long timestamp) {
		RecentToast toast = new RecentToast();
		toast.text = text;
		toast.timestamp = timestamp;

		// A suppressed call adds no entry, so the one-second window counts from the last time the
		// text was actually shown.
		if (!this.isRecentDuplicate(toast)) {
			this.recentToasts.add(toast);
			if (this.recentToasts != null && this.recentToasts.size() > 0) {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		}

	}

	// Drops entries older than one second and reports whether the same text is still among the rest.
	private boolean isRecentDuplicate(RecentToast toast) {
		if (this.recentToasts != null && this.recentToasts.size() > 0) {
			Iterator<RecentToast> itr = this.recentToasts.iterator();
			while (itr.hasNext()) {
				RecentToast rt = itr.next();
				// Example: "Saved" at 1000 ms, then again at 1500 ms, is suppressed; at 2200 ms
				// the old entry is 1200 ms away, gets removed, and the toast shows again.
				if (Math.abs(toast.timestamp - rt.timestamp) > 1000) {
					itr.remove();
				} else if (TextUtils.equals(rt.text, toast.text)) {
					return true;
				}
			}
		}

		return false;
	}

	public void showToast(String text) {
		long timestamp = System.currentTimeMillis();
		this.showToastOnce(text, timestamp);
	}
}
