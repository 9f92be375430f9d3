// Stand-in for the Huawei Audio Editor Kit's HAEAiDubbingSpeaker, which no registry serves: one
// voice of the text-to-speech engine. Its name is the number that HAEAiDubbingConfig.setType takes.
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingSpeaker {
    private final String language;
    private final String languageDesc;
    private final String name;
    private final String speakerDesc;

    public HAEAiDubbingSpeaker(String language, String languageDesc, String name, String speakerDesc) {
        this.language = language;
        this.languageDesc = languageDesc;
        this.name = name;
        this.speakerDesc = speakerDesc;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageDesc() {
        return languageDesc;
    }

    public String getName() {
        return name;
    }

    public String getSpeakerDesc() {
        return speakerDesc;
    }
}
