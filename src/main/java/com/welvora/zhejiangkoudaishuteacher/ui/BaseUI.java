/*
 * Adds an optional layout id, ButterKnife binding, a reusable loading dialog and title-bar text
 * colouring on top of BaseAppActivity.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.app.Dialog;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面基类:在 BaseAppActivity 的流程上,由 getLayoutId() 设置布局并用 ButterKnife 绑定控件
 */
public abstract class BaseUI extends BaseAppActivity {
    /**
     * Created on the first showLoading and kept for the page's lifetime.
     */
    private Dialog loading;

    /**
     * 布局资源id,为 0 时由 @ContentView 或子类自己设置布局
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate() {
        // With id 0 this step is skipped, but ButterKnife still binds on the next line against
        // whatever content the window holds.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
    }

    /**
     * 设置标题栏右侧文字的颜色
     */
    protected void setRightTxtColor(int color) {
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setTextColor(color);
        }
    }

    public void showLoading() {
        if (loading == null) {
            // Reused on later calls, so the text stays the default.
            loading = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        }
        loading.show();
    }

    public void closeLoading() {
        // Dismisses only a showing dialog and keeps it for reuse; calling before showLoading does
        // nothing.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * 布局加载完成,需要的界面重写
     */
    @Override
    public void onLoadOver() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent netWorkEvent) {
        // Behaviour is that of BaseAppActivity; the override only restates the subscription.
        super.netWorkState(netWorkEvent);
    }

    /**
     * 刷新事件,需要的界面重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {

    }
}
