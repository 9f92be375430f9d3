/*
 * Formats numbers with the default locale's NumberFormat, made afresh on each call. The double
 * version keeps at most two fraction digits and no grouping, so 12345.678 gives "12345.68"; the
 * int version keeps the locale's grouping.
 */
package com.huawei.hms.audioeditor.ui.common.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Numbers written the current locale's way, e.g. format(1.5) is "1.5", format(1.0) is "1".
 */
public final class DigitalLocal {
    private static final int MAX_FRACTION_DIGITS = 2;

    private DigitalLocal() {
    }

    public static String format(int value) {
        return NumberFormat.getInstance(Locale.getDefault()).format(value);
    }

    public static String format(double value) {
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        format.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
        format.setGroupingUsed(false);
        return format.format(value);
    }
}
