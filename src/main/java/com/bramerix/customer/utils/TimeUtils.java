/*
 * Formats epoch milliseconds as text. timeFormat is a static one-off formatter.
 * toHumanFeelTimeString turns a timestamp into relative Chinese wording: "just now", "N minutes
 * ago", "today HH:mm", or a yyyy-MM-dd date. Its String overload first parses "yyyy-MM-dd
 * HH:mm:ss" through dateStrToLong.
 */
package com.bramerix.customer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {


    public static String timeFormat(long timeMillis,String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * 该方法把时间点转换成人类可读的文本格式
     */
    public String toHumanFeelTimeString(long timeMillis){
        SimpleDateFormat hhmmsdf = new SimpleDateFormat("HH:mm",Locale.CHINA);
        SimpleDateFormat yyyymmdd= new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

        String humanFeelTime = "1970-01-01";
        long timeMillisLocal = System.currentTimeMillis();
        // Math.abs makes a future timestamp read the same as a past one; 150 seconds apart gives
        // 150/60 = 2 minutes.
        long mis = Math.abs((timeMillisLocal - timeMillis)/1000);
        int waitSecond = (int) mis;
        // The bands apply only on the same calendar day; any other day, even yesterday, shows the
        // plain date.
        if(isTheSameday(timeMillis,timeMillisLocal)){
            if(waitSecond < 60){
                humanFeelTime = "刚刚";
            }else if(waitSecond >= 60 && waitSecond < 3600){
                humanFeelTime = waitSecond/60 + " 分钟以前";
            }else if(waitSecond >= 3600){
                humanFeelTime = "今天 " + hhmmsdf.format(new Date(timeMillis));
            }
        }else{
            humanFeelTime = yyyymmdd.format(new Date(timeMillis));
        }

        return humanFeelTime;
    }


    public String toHumanFeelTimeString(String time){
        long timeMillis = dateStrToLong(time);
        // Zero means a blank or unparsable string, which is shown as the epoch date.
        if(timeMillis == 0) {
            return "1970-01-01";
        }
        return toHumanFeelTimeString(timeMillis);
    }

    /**
     * Compares year, month and day using the deprecated Date getters, which work in the device's
     * default time zone.
     */
    private boolean isTheSameday(long timeMillis,long timeMillisLocal){
        Date serverDate = new Date(timeMillis);
        int timeServerYear = serverDate.getYear();
        int timeServerMonth = serverDate.getMonth();
        int timeServerDay = serverDate.getDate();

        Date localDate = new Date(timeMillisLocal);
        int timeLocalYear = localDate.getYear();
        int timeLocalMonth = localDate.getMonth();
        int timeLocalDay = localDate.getDate();

        return timeServerYear == timeLocalYear
                && timeServerMonth == timeLocalMonth
                && timeServerDay == timeLocalDay;
    }

    private long dateStrToLong(String dateStr){
        long timeMillis = 0l;
        if (dateStr == null || "".equals(dateStr.trim())) {
           return timeMillis;  
        }

        // No locale is given, so parsing uses the default locale; any failure is printed and
        // leaves 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            timeMillis = sdf.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeMillis;
    }

}
