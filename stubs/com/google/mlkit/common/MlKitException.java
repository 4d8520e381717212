// Stand-in for ML Kit's com.google.mlkit.common.MlKitException (an AAR): a checked ML Kit failure
// with its error code.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INVALID_ARGUMENT = 3;
    public static final int FAILED_PRECONDITION = 9;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
