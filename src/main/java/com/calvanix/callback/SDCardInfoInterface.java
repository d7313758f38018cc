/*
 * Reports SD card details: UUID, mode, total and available space, record flags and an error
 * number.
 */
package com.calvanix.callback;

public interface SDCardInfoInterface {

    void onSDCardInfo(String UUID, int mode, int totalSpace, int availableSpace,
                      int hasRecord, int hasCollections, int hasShortVideo, int errNo);

}
