/*
 * Mutable pair of long values marking a start and an end; the setters accept any values, including
 * an end earlier than the start.
 */
package com.hyphenate.easeui.bean;

public class TimeInfo {

    //开始时间
    private long startTime;
    //结束时间
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }



}
