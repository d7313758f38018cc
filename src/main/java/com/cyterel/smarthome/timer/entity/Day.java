/*
 * Plain holder of a weekday's name and its ticked flag. A new Day always starts unticked, and
 * nothing here flips select; callers do that through setSelect.
 */
package com.cyterel.smarthome.timer.entity;

/**
 * One weekday row and whether it is ticked; tapping a row flips select.
 */
public class Day{
    String name;
    boolean select;

    public Day(String name) {
        this.name = name;
        this.select = false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
