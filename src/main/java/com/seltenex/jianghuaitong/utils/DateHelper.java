/*
 * Formats the current time and converts dotted date strings into Chinese date text or a duration
 * between two dates. Each method builds its own SimpleDateFormat, so calls share no state. The
 * converters check input against a regex whose '.' matches any one character, then build the parse
 * pattern from the separators actually found at fixed positions, so '.', '-' or '/' all parse.
 * Input that fails the regex is returned unchanged, or yields null for the duration.
 */
package com.seltenex.jianghuaitong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DateHelper {

    public static String getCurrentDate() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(d);
    }

	public static String getCurrentMonth() {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(d);
	}

	/**
	 * 小数点分割的时间
	 */
	public static String getDotSplitDate() {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		return sdf.format(d);
	}

    /**
     * 斜线分割的日期
     */
    public static String getSlashSplitDate() {
        Date d = new Date(System.currentTimeMillis());
        // Output is hyphen-separated in the yyyy-MM-dd form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    public static String getCurrentTime() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(d);
    }

    public static String getCurrentFullTime() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(d);
    }

    /**
     * 将小数点格式化，如2014.09.06 转换成2014年09月06日
     *
     * @param date
     * @return
     */
    public static String switchDate2HZ(String date) {
        // Matches a year starting with 20, any separator, a month starting 0 or 1, any separator,
        // and a day starting 0 to 3 followed by any number of digits.
        String patten = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d*";

        if (Pattern.matches(patten, date)) {
            // Separators are copied from positions 4 and 7 of the input, so the parse pattern
            // lines up with the input's own layout.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy"
                    + date.substring(4, 5) + "MM" + date.substring(7, 8) + "dd");
            try {
                Date dd = sdf.parse(date);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
                date = sdf1.format(dd);
            } catch (ParseException e) {
                // On a parse failure the input string is returned as is.
                e.printStackTrace();
            }

        }

        return date;
    }

    public static String getBusinessTimeSpace(String startTime, String endTime) {
        String patten1 = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d.\\d\\d.\\d\\d*";
        String patten2 = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d*";

        String str = null;

        // The date-time form needs separators at positions 4, 7, 10 and 13 and yields days, hours
        // and minutes; the date-only form yields a whole-day count.
        if (Pattern.matches(patten1, startTime)
                && Pattern.matches(patten1, endTime)) {

            // 转换为位数为"yyyyMMddHHmm"的日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy"
                    + startTime.substring(4, 5) + "MM"
                    + startTime.substring(7, 8) + "dd"
                    + startTime.substring(10, 11) + "HH"
                    + startTime.substring(13, 14) + "mm");
            Date d1 = null;
            try {
                d1 = sdf.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            sdf = new SimpleDateFormat("yyyy" + endTime.substring(4, 5) + "MM"
                    + endTime.substring(7, 8) + "dd"
                    + endTime.substring(10, 11) + "HH"
                    + endTime.substring(13, 14) + "mm");

            Date d2 = null;
            try {
                d2 = sdf.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long timeSpace = d2.getTime() - d1.getTime();

            // Each unit is the remainder after the larger ones: a span of 26 h 30 min (95,400,000
            // ms) gives day 1, hour 26-24=2, min 1590-1440-120=30, so the text is "1天2小时30分钟".
            int day = (int) (timeSpace / (24 * 60 * 60 * 1000));
            int hour = (int) (timeSpace / (60 * 60 * 1000) - day * 24);
            int min = (int) ((timeSpace / (60 * 1000) - day * 24 * 60 - hour * 60));

            StringBuilder sb = new StringBuilder();
            // Days appear only once a whole day has passed; hours and minutes always appear, e.g.
            // "0小时45分钟".
            if (day > 0) {
                sb.append(day + "天");
            }
            sb.append(hour + "小时");
            sb.append(min + "分钟");
            str = sb.toString();

        } else if (Pattern.matches(patten2, startTime)
                && Pattern.matches(patten2, endTime)) {

            // 转换为位数为"yyyyMMdd"的日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy"
                    + startTime.substring(4, 5) + "MM"
                    + startTime.substring(7, 8) + "dd");
            Date d1 = null;
            try {
                d1 = sdf.parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            sdf = new SimpleDateFormat("yyyy" + endTime.substring(4, 5) + "MM"
                    + endTime.substring(7, 8) + "dd");

            Date d2 = null;
            try {
                d2 = sdf.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long timeSpace = d2.getTime() - d1.getTime();

            // The +1 counts both ends, so equal dates give "1天" and consecutive dates give "2天".
            int day = (int) (timeSpace / (24 * 60 * 60 * 1000)) + 1;
            StringBuilder sb = new StringBuilder();
            sb.append(day + "天");
            str = sb.toString();
        }

        // Null when the two strings do not both match the same one of the two forms.
        return str;

    }

    /**
     * 若为yyyy.MM.dd格式的日期，截取前10位
     *
     * @param datetime
     * @return
     */
    public static String parseDate(String datetime) {
        String patten = "[2][0]\\d\\d.[0-1]\\d.[0-3]\\d*";

        if (Pattern.matches(patten, datetime)) {
            // Keeps the "yyyy.MM.dd" part and drops any further digits; a one-digit day is kept whole.
            return datetime.substring(0, Math.min(10, datetime.length()));
        }

        // Strings that don't match are returned unchanged.
        return datetime;

    }
}
