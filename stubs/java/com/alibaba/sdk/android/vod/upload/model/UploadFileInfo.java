// Stand-in for the cloud video upload's file entry (a small working replacement: see
// VODUploadClientImpl): the local path and the video info it was added with.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    private String filePath;
    private VodInfo vodInfo;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setVodInfo(VodInfo vodInfo) {
        this.vodInfo = vodInfo;
    }
}
