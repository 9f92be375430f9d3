// Stand-in of the audio SDK's engine: a model-download failure.
package com.huawei.hms.audioeditor.sdk.download.impl.utils;

public class AIException extends Exception {
    public AIException(String message) {
        super(message);
    }
}
