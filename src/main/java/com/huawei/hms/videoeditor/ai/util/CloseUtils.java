/*
 * Closes cursors, databases, streams and HTTP connections while absorbing failures. Each overload
 * returns at once on null and catches any Exception from the close or disconnect call, logging it
 * instead of throwing, so callers can use it in finally blocks without further guards.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hms.videoeditor.ai.cloudtask.Logger;

import java.io.Closeable;
import java.net.HttpURLConnection;

@KeepOriginal
public final class CloseUtils {
    public static final String TAG = "CloseUtils";

    /**
     * Unlike the other overloads, a null cursor is logged as a warning, and a failed close logs
     * the full exception rather than only its message.
     */
    public static void close(Cursor cursor) {
        if (cursor == null) {
            Logger.logWarning(TAG, "cursor is empty");
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
            Logger.logException(TAG, "close cursor has exception:", e);
        }
    }

    public static void close(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        try {
            db.close();
        } catch (Exception e) {
            Logger.logWarning(TAG, e.getMessage());
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            Logger.logWarning(TAG, e.getMessage());
        }
    }

    public static void close(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        try {
            connection.disconnect();
        } catch (Exception e) {
            Logger.logWarning(TAG, e.getMessage());
        }
    }
}
