/*
 * Holds an id, a content string, and create and update times as ints.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    public int id;
    public String content;
    public int create_time;
    public int update_time;
}
