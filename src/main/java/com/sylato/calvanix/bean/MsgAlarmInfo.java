/*
 * Holds a message or alarm entry with a time, a title and content, and sorts entries newest first.
 * compareTo delegates to compareByTime.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

/**
 * 信息/报警信息
 */
public class MsgAlarmInfo implements Serializable,Comparable {

    private static final long serialVersionUID = 1L;
    /**
     * 时间
     */
    private int time;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;

    private String formatTime(int date) {
        return date+"";
    }

    /**
     * 根据时间降序排列
     * @return 0表示时间相同，1表示比另一条的时间小，-1表示比另一条的时间大
     */
    public int compareByTime(MsgAlarmInfo alarm) {
        // Uses the sign of the difference in time. For example, time 200 against 100 gives -1, so
        // a sort places 200 ahead of 100, and equal times give 0.
        if((this.time - alarm.time) > 0){
            return -1;
        }
        else if((this.time - alarm.time) < 0){
            return 1;
        }
        else{
            return 0;
        }
    }

    /**
     * 获取标题
     * @return
     */
    public String getTitle(){
        return this.title;
    }

    public void setTime(int epoch){
        this.time = epoch;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title){
        this.title = title;
    }

    /**
     * 获取内容
     * @return
     */
    public String getContent(){
        return this.content;
    }

    /**
     * Returns an empty string for every type.
     */
    public String getTypeName(int type){
        return "";
    }

    /**
     * 设置内容
     */
    public void setContent(String content){
        this.content = content;
    }

    public void setType(int type){

    }

    /**
     * Casts the argument directly, so anything other than a MsgAlarmInfo throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return this.compareByTime((MsgAlarmInfo)another);
    }



}
