/*
 * Relays room events from the layer below to the registered RoomCtlInterface, then passes each one
 * to RoomImplement. Rooms arrive one per onRoomControl call with requestStatus false and are held
 * in a buffer. A call with true hands the buffer to getRoomListCallback and then clears it. The
 * status events are passed on in this way: onRoomStatus to addRoomCallback, onRoomEnabled to
 * delRoomCallback, and onRoomDisabled to editRoomCallback.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.RoomCtlInterface;
import com.sylato.calvanix.bean.RoomInfo;
import com.dordenex.bean.Room;
import com.dordenex.callback.RoomImplement;
import com.dordenex.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class RoomCtlCallback_Manager implements RoomCtlInterface{

	private static RoomCtlCallback_Manager instance;
	private RoomCtlInterface callback = null;
	/**
	 * Rooms gathered since the last closing call; this same list object is handed on and then
	 * cleared.
	 */
	private List<Room> rooms = new ArrayList<Room>();
	public static boolean logEnabled = true;

	public static synchronized RoomCtlCallback_Manager getInstance() {

		if (instance == null) {
			synchronized (RoomCtlCallback_Manager.class) {
				if (instance == null) {
					instance = new RoomCtlCallback_Manager();
				}
			}
		}
		return instance;

	}

	/**
	 * Private, so getInstance is the only way to obtain the shared instance.
	 */
	private RoomCtlCallback_Manager() {

	}

	/**
	 * 返回下层注册的回调
	 */
	public RoomCtlInterface getCallback() {

		if (this.callback != null) {
			return this.callback;
		}
		return null;
	}

	/**
	 * 传递下层注册的回调
	 * 
	 * @param callback: 具体回调
	 */
	public void setCallback(RoomCtlInterface callback) {
		this.callback = callback;

	}

	@Override
	public void onRoomControl(RoomInfo room, boolean requestStatus) {

		// 获取回调
		RoomCtlInterface callback = getCallback();
        if (callback != null) {
        	if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 getRoomcallback ");
        	callback.onRoomControl(room, requestStatus);
        }
		// 同步
		if (requestStatus) {
			RoomImplement.getInstance().getRoomListCallback(rooms);
			rooms.clear();
		} else {
			// Only the room index and name are kept from the incoming record.
			Room r = new Room(room.getRoomIndex(), room.getRoomName());
			rooms.add(r);
		}
	}

	@Override
	public void onRoomStatus(boolean requestStatus) {
		// 获取回调
		RoomCtlInterface callback = getCallback();
        if (callback != null) {
        	if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 addRoomcallback ");
        	callback.onRoomStatus(requestStatus);
        }
		// 同步
		RoomImplement.getInstance().addRoomCallback(requestStatus);
	}

	@Override
	public void onRoomEnabled(boolean requestStatus) {

		// 获取回调
		RoomCtlInterface callback = getCallback();
        if (callback != null) {
        	if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 delRoomcallback ");
        	callback.onRoomEnabled(requestStatus);
        }
		// 同步
		RoomImplement.getInstance().delRoomCallback(requestStatus);
	}

	@Override
	public void onRoomDisabled(boolean requestStatus) {

		// 获取回调
		RoomCtlInterface callback = getCallback();
        if (callback != null) {
        	if (logEnabled) LogHelper.d(this.getClass().getSimpleName(), "回调 setRoomcallback ");
        	callback.onRoomDisabled(requestStatus);
        }
		// 同步
		RoomImplement.getInstance().editRoomCallback(requestStatus);
	}

}
