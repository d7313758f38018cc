// Stand-in for the EZVIZ camera SDK (com.videogo): the error of local SDK work (files, pictures),
// with an error code. Unchecked here, so code may catch it whether or not a call declares it.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.exception;

public class InnerException extends RuntimeException {

    private final int errorCode;

    public InnerException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
