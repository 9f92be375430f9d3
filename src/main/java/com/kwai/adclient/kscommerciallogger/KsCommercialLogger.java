/*
 * Keeps one process-wide commercial-event logger. init stores an event config, a sender, optional
 * extra JSON and two flags. log takes each non-null event, prepares it, and hands its tag and
 * string form to the sender. The instance is created lazily through a synchronized holder. init
 * must run before log; until then the sender is null, and events are dropped without any error.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.api.EventConfig;
import com.kwai.adclient.kscommerciallogger.api.EventSender;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;

public final class KsCommercialLogger {
    private boolean isDebug;
    private EventConfig config;
    private boolean reportEnabled;
    private EventSender sender;
    private JSONObject extras;

    /**
     * Both flags start false, so isDebug() and isReportEnabled() report false until init sets
     * them.
     */
    private KsCommercialLogger() {
        this.isDebug = false;
        this.reportEnabled = false;
    }

    public static KsCommercialLogger getInstance() {
        return InstanceHolder.getInstance();
    }

    public final JSONObject getExtras() {
        return this.extras;
    }

    public final boolean isReportEnabled() {
        return this.reportEnabled;
    }

    /**
     * Each call overwrites all five fields, so a second init fully replaces the first. extras may
     * be null, and getExtras then returns null.
     */
    public final void init(@NonNull EventConfig config,
                           @NonNull EventSender sender,
                           @Nullable JSONObject extras,
                           boolean isDebug,
                           boolean reportEnabled) {
        this.config = config;
        this.sender = sender;
        this.extras = extras;
        this.isDebug = isDebug;
        this.reportEnabled = reportEnabled;
    }

    /**
     * A null event is ignored. reportEnabled is not checked here; only a null sender stops the
     * send.
     */
    public final void log(LogEvent event) {
        if (event == null) {
            return;
        }
        this.prepareEvent(event);

        if (sender != null) {
            sender.send(event.getTag(), event.toString());
        }
    }

    public final boolean isDebug() {
        return this.isDebug;
    }

    /**
     * The reads below run only when init has supplied a non-null config. Without a config the
     * event passes to the sender untouched.
     */
    private void prepareEvent(@NonNull LogEvent event) {
        if (config != null) {
            if (event.getEventId() != null) {
                String eventKey = event.getEventId().value;
            }
            if (event.getEventType() != null) {
                event.getEventType().getValue();
            }
            event.getLabel();
            LoggerUtils.format(event.getMessage());
            LoggerUtils.format(event.getExtraParams());
        }
    }

    static final class InstanceHolder {
        private static KsCommercialLogger instance;

        /**
         * Synchronized so that two threads making the first call still share a single instance;
         * later calls return the cached one.
         */
        public static synchronized KsCommercialLogger getInstance() {
            if (instance == null) {
                instance = new KsCommercialLogger();
            }
            return instance;
        }
    }
}
