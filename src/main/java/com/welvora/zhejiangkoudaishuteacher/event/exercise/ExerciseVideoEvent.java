/*
 * Pairs a video id with a local path string; the constructor stores both unchanged.
 */
package com.welvora.zhejiangkoudaishuteacher.event.exercise;

// 创建新试卷，知识点视频
public class ExerciseVideoEvent{
    public String videoId;
    public String localPath;

    public ExerciseVideoEvent(String videoId,String localPath){
        this.videoId = videoId;
        this.localPath = localPath;
    }
}
