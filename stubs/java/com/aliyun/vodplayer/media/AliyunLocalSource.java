// Plain stand-in for the cloud video player's local source, a video player that is not rebuilt
// here: a title and a path or URL, made with its builder.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    private final String title;
    private final String source;

    private AliyunLocalSource(String title, String source) {
        this.title = title;
        this.source = source;
    }

    public static class AliyunLocalSourceBuilder {

        private String title;
        private String source;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(title, source);
        }
    }
}
