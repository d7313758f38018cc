/*
 * Wraps one changeable int; Category returns it as the row at position 0.
 */
package com.calvanix.bean;

public class Fixation {
    private int value;

    public Fixation(int value) {
        this.value = value;

    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
