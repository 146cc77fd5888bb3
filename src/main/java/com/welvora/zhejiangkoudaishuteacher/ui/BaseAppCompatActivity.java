/*
 * Subclasses supply a layout id and three init hooks, while the base owns the ButterKnife Unbinder
 * and the EventBus registration, opening both in onCreate and closing both in onDestroy.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * H5 页面的基类:onCreate 里按 getLayoutId() 设置布局、用 ButterKnife 绑定控件,
 * 再依次调用 initViews、initData、initEvent;页面存在期间注册在 EventBus 上
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Held from onCreate until onDestroy so the bound view fields can be released.
     */
    private Unbinder unbinder;

    /**
     * 布局资源id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件,savedInstanceState 即 onCreate 的参数
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 准备数据,在 initViews 之后调用
     */
    public abstract void initData();

    /**
     * 设置事件监听,在 initData 之后调用
     */
    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife finds views in the content
        // already attached.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Registered before the init hooks, so events posted while they run are delivered; the
        // catch-all onEventMainThread gives EventBus at least one subscriber method, so
        // registration does not throw.
        EventBus.getDefault().register(this);
        initViews(savedInstanceState);
        initData();
        initEvent();
    }

    /**
     * 获取当前activity
     */
    protected AppCompatActivity getActivity() {
        return this;
    }

    /**
     * 设置标题栏(R.id.title)的文字,布局里没有标题栏时不做处理
     */
    protected void setTitle(String text) {
        TextView tv_title = (TextView) findViewById(R.id.title);
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    /**
     * EventBus 事件(任意类型,在发送事件的线程里调用),需要的页面重写
     */
    @Subscribe
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching a page that is being torn down.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
