package app.common.util;

import android.content.Context;

/**
 * Holds the application context for the static helpers here (AppVersion); BaseApp sets it in
 * onCreate. Until then getContext() returns null.
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
