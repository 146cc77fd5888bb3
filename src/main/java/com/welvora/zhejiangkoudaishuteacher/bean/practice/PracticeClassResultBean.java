/*
 * One student's result for a class practice: id, nickname, icon, wrong and right counts, right
 * percentage as a string, a read flag, a position value, a page URL and a size.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import java.io.Serializable;

public class PracticeClassResultBean implements Serializable {

    public int id;
    public String nickname;
    public String icon;
    public int wrong_num;
    public int right_num;
    public String right_percentage;
    public int is_read;
    public int poistion;
    public String page_url;
    public int size;
}
