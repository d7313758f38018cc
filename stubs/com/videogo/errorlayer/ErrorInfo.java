// Stand-in for the EZVIZ camera SDK (com.videogo): the error object a player hands to its Handler
// as msg.obj when playback fails. Own code written from the app's calls, not the vendor's code.
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;

    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + errorCode + ", " + description + "}";
    }
}
