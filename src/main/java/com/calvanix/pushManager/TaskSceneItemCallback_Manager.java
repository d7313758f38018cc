/*
 * Lazily created singleton that passes four kinds of gateway replies to whichever
 * TaskSceneBeSetCallback was set last, each under the name of that callback's matching method.
 * Each forwarder reads the field once into a local, so a setCallback(null) made between the null
 * check and the call cannot cause a NullPointerException. While no callback is set, events are
 * dropped without notice.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.TaskSceneBeSetCallback;
import com.dordenex.utils.LogHelper;

/**
 * Singleton relay for the linked-scene (task) replies of the gateway to one TaskSceneBeSetCallback.
 */
public class TaskSceneItemCallback_Manager {
	private static TaskSceneItemCallback_Manager instance;
	private TaskSceneBeSetCallback callback;

	/**
	 * Synchronized so that two threads calling it for the first time cannot each create their own
	 * instance.
	 */
	public static synchronized TaskSceneItemCallback_Manager getInstance() {
		if (instance == null) {
			instance = new TaskSceneItemCallback_Manager();
		}
		return instance;
	}

	public void setCallback(TaskSceneBeSetCallback callback) {
		this.callback = callback;
	}

	public TaskSceneBeSetCallback getCallback() {
		return callback;
	}

	/** One link of a scene, or with isEnd the end of the list. */
	public void onLinkInfo(boolean ok, boolean isEnd, int curIndex, int sceneIndex, int linkIndex, int linkState) {
		// Only this forwarder logs; the other three pass their events on without logging.
		LogHelper.d(getClass().getSimpleName(), "onLinkInfo ok=" + ok + " end=" + isEnd + " scene=" + sceneIndex);
		TaskSceneBeSetCallback cb = callback;
		if (cb != null) {
			cb.onTaskSceneDetail(ok, isEnd, curIndex, sceneIndex, linkIndex, linkState);
		}
	}

	public void onLinkAddResult(boolean ok, int index) {
		TaskSceneBeSetCallback cb = callback;
		if (cb != null) {
			cb.onTaskSceneCode(ok, index);
		}
	}

	public void onLinkDeleteResult(boolean ok) {
		TaskSceneBeSetCallback cb = callback;
		if (cb != null) {
			cb.onTaskSceneStatus(ok);
		}
	}

	/** The time of one chain of a scene, or with isEnd the end of the list. */
	public void onChainTime(int curIndex, int chainIndex, boolean isEnd, int time) {
		TaskSceneBeSetCallback cb = callback;
		if (cb != null) {
			// The parameter order changes here: chainIndex and isEnd come in second and third, in
			// the same order the callback takes them.
			cb.onTaskSceneBeSet(curIndex, chainIndex, isEnd, time);
		}
	}
}
