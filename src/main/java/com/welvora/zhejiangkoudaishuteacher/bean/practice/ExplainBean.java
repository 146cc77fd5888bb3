/*
 * Carries one question's explanation state as plain mutable fields, with isVideo choosing which of
 * the two URLs applies.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

/**
 * 试卷页面请求讲解时传来的题目信息:isVideo 为 1 时已有讲解视频(videoUrl),否则去录制讲解(h5Url)
 */
public class ExplainBean implements Serializable {
    /**
     * Snake_case unlike the other three fields, and its getter and setter keep that spelling.
     */
    private String question_id;
    private String h5Url;
    /**
     * An int flag rather than a boolean; it is 0 when never set, which falls into the branch that
     * is not video.
     */
    private int isVideo;
    private String videoUrl;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
