package com.welvora.zhejiangkoudaishuteacher.bean.my;

import com.midanix.futia.mylib.model.Result;

/**
 * 提交类接口的返回,只用 code 与 message
 */
public class AddBean extends Result<Object> {
}
