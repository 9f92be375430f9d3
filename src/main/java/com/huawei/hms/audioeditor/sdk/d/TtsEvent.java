/*
 * Value object for one text-to-speech request: text, locale, type, task id and flags for external
 * playback, print stream and flush mode. It has no setters; the nested builder collects values and
 * build copies them into a new event.
 */
package com.huawei.hms.audioeditor.sdk.d;

public class TtsEvent {
    private String text;
    private String locale;
    private int type;
    private String taskId;
    /**
     * When true, ControllerHandler dispatches the event without starting its own player.
     */
    private boolean externalPlayback;
    private boolean printStream;
    private boolean flushMode;

    /**
     * Takes every value as given, with no null or blank checks; the builder is where defaults are
     * filled in.
     */
    public TtsEvent(String text, String locale, int type, String taskId, boolean externalPlayback, boolean printStream, boolean flushMode) {
        this.text = text;
        this.locale = locale;
        this.type = type;
        this.taskId = taskId;
        this.externalPlayback = externalPlayback;
        this.printStream = printStream;
        this.flushMode = flushMode;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getText() {
        return this.text;
    }

    public boolean isFlushMode() {
        return this.flushMode;
    }

    public boolean isExternalPlayback() {
        return this.externalPlayback;
    }

    public boolean isPrintStream() {
        return this.printStream;
    }

    @Override
    public String toString() {
        return "TtsEvent{text='" + this.text + '\'' + ", locale='" + this.locale + '\'' + ", type='" + this.type + '\'' + ", taskId='" + this.taskId + '\'' + ", externalPlayback=" + this.externalPlayback + ", printStream=" + this.printStream + ", isFlushMode=" + this.flushMode + '}';
    }

    /**
     * TtsEventBuilder
     */
    public static class TtsEventBuilder {
        private String text;
        private int type;
        private String locale;
        private String taskId;
        private boolean externalPlayback;
        private boolean printStream;
        private boolean flushMode;

        /**
         * Anything not set keeps these defaults, so build with no setters gives text '', taskId
         * '', locale null, type 0 and all flags false.
         */
        public TtsEventBuilder() {
            this.text = "";
            this.taskId = "";
            this.locale = null;
            this.externalPlayback = false;
            this.printStream = false;
            this.flushMode = false;
        }

        public TtsEventBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public TtsEventBuilder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public TtsEventBuilder setExternalPlayback(boolean externalPlayback) {
            this.externalPlayback = externalPlayback;
            return this;
        }

        public TtsEvent build() {
            // Each build makes a new TtsEvent from the builder's current fields, so later setter
            // calls do not change events already built.
            return new TtsEvent(this.text, this.locale, this.type, this.taskId, this.externalPlayback, this.printStream, this.flushMode);
        }

        public TtsEventBuilder setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public TtsEventBuilder setFlushMode(boolean flushMode) {
            this.flushMode = flushMode;
            return this;
        }

        public TtsEventBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TtsEventBuilder setPrintStream(boolean printStream) {
            this.printStream = printStream;
            return this;
        }
    }
}
