/*
 * Task scene callbacks: scene detail with enable, index, delay, duration and status, then a count,
 * a status and a set report.
 */
package com.calvanix.callback;

public interface TaskSceneBeSetCallback {

    void onTaskSceneDetail(boolean isFlag, boolean enable, int sceneIndex, int delay, int duration, int status); //NOPMD

    void onTaskSceneCode(boolean isFlag, int count); //NOPMD

    void onTaskSceneStatus(boolean isFlag); //NOPMD

    /**
     * Here isFlag is an int, unlike the boolean isFlag in every other method of this interface.
     */
    void onTaskSceneBeSet(int isFlag, int count, boolean enable, int status); //NOPMD
}
