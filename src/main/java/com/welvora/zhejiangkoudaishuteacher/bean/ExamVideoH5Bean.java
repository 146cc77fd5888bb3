package com.welvora.zhejiangkoudaishuteacher.bean;

/**
 * Keys are camelCase, so the JSON must use videoUrl and videoStatus exactly.
 */
public class ExamVideoH5Bean {

    // 解析视频地址
    public String videoUrl;
    // 解析视频状态  0 不显示正确答案 1显示正确答案
    public int videoStatus;
}
