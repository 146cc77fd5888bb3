/*
 * Shows the new-course screen. It sets the title, reveals the right-hand action with a save label
 * and colors that label black; no click listener is attached to it here.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * description：新建课程
 */
@ContentView(R.layout.activity_new_curriculum_ui)
public class NewCurriculumUI extends BaseUI {
    @Override
    protected void back() {
        finish();
    }

    @ViewInject(R.id.tv_right)
    TextView tvRight;
    @Override
    protected void setControlBasis() {
        setTitle("新建课程");
        rightVisible("保存");
        tvRight.setTextColor(ContextCompat.getColor(this,R.color.black));
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }


}
