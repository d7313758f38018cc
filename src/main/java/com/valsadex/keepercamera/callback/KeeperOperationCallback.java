/*
 * Receives the pass or fail result of a device operation, keyed by camera uid.
 */
package com.valsadex.keepercamera.callback;

public interface KeeperOperationCallback {
    void operatingResult(String uid, Boolean result);
}
