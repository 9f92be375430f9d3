// Stand-in of the audio SDK's engine: the 10-band equalizer presets (gains -10..10 dB for 31 Hz ..
// 16 kHz). The SDK's own preset values are unknown; these are this stand-in's own.
package com.huawei.hms.audioeditor.sdk;

public final class AudioParameters {
    public static final int EQUALIZER_PARAMS_LENGTH = 10;
    public static final int[] EQUALIZER_DEFAULT_VALUE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final int[] EQUALIZER_POP_VALUE = {-1, 2, 4, 5, 4, 2, 0, -1, -1, -1};
    public static final int[] EQUALIZER_CLASSICAL_VALUE = {0, 0, 0, 0, 0, 0, -3, -3, -3, -5};
    public static final int[] EQUALIZER_JAZZ_VALUE = {3, 2, 1, 2, -2, -2, 0, 1, 2, 3};
    public static final int[] EQUALIZER_ROCK_VALUE = {5, 3, -3, -5, -2, 2, 5, 6, 6, 6};
    public static final int[] EQUALIZER_RB_VALUE = {3, 7, 5, 1, -3, -2, 2, 3, 3, 4};
    public static final int[] EQUALIZER_BALLADS_VALUE = {2, 1, 0, -1, 0, 2, 3, 3, 2, 1};
    public static final int[] EQUALIZER_DANCE_MUSIC_VALUE = {6, 5, 2, 0, 0, -3, -3, -3, 0, 0};
    public static final int[] EQUALIZER_CHINESE_STYLE_VALUE = {0, 1, 3, 2, 0, 1, 3, 4, 2, 0};

    private AudioParameters() {
    }
}
