package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.midanix.futia.mylib.model.Result;

/**
 * 消息详情。请求它是为了让服务器把这条消息记为已读,返回内容不使用
 */
public class MsgDetailBean extends Result<Object> {
}
