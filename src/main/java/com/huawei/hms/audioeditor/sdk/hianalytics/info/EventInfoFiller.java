/*
 * Turns effect settings into the readable type labels that EventAudioAbilityInfo carries into
 * analytics events. Each static method matches one kind of input against fixed presets and writes
 * the matching label with setType: a pitch factor, a device or spatial index, a voice-change
 * option or an equalizer band array. The pitch and voice methods also set the source-sex field.
 * Every method except fillVoiceOption writes a label even when nothing matches, so an earlier
 * label on a non-null eventInfo is always replaced.
 */
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption;

import java.util.Arrays;

/**
 * Event info filler
 *
 */
public class EventInfoFiller {

    /**
     * fill pitch type
     *
     * @param audioPitch Audio pitch
     * @param eventInfo  Data reporting object
     */
    public static void fillPitchType(float audioPitch, EventAudioAbilityInfo eventInfo) {
        eventInfo.setSourceSexes("");
        String type;
        if (isPitchClose(audioPitch, 0.65F)) {
            type = "Male";
        } else if (isPitchClose(audioPitch, 1.44F)) {
            type = "Female";
        } else if (isPitchClose(audioPitch, 1.8F)) {
            type = "Cute";
        } else if (isPitchClose(audioPitch, 0.75F)) {
            type = "Seasoned";
        } else if (isPitchClose(audioPitch, 0.55F)) {
            type = "Monster";
        } else {
            type = "";
        }
        eventInfo.setType(type);
    }

    /**
     * The float difference is compared with 0.000001, so only pitches within one millionth of a
     * preset count; 0.66F against 0.65F differs by about 0.01 and fails.
     */
    private static boolean isPitchClose(float targetPitch, float sourcePitch) {
        final double error = 0.000001;
        return Math.abs(targetPitch - sourcePitch) < error;
    }

    /**
     * fill Device Type
     *
     * @param deviceType device type
     * @param eventInfo  Data reporting object
     */
    public static void fillDeviceType(int deviceType, EventAudioAbilityInfo eventInfo) {
        String type = "";
        if (0 == deviceType) {
            type = "Broadcast";
        } else if (1 == deviceType) {
            type = "Earpiece";
        } else if (2 == deviceType) {
            type = "Underwater";
        } else if (3 == deviceType) {
            type = "Gramophone";
        }
        eventInfo.setType(type);
    }

    /**
     * fill spatial type
     *
     * @param spatialType spatial type
     * @param eventInfo   Data reporting object
     */
    public static void fillSpatialType(int spatialType, EventAudioAbilityInfo eventInfo) {
        String type = "";
        if (0 == spatialType) {
            type = "Wide";
        } else if (1 == spatialType) {
            type = "Front-facing";
        } else if (2 == spatialType) {
            type = "Near";
        } else if (3 == spatialType) {
            type = "Grand";
        }
        eventInfo.setType(type);
    }

    /**
     * fill voice option
     *
     * @param option    voice option
     * @param eventInfo Data reporting object
     */
    public static void fillVoiceOption(ChangeVoiceOption option, EventAudioAbilityInfo eventInfo) {
        // A null option returns before touching eventInfo, so its type and source sexes keep
        // whatever they held.
        if (null == option) {
            return;
        }

        ChangeVoiceOption.SpeakerSex speakerSex = option.getSpeakerSex();
        // Any sex other than MALE, including null, is reported as "Female".
        if (ChangeVoiceOption.SpeakerSex.MALE == speakerSex) {
            eventInfo.setSourceSexes("Male");
        } else {
            eventInfo.setSourceSexes("Female");
        }

        ChangeVoiceOption.VoiceType voiceType = option.getVoiceType();
        // Stays empty when the voice type matches none of the five listed constants, including
        // when it is null.
        String type = "";
        if (ChangeVoiceOption.VoiceType.MALE == voiceType) {
            type = "Male";
        } else if (ChangeVoiceOption.VoiceType.FEMALE == voiceType) {
            type = "Female";
        } else if (ChangeVoiceOption.VoiceType.CUTE == voiceType) {
            type = "Cute";
        } else if (ChangeVoiceOption.VoiceType.SEASONED == voiceType) {
            type = "Seasoned";
        } else if (ChangeVoiceOption.VoiceType.MONSTER == voiceType) {
            type = "Monster";
        }
        eventInfo.setType(type);
    }

    /**
     * fill equalizer type
     *
     * @param data      equalizerType
     * @param eventInfo Data reporting object
     */
    public static void fillEqualizerType(int[] data, EventAudioAbilityInfo eventInfo) {
        // Arrays.equals compares the length and each element in turn. A preset array that is
        // reordered or has one band changed is therefore reported as "Custom", the fallback for
        // every unmatched array.
        String type = "";
        if (Arrays.equals(data, AudioParameters.EQUALIZER_POP_VALUE)) {
            type = "Pop";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_BALLADS_VALUE)) {
            type = "Folk";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_CHINESE_STYLE_VALUE)) {
            type = "ChineseStyle";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_CLASSICAL_VALUE)) {
            type = "Classical";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_DANCE_MUSIC_VALUE)) {
            type = "Dance";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_JAZZ_VALUE)) {
            type = "Jazz";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_RB_VALUE)) {
            type = "RB";
        } else if (Arrays.equals(data, AudioParameters.EQUALIZER_ROCK_VALUE)) {
            type = "Rock";
        } else {
            type = "Custom";
        }
        eventInfo.setType(type);
    }
}
