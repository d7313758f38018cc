/*
 * Implemented by the screen that drives playback from the timeline; both calls pass whole seconds
 * as plain ints.
 */
package com.timeline.listenview;

/**
 * Told by the playback timeline where the user let it go (UTC seconds to play from) and, while it
 * moves, the time of day under its middle line (seconds since midnight).
 */
public interface TimeLinePlayCallBackInterface {
	void TimeLinePlayStatecallback(int playBackTimeUTC);

	void TimeLinePlayRockTimecallback(int mTimeHHMMSS);
}
