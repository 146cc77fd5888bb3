package com.welvora.zhejiangkoudaishuteacher.bean.home;

import com.midanix.futia.mylib.model.Result;

/**
 * 新建课程/存草稿的返回,只用 code 与 message
 */
public class AddCourseBean extends Result<Object> {
}
