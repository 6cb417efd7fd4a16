/*
 * Turns a timestamp or a date-time string into a short label for display. formatTimeString parses
 * the string with parseDateTime and passes the result to formatRelative; a time of 0 stands for a
 * missing or unparseable string.
 */
package com.bramerix.customer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

	/**
	 * Compares year, month and day in the device's local time zone, so times that are only minutes
	 * apart across midnight count as different days.
	 */
	private boolean isSameDay(long time0, long time1) {
		Date td0 = new Date(time0);
		Date td1 = new Date(time1);
		if (td0.getYear() == td1.getYear()
				&& td0.getMonth() == td1.getMonth()
				&& td0.getDate() == td1.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 0 for null, blank or unparseable input, and callers treat 0 as "no time".
	 */
	private long parseDateTime(String dateTime) {
		long time = 0;
		if (dateTime != null && !"".equals(dateTime.trim())) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				time = sdf.parse(dateTime).getTime();
			} catch (Exception e) {
				e.printStackTrace();
				time = 0;
			}
		}

		return time;
	}

	public String formatRelative(long time) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		long curr = System.currentTimeMillis();

		String result = "1970-01-01";
		// The gap in seconds is absolute, so a later time on the same day is labelled the same way
		// as an earlier one.
		int diff = (int) Math.abs((curr - time) / 1000L);
		if (isSameDay(time, curr)) {
			if (diff < 60) {
				result = "刚刚";
			} else if (diff >= 60 && diff < 3600) {
				// Integer division rounds down, so a time 150 s ago gives "2 分钟以前".
				result = diff / 60 + " 分钟以前";
			} else if (diff >= 3600) {
				result = "今天 " + sdf1.format(new Date(time));
			}
		} else {
			// Any other day shows only its date, with no time of day.
			result = sdf2.format(new Date(time));
		}

		return result;
	}

	@SuppressWarnings("deprecation")
	public String formatTimeString(String timeString) {
		long time = this.parseDateTime(timeString);
		if (time == 0) {
			return "1970-01-01";
		} else {
			return this.formatRelative(time);
		}
	}
}
