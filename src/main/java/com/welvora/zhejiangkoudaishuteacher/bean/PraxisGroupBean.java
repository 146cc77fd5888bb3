package com.welvora.zhejiangkoudaishuteacher.bean;

import java.io.Serializable;

public class PraxisGroupBean implements Serializable {

    /**
     * id : 2821
     * page_name : 2014学年一年级NO2求最大公约数
     * page_type : 11
     * total_num : 0
     * create_time : 2018-07-31 10:07:28
     * is_read : 1
     */

    public int id;
    public String share_url;
    public String page_url;
    public String page_name;
    public int page_type;
    /**
     * total_num, finish_num and correct_rate are ints, so Gson rejects a fractional value for any
     * of them.
     */
    public int total_num;
    /**
     * create_time stays a plain string and needs parsing before it can be compared as a time.
     */
    public String create_time;
    public int is_read;//1是未批收到消息 2是已批
    public String name;

    public int finish_num;//学生完成数
    public int correct_rate;//全对率

    public int paper_id;//试卷ID 复或通知的学生列表用
}
