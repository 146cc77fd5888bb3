package com.welvora.zhejiangkoudaishuteacher.bean.login;

import com.midanix.futia.mylib.model.Result;

/**
 * 发送短信验证码的返回,只用 code 与 message
 */
public class MsgNumBean extends Result<Object> {
}
