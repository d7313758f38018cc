// Stand-in for the EZVIZ camera SDK (com.videogo): the checked error the SDK calls throw, carrying a
// numeric error code. Own code written from the app's calls, not the vendor's code.
package com.videogo.exception;

public class BaseException extends Exception {

    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + getMessage() + " (" + errorCode + ")";
    }
}
