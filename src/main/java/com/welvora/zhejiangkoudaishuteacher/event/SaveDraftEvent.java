/*
 * Pairs a video id with a local path, both strings stored as given by the constructor.
 */
package com.welvora.zhejiangkoudaishuteacher.event;

/**
 * @describe:草稿批改事件
 */
public class SaveDraftEvent {
    public String videoId;
    public String localPath;

    public SaveDraftEvent(String videoId, String localPath) {
        this.videoId = videoId;
        this.localPath = localPath;
    }
}
