// Stand-in for the Huawei Audio Editor Kit's HAEAiDubbingConfig, which no registry serves: the
// settings one text-to-speech task is spoken with.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingConfig {
    /**
     * Loudness in percent of the normal level (the app offers 90 and up, 120 by default).
     */
    private int volume = 100;
    /**
     * Rate in percent of the normal rate (the app offers 50 and up, 100 by default).
     */
    private int speed = 100;
    /**
     * The speaker, as the number its HAEAiDubbingSpeaker name holds; -1 for none.
     */
    private int type = -1;
    private String language = "";

    public HAEAiDubbingConfig setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public HAEAiDubbingConfig setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public HAEAiDubbingConfig setType(int type) {
        this.type = type;
        return this;
    }

    public HAEAiDubbingConfig setLanguage(String language) {
        this.language = language;
        return this;
    }

    public int getVolume() {
        return volume;
    }

    public int getSpeed() {
        return speed;
    }

    public int getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }
}
