/*
 * Formats millisecond timestamps as day, hour-minute or month strings and compares such strings,
 * all in the device's default time zone. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between calls or threads. The comparisons parse every string with one
 * pattern and return false when any of them fails to parse.
 */
package com.raldador.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，时间戳为毫秒，使用设备时区
 */
public class GLibDateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String HOUR = "HH:mm";
    private static final String MONTH = "yyyy-MM";

    public static String timestampToDate(long timeStamp) {
        // Timestamp 0 gives 1970-01-01 in zones at or east of UTC and 1969-12-31 in zones west of
        // it.
        return new SimpleDateFormat(DATE).format(new Date(timeStamp));
    }

    public static String timestampToHour(long timeStamp) {
        return new SimpleDateFormat(HOUR).format(new Date(timeStamp));
    }

    public static String timestampToMonth(long timeStamp) {
        return new SimpleDateFormat(MONTH).format(new Date(timeStamp));
    }

    /**
     * now 是否在 start 与 end 之间（含两端），格式 HH:mm
     */
    public static boolean isBetweenTimes(String now, String start, String end) {
        return isBetween(HOUR, now, start, end);
    }

    /**
     * date 是否在 start 与 end 之间（含两端），格式 yyyy-MM-dd
     */
    public static boolean isBetweenDate(String date, String start, String end) {
        return isBetween(DATE, date, start, end);
    }

    private static boolean isBetween(String pattern, String value, String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date d = format.parse(value);
            // Both ends are inclusive: with start 11:00 and end 12:00, 12:00 is inside and 12:01
            // is not; a range whose start is after its end matches no value.
            return !d.before(format.parse(start)) && !d.after(format.parse(end));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 周六或周日
     */
    public static boolean isWeekend(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE).parse(date));
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 两个 yyyy-MM 是否同年同月
     */
    public static boolean sameYearAndSameMonth(String month1, String month2) {
        // This is plain string equality, so "2026-1" and "2026-01" count as different months.
        return month1.equals(month2);
    }

    public static boolean date1afterDate2(Date date1, Date date2) {
        return date1.after(date2);
    }

    public static boolean date1BeforDate2(Date date1, Date date2) {
        return date1.before(date2);
    }
}
