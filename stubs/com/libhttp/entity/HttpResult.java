// Stand-in for the Gwell P2P camera SDK's HTTP part (com.libhttp): the answer of an account request;
// error code "0" means success. Own code written from the app's calls, not the vendor's code.
package com.libhttp.entity;

public class HttpResult {

    private String error_code;
    private String error;

    public HttpResult() {
    }

    public HttpResult(String errorCode, String error) {
        this.error_code = errorCode;
        this.error = error;
    }

    public String getError_code() { return error_code; }
    public void setError_code(String errorCode) { this.error_code = errorCode; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + error_code + " " + error + "}";
    }
}
