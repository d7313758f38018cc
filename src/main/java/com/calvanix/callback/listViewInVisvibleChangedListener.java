package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;

/**
 * Notifies list visibility changes by index and scene start state updates.
 */
public interface listViewInVisvibleChangedListener {
	/**
	 * 列表是否显示
	 * 
	 * @param isVisible
	 *            是否显示
	 */
	public void onListViewVisibilityChanged(boolean isVisible, int index);

	/**
	 * 返回场景是否启动信息对象
	 * 
	 * @param sceneTabInfo
	 *            场景状态对象
	 */
	public void onSceneTabChanged(SceneTabInfo sceneTabInfo,
								  boolean isText);
}
