/*
 * Wraps a HashMap from Integer keys to QuestionTypeBean values for passing between components.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.util.HashMap;

public class PracticeTypeNumEvent {
    /**
     * The constructor replaces this empty map with its argument, stored as is and not copied, so
     * passing null leaves the field null.
     */
    public HashMap<Integer, QuestionTypeBean> typeNum = new HashMap<>();

    public PracticeTypeNumEvent(HashMap<Integer, QuestionTypeBean> typeNum) {
        this.typeNum = typeNum;
    }
}
