// Stand-in for the audio SDK's materials-cloud error, which no registry serves.
package com.huawei.hms.audioeditor.sdk.materials.network.exception;

public class MaterialsException extends Exception {
    private final int errorCode;

    public MaterialsException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
