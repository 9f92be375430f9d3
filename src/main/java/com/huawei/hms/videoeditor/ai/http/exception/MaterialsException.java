package com.huawei.hms.videoeditor.ai.http.exception;

import com.huawei.hms.videoeditor.ai.util.KeepOriginal;

/**
 * Exception caused by the client itself, such as network error, parameter error, etc
 * The error codes listed here contain only part of all possible error codes.
 */
@KeepOriginal
public class MaterialsException extends Exception {
    /**
     * No network exception
     */
    public static final int NO_NETWORK = -4;

    /**
     * Unknown exception
     */
    public static final int UNKNOWN = -1;

    /**
     * Success
     */
    public static final int SUCCESS = 0;

    /**
     * Internal exception
     */
    public static final int INNER = 2;

    /**
     * Invalid URL
     */
    public static final int ILLEGAL_URL = 3;

    /**
     * Timeout
     */
    public static final int TIMES_OUT = 4;

    /**
     * The parameters are invalid
     */
    public static final int ILLEGAL_PARAMETER = 5;

    /**
     * No found error
     */
    public static final int NO_FOUND = 7;

    /**
     * folder permission denied
     */
    public static final int NO_PERMISSION = 9;

    /**
     * Download cancelled
     */
    public static final int DOWNLOAD_CANCEL = 10042003;

    /**
     * Interrupted
     */
    public static final int INTERRUPTED = 12;

    /**
     * Upload limit error
     */
    public static final int UPLOAD_LIMIT_ERROR = 10000401;

    /**
     * Upload version limit error
     */
    public static final int UPLOAD_VERSION_LIMIT = 104106;

    /**
     * Upload no handle with params
     */
    public static final String UPLOAD_NO_HANDLE_WITH_PARAMS = "10044001";

    /**
     * Data missing
     */
    public static final int DATA_MISSING = 14;

    /**
     * Authentication required
     */
    public static final int AUTHENTICATION_REQUIRED = 15;

    /**
     * Token was invalid
     */
    public static final int TOKEN_INVALID = 19;

    /**
     * Hash miss
     */
    public static final int HASH_MISS = 18;

    /**
     * TFLite not compatible
     */
    public static final int TFLITE_NOT_COMPATIBLE = 16;

    /**
     * Insufficient space
     */
    public static final int INSUFFICIENT_SPACE = 17;

    /**
     * Internet error
     */
    public static final int INTERNET_ERROR = 20;

    /**
     * Comment closed
     */
    public static final long COMMENT_CLOSED_CODE = 40900004014L;

    /**
     * Comment got gag
     */
    public static final long COMMENT_GAG_STATUS = 40100004007L;

    /**
     * Comment got blocked
     */
    public static final long COMMENT_BLOCK_STATUS = 40100004008L;

    /**
     * Kept as long so the COMMENT_* codes fit. Int codes widen without loss, but the String code
     * UPLOAD_NO_HANDLE_WITH_PARAMS must be parsed before it can be compared with this field.
     */
    public long materialErrorCode;

    /**
     * Stays null when the exception is built with the code-only constructor.
     */
    public String materialErrorMessage;

    /**
     * Exception constructor
     *
     * @param materialErrorCode Error code
     */
    public MaterialsException(int materialErrorCode) {
        // Only the code is set, so both getMessage() and getMaterialErrorMessage() return null.
        this.materialErrorCode = materialErrorCode;
    }

    /**
     * Takes a long so the COMMENT_* codes can be passed. The message becomes both the Throwable
     * message and materialErrorMessage.
     */
    public MaterialsException(String message, long code) {
        super(message);
        this.materialErrorCode = code;
        this.materialErrorMessage = message;
    }

    /**
     * The argument order here is cause, message, code, which differs from the (message, code)
     * constructor above.
     */
    public MaterialsException(Throwable cause, String message, int status) {
        super(message, cause);
        this.materialErrorMessage = message;
        this.materialErrorCode = status;
    }

    public long getMaterialErrorCode() {
        return materialErrorCode;
    }

    /**
     * Get Error message
     *
     * @return Error Message
     */
    public String getMaterialErrorMessage() {
        return this.materialErrorMessage;
    }

    /**
     * Set Error code
     *
     * @param materialErrorCode Error code
     */
    public void setMaterialErrorCode(int materialErrorCode) {
        // Accepts only int, so a long code such as a COMMENT_* value can be stored only through
        // the (String, long) constructor.
        this.materialErrorCode = materialErrorCode;
    }

    /**
     * Set Error message
     *
     * @param materialErrorMessage Error Message
     */
    public void setMaterialErrorMessage(String materialErrorMessage) {
        // Changes materialErrorMessage only; getMessage() keeps whatever was passed to the
        // superclass.
        this.materialErrorMessage = materialErrorMessage;
    }
}
