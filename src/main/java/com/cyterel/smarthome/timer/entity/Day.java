package com.cyterel.smarthome.timer.entity;

/**
 * One choosable day or month of a timer date (its label and whether it is selected).
 * Same shape as the inner class timer.layout.BottomWeekView.Day.
 */
public class Day {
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

    @Override
    public String toString() {
        return "Day{name='" + name + "', select=" + select + "}";
    }
}
