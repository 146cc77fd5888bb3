/*
 * Shows the teacher certification page as a standalone activity whose content is a
 * TeacherIdentityFragment placed in the layout's container frame. setControlBasis reuses a
 * fragment the fragment manager has already restored there, and otherwise adds a new one. It keeps
 * that fragment in a field so onActivityResult can pass results on to it.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.TeacherIdentityFragment;

/**
 * 教师认证(学历、工作经历、证书):单独打开的页面,内容就是认证中心里同一页的 TeacherIdentityFragment
 */
public class TeacherIdentityUI1 extends BaseUI {
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Set in setControlBasis and null until then, which is why forwarding checks for null.
     */
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_identity_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("教师认证");
        // 重建时沿用已恢复的那一页,不再重复添加
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new TeacherIdentityFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 页面里选图是由本 Activity 启动的,结果转给那一页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first, then the fragment receives the same request code, result code
        // and data unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TeacherIdentityUI1.class);
        context.startActivity(intent);
    }
}
