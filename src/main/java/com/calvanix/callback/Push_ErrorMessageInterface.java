/*
 * Pushed notification that carries the last error state as a single int code.
 */
package com.calvanix.callback;

public interface Push_ErrorMessageInterface {
    /***
     *
     * @param lastErrorState none_error:0,AVIOCTRL_ERROR_ControlCMDFailure:
     *                              6	,AVIOCTRL_ERROR_SEND:7,AVIOCTRL_ERROR_RECEIVE:8
     */
    void onErrorMessage(int lastErrorState); //NOPMD
}
