/*
 * Converts between millisecond or second times and the text the app shows or receives: parsing and
 * formatting the fixed date patterns, today checks against the device clock, and relative labels
 * such as minutes or days ago. Formats are built anew on each call, and all times use the device's
 * default time zone.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates and times as the server writes them ("yyyy-MM-dd HH:mm:ss") and as lists show them.
 */
public final class DateUtils {

    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private DateUtils() {
    }

    /** The server's date and time format, "yyyy-MM-dd HH:mm:ss" (a new instance each call). */
    public static DateFormat getDateFormat() {
        // SimpleDateFormat keeps parsing state and is not thread-safe, so each call gets its own
        // instance instead of a shared static one.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
    }

    /** The day format, "yyyy-MM-dd" (a new instance each call). */
    public static DateFormat getDayFormat() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
    }

    /** The day of the time in milliseconds, "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return getDayFormat().format(millis);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds; 0 when it is empty or unreadable. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // parse reads from the start of the text and ignores anything after a complete date
            // and time.
            return getDateFormat().parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whether the time in milliseconds falls on today's date. */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Both calendars use the default time zone, so today is the device's local day; comparing
        // year and day of year together keeps the same date of another year apart.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isNotToday(long millis) {
        return !isToday(millis);
    }

    /**
     * A past time in seconds relative to now (nowSeconds, or the clock when it is negative):
     * 刚刚 within a minute, then minutes, hours and days ago, and the date ("yyyy-MM-dd") after
     * 30 days. A time in the future counts as just now.
     */
    public static String formatTime(long seconds, long nowSeconds) {
        // Example: now 10,000 and seconds 6,400 give a span of 3,600, which is not below 3,600, so
        // 1小时前; 30 days is 2,592,000 seconds.
        long now = nowSeconds < 0 ? System.currentTimeMillis() / 1000 : nowSeconds;
        long span = now - seconds;
        if (span < 60) {
            return "刚刚";
        }
        if (span < 3600) {
            return span / 60 + "分钟前";
        }
        if (span < 86400) {
            return span / 3600 + "小时前";
        }
        if (span < 86400L * 30) {
            return span / 86400 + "天前";
        }
        // formatDate takes milliseconds, so the seconds are multiplied by 1000 first.
        return formatDate(seconds * 1000);
    }

    /** A span in seconds as hours, minutes and seconds, as CommonUtil.formatDuration writes it. */
    public static String formatDuration(int seconds) {
        return CommonUtil.formatDuration(seconds * 1000);
    }
}
