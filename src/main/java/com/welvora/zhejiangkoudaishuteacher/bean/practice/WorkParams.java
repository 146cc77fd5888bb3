/*
 * Request fields for a work item: title, class_id, book_id and question_ids; question_ids is typed
 * as a String, not a number.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class WorkParams implements Serializable {

    /**
     * title : 计算
     * class_id : 6
     * question_ids : 1506330
     * book_id : 19309
     */

    public String title;
    public int class_id;
    public String question_ids;
    public int book_id;
}
