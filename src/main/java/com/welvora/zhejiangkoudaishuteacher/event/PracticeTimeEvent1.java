/*
 * Carries a start time and end time as strings together with an integer fragment model, all set by
 * the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:报告单开始结束时间(b端)
 */
public class PracticeTimeEvent1 {
    public String startTime;
    public String endTime;
    public int fragmentModel;

    public PracticeTimeEvent1(String startTime, String endTime, int fragmentModel) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.fragmentModel = fragmentModel;
    }
}
