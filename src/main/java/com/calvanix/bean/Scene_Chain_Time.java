/*
 * Reads a linked scene's type and index from bytes 0 and 1 of an 8-byte record and logs them. The
 * bytes are signed, so values above 127 come out negative.
 */
package com.calvanix.bean;

import com.dordenex.utils.LogHelper;

public class Scene_Chain_Time {

	int sceneType; // 场景类型

	public Scene_Chain_Time(byte[] data) {

		sceneType = data[0];

		sceneIndex = data[1];

		LogHelper.d(getClass().getSimpleName(), "联动任务场景：bSceneType  :"
				+ sceneType + "   bSceneIndex =" + sceneIndex);

	}

	public int getSceneType() {

		return sceneType;

	}

	public void setSceneType(int sceneType) {

		this.sceneType = sceneType;

	}

	public int getSceneIndex() {

		return sceneIndex;

	}

	public void setSceneIndex(int sceneIndex) {

		this.sceneIndex = sceneIndex;

	}

	int sceneIndex; // 场景索引

	public static int recordSize = 8;
	public static final int SIZE = 8;

}
