/*
 * Base activity that fixes the startup order for its subclasses: crash handler, the onCreate()
 * hook, view injection, lookup of the shared root and back views, registration with UIManager, the
 * load listener and EventBus, then setControlBasis() and prepareData(). It also fetches app
 * configuration once no "searchbean" value is stored, and rebroadcasts the result as a
 * ConfigEvent. Shared helpers cover title-bar views, a two-press exit, a reusable loading dialog
 * and an error overlay (CourseHintUtils) with a retry that reruns prepareData(). Login state and
 * network-loss events reach it through EventBus subscriptions that live from onCreate to
 * onDestroy.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxAppActivity;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.event.ConfigEvent;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.CrashHandler;
import com.lidroid.mutils.utils.LoadOver;
import com.lidroid.mutils.utils.OnLoadOver;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAppActivity extends RxAppActivity implements OnLoadOver {
    protected MyApplication application;
    // 用于两次点击退出
    private long exitTime = 0;
    /**
     * Guards setContentView so only the first layout set is kept.
     */
    private boolean isContentView = false;
    /**
     * When true, onDestroy removes this activity from UIManager's stack; a subclass that clears it
     * keeps its entry.
     */
    protected boolean isDestroy = true;
    /**
     * Looked up by R.id.root after the layout is in place; it stays null if the layout has no such
     * view, and then no error overlay can be shown.
     */
    public RelativeLayout root;
    /**
     * 是否第一次取到了数据成功
     */
    public boolean isData = false;
    /**
     * Updated only by the LoginEvent subscriber.
     */
    protected boolean isLogin = false;
    /**
     * Null whenever no overlay is showing; removeCourseHintUtils() resets it so a new one can be
     * created.
     */
    protected CourseHintUtils courseHintUtils;
    /**
     * Loading dialog created lazily and reused by showDialog().
     */
    public Dialog dialog;

    /**
     * True only between onResume and onPause, i.e. while this activity is in the foreground.
     */
    public boolean isFront = false;

    /**
     * 为bundle赋值 为控件赋值 准备数据 等基础工作
     */
    protected abstract void setControlBasis();

    /**
     * Also called again by the retry button of the network-error overlay, so it must be safe to
     * run more than once.
     */
    protected abstract void prepareData();

    /**
     * Called both by the back view in the title bar and by the hardware back key, so it decides
     * whether the activity finishes.
     */
    protected abstract void back();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 异常处理
        CrashHandler.getInstance().init(getActivity());

        // The hook runs before ViewUtils.inject and before root and back are looked up, so the
        // layout should be set here or by injection for those lookups to find anything.
        onCreate();

        // 使用ViewUtils
        ViewUtils.inject(this);

        root = (RelativeLayout) findViewById(R.id.root);
        application = (MyApplication) getApplication();
        // Pushed here and popped in onDestroy only when isDestroy is true, which keeps exit()'s
        // popAllActivity aware of this screen.
        UIManager.getInstance().pushActivity(this);
        new LoadOver(getActivity(), this);
        // 注册事件机制
        EventBus.getDefault().register(this);
        // setControlBasis runs before the back listener is attached and prepareData runs after, so
        // both see the injected views and root.
        setControlBasis();

        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        prepareData();
        // The config request is sent on every activity creation while "searchbean" is stored as
        // empty or absent.
        String searchbean = ShareUtils.getString("searchbean");
        if (TextUtils.isEmpty(searchbean)) {
            configuration();
        }
    }

    /**
     * Fetches configuration and, on a success code, copies its search, price, sort, type, version,
     * about and agreement parts into one ConfigEvent for other subscribers.
     */
    private void configuration() {
        NetWorkUtils.getNetworkUtils().getConfiguration(new com.mzhy.http.okhttp.callback.Callback<ConfigBean>() {
            @Override
            public ConfigBean parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once into a string, used for both Gson parsing and the log
                // line.
                String string = response.body().string();
                ConfigBean configBean = new Gson().fromJson(string, ConfigBean.class);
                Log.i("" + response.request().url(), string);
                return configBean;
            }

            // Failures are dropped: no event is posted and nothing retries.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ConfigBean response, int id) {
                // getData() is used without a null check, so a success code is assumed to come
                // with a data object.
                if (response.getCode() == Result.SUCCESS) {
                    List<ConfigBean.DataBean.SearchBean> search = response.getData().getSearch();
                    List<ConfigBean.DataBean.CoursePriceBean> priceList = response.getData().getCourse_price();
                    ConfigEvent configEvent=new ConfigEvent();
                    configEvent.setSearch(search);
                    configEvent.setCoursePrice(priceList);
                    configEvent.setCourseSortList(response.getData().getCourse_sort());
                    configEvent.setCourseTypeList(response.getData().getCourse_type());
                    configEvent.setAppInfo(response.getData().getApp_version());
                    configEvent.setCoursePrice(response.getData().getCourse_price());
                    configEvent.setAbout(response.getData().getAbout());
                    configEvent.setAgreement(response.getData().getAgreement());
                    EventBus.getDefault().post(configEvent);
                }
            }
        });
    }

    /**
     * 初始化 在这个方法里面写 不会被override两次的相关代码 例如大标题的显示 背景的设置等等
     */
    protected void onCreate() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront=true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront=false;

    }


    @Override
    protected void onDestroy() {
        // Skipping the pop when isDestroy is false leaves this activity's UIManager entry in
        // place.
        if (isDestroy) {
            UIManager.getInstance().popActivity(getClass());
        }
        // Unregister pairs with the register in onCreate so a destroyed activity no longer
        // receives events.
        EventBus.getDefault().unregister(this);// 解绑事件机制
        // The dialog is dismissed before super.onDestroy so it does not outlive its window.
        hideDialog();
        super.onDestroy();
    }

    /**
     * 只允许设置一次布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // Later calls, including from subclasses, are ignored without error.
        if (!isContentView) {
            isContentView = true;
            super.setContentView(layoutResID);
        }
    }

    /**
     * 登录状态刷新
     *
     * @param event
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        // Declared without a thread mode, so it runs on whichever thread posted the LoginEvent.
        isLogin = event.isLogin();


    }

    /**
     * 返回键交给back()处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the ACTION_DOWN of the back key is consumed; the default back handling never runs,
        // so finishing is left to back().
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 获取当前activity
     */
    protected FragmentActivity getActivity() {

        return BaseAppActivity.this;

    }

    /**
     * 退出应用 android系统默认的点击返回两次退出
     */
    protected void exit() {
        // A press counts as the second only within 2000 ms of the first, e.g. presses at 10000 and
        // 11500 ms exit, while 10000 and 12500 ms only show the toast again; with exitTime 0 the
        // first press always toasts.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Ends every activity UIManager holds, not just this one.
            UIManager.getInstance().popAllActivity();
        }
    }

    /**
     * 设置标题
     *
     * @param text
     */
    protected void setTitle(String text) {
        TextView tv_title = (TextView) findViewById(R.id.title);
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    /**
     * 隐藏返回按钮
     */
    protected void backGone() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏返回按钮并显示左侧文字和图片
     *
     * @param title
     * @param drawableId
     */
    protected void leftVisible(String title, int drawableId) {
        backGone();
        leftVisible(title);
        leftVisible(drawableId);
    }

    /**
     * 显示的文字为String类型
     *
     * @param value
     */
    protected void leftVisible(String value) {
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
        if (ll_left != null) {
            ll_left.setVisibility(View.VISIBLE);
        }
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        if (tv_left != null) {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(value);
        }

    }

    protected void leftVisible(int resId) {
        LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
        if (ll_left != null) {
            ll_left.setVisibility(View.VISIBLE);
        }
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        if (iv_left != null) {
            iv_left.setVisibility(View.VISIBLE);
            iv_left.setImageResource(resId);
        }
    }

    protected void rightVisible(String title, int drawableId) {
        rightVisible(title);

        rightVisible(drawableId);
    }

    protected void rightVisible(String value) {
        LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
        if (ll_right != null) {
            ll_right.setVisibility(View.VISIBLE);
        }
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(value);
        }
    }

    protected void rightVisible(int resId) {
        LinearLayout ll_right = (LinearLayout) findViewById(R.id.ll_right);
        if (ll_right != null) {
            ll_right.setVisibility(View.VISIBLE);
        }
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        if (iv_right != null) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(resId);
        }
    }

    /**
     * 此方法用于在子线程中调用
     *
     * @param content
     */
    protected void makeText(final String content) {
        // The text is captured as a final copy and shown later when the handler runs the Runnable.
        MUtils.getMUtils().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * 网络错误导致加载失败
     */
    protected void loadingStateUI(int state) {
        // Only state 2 sets the failure text, icon and retry action; any other state leaves the
        // overlay as CourseHintUtils builds it.
        if (state == 2) {
            courseHintUtils.setNullIvText("连接失败,请检查网络");
            courseHintUtils.setIv(R.mipmap.fail);
            courseHintUtils.setAgain(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Retry reruns prepareData only when a network is present, otherwise it just
                    // shows the network tip.
                    if (NetUtils.isNetwork(getActivity())) {
                        prepareData();
                    } else {
                        ToastUtils.showToast(getActivity().getResources()
                                .getString(R.string.network_tip));
                    }
                }
            });
        }
    }

    /**
     * 移除那个动画或者错误
     */
    public void removeCourseHintUtils() {
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
    }

    /**
     * 初始化那个动画或者错误
     *
     * @param state
     */
    public void initCourseHintUtils(int state) {
        // Does nothing while an overlay exists or root is missing, so a caller wanting a new state
        // must call removeCourseHintUtils() first, as netWorkState does.
        if (courseHintUtils == null) {
            if (root != null) {
                courseHintUtils = new CourseHintUtils(getActivity(), root);
                loadingStateUI(state);
            }

        }
    }

    /**
     * 在主UI线程里面
     *
     * @param netWorkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent netWorkEvent) {
        if (netWorkEvent != null) {
            // Only the loss of network is handled; other states are ignored.
            if (netWorkEvent.netWorkState == NetUtils.NETWORK_NONE) {//无网络
                // When isData is true the overlay is replaced with the no-network error; when
                // false only a toast is shown.
                if (isData) {
                    removeCourseHintUtils();
                    initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
                } else {
                    ToastUtils.showToast(getActivity().getResources().getString(R.string.network_tip));
                }
            }
        }
    }


    public void showDialog() {
        if (dialog == null) {
            // The "加载中" dialog is built once; a later showDialog() reuses whatever dialog exists,
            // including one built by showDialog(text) with other text.
            dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        }
        dialog.show();

    }

    public void showDialog(String text) {
        if (dialog == null) {
            dialog = BaseDialog.createLoadingDialog(getActivity(), text, true);
        } else {
            // An existing dialog is hidden and dropped so the new text gets a freshly built
            // dialog.
            hideDialog();
            dialog = null;
            dialog = BaseDialog.createLoadingDialog(getActivity(), text, true);
        }
        dialog.show();
    }

    public void hideDialog() {
        // The dialog object is kept after dismissal so showDialog() can show it again.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    public void showToast(String text) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(text);
        }
    }
}
