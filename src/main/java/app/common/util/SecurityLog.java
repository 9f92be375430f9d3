package app.common.util;

/**
 * Logging facade whose methods take a tag and a message.
 */
public class SecurityLog {

    /**
     * Adds a fixed prefix to the tag, so "x" yields "SecurityComp10200300: x".
     */
    private static String formatMessage(String str) {
        return "SecurityComp10200300: " + str;
    }

    public static void verbose(String str, String str2) {
    }

    public static void error(String str, String str2, Throwable th) {
        formatMessage(str);
    }

    public static void debug(String str, String str2) {
        formatMessage(str);
    }

    public static void info(String str, String str2) {
        formatMessage(str);
    }

    public static void warn(String str, String str2) {
        formatMessage(str);
    }
}
