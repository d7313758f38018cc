/*
 * Plain data holder for one scene's type, index, flags, status, duration and delay.
 */
package com.calvanix.bean;

public class stSceneReponseType {
    public byte sceneType;
    public byte sceneIndex;
    public byte sceneFlags;
    public byte sceneStatus;
    public short duration;
    public short delay;
}
