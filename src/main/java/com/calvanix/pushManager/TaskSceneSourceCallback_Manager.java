/*
 * Lazily created singleton that relays the gateway's trigger-source replies to whichever
 * TaskSceneSourceCallback was set last. Each forwarder copies the field into a local before
 * checking it, so a callback cleared at the same moment is either called or skipped, never
 * dereferenced as null. Events that arrive while no callback is set are lost, because nothing is
 * queued.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.TaskSceneSourceCallback;
import com.sylato.calvanix.bean.RoomDeviceInfo;

/**
 * Singleton relay for the trigger-source replies of the gateway's task scenes to one
 * TaskSceneSourceCallback.
 */
public class TaskSceneSourceCallback_Manager {
	private static TaskSceneSourceCallback_Manager instance;
	private TaskSceneSourceCallback callback;

	/**
	 * Synchronized lazy creation, so only one instance is ever handed out.
	 */
	public static synchronized TaskSceneSourceCallback_Manager getInstance() {
		if (instance == null) {
			instance = new TaskSceneSourceCallback_Manager();
		}
		return instance;
	}

	public void setCallback(TaskSceneSourceCallback callback) {
		this.callback = callback;
	}

	public TaskSceneSourceCallback getCallback() {
		return callback;
	}

	/** One source device of a scene, or with isEnd (info null) the end of the list. */
	public void onTaskSource(int count, RoomDeviceInfo info, boolean isEnd, int status) {
		TaskSceneSourceCallback cb = callback;
		if (cb != null) {
			// The device info is passed through as received; during the isEnd call it is null, so
			// the receiver has to check it.
			cb.onTaskSourceDevice(count, info, isEnd, status);
		}
	}

	public void onTaskResult(boolean ok, boolean enable, int sceneIndex, int delay, int duration, int status) {
		TaskSceneSourceCallback cb = callback;
		if (cb != null) {
			cb.onTaskSourceDetail(ok, enable, sceneIndex, delay, duration, status);
		}
	}

	public void onListResult(boolean ok, int count) {
		TaskSceneSourceCallback cb = callback;
		if (cb != null) {
			cb.onTaskSourceCode(ok, count);
		}
	}

	public void onEnableResult(boolean ok) {
		TaskSceneSourceCallback cb = callback;
		if (cb != null) {
			cb.onTaskSourceStatus(ok);
		}
	}
}
