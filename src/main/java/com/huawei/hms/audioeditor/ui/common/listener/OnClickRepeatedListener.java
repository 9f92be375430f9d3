package com.huawei.hms.audioeditor.ui.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one passed on is at least the interval ago, so a
 * double tap does not run an action twice.
 */
public class OnClickRepeatedListener implements View.OnClickListener {
    private static final long DEFAULT_INTERVAL_MS = 1000L;

    private final View.OnClickListener listener;

    private final long intervalMs;

    private long lastClickMs = -1L;

    public OnClickRepeatedListener(View.OnClickListener listener) {
        this(listener, DEFAULT_INTERVAL_MS);
    }

    public OnClickRepeatedListener(View.OnClickListener listener, long intervalMs) {
        this.listener = listener;
        this.intervalMs = intervalMs;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickMs >= 0 && now - lastClickMs < intervalMs) {
            return;
        }
        lastClickMs = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
