// Stand-in for the audio SDK's separation-cloud error, which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network.exception;

public class SeparationException extends Exception {
    private final int errorCode;

    public SeparationException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
