// Stand-in of the audio SDK's engine: a voice-change choice (speaker sex and voice type), as the
// first commit's EventInfoFiller reads it.
package com.huawei.hms.audioeditor.sdk;

public class ChangeVoiceOption {
    public enum SpeakerSex { MALE, FEMALE }

    public enum VoiceType { MALE, FEMALE, CUTE, SEASONED, MONSTER }

    private SpeakerSex speakerSex = SpeakerSex.MALE;

    private VoiceType voiceType = VoiceType.MALE;

    /** Whether the option names both a speaker sex and a voice type (HAEChangeVoiceFile / Stream). */
    public static boolean isAvailableOption(ChangeVoiceOption option) {
        return option != null && option.speakerSex != null && option.voiceType != null;
    }

    public SpeakerSex getSpeakerSex() {
        return speakerSex;
    }

    public void setSpeakerSex(SpeakerSex speakerSex) {
        this.speakerSex = speakerSex;
    }

    public VoiceType getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(VoiceType voiceType) {
        this.voiceType = voiceType;
    }
}
