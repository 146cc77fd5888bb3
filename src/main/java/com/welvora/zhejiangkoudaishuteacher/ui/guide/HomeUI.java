/*
 * Shows a layout with a single image button. Going back and tapping the button both finish the
 * activity with the platform fade in and fade out. Only the tap also stores false under the key
 * ISGUIDE_HOME through ShareUtils, so leaving by back does not change that value.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.guide;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

public class HomeUI extends BaseUI {


    @BindView(R.id.iv_btn)
    ImageView btn;

    /**
     * 返回操作
     */
    @Override
    protected void back() {
        finish();
        // Replaces the default exit transition with the platform fade animations; it is called
        // right after finish so that it applies to this exit.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 初始化布局资源id
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_ui;
    }

    /**
     * 控件设置基准操作
     */
    @Override
    protected void setControlBasis() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                ShareUtils.put("ISGUIDE_HOME",false);
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    protected void prepareData() {

    }


    /**
     * 加载完成
     */
    @Override
    public void onLoadOver() {

    }

}
