/*
 * Static result screen titled 提现 that loads no data. Its back action asks MyApplication to destroy
 * the activity keyed "cashUI", then finishes itself.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

public class CashResultUI extends BaseUI {


    @Override
    protected void back() {
        MyApplication.getInstance().destoryActivity("cashUI");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_result_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("提现");
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }


}
