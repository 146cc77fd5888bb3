/*
 * Plain holder that a page attaches itself to through setActivity or setFragment; getActivity
 * returns null until setActivity has run.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

/**
 * 界面的数据处理基类:持有所在的界面,提供当前用户id与推送的 cid
 */
public class PresenterBase {
    protected BaseUI activity;
    protected BaseAppFragment fragment;
    /**
     * Captured once at construction, while getUserId reads it again on each call, so the two can
     * differ if the user changes.
     */
    protected int userId = CommonUtils.getUserId();

    protected void setActivity(BaseUI activity) {
        this.activity = activity;
    }

    protected void setFragment(BaseAppFragment fragment) {
        this.fragment = fragment;
    }

    protected BaseUI getActivity() {
        return activity;
    }

    protected int getUserId() {
        return CommonUtils.getUserId();
    }

    protected String getCid() {
        return ShareUtils.getString("cid");
    }
}
