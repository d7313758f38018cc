/*
 * Reports the outcome of adding a camera: success, or failure with an integer error code.
 */
package com.valsadex.keepercamera.callback;

public interface AddCameraCallback {

    void onSuccess();

    void onFail(int errorCode);

}
