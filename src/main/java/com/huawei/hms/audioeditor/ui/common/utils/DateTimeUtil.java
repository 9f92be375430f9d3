package com.huawei.hms.audioeditor.ui.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times for display (in the locale's digits) and time stamps for file names and logs.
 */
public final class DateTimeUtil {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;

    private DateTimeUtil() {
    }

    /**
     * hh:mm:ss, e.g. 3723000 ms gives 01:02:03.
     */
    public static String formatLocalTime(long ms) {
        return formatLocalTime(ms, true);
    }

    /**
     * hh:mm:ss when alwaysHours or from one hour on, else mm:ss. Negative times count as 0.
     */
    public static String formatLocalTime(long ms, boolean alwaysHours) {
        long time = Math.max(ms, 0L);
        long hours = time / HOUR;
        long minutes = time % HOUR / MINUTE;
        long seconds = time % MINUTE / SECOND;
        if (alwaysHours || hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * mm:ss, the minutes going on past an hour, e.g. 3723000 ms gives 62:03.
     */
    public static String formatLocalTimeShort(long ms) {
        long time = Math.max(ms, 0L);
        return String.format(Locale.getDefault(), "%02d:%02d", time / MINUTE, time % MINUTE / SECOND);
    }

    /**
     * The time now for file names, e.g. 20240131235959123.
     */
    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date());
    }

    /**
     * The time now for logs, e.g. 2024-01-31 23:59:59.123.
     */
    public static String getTimeNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
    }
}
