/*
 * Lets the code that receives recording bitmaps reach whichever screen currently shows the
 * playback timeline, without holding a reference to it. The instance is created lazily under the
 * class lock and holds a single listener, which each setmCallback replaces. Both calls are
 * forwarded to that listener, and they are dropped while none is set.
 */
package com.timeline.listenview;

import com.sylato.calvanix.bean.BitMapTimeData;

/**
 * Singleton relay for the recording bitmaps of the playback timeline to one listener.
 */
public class GetTimelineBitMapCallback_Manager {
	private static GetTimelineBitMapCallback_Manager instance;
	private GetTimelineBitMapbackInterface mCallback;

	public static synchronized GetTimelineBitMapCallback_Manager getInstance() {
		if (instance == null) {
			instance = new GetTimelineBitMapCallback_Manager();
		}
		return instance;
	}

	public void setmCallback(GetTimelineBitMapbackInterface callback) {
		this.mCallback = callback;
	}

	public GetTimelineBitMapbackInterface getmCallback() {
		return mCallback;
	}

	public void GetPushNoteStatecallback(BitMapTimeData data, boolean state) {
		// The field is read once, so the null check and the call use the same listener even if
		// another thread replaces it in between.
		GetTimelineBitMapbackInterface cb = mCallback;
		if (cb != null) {
			cb.GetPushNoteStatecallback(data, state);
		}
	}

	public void SetPushNoteStatecallback(boolean state) {
		GetTimelineBitMapbackInterface cb = mCallback;
		if (cb != null) {
			cb.SetPushNoteStatecallback(state);
		}
	}
}
