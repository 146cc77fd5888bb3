package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

/**
 * 意见反馈的返回,只用 code 与 message
 */
public class FeedBean extends Result<Object> {
}
