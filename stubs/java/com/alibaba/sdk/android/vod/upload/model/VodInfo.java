// Stand-in for the cloud video upload's video info (a small working replacement: see
// VODUploadClientImpl): it only keeps the settings given to it.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class VodInfo {

    private Boolean isProcess;
    private List<String> tags;
    private Boolean isShowWaterMark;
    private Integer priority;

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setIsShowWaterMark(Boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
