/*
 * Implemented by the listener set on GetTimelineBitMapCallback_Manager, which forwards both calls
 * to it unchanged.
 */
package com.timeline.listenview;

import com.sylato.calvanix.bean.BitMapTimeData;

/**
 * Receives the recording bitmaps (one day by minutes, or one month by days) a camera sends for
 * the playback timeline.
 */
public interface GetTimelineBitMapbackInterface {
	void GetPushNoteStatecallback(BitMapTimeData noteInfoData, boolean state);

	void SetPushNoteStatecallback(boolean state);
}
