/*
 * Offers tagged logging calls that emit nothing: verbose is empty, and the others build a prefixed
 * tag string and drop it.
 */
package app.common.util;

public class SecurityLog {

    /**
     * Prefixes the tag with a fixed component marker.
     */
    private static String formatMessage(String tag) {
        return "SecurityComp10200300: " + tag;
    }

    public static void verbose(String tag, String message) {
    }

    public static void error(String tag, String message, Throwable throwable) {
        formatMessage(tag);
    }

    public static void debug(String tag, String message) {
        formatMessage(tag);
    }

    public static void info(String tag, String message) {
        formatMessage(tag);
    }

    public static void warn(String tag, String message) {
        formatMessage(tag);
    }
}
