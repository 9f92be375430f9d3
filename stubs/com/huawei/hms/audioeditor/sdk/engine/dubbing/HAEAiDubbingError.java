// Stand-in for the Huawei Audio Editor Kit's HAEAiDubbingError, which no registry serves: the
// error handed to HAEAiDubbingCallback.onError, built the way the first commit's sdk/d code builds
// it (Builder().setCode().setMessage().setData().build()).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingError {
    private final int errorId;
    private final String errorMsg;
    private final Object errorData;

    private HAEAiDubbingError(int errorId, String errorMsg, Object errorData) {
        this.errorId = errorId;
        this.errorMsg = errorMsg;
        this.errorData = errorData;
    }

    public int getErrorId() {
        return errorId;
    }

    @Override
    public String toString() {
        return "HAEAiDubbingError{errorId=" + errorId + ", errorMsg='" + errorMsg + "', errorData=" + errorData + '}';
    }

    public static class Builder {
        private int code;
        private String message;
        private Object data;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public HAEAiDubbingError build() {
            return new HAEAiDubbingError(code, message, data);
        }
    }
}
