// Stand-in of the audio SDK's engine: an error code handed to a lane's error listener.
package com.huawei.hms.audioeditor.sdk;

public class HAEErrorCode {
    /** FFmpegPathChecker.checkPath: the file is missing or unreadable. */
    public static final int FAIL_FILE_NOT_EXIST = 1001;
    /** FFmpegPathChecker.checkPath: the file holds no audio the engine decodes. */
    public static final int FAIL_FILE_NOT_AUDIO = 1002;

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
