package com.bridera.pos.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in "yyyy-MM-dd HH:mm:ss". The period helpers take 0 for the first second of the
 * period and 1 for its last second.
 */
public class DateTimeUtil {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getDateFormat(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }

    /**
     * Returns null when the text is not in FORMAT.
     */
    public static Date getDate(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getNow() {
        return getDateFormat(new Date());
    }

    /**
     * Stored sync time, normalised to FORMAT for the "startday" query.
     */
    public static String getSync(String date) {
        Date d = getDate(date);
        return d == null ? date : getDateFormat(d);
    }

    // yyyyMMdd, the numeric prefix of a deal number
    public static String getDateFormatToDealNo(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(date);
    }

    /**
     * Unix time in seconds to text.
     */
    public static String getTimeToDate(long seconds) {
        return getDateFormat(new Date(seconds * 1000L));
    }

    /**
     * True when the given time differs from the device clock by at most the given seconds.
     */
    public static boolean dateCompare(String hostTime, long seconds) {
        Date host = getDate(hostTime);
        return host != null && Math.abs(host.getTime() - System.currentTimeMillis()) <= seconds * 1000L;
    }

    public static Date getDateStartEnd(Date date, int type) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return dayEdge(c, type);
    }

    public static Date getToday(int type) {
        return dayEdge(Calendar.getInstance(), type);
    }

    public static Date getYesterday(int type) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return dayEdge(c, type);
    }

    // the week starts on Monday
    public static Date getWeek(int type) {
        Calendar c = Calendar.getInstance();
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, type == 0 ? -fromMonday : 6 - fromMonday);
        return dayEdge(c, type);
    }

    public static Date getMonth(int type) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, type == 0 ? 1 : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dayEdge(c, type);
    }

    private static Date dayEdge(Calendar c, int type) {
        c.set(Calendar.HOUR_OF_DAY, type == 0 ? 0 : 23);
        c.set(Calendar.MINUTE, type == 0 ? 0 : 59);
        c.set(Calendar.SECOND, type == 0 ? 0 : 59);
        c.set(Calendar.MILLISECOND, type == 0 ? 0 : 999);
        return c.getTime();
    }
}
