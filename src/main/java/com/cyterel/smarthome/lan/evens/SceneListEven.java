/*
 * Wraps a list of LanScene objects; the constructor and setter keep the caller's reference, so
 * later changes show through the getter.
 */
package com.cyterel.smarthome.lan.evens;

import com.cyterel.smarthome.lan.entity.LanScene;

import java.util.List;

public class SceneListEven {

	private List<LanScene> sceneList;

	public SceneListEven(List<LanScene> sceneList) {
		this.sceneList = sceneList;
	}

	public List<LanScene> getSceneList() {
		return sceneList;
	}

	public void setSceneList(List<LanScene> sceneList) {
		this.sceneList = sceneList;
	}

}
