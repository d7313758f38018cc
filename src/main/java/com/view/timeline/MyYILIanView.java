/*
 * Draws a horizontally scrolling time ruler for a selected day (or several days) and overlays
 * minute-level bars from two BitMapTimeData bitmaps: one for records and one for alarms. onMeasure
 * sizes the view from the display width and the time unit, onLayout caches the display density,
 * and onDraw passes the current size to drawScaleLine, which draws ticks, labels and bars. The day
 * boundaries come from currentYear, currentMonth and currentDay, which are filled with today's
 * date on first use, and viewDayLong moves the start back by whole days. findFirstExistEvent and
 * hasExistEvent map a UTC second onto the same bitmaps, which hold one bit per minute, most
 * significant bit first. Each setter stores a colour, a data set or a filter value and then
 * requests a redraw.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.sylato.calvanix.bean.BitMapTimeData;
import com.dordenex.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MyYILIanView extends View {
	private float mDensity;
	int mScreenHigh;

	int timeUnit=0;//0=12min,1=1hour,2=6hur
	int currentYear;
	int currentMonth;
	int currentDay;
	/**
	 * Colour resource ids for record bars, alarm bars and tick lines. A value of 0 selects a
	 * built-in translucent default in drawScaleLine; any other value is resolved through the
	 * context's resources.
	 */
	int eventcolor=0;
	int eventColorAlarm=0;
	int colorline=0;
	int currentHour;
	int currentMinute;
	int currentSecond;
	int currentTime;
	Context context;
	/**
	 * Filter read by drawScaleLine: -1 draws both bitmaps, 0 or 2 draws record bars only, and 13
	 * draws alarm bars only; any other value draws no bars. The field defaults to 0.
	 */
	private byte currentShowEventType;

	/**
	 * 
	 * @param context
	 * @param timeUnit  0 = 12分钟   1= 1hour , 2=6hour
	 */
	public MyYILIanView(Context context,int timeUnit) {
		super(context);
		this.context = context;
		this.timeUnit=timeUnit;
		// Number of major nodes in six hours: 36 ten-minute nodes, 6 one-hour nodes or 1 six-hour
		// node. onMeasure multiplies by this value to get the view width, and it also sets the
		// value again there.
		switch(timeUnit){
		case TIMEUNIT12MIN:
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 36;
			break;
		case TIMEUNIT1HOUR:
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 6;
			break;
		case TIMEUNIT6HOUR:
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
			break;
		default:
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
			break;
		}
		
		// Initial height only; onDraw replaces it with getHeight() before drawScaleLine reads it.
		mHeight = 300;
	}
	public static final String ALL_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Record bitmap, whose starttime is in UTC seconds and whose bytes field counts the entries of
	 * dataBitMap used, one bit per minute. It starts non-null, so the label code takes its
	 * date-marking branches from the first draw.
	 */
	BitMapTimeData mNoteInfoData = new BitMapTimeData();


	/**
	 * Alarm bitmap, with the same layout as the record bitmap, drawn in orange by default.
	 */
	BitMapTimeData mNoteInfoAlarmData = new BitMapTimeData();
	/** 节点画面宽度 **/
	float nodeWidth = 120f;

	/** 小节点画面宽度 **/
	float nodeSmallWidth = 120f;
	float frameScreenWidth = 0;
	/** 需要显示时间 **/
	private static final float SHOW_PIX_TIME = 60f;
	/** 需要显示的时间间隔，1分钟 **/
	private static final int SHOWTIME_DIVIDER = 1;
	private static final int SHOW_HOUR_TIME = 30;
	/** 当现实小时时间线的时候，隐藏每6小时 **/
	private static final int SHOW_HIDEHOUR_TIME = 6;

	/** 时间文本大小 **/
	private static final int TEXT_SIZE = 12;

	/** 当前显示为12分钟 **/
	private static final int TIMEUNIT12MIN = 0;
	/** 当前显示为1小时 **/
	private static final int TIMEUNIT1HOUR = 1;
	/** 当前显示为6小时 **/
	private static final int TIMEUNIT6HOUR = 2;

	/** 一天的全部秒数 **/
	public static final int DAYTIMESEC = 60 * 60 * 24;
	/** 视图显示的天数，默认为1天 **/
	private int viewDayLong = 1;
	/** 每天有多少个时间点 **/
	private static final int SCREEN_SHOW_DIVIDER_NUM = 4;
	/** 每个小时时间点被分成几份处理，如果是12分钟展示的则相应为36，1小时为6，多小时展示这里为1 **/
	private int SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
	/**
	 * Set from getWidth() on every draw and divided by the node widths to count ticks.
	 */
	float mWidth;
	int mHeight;

	/**
	 * Top and bottom inset of the event bars in dp; it is multiplied by mDensity.
	 */
	private int PIX_EVENT_MAGTOP = 10;

	/**
	 * Recomputed from mHeight on every draw. Only the two STARTY values position ticks and labels.
	 */
	private int ITEM_MAX_HEIGHT;
	private int ITEM_MAX_HEIGHT_STARTY;
	private int ITEM_MIN_HEIGHT = 20;
	private int ITEM_MIN_HEIGHT_STARTY = 20;
	/**
	 * Full display width in pixels, set in onMeasure. A quarter of it is one major node, and the
	 * bar widths scale from it.
	 */
	int mScreenWitdh;
	int mScreenHeigh;

	/**
	 * 格式化时间戳为的格式化为 00:20 的样式
	 * 
	 * @param second
	 * @return
	 */
	public static String cal(int second) {

		// Builds "HH:MM" from a second count, wrapping the hour into 0–23 and dropping leftover
		// seconds. For example, 79800 gives hour 22 with a remainder of 600, which is 10 minutes,
		// so the result is "22:10".
		int hour = 0;
		int hourm = 0;
		int minute;
		int miniteOtherSecond;

		// 格式化小时显示，小时取24的余数
		if (second >= 3600) {
			hour = second / 3600 % 24;
			// 求出小时后分钟
			int otherSecond = second % 3600;
			if (otherSecond != 0) {
				if (otherSecond >= 60) {
					hourm = otherSecond / 60;
					miniteOtherSecond = otherSecond % 60;

					if (miniteOtherSecond != 0) {
						minute = miniteOtherSecond;
					} else {
						minute = 0;
					}
				} else {
					minute = 0;
				}
			} else {
				minute = 0;
			}
		} else {
			// Under one hour the whole count becomes minutes; for example, 2400 gives "00:40".
			hourm = second / 60;
			minute = second % 60;
			if (minute != 0) {
				minute = minute;
			} else {
				minute = 0;
			}
		}

		String hourmStr;
		// Each part is zero-padded to two digits. Only hour and hourm make up the returned string.
		String hourStr = hour < 10 ? "0" + hour : new StringBuilder(hour
				+ String.valueOf("")).toString();
		hourmStr = hourm < 10 ? "0" + hourm : new StringBuilder(hourm
				+ String.valueOf("")).toString();
		String minuteStr = minute < 10 ? "0" + minute : new StringBuilder(
				minute + String.valueOf("")).toString();

		return hourStr + ":" + hourmStr;
	}

	/**
	 * Draw ClipEvent Line
	 * 
	 * @param canvas
	 */
	private void drawScaleLine(Canvas canvas) {
		// The vertical layout follows the current height. Major ticks reach mHeight/4 minus 5dp
		// from each edge and minor ticks reach mHeight/6 minus 5dp; with no padding, a height of
		// 300 at density 2 gives 65 and 40 pixels.
		ITEM_MAX_HEIGHT = 5 * mHeight / 7;
		ITEM_MIN_HEIGHT = 2 * mHeight / 7;
		ITEM_MIN_HEIGHT_STARTY = (int) (mHeight / 4.0f);
		ITEM_MAX_HEIGHT_STARTY = (int) (mHeight / 6.0f);
		// Tick paint; a colorline of 0 keeps the default translucent white.
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		if(colorline==0){
			paint.setColor(Color.argb(0xA0, 0xFF, 0xFF, 0xFF));
			Log.e("timeline", "do not  set event paint color");
		}else{
			paint.setColor(context.getResources().getColor(colorline));	
		}

		// The loop runs while j < mWidth/nodeWidth, so a fractional ratio adds one tick; for
		// example, 45.5 gives 46 ticks.
		float pointJ = mWidth / nodeWidth;
		TextPaint text = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		text.setTextSize(mDensity * TEXT_SIZE);

		if(colorline==0){
			text.setColor(Color.argb(255, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			text.setColor(context.getResources().getColor(colorline));
		}

		// Orange paint for the date label drawn at a day boundary.
		TextPaint text1 = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		text1.setTextSize(mDensity * TEXT_SIZE);
		text1.setColor(Color.rgb(255, 125, 00));
		// Date labels are counted from the view's start day, which already includes the
		// viewDayLong offset.
		int dayStartTimeUnix = getTheDayStartTime(); 
		for (int j = 0; j < pointJ; j++) {
			// 上下两道线
			canvas.drawLine(nodeWidth * j, 0, nodeWidth * j, getPaddingTop()
					+ ITEM_MIN_HEIGHT_STARTY - 5 * mDensity, paint);
			canvas.drawLine(nodeWidth * j, mHeight, nodeWidth * j, mHeight
					- (getPaddingTop() + ITEM_MIN_HEIGHT_STARTY - 5 * mDensity),
					paint);

			// 底部时间点
			String timeStr;
			int time;
			// Labels sit above the lower tick band and start half a minor interval left of their
			// tick.
			float textStartY = mHeight - getPaddingBottom()
					- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity;

			// Ten-minute mode: the axis starts at 21:00 of the previous day, with six nodes per
			// hour. j=7 gives hour 22 plus (7*600)%3600 = 600 seconds, so the label is "22:10".
			// j=18 gives hour 24, a whole day, so the date of the start day (start + 24h − 24h) is
			// drawn instead.
			if (timeUnit == TIMEUNIT12MIN) {
				if (mNoteInfoData != null) {
					time = j / 6 + 21;
					timeStr = cal(time % 24 * 60 * 60
							+ (((j * 10 * 60 % (60 * 60)))));
					// 跨天的时间点显示日期
					if ((time % 24 * 60 * 60 + (((j * 10 * 60 % (60 * 60)))))
							% (24 * 60 * 60) == 0) {
						canvas.drawText(getLocalTimeMMdd(dayStartTimeUnix
								+ ((int) time) * 60 * 60 - 24 * 60 * 60),
								j * nodeWidth - (nodeSmallWidth / 2),
								textStartY, text1);
					} else {
						canvas.drawText(timeStr, j * nodeWidth
								- (nodeSmallWidth / 2),
								mHeight - getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY - 2
										* mDensity, text);
					}
				}else{
					// Same 21:00-based labels, but without date markers, when there is no record
					// data.
					timeStr = cal((21 + (j / 6)) % 24 * 3600
            + ((j * 10 * 60 % (60 * 60))));
            
					canvas.drawText(timeStr, j * nodeWidth
							- (nodeSmallWidth / 2), mHeight - getPaddingBottom()
							- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity, text);
				}
			} else if (timeUnit == TIMEUNIT1HOUR) {
				// Hour mode: tick j is hour j+21 counted from 21:00 of the previous day. j=3
				// reaches hour 24 and shows the start day's date.
				if (mNoteInfoData == null) {
					timeStr = cal((j + 21) % 24 * 3600);
					canvas.drawText(timeStr, j * nodeWidth
							- (nodeSmallWidth / 2), mHeight - getPaddingBottom()
							- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity, text);
				} else {
					time = j + 21;
					if (time % 24 * 60 * 60 % (24 * 60 * 60) == 0) {
						canvas.drawText(getLocalTimeMMdd(dayStartTimeUnix
								+ ((int) time) * 60 * 60 - 24 * 60 * 60),
								j * nodeWidth - (nodeSmallWidth / 2),
								textStartY, text1);
					} else {
						timeStr = cal(time % 24 * 60 * 60);
						canvas.drawText(timeStr, j * nodeWidth
								- (nodeSmallWidth / 2), textStartY, text);
					}
				}
			} else {
				// Six-hour mode, starting at noon of the previous day: ticks at 12:00 and 18:00,
				// then the date at j=2 (hour 24), then 06:00, and so on.
				if (mNoteInfoData == null) {
					canvas.drawText(cal((12 + j * 6) % 24 * 3600),
							j * nodeWidth - (nodeSmallWidth / 2), mHeight
									- getPaddingBottom()
									- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
							text);
				} else {
					time = j * 6 + 12;
					if (time % 24 * 60 * 60 % (24 * 60 * 60) == 0) {
						String second = getLocalTimeMMdd(dayStartTimeUnix
								+ ((int) time) * 60 * 60 - 24 * 60 * 60);
						Log.d("", "second =" + second);
						canvas.drawText(second,
								j * nodeWidth - (nodeSmallWidth / 2),
								textStartY, text1);
					} else {
						timeStr = cal(time % 24 * 60 * 60);
						canvas.drawText(timeStr, j * nodeWidth
								- (nodeSmallWidth / 2), textStartY, text);
					}
				}
			}

		}

		// Minor ticks are drawn every nodeSmallWidth (a fifth of a node after onMeasure). They are
		// thinner and shorter than major ticks and also fall on the major tick positions.
		paint.setStrokeWidth(1);
		float pointNum = mWidth / nodeSmallWidth;
		float startX;
		for (int j = 0; j < pointNum; j++) {
			// 上下两道线
			startX = j * nodeSmallWidth;

			canvas.drawLine(startX, 0, startX, getPaddingTop()
					+ ITEM_MAX_HEIGHT_STARTY - 5 * mDensity, paint);
			canvas.drawLine(startX, mHeight, startX, mHeight
					- (getPaddingTop() + ITEM_MAX_HEIGHT_STARTY - 5 * mDensity),
					paint);
		}

		// Record bar paint, translucent blue by default.
		Paint peonrY = new Paint();
		peonrY.setStrokeWidth(2);
		if(eventcolor==0){
			peonrY.setColor(Color.argb(160, 0, 125, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			peonrY.setColor(context.getResources().getColor(eventcolor));
		}

		// Record bars are drawn only for filter values -1, 0 or 2.
		if (null != mNoteInfoData) {
			if (currentShowEventType == -1
					||currentShowEventType == 2
					|| currentShowEventType == 0) {
				
				// 时间跨度相差时间 
				int diffTimeSec = getTheDayStartTime()
						- mNoteInfoData.starttime;// 秒
				
				// Bits before the visible day start are skipped: the offset in minutes splits into
				// whole bytes and a bit index. For example, a starttime 1260 s before the day
				// start gives 21 minutes, so headBytes is 2 and headBits is 5. When the data
				// begins at or after the day start, both stay 0 and the first bit is placed at the
				// day-start position.
				int headBytes = 0;
				int headBits = 0;
				if(diffTimeSec > 0){
					int diffTimeMin = diffTimeSec/60;
					headBytes=diffTimeMin/8;
					headBits=diffTimeMin%8;
				}
				
				// Each stroke is one minute of axis. A node is a quarter screen and spans 10
				// minutes, 60 minutes or 6 hours, so one minute is W/40 or W/240; six-hour mode
				// uses W/1440*8, one bar per 8-minute byte.
				float lineWidth;
				if (timeUnit == TIMEUNIT12MIN) {
					lineWidth = mScreenWitdh / 40.0f;// 1/40的屏幕宽度
				}else if (timeUnit == TIMEUNIT1HOUR) {
					lineWidth = mScreenWitdh / 240.0f;// 1/240的屏幕宽度
				}else{//一天
					lineWidth = (mScreenWitdh / (24 * 60.0f)) *8;// 8分钟的总宽度
				}
				peonrY.setStrokeWidth(lineWidth);
				
				// Only the first byte starts scanning at headBits; every later byte scans all
				// eight bits.
				boolean once=true;
				for (int min = headBytes; min < mNoteInfoData.bytes; min++) {
					// Six-hour mode draws one bar for each non-zero byte and ignores headBits. The
					// day start is two nodes (12 hours) from the left edge.
					if(timeUnit == TIMEUNIT6HOUR){
						if(mNoteInfoData.dataBitMap[min] != 0){
							float drawPositionX = getNodeWidthHide()*2f+lineWidth*(min-headBytes);// 小横线的中心位置
							canvas.drawLine(drawPositionX, PIX_EVENT_MAGTOP*mDensity, 
									drawPositionX, 
									mHeight - getPaddingBottom()
									- ITEM_MAX_HEIGHT_STARTY - PIX_EVENT_MAGTOP*mDensity, 
									peonrY);
						}
					}else{
						// 每分钟一位
						for (int sec = once?headBits:0; sec < 8; sec++) {
							once=false;
							// Bits are read most significant first, so bit position sec is minute
							// sec within its byte.
							if (1 == (((mNoteInfoData.dataBitMap[min]) >> (7 - sec)) & 1)) {
								
								// X is the day-start offset plus one line width per minute since
								// the day start, plus one extra width. The day-start offset is 18
								// ten-minute nodes (3 hours after 21:00) or 3 hour nodes. For
								// example, with headBits 5, min equal to headBytes and sec 6, the
								// position is 1+6−5 = 2 widths past the day start.
								float drawPositionX ;
								if(timeUnit == TIMEUNIT12MIN){
									drawPositionX = getNodeWidthHide()*6f/2*6+lineWidth*(1f + sec + (8f*(min-headBytes)))-lineWidth*headBits;// 小横线的中心位置
									canvas.drawLine(drawPositionX, PIX_EVENT_MAGTOP*mDensity, drawPositionX, mHeight - getPaddingBottom()
											- ITEM_MAX_HEIGHT_STARTY - PIX_EVENT_MAGTOP*mDensity, peonrY);	
								}else if (timeUnit == TIMEUNIT1HOUR) {
									drawPositionX = getNodeWidthHide()*3f+lineWidth*(1f + sec + (8f*(min-headBytes)))-lineWidth*headBits;// 小横线的中心位置
									canvas.drawLine(drawPositionX, PIX_EVENT_MAGTOP*mDensity, drawPositionX, mHeight - getPaddingBottom()
											- ITEM_MAX_HEIGHT_STARTY - PIX_EVENT_MAGTOP*mDensity, peonrY);								
								}
							}
						}
					}
				}
			}
		}
		
		// Alarm bars repeat the record-bar layout with their own bitmap, translucent orange paint
		// by default, and filter values -1 or 13.
		Paint peonrY2 = new Paint();
		peonrY2.setStrokeWidth(2);
		if(eventColorAlarm==0){
			peonrY2.setColor(Color.argb(160, 255, 125, 0));
			Log.e("timeline", "do not  set event paint color");
		}else{
			peonrY2.setColor(context.getResources().getColor(eventColorAlarm));
		}

		if (null != mNoteInfoAlarmData) {
			if (currentShowEventType == -1
					||currentShowEventType == 13) {

				
				// 时间跨度相差时间 
				int diffTimeSec = getTheDayStartTime()
						- mNoteInfoAlarmData.starttime;// 秒
				int headBytes = 0;
				int headBits = 0;

				if(diffTimeSec > 0){
					int diffTimeMin = diffTimeSec/60;
						
						headBytes=diffTimeMin/8;
						headBits=diffTimeMin%8;
					
				}
				float lineWidth;
				if (timeUnit == TIMEUNIT12MIN) {
					lineWidth = mScreenWitdh / 40.0f;// 1/40的屏幕宽度
				}else if (timeUnit == TIMEUNIT1HOUR) {
					lineWidth = mScreenWitdh / 240.0f;// 1/240的屏幕宽度
				} else {//一天
					lineWidth = (mScreenWitdh / (24 * 60.0f)) *8;// 8分钟的总宽度
				}
				peonrY2.setStrokeWidth(lineWidth);
				
				boolean once=true;
				for (int min = headBytes; min < mNoteInfoAlarmData.bytes; min++) {
					if(timeUnit == TIMEUNIT6HOUR){
						if(mNoteInfoAlarmData.dataBitMap[min] != 0){
							float drawPositionX = getNodeWidthHide()*2f+lineWidth*(min-headBytes);// 小横线的中心位置
							canvas.drawLine(drawPositionX, PIX_EVENT_MAGTOP*mDensity, 
									drawPositionX, 
									mHeight - getPaddingBottom()
									- ITEM_MAX_HEIGHT_STARTY - PIX_EVENT_MAGTOP*mDensity, 
									peonrY2);
						}
					}else{
						// 每分钟一位
						for (int sec = once?headBits:0; sec < 8; sec++) {
							once=false;
							if (1 == (((mNoteInfoAlarmData.dataBitMap[min]) >> (7 - sec)) & 1)) {
								
								float drawPositionX ;
								if(timeUnit==TIMEUNIT12MIN){
									drawPositionX = getNodeWidthHide()*6f/2*6+lineWidth*(1f + sec + (8f*(min-headBytes)))-lineWidth*headBits;// 小横线的中心位置
									canvas.drawLine(drawPositionX, PIX_EVENT_MAGTOP*mDensity, drawPositionX, mHeight - getPaddingBottom()
											- ITEM_MAX_HEIGHT_STARTY - PIX_EVENT_MAGTOP*mDensity, peonrY2);
								}else if (timeUnit == TIMEUNIT1HOUR) {
									drawPositionX = getNodeWidthHide()*3f+lineWidth*(1f + sec + (8f*(min-headBytes)))-lineWidth*headBits;// 小横线的中心位置
									canvas.drawLine(drawPositionX, PIX_EVENT_MAGTOP*mDensity, drawPositionX, mHeight - getPaddingBottom()
											- ITEM_MAX_HEIGHT_STARTY - PIX_EVENT_MAGTOP*mDensity, peonrY2);
								}
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * 把时间戳格式成  yyyy-MM-dd HH:mm:ss
	 * @param timeStr
	 * @return
	 */
	public static String getLocalTime(long timeStr) {
		SimpleDateFormat sdf;
		Calendar calendar;
		// Seconds become milliseconds. The calendar's GMT zone does not change the instant, and
		// the formatter renders it in the device's default zone.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		calendar.setTimeInMillis(timeStr * 1000);
		sdf.setTimeZone(TimeZone.getDefault());// 设置为系统默认时区
		String StrTime = sdf.format(calendar.getTime());
		return StrTime;
	}
	
	/**
	 * 把时间戳格式成  MM/dd
	 * @param timeStr
	 * @return
	 */
	public static String getLocalTimeMMdd(long timeStr) {
		SimpleDateFormat sdf;
		Calendar calendar;
		// Same conversion as getLocalTime, formatted as month/day for the date labels.
		sdf = new SimpleDateFormat("MM/dd");
		calendar = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		calendar.setTimeInMillis(timeStr * 1000);
		sdf.setTimeZone(TimeZone.getDefault());// 设置为系统默认时区
		String StrTime = sdf.format(calendar.getTime());
		return StrTime;
	}

	public static long getLongTimeDefault(String paramString) {
		long l = 0L;
		// Parses the text as local wall-clock time and yields epoch milliseconds; any parse
		// failure, including null input, returns 0.
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(ALL_FORMAT);
		try {
			l = localSimpleDateFormat.parse(paramString).getTime();
		} catch (Exception localException) {
			
		}
		return l;
	}
	
	

	public static int getShowHidehourTime() {
		return SHOW_HIDEHOUR_TIME;
	}
	/**
	 * 搜索播放时间之后的第一个录像事件
	 * 
	 * @param utcTime 播放时间（UTC 秒）
	 */
	public int findFirstExistEvent(int utcTime) {
		
		// Returns the UTC second of the first set minute bit at or after utcTime. It returns 0
		// when there is no data or the start byte is negative or beyond bytes, and -1 when no bit
		// is set or the first hit is the bitmap's very last bit.
		if(null == this.mNoteInfoData){
			return 0;
		}
		// Each bit covers SHOW_PIX_TIME (60) seconds from starttime; for example, 1000 s after
		// starttime is bit 16, which is byte 2, bit 0.
		int playTimeDiff = (int) ((utcTime
				- this.mNoteInfoData.starttime));
		int playBitLoaction = (int) (playTimeDiff
				/ SHOW_PIX_TIME);
		
		Log.v("", "滑动到播放时间 ：playBitLoaction=" + playBitLoaction
				+ "  playTimeDiff=" + playTimeDiff
				+ "    this.mNoteInfoData.starttime="
				+ this.mNoteInfoData.starttime + "   utcTime=" + utcTime
				+ "   时：" + playTimeDiff / 3600 + "   分：" 
					+ (playTimeDiff / 60) % 60 + "秒："+(playTimeDiff % 60));

		int starti = playBitLoaction / 8;// 前多少组(byte为一组)

		int startbit = playBitLoaction % 8;// 当前组的位置(在8个中的位置)

		// A start byte exactly equal to bytes passes this check, skips the loop and ends at -1.
		if (starti > this.mNoteInfoData.bytes || starti < 0) {
			return 0;
		}

		for (int i = starti; i < this.mNoteInfoData.bytes; i++) {

			// Only the first scanned byte starts at startbit; clearing startbit makes later bytes
			// scan from bit 0.
			int startPositionArea = startbit;
			if (startbit != 0) {// 第一组的时候开始位置为累计出来的值
				startbit = 0;
			}
			for (int j = startPositionArea; j < 8; j++) {
				if (1 == (((mNoteInfoData.dataBitMap[i]) >> (7 - j)) & 1)) {
					if(i == this.mNoteInfoData.bytes - 1
							&& j == 7){//当前最后一个位置
						return -1;
					}
					// Adds 480 s per byte and 60 s per bit to starttime, minus its seconds past
					// the minute. For example, starttime 1000 (1000 % 60 = 40) with i=1 and j=2
					// gives 1000+480+120−40 = 1560.
					int playToCurrentMoveBottomDis = (int) (this.mNoteInfoData.starttime
							+ i * SHOW_PIX_TIME * 8 + j * SHOW_PIX_TIME) - (this.mNoteInfoData.starttime % (int) SHOW_PIX_TIME);
					return playToCurrentMoveBottomDis;
				}
			}
		}
		
		
		return -1;
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public int getCurrentMonth() {
		return currentMonth;
	}

	public int getCurrentYear() {
		return currentYear;
	}

	public float getNodeWidthHide() {
		return nodeWidth;
	}

	public int getSCREEN_SHOW_HOURNODE_DIVIDER_NUM() {
		return SCREEN_SHOW_HOURNODE_DIVIDER_NUM;
	}

	/**
	 * 获取此天的结束时间
	 * 
	 * @return
	 */
	public int getTheDayEndTime() {
		int showEndUTCTime = 0;
		String dayEndStr ;
		// If no year has been chosen, the date fields are set to today's date, so this getter can
		// change state. Time months are 0-based, hence the +1.
		if(this.currentYear == 0){
			Time time = new Time();
			time.setToNow();
			this.currentYear = time.year;
			this.currentMonth = time.month + 1;
			this.currentDay = time.monthDay;
			
		}
		// Local 23:59:59 of the selected day, in seconds. viewDayLong is not applied here.
		dayEndStr= String.format("%d-%d-%d 23:59:59", 
				this.currentYear,
				this.currentMonth,
				this.currentDay);
		
		showEndUTCTime = (int) (getLongTimeDefault(dayEndStr) / 1000);
		LogHelper.d("", "getLongTimeDefault   dayEndTime ="
				+ showEndUTCTime + "  dayString:" + dayEndStr);
		
		return showEndUTCTime;
	}

	/**
	 * 获取此天的开始时间
	 * 
	 * @return
	 */
	public int getTheDayStartTime() {

		int showStartUTCTime = 0;
		String dayStartStr;
		if(this.currentYear == 0){
			Time time = new Time();
			time.setToNow();
			this.currentYear = time.year;
			this.currentMonth = time.month + 1;
			this.currentDay = time.monthDay;
		}
		dayStartStr= String.format("%d-%d-%d 00:00:00", 
				this.currentYear,
				this.currentMonth,
				this.currentDay);
		showStartUTCTime = (int) (getLongTimeDefault(dayStartStr) / 1000);
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="
				+ showStartUTCTime + "  dayString:" + dayStartStr);
		
		// Steps back one day for each day beyond the first; for example, viewDayLong 3 gives
		// midnight two days before the selected day.
		return showStartUTCTime - (viewDayLong - 1) * 86400;

	}
	
	
	

	public int getTimeUnit() {
		return timeUnit;
	}

	public int getViewDayLong() {
		return viewDayLong;
	}

	/**
	 * 判断某个point 的时间点是否存在事件
	 * 
	 * @param utcTime
	 * @return
	 */
	public boolean hasExistEvent(int utcTime) {
		// Tests the one minute bit covering utcTime. It returns false with no data, with a byte
		// index that is negative or at least bytes, or when the bit is clear.
		if(null == this.mNoteInfoData){
			return false;
		}
		int playTimeDiff = (int) ((utcTime
				- this.mNoteInfoData.starttime));
		int playBitLoaction = (int) (playTimeDiff
				/ SHOW_PIX_TIME);
		
		Log.v("", "滑动到播放时间 ：playBitLoaction=" + playBitLoaction
				+ "  playTimeDiff=" + playTimeDiff
				+ "    this.mNoteInfoData.starttime="
				+ this.mNoteInfoData.starttime + "   utcTime=" + utcTime
				+ "   时：" + playTimeDiff / 3600 + "   分：" 
					+ (playTimeDiff / 60) % 60 + "秒："+(playTimeDiff % 60));

		int starti = playBitLoaction / 8;// 前多少组(byte为一组)

		// startbit is a shift count, not a bit index: minute 10 after starttime is byte 1 with
		// shift 7−2 = 5, which matches the most-significant-first order used when drawing.
		int startbit = 7 - (playBitLoaction % 8);// 当前组的位置(在8个中的位置)
		
		int startbitBottom = startbit - 1;
		int startbitTop = startbit + 1;
		if (starti >= this.mNoteInfoData.bytes || starti < 0) {
			return false;
		}
		
		Log.v("", "滑动到播放时间 ：playBitLoaction=" + playBitLoaction
				+ "  mNoteInfoData.dataBitMap[starti]=" + this.mNoteInfoData.dataBitMap[starti]
				+ "   starti=" + starti
				+ "  startbit="+startbit);

		if (1 == (((this.mNoteInfoData.dataBitMap[starti]) >> (startbit)) & 1)) {
			Log.v("", "--------滑动，---存在事件");
			return true;
		}else{
			Log.v("", "------滑动，不存在事件");
			
		}

		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is read on every draw, so drawScaleLine lays out for the current bounds.
		mWidth = getWidth();
		mHeight = getHeight();
		drawScaleLine(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// The density sets the text size and the dp offsets that drawScaleLine uses after layout.
		mDensity = getContext().getResources().getDisplayMetrics().density;
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The width is derived from the display width, not the parent's spec: one node is a
		// quarter of the screen and has five minor divisions.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		mScreenWitdh = windowManager.getDefaultDisplay().getWidth();
		mScreenHeigh = windowManager.getDefaultDisplay().getHeight();
		nodeWidth = mScreenWitdh / 4f;
		nodeSmallWidth = nodeWidth / 5.0f;
		// Reads the current timeUnit, so a unit stored by setTimeUnit reaches the width on the
		// next measure.
		if (timeUnit == TIMEUNIT12MIN) {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 36;
		} else if (timeUnit == TIMEUNIT1HOUR) {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 6;
		} else {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
		}

		// 整数除法：按6小时一段计算
		float numf = ((timeUnit==TIMEUNIT12MIN||timeUnit==TIMEUNIT1HOUR)?(viewDayLong*24+6):(viewDayLong*24+24)) / 6;
		
		// Width = six-hour blocks / 4 × nodes per block × screen width. For one day in ten-minute
		// mode, (24+6)/6 = 5 blocks and 5/4×36×W = 45W, which covers 21:00 before the day to 03:00
		// after it. In six-hour mode, 48/6 = 8 blocks and 8/4×1×W = 2W, which covers noon to noon.
		// The measured height is kept.
		float result = numf/ 4f
				* SCREEN_SHOW_HOURNODE_DIVIDER_NUM * mScreenWitdh;
		setMeasuredDimension((int) result,
				getMeasuredHeight());
	}

	/**
	 * 回到当前时间的时间线
	 */
	public void rockBackToCurrentTime() {
		// Resets the selected day to today; the axis reflects it on its next draw.
		Time time = new Time();
		time.setToNow();
		this.currentYear = time.year;
		this.currentMonth = time.month + 1;
		this.currentDay = time.monthDay;
		
		
	}

	public void setCurrentDay(int currentDay) {
		// Stores the day only. The start time built below goes only to the log; getTheDayStartTime
		// recomputes it from the three fields.
		this.currentDay = currentDay;
		
		String dayStartStr;
		

		dayStartStr= String.format("%d-%d-%d 00:00:00", 
				this.currentYear,
				this.currentMonth,
				this.currentDay);
		int showStartUTCTime = (int) (getLongTimeDefault(dayStartStr) / 1000);
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="
				+ showStartUTCTime + "  dayString:" + dayStartStr);
	}

	public void setCurrentMonth(int currentMonth) {
		// Stores the month only; the computed start time is only logged.
		this.currentMonth = currentMonth;
		String dayStartStr;
		

		dayStartStr= String.format("%d-%d-%d 00:00:00", 
				this.currentYear,
				this.currentMonth,
				this.currentDay);
		int showStartUTCTime = (int) (getLongTimeDefault(dayStartStr) / 1000);
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="
				+ showStartUTCTime + "  dayString:" + dayStartStr);
	}
	
	/**
	 * Chooses which bitmaps are drawn. invalidate() must run on the UI thread, unlike the
	 * postInvalidate() used by the other setters.
	 */
	public void setCurrentShowEventType(byte currentShowEventType) {
		this.currentShowEventType = currentShowEventType;
		this.invalidate();
	}

	public void setCurrentYear(int currentYear) {
		// Stores the year only; the computed start time is only logged.
		this.currentYear = currentYear;
		String dayStartStr;
		
		dayStartStr= String.format("%d-%d-%d 00:00:00", 
				this.currentYear,
				this.currentMonth,
				this.currentDay);
		int showStartUTCTime = (int) (getLongTimeDefault(dayStartStr) / 1000);
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="
				+ showStartUTCTime + "  dayString:" + dayStartStr);
	}
	
	/**
	 * Takes a colour resource id; 0 restores the default orange.
	 */
	public void setEventAlarmColor(int colorevent){
		this.eventColorAlarm=colorevent;
		postInvalidate();
	}

	/**
	 * Takes a colour resource id; 0 restores the default blue.
	 */
	public void setEventColor(int colorevent){
		this.eventcolor=colorevent;
		postInvalidate();
	}

	/**
	 * Takes a colour resource id for ticks and labels; 0 restores the default white.
	 */
	public void setLineColor(int colorline){
		this.colorline=colorline;
		postInvalidate();
	}

	/**
	 * Null is accepted and hides the alarm bars.
	 */
	public void setNoteInfoAlarmData(BitMapTimeData noteInfoAlarmData) {
		mNoteInfoAlarmData = noteInfoAlarmData;
		postInvalidate();
	}

	/**
	 * set records data
	 * 
	 * @param noteInfoData
	 */
	public void setNoteInfoData(BitMapTimeData noteInfoData) {
		// Null hides the record bars, drops the date labels, and makes findFirstExistEvent return
		// 0 and hasExistEvent return false.
		this.mNoteInfoData = noteInfoData;
		postInvalidate();
	}

	public void setTimeUnit(int timeUnit) {
		// Stores the unit only. Labels and bars follow it on the next draw; the divider and width
		// follow on the next measure.
		this.timeUnit = timeUnit;
	}

	/**
	 * 设置视图显示的天数，一天为1天（默认）
	 * 
	 * @param dayLong
	 */
	public void setViewDayLong(int dayLong) {
		// Values below 1 fall back to 1. The width and start time change on the next measure and
		// draw.
		this.viewDayLong = dayLong > 0 ? dayLong : 1;
	}

}
