/*
 * Single-method callback that receives an AliyunScreenMode value on a click.
 */
package com.aliyun.vodplayerview;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

public interface CustomOnScreenModelClickListener {

    public void onClick(AliyunScreenMode screenMode);
}
