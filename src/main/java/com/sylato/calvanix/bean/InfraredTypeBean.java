/*
 * Holds a labelled, selectable infrared type whose typeId stays -1 unless the int constructor sets
 * it.
 */
package com.sylato.calvanix.bean;

/**
 * 各个模式(类型)数据的实现
 */
public class InfraredTypeBean {
    /**
     * 类型的标签
     */
    public String label;
    /**
     * 类型是否被选中
     */
    public boolean selected;
    /**
     * 类型ID
     */
    public int typeId = -1;

    /**
     * 构造器
     */
    public InfraredTypeBean() {
        super();

    }

    public InfraredTypeBean(int typeId) {
        super();
        this.typeId = typeId;
        // Runs after typeId is set; load currently does nothing.
        this.load();
    }

    public void load() {

    }

}
