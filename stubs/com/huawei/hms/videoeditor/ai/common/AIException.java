// Stand-in for the video SDK's AIException (com.huawei.hms.videoeditor.ai.common), which is not in
// the project: the checked error its AI parts throw, with a message and an error code.
package com.huawei.hms.videoeditor.ai.common;

public class AIException extends Exception {
    private final int errCode;

    public AIException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }
}
