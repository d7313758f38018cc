/*
 * Callbacks for scene tables: an error code, the table count, each SceneTabInfo with a count, a
 * status, and removal with a count.
 */
package com.calvanix.callback;

import com.calvanix.bean.SceneTabInfo;

public interface SceneTableCallback {
    void onSceneTableCode(boolean isFlag, int errCode); //NOPMD

    void onSceneTableCount(int count, boolean isFlag); //NOPMD

    void onSceneTableItem(SceneTabInfo sceneTabInfo, boolean isFlag, int count); //NOPMD

    void onSceneTableStatus(boolean isFlag); //NOPMD

    void onSceneTableRemoved(boolean isFlag, int count); //NOPMD
}
