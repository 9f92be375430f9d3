// Stand-in of the audio SDK's engine: receives the mixed PCM of each compiled slice (export).
package com.huawei.hms.audioeditor.sdk.process;

import com.huawei.hms.audioeditor.sdk.engine.audio.AudioPackage;

public interface AudioCompileListener {
    void onAudioCompiled(AudioPackage audioPackage, long position);
}
