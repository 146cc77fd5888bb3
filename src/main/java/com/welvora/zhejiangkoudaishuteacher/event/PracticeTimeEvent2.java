/*
 * Holds start and end times as plain strings plus an integer fragment model; the constructor sets
 * all three without parsing them.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:报告单开始结束时间(c端)
 */
public class PracticeTimeEvent2 {
    public String startTime;
    public String endTime;
    public int fragmentModel;

    public PracticeTimeEvent2(String startTime, String endTime, int fragmentModel) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.fragmentModel = fragmentModel;
    }
}
