/*
 * Parses the timestamp in the default time zone with a new SimpleDateFormat on each call and
 * compares it with the current clock. The instance is created lazily and holds no state.
 */
package com.seltenex.jianghuaitong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a server time (yyyy-MM-dd HH:mm:ss) into a short relative text: 刚刚, n分钟前, n小时前 (today), 昨天 HH:mm,
 * MM-dd (this year), else yyyy-MM-dd.
 */
public class TimeSwitcher {
    private static TimeSwitcher instance;

    private TimeSwitcher() {
    }

    public static synchronized TimeSwitcher getInstance() {
        if (instance == null) {
            instance = new TimeSwitcher();
        }
        return instance;
    }

    /**
     * A text that can't be read as a time comes back as it is; null gives "".
     */
    public String getTimeFormatText(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time.trim());
        // Parsing uses the trimmed text, but a value that can't be parsed is returned untrimmed.
        return date == null ? time : format(date.getTime(), System.currentTimeMillis());
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(long time, long now) {
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        // With now at 14:30, a time of 14:29:30 gives 刚刚, 14:05 gives 25分钟前 and 09:10 gives 5小时前.
        // The counts are rounded down by integer division.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        // A future time fails every diff check. If it falls on today or later it also misses the
        // 昨天 window, so it ends up in the date format.
        if (diff >= 0 && time >= startOfToday) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // The calendar moves back to the start of yesterday, so the window runs from yesterday
        // 00:00 up to today 00:00; a time at 22:15 in it shows as 昨天 22:15.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (time >= today.getTimeInMillis() && time < startOfToday) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        // Only the year is compared, so a time from last December viewed in January shows the full
        // year.
        String pattern = then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
