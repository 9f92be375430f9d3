/*
 * Logging entry points plus helpers that hide parts of sensitive text before it goes into a
 * message. The level methods skip empty text and pass it through formatMessage unmasked.
 * logIfPresent routes its sensitive part through mask, and logException builds a parallel chain of
 * MaskedThrowable copies whose messages are replaced by maskAlternate output. The two masks follow
 * different rules: mask stars every second character matched by MASK_PATTERN, while maskAlternate
 * stars every even position whatever the character.
 */
package com.huawei.hms.videoeditor.ai.cloudtask;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Logger {
    /**
     * Tested against one character at a time, so it matches a single ASCII digit, an ASCII letter,
     * the '|' inside the class, or an ideograph in the given range; spaces, punctuation and other
     * characters never match.
     */
    public static final Pattern MASK_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4E00-\u9FA5]*");

    /**
     * logInfo
     *
     * @param tag    Message tag
     * @param format Formatted string
     */
    public static void logInfo(String tag, String format) {
        if (!TextUtils.isEmpty(format)) {
            formatMessage(format, false);
        }
    }

    /**
     * logDebug
     *
     * @param tag    Message tag
     * @param format Formatted string
     */
    public static void logDebug(String tag, String format) {
    }

    /**
     * LOGVERBOSE
     *
     * @param tag              Message tag
     * @param format           Formatted string
     * @param sensitiveContent Sensitive information
     */
    public static void logVerbose(String tag, String format, String sensitiveContent) {
    }

    /**
     * logWarning
     *
     * @param tag    Message tag
     * @param format Formatted string
     */
    public static void logWarning(String tag, String format) {
        if (!TextUtils.isEmpty(format)) {
            formatMessage(format, false);
        }
    }

    /**
     * logError
     *
     * @param tag    Message tag
     * @param format Formatted string
     */
    public static void logError(String tag, String format) {
        if (!TextUtils.isEmpty(format)) {
            formatMessage(format, false);
        }
    }

    /**
     * logException
     *
     * @param tag   Message tag
     * @param desc  Message description
     * @param error Message to be printed
     */
    public static void logException(String tag, String desc, Throwable error) {
        // Runs when either a description or an error is present; a null desc with an error still
        // reaches formatMessage, which then returns "".
        if (!TextUtils.isEmpty(desc) || null != error) {
            formatMessage(desc, false);
            if (null != error) {
                // The first copy wraps the error itself and each later copy is linked through
                // next, so getCause on the copies walks the causes in the same order as the
                // original chain and stops where that chain ends.
                MaskedThrowable current = new MaskedThrowable(error);
                current.setStackTrace(error.getStackTrace());
                current.setMessage(maskAlternate(error.getMessage()));
                Throwable cause = error.getCause();
                while (null != cause) {
                    MaskedThrowable newOne = new MaskedThrowable(cause);
                    newOne.setStackTrace(cause.getStackTrace());
                    newOne.setMessage(maskAlternate(cause.getMessage()));
                    current.next = newOne;
                    current = newOne;
                    cause = cause.getCause();
                }
            }
        }

    }

    /**
     * logIfPresent
     *
     * @param tag              Message tag
     * @param format           Formatted string
     * @param sensitiveContent Sensitive information
     */
    public static void logIfPresent(String tag, String format, String sensitiveContent) {
        // Proceeds when either part is non-empty; concatMasked copes with one of them being empty.
        if (!TextUtils.isEmpty(format) || !TextUtils.isEmpty(sensitiveContent)) {
            concatMasked(format, sensitiveContent);
        }
    }

    /**
     * The prefix is kept verbatim and only value is masked, e.g. ("id:", "abc12") gives
     * "id:a*c*2".
     */
    public static String concatMasked(String append, String value) {
        StringBuilder masked = new StringBuilder(512);
        if (!TextUtils.isEmpty(append)) {
            masked.append(append);
        }
        if (!TextUtils.isEmpty(value)) {
            masked.append(mask(value));
        }
        return masked.toString();
    }

    /**
     * isMultiple chooses between masking the whole text and keeping it as is; every caller in this
     * class passes false.
     */
    public static String formatMessage(String format, boolean isMultiple) {
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(format)) {
            builder.append(isMultiple ? mask(format) : format);
        }
        return builder.toString();
    }

    /**
     * Sensitive input mask
     *
     * @param content Sensitive information
     * @return Sensitive information
     */
    public static String mask(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        int length = content.length();
        // A single character is always replaced, even one the pattern would not match, such as
        // "-".
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder result = new StringBuilder(length);
        // j counts only matching characters, so non-matching ones are neither changed nor counted;
        // "ab-cd" becomes "a*-c*".
        for (int i = 0, j = 1; i < length; i++) {
            char currentChar = content.charAt(i);
            if (MASK_PATTERN.matcher(String.valueOf(currentChar)).matches()) {
                if (j++ % 2 == 0) {
                    currentChar = '*';
                }
            }
            result.append(currentChar);
        }
        return result.toString();
    }

    public static String maskAlternate(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Even positions are starred, so "abcde" becomes "*b*d*" and a one-character message
            // becomes "*".
            if (i % 2 == 0) {
                chars[i] = '*';
            }
        }
        return new String(chars);
    }

    /**
     * Mask throw information.
     */
    private static class MaskedThrowable extends Throwable {
        /**
         * Kept only so toString can print the original exception's class name.
         */
        public Throwable wrapped;

        public String maskedMessage;

        /**
         * Link to the copy of the following cause; null at the end of the chain.
         */
        public Throwable next;

        public MaskedThrowable(Throwable wrapped) {
            this.wrapped = wrapped;
        }

        public void setMessage(String message) {
            maskedMessage = message;
        }

        @Override
        public Throwable getCause() {
            // Treats a self-link as no cause, so a walk over getCause cannot loop on a node that
            // points to itself.
            return (next == this) ? null : next;
        }

        @Override
        public String getMessage() {
            return maskedMessage;
        }

        @Override
        public String toString() {
            // Stays empty when no wrapped exception is set.
            String maskedString = "";
            if (null != wrapped) {
                String prefix = wrapped.getClass().getName();
                if (maskedMessage == null) {
                    maskedString = prefix;
                } else {
                    prefix = prefix + ": ";
                    // Avoids doubling the class name when the message already begins with it; a
                    // wrapped IOException with message "x" prints "java.io.IOException: x".
                    if (maskedMessage.startsWith(prefix)) {
                        maskedString = maskedMessage;
                    } else {
                        maskedString = prefix + maskedMessage;
                    }
                }
            }
            return maskedString;
        }
    }
}
