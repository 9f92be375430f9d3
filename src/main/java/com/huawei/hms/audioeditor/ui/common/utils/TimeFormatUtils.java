/*
 * Formats a millisecond duration as whole minutes and seconds through a localized format string.
 */
package com.huawei.hms.audioeditor.ui.common.utils;

import android.content.Context;

import com.huawei.hms.audioeditor.ui.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * The time format
 *
 */
public class TimeFormatUtils {

    /**
     * Shared by every call: the formatter appends into this builder, so formatDuration must clear
     * it before formatting.
     */
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());
    private static final Object[] formatArgs = new Object[2];

    /**
     * Time format tool
     *
     * @param context context
     * @param ms The time format
     *
     * @return str
     */
    public static String formatDuration(Context context, long ms) {
        int duration = (int) Math.floor(DensityUtils.div(ms, 1000.0F));
        if (duration < 0) {
            duration = 0;
        }

        final String durationformat = context.getString(R.string.media_duration_format2);
        builder.setLength(0);
        // Example: a duration of 125 seconds gives the arguments 2 and 5; negative input was
        // clamped to 0 above.
        formatArgs[0] = duration / 60;
        formatArgs[1] = duration % 60;
        return formatter.format(durationformat, formatArgs).toString();
    }
}
