/*
 * Holds one selectable option as a label and a checked flag. The no-argument constructor leaves
 * the label null and the flag false until the setters fill them.
 */
package com.calvanix.bean;

public class RadioItem {
    public String label;
    public boolean checked;

    public RadioItem() {

    }

    public RadioItem(boolean checked, String label) {
        this.checked = checked;
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getLabel() {
        return label;
    }

}
