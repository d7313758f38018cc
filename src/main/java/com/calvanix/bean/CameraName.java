/*
 * Holds one camera name that starts as an empty string instead of null.
 */
package com.calvanix.bean;

public class CameraName {
    public String name;

    public CameraName() {
        this.name = "";
    }
}
