// Stand-in of the audio SDK's engine: project ids and the check of an asset's path before it is
// put on a lane (0 = a readable audio file).
package com.huawei.hms.audioeditor.sdk.ffmepg;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.HAEErrorCode;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecoder;

import java.io.File;
import java.util.UUID;

public final class FFmpegPathChecker {
    private FFmpegPathChecker() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int checkPath(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).canRead()) {
            return HAEErrorCode.FAIL_FILE_NOT_EXIST;
        }
        return AudioDecoder.probe(path) == null ? HAEErrorCode.FAIL_FILE_NOT_AUDIO : 0;
    }
}
