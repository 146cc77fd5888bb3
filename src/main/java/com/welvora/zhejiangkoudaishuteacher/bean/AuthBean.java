/*
 * Holds the reply to an upload-authorisation request. The Result base carries the status, and
 * DataBean carries the three strings a video-on-demand upload needs. Every DataBean field has a
 * getter and a setter, and a key missing from the reply leaves its field null.
 */
package com.welvora.zhejiangkoudaishuteacher.bean;

import com.midanix.futia.mylib.model.Result;

/**
 * 视频上传授权:code/message 来自 Result,data 里是点播上传要用的视频id、上传凭证和上传地址。
 * feedbackQuestion/delQuestionVideo 也用它只取 code 和 message。
 */
public class AuthBean extends Result<AuthBean.DataBean> {

    public static class DataBean {
        private String videoId;
        private String uploadAddress;
        private String uploadAuth;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getUploadAddress() {
            return uploadAddress;
        }

        public void setUploadAddress(String uploadAddress) {
            this.uploadAddress = uploadAddress;
        }

        public String getUploadAuth() {
            return uploadAuth;
        }

        public void setUploadAuth(String uploadAuth) {
            this.uploadAuth = uploadAuth;
        }
    }
}
