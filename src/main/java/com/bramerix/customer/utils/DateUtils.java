/*
 * Turns millisecond timestamps and "yyyy-MM-dd HH:mm:ss" strings into Chinese display text. The
 * output is a fixed pattern, a chat time, or a relative label such as minutes or hours ago, 昨天 or
 * 前天. The private helpers compare calendar fields of two instants with Joda-Time in the default
 * time zone. formatRelativeTime picks its label by testing, in order, same year, same day,
 * yesterday and two days ago.
 */
package com.bramerix.customer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class DateUtils {
    public static String formatDate(long timestamp, String format) {
        // Locale.CHINA governs localized names in the pattern; the time zone is the device
        // default.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(timestamp));
    }

    private boolean isSameYear(long currTime, long givenTime) {
        DateTime aTime = new DateTime(currTime);
        DateTime bTime = new DateTime(givenTime);
        return aTime.year().equals(bTime.year());
    }


    private long parseDateTime(String input) {
        // Null or blank input and any parse failure both yield 0, which formatDateOnly treats as
        // no date.
        if (input == null || "".equals(input.trim())) return 0L;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = df.parse(input).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    private boolean isSameDay(long currTime, long givenTime) {
        DateTime aTime = new DateTime(currTime);
        DateTime bTime = new DateTime(givenTime);
        return bTime.year().equals(aTime.year()) && bTime.dayOfYear().equals(aTime.dayOfYear());
    }

    private boolean isTwoDaysAgo(long currTime, long givenTime) {
        DateTime aTime = new DateTime(currTime);
        DateTime bTime = new DateTime(givenTime);
        // Moves the second instant back two days and compares only the day of year. Called as
        // (timestamp, now), it asks whether timestamp fell two calendar days before now. The year
        // is not compared here, which is why formatRelativeTime tests isSameYear first.
        bTime = bTime.minusDays(2);
        return bTime.dayOfYear().equals(aTime.dayOfYear());
    }

    private boolean isYesterday(long currTime, long givenTime) {
        DateTime aTime = new DateTime(currTime);
        DateTime bTime = new DateTime(givenTime);
        bTime = bTime.minusDays(1);
        return bTime.dayOfYear().equals(aTime.dayOfYear());
    }

    public String formatChatTime(long timestamp) {
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf1 = new SimpleDateFormat("今天 HH:mm", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.CHINA);
        // A time on the same calendar day, earlier or later, shows as 今天 HH:mm. Any other day gets
        // the full date with seconds.
        return isSameDay(timestamp, now) ? sdf1.format(new Date(timestamp)) : sdf2.format(new Date(timestamp));
    }

    public String formatDateOnly(String dateTime) {
        long timestamp = parseDateTime(dateTime);
        // A 0 from parseDateTime returns the fixed string 1970-01-01. Otherwise the result is
        // formatRelativeTime's label, which is often not a date.
        return timestamp == 0L ? "1970-01-01" : formatRelativeTime(timestamp);
    }

    public String formatRelativeTime(long timestamp) {
        SimpleDateFormat dfCurrentYear = new SimpleDateFormat("M月d日", Locale.CHINA);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        long now = System.currentTimeMillis();
        if (isSameYear(timestamp, now)) {
            // diff is in absolute seconds, so a later time on the same day is labelled like an
            // earlier one. Integer division: 90 s gives 1 分钟前, 30 s gives 0 分钟前, and 5400 s gives
            // 1 小时前.
            int diff = (int) Math.abs((now - timestamp) / (1000));
            if (isSameDay(timestamp, now)// same day ,today
                    ) {
                return diff < 3600 ? (diff / 60)
                        + " 分钟前" : ((diff >= 3600)
                        && (diff < 24 * 60 * 60) ? (diff / 3600) + " 小时前" : "1970-01-01");
            } else if (isYesterday(timestamp, now)) {
                return "昨天";
            } else if (isTwoDaysAgo(timestamp, now)) {
                return "前天";
            } else {
                // Other days in the current year show month and day only, e.g. 3月7日.
                return dfCurrentYear.format(new Date(timestamp));
            }
        } else {// not the same year,eg:2012 or 2011
            return df.format(new Date(timestamp));
        }
    }
}
