/*
 * Logging helpers built around masking text. The error, info and debug methods pass non-empty
 * messages through maskLogText with masking off, and logVerbose has an empty body. logThrowable
 * rebuilds an exception chain whose messages are masked at every other character. Masking comes in
 * two forms: maskLogText masks every second matching character, and maskAlternate masks every even
 * index regardless of content.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class LogUtils {
        /**
         * Each test runs on a single character, so a character matches only if it is a digit, an
         * ASCII letter, '|' (literal inside the class) or a CJK ideograph from U+4E00 to U+9FA5.
         */
        public static final Pattern maskPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[一-龥]*");

        public static void logDebug(String tag, String message) {
            if (!TextUtils.isEmpty(message)) {
                maskLogText(message, false);
            }
        }

        public static void logVerbose(String tag, String message) {
        }

        public static void logError(String tag, String message) {
            if (!TextUtils.isEmpty(message)) {
                maskLogText(message, false);
            }
        }

    public static void logInfo(String tag, String message) {
        if (!TextUtils.isEmpty(message)) {
            maskLogText(message, false);
        }
    }

    /**
     * Builds a chain of wrapped throwables whose messages are masked.
     */
    public static void logThrowable(String tag, String message, Throwable throwable) {
            // Proceeds when either the message or the throwable is present, so maskLogText may
            // receive an empty message.
            if (!TextUtils.isEmpty(message) || throwable != null) {
                maskLogText(message, false);
                if (throwable != null) {
                    WrappedThrowable wrappedThrowable;
                    WrappedThrowable wrappedThrowable2 = wrappedThrowable = new WrappedThrowable(throwable);
                    wrappedThrowable.setStackTrace(throwable.getStackTrace());
                    wrappedThrowable.setMessage(maskAlternate(throwable.getMessage()));

                    WrappedThrowable wrappedThrowable3;
                    // Appends one wrapper per cause until getCause returns null, so A caused by B
                    // caused by C yields three wrappers linked through nextThrowable. Each wrapper
                    // keeps its original's stack trace and a masked copy of its message.
                    for (Throwable cause = throwable.getCause(); cause != null; wrappedThrowable = wrappedThrowable3) {
                        wrappedThrowable3 = new WrappedThrowable(cause);
                        wrappedThrowable3.setStackTrace(cause.getStackTrace());
                        wrappedThrowable3.setMessage(maskAlternate(cause.getMessage()));
                        wrappedThrowable.nextThrowable = wrappedThrowable3;
                        cause = cause.getCause();
                    }

                }
            }
        }

    /**
     * When logAllCharacter is set, every second digit, letter or CJK character is replaced by '*'.
     */
    public static String maskLogText(String text, boolean logAllCharacter) {
            StringBuilder logMessageBuilder = new StringBuilder(512);

            if (!TextUtils.isEmpty(text)) {
                if (logAllCharacter) {
                    int length = text.length();
                    // A one-character text becomes "*" whether or not it matches the pattern.
                    if (length == 1) {
                        text = String.valueOf('*');
                    } else {
                        // count starts at 1 and advances only on matching characters, so the 2nd,
                        // 4th and later matches are masked while spaces and punctuation pass
                        // through without shifting the count; "ab-cd" becomes "a*-c*".
                        int count = 1;
                        StringBuilder maskedBuilder = new StringBuilder(length);
                        for (int i = 0; i < length; i++) {
                            char charAt = text.charAt(i);
                            if (maskPattern.matcher(String.valueOf(charAt)).matches()) {
                                if (count % 2 == 0) {
                                    charAt = '*';
                                }
                                count++;
                            }
                            maskedBuilder.append(charAt);
                        }
                        text = maskedBuilder.toString();
                    }
                }
                logMessageBuilder.append(text);
            }

            return logMessageBuilder.toString();
        }

    /**
     * Replaces every character at an even index by '*'.
     */
    public static String maskAlternate(String text) {
        // Null or empty input is returned unchanged; "error" becomes "*r*o*".
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        char[] charArr = text.toCharArray();
        for (int i = 0; i < charArr.length; i++) {
            if (i % 2 == 0) {
                charArr[i] = '*';
            }
        }
        return new String(charArr);
    }

        /**
         * Carries a masked message and the original's stack trace, linking causes through
         * nextThrowable rather than Throwable's own cause field.
         */
        private static class WrappedThrowable extends Throwable {
            public String message;

            public Throwable nextThrowable;

            public Throwable source;

            public WrappedThrowable(Throwable srcThrowable) {
                source = srcThrowable;
            }

            public void setMessage(String pg) {
                message = pg;
            }

            @Override
            public Throwable getCause() {
                // A wrapper linked to itself reports no cause, following Throwable's convention
                // for a self-cause.
                return nextThrowable == this ? null : nextThrowable;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                // Renders "ClassName: message" using the original's class name, so an IOException
                // with message "*r*o*" gives "java.io.IOException: *r*o*". A message that already
                // starts with that prefix is not prefixed twice, and a null message gives just the
                // class name.
                if (source == null) {
                    return "";
                }

                String printName = source.getClass().getName();
                if (message != null) {
                    String tmp = printName + ": ";
                    printName = message.startsWith(tmp) ? message : tmp + message;
                }

                return printName;
            }
        }
}
