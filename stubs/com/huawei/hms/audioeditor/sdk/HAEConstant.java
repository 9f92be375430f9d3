// Stand-in of the audio SDK's engine: its constants. The lane mute states (HAETimeLine.moveLaneAsset
// treats 0 and 3 as audible).
package com.huawei.hms.audioeditor.sdk;

public final class HAEConstant {
    public static final int AUDIO_NO_MUTE = 0;
    public static final int AUDIO_MUTE = 1;
    public static final int AUDIO_PASSIVE_MUTE = 2;
    public static final int AUDIO_SOLO = 3;

    private HAEConstant() {
    }
}
