/*
 * Plain data holder that pairs a title string with an integer topic number; the two fields stay
 * null and 0 until they are set.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.bean;

public class InsertTopic {
    private String title;
    private int topicNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }
}
