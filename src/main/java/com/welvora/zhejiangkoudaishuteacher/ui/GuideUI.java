/*
 * Shows one enter button and does all its work in that button's click handler; prepareData and
 * onLoadOver are empty.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import butterknife.BindView;

/**
 * 首次打开时的引导页:点击进入后记下 ISGUIDE,以后启动不再显示,并打开登录界面
 */
public class GuideUI extends BaseUI {
    /**
     * Filled by the ButterKnife binding from R.id.btn_enter; null until bound.
     */
    @BindView(R.id.btn_enter)
    Button enter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_ui;
    }

    @Override
    protected void back() {
        // Back closes the guide without writing ISGUIDE.
        finish();
    }

    @Override
    protected void setControlBasis() {
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.put("ISGUIDE", true);
                startActivity(new Intent(GuideUI.this, AccountLoginUI.class));
                // Finishing removes the guide from the back stack, so back from login does not
                // return here.
                finish();
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }
}
