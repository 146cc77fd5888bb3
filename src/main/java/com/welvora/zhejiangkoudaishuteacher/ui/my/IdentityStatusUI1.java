/*
 * Shows IdentityStatusFragment on its own screen titled 身份认证 and passes activity results on to it.
 * setControlBasis first asks the fragment manager for whatever already sits in the container,
 * which after recreation is the restored fragment. It adds a new one only when the container is
 * empty, so the field refers to the fragment on screen and no second copy is stacked on top.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.IdentityStatusFragment;

/**
 * 身份认证(姓名、证件、照片):单独打开的页面,内容就是认证中心里同一页的 IdentityStatusFragment
 */
public class IdentityStatusUI1 extends BaseUI {
    @BindView(R.id.container)
    FrameLayout container;

    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_status_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("身份认证");
        // 重建时沿用已恢复的那一页,不再重复添加
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new IdentityStatusFragment();
            // commit only schedules the add, so the fragment is attached shortly after this method
            // returns, not within it.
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
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before setControlBasis has set the field.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IdentityStatusUI1.class);
        context.startActivity(intent);
    }
}
