/*
 * Wraps one MyYILIanView child and forwards the date, colour, event-data and reset calls to it.
 * Positions convert between scroll pixels and time through pixelsPerSecond, which treats the
 * child's node width as one hour. LEAD_SECONDS shifts the zero point to the start of the shown
 * day. While onTouching or ishandleEvent is set, onScrollChanged reports the time of day. After
 * release, settleCheck polls the scroll position every 100 ms until it stops moving, then reports
 * the absolute UTC seconds once.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.sylato.calvanix.bean.BitMapTimeData;
import com.timeline.listenview.TimeLinePlayCallBackInterface;

/**
 * The playback timeline: a horizontally scrolling MyYILIanView (one node an hour) with a fixed
 * middle line. While the user drags it, the time of day under the line is reported; when the
 * timeline comes to rest after a drag, the UTC time under the line is reported for playing.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	/** The time line starts this long before the shown day (the first node is 21:00 the day before). */
	private static final int LEAD_SECONDS = 3 * 3600;
	private static final int SECONDS_PER_NODE = 3600;

	private final MyYILIanView timeline;
	private final Paint middleLine = new Paint();
	private TimeLinePlayCallBackInterface callback;
	/** True while a finger is on the timeline. */
	public boolean onTouching;
	/** True from the end of a drag until the timeline has come to rest and reported its time. */
	public boolean ishandleEvent;
	private int lastScrollX = -1;

	public MyHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setWillNotDraw(false);
		timeline = new MyYILIanView(context, 1);
		addView(timeline, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		middleLine.setColor(Color.rgb(255, 125, 0));
		middleLine.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
	}

	public void setTimeLinePlayCallBackInterface(TimeLinePlayCallBackInterface callback) {
		this.callback = callback;
	}

	public int getCurrentYear() {
		return timeline.getCurrentYear();
	}

	public void setCurrentYear(int year) {
		timeline.setCurrentYear(year);
	}

	public int getCurrentMonth() {
		return timeline.getCurrentMonth();
	}

	public void setCurrentMonth(int month) {
		timeline.setCurrentMonth(month);
	}

	public int getCurrentDay() {
		return timeline.getCurrentDay();
	}

	public void setCurrentDay(int day) {
		timeline.setCurrentDay(day);
	}

	/** UTC seconds of midnight starting the shown day. */
	public int getToadyStartTime() {
		return timeline.getTheDayStartTime();
	}

	/** UTC seconds of the last second of the shown day. */
	public int getToadyEndTime() {
		return timeline.getTheDayEndTime();
	}

	public void rockBackToCurrentTime() {
		timeline.rockBackToCurrentTime();
		timeline.invalidate();
	}

	public void setCurrentShowEventType(byte type) {
		timeline.setCurrentShowEventType(type);
	}

	public void setNoteInfoData(BitMapTimeData data) {
		timeline.setNoteInfoData(data);
	}

	public void setNoteInfoAlarmData(BitMapTimeData data) {
		timeline.setNoteInfoAlarmData(data);
	}

	public void setLineColor(int color) {
		timeline.setLineColor(color);
	}

	public void setEventColor(int color) {
		timeline.setEventColor(color);
	}

	public void setEventAlarmColor(int color) {
		timeline.setEventAlarmColor(color);
	}

	@Override
	public void invalidate() {
		super.invalidate();
		// timeline is still null while the superclass constructor runs, and that constructor may
		// call invalidate before the field is assigned.
		if (timeline != null) {
			timeline.invalidate();
		}
	}

	private float pixelsPerSecond() {
		float node = timeline.getNodeWidthHide();
		// A node 120 px wide gives 120/3600, about 0.0333 px per second. A zero or negative width
		// yields 0, which both callers check so they can skip the conversion.
		return node > 0 ? node / SECONDS_PER_NODE : 0f;
	}

	/** Seconds since the start of the shown day under the middle line. */
	int secondsOfDayAtMiddle() {
		float pps = pixelsPerSecond();
		if (pps <= 0) {
			return 0;
		}
		// The centre pixel divided by px per second gives seconds from the start of the timeline;
		// subtracting the lead makes it relative to the day. With 120 px nodes, scrollX 1080 and
		// width 720, the centre is at 1440 px, which is 43200 s; minus 10800 that gives 32400,
		// which is 09:00. The result is negative while the line is in the lead hours.
		return (int) ((getScrollX() + getWidth() / 2f) / pps) - LEAD_SECONDS;
	}

	/** Scrolls so that the given second of the shown day is under the middle line. */
	public void scorllToTheTime(int secondsOfDay) {
		final float pps = pixelsPerSecond();
		if (pps <= 0) {
			return;
		}
		// The inverse of secondsOfDayAtMiddle: 09:00 (32400 s) plus 10800 is 43200 s, and at 1/30
		// px per second that is 1440 px; minus half of a 720 px width gives scrollX 1080.
		final int x = (int) ((secondsOfDay + LEAD_SECONDS) * pps - getWidth() / 2f);
		// Posting runs the scroll later on the UI thread. The clamp keeps times near the start
		// from giving a negative offset.
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(Math.max(0, x), 0);
			}
		});
	}

	/** Shows today with the present time under the middle line; returns the present UTC seconds. */
	public int scorllToCurrentTime() {
		rockBackToCurrentTime();
		final int now = (int) (System.currentTimeMillis() / 1000L);
		// Converts now into seconds of the shown day when the posted task runs. The same now is
		// returned, so the caller and the scroll agree on the time.
		post(new Runnable() {
			@Override
			public void run() {
				scorllToTheTime(now - getToadyStartTime());
			}
		});
		return now;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouching = true;
			// A new touch clears the flag for a pending report, and settleCheck returns early
			// while the finger is down.
			ishandleEvent = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onTouching = false;
			ishandleEvent = true;
			// Resetting to -1 means the first check never matches, so a report comes no sooner
			// than 200 ms after release.
			lastScrollX = -1;
			postDelayed(settleCheck, 100);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** Waits until the fling has stopped, then reports the time under the middle line. */
	private final Runnable settleCheck = new Runnable() {
		@Override
		public void run() {
			if (onTouching) {
				return;
			}
			int x = getScrollX();
			// Still moving: remember the position and check again in 100 ms. Two equal readings
			// 100 ms apart count as at rest.
			if (x != lastScrollX) {
				lastScrollX = x;
				postDelayed(this, 100);
				return;
			}
			// Clearing the flag first means that later scrolls not started by a touch, such as
			// those from scorllToTheTime, no longer send live times.
			ishandleEvent = false;
			TimeLinePlayCallBackInterface cb = callback;
			if (cb != null) {
				// Absolute UTC seconds, the day start plus the offset. The result falls on the
				// previous day when the middle line is in the lead hours.
				cb.TimeLinePlayStatecallback(getToadyStartTime() + secondsOfDayAtMiddle());
			}
		}
	};

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		TimeLinePlayCallBackInterface cb = callback;
		if (cb != null && (onTouching || ishandleEvent)) {
			int sec = secondsOfDayAtMiddle();
			// Wraps into 0..86399 so that times in the lead before midnight show as the previous
			// evening: -3600 becomes 82800, which is 23:00.
			cb.TimeLinePlayRockTimecallback(((sec % 86400) + 86400) % 86400);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children in content coordinates, so adding scrollX keeps the line at the
		// view's centre while the timeline moves beneath it.
		float x = getScrollX() + getWidth() / 2f;
		canvas.drawLine(x, 0, x, getHeight(), middleLine);
	}
}
