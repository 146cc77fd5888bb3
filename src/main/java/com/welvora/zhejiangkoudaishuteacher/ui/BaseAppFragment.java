/*
 * onCreateView depends on loadViewLayout filling the view field, then injects with both xUtils
 * ViewUtils and ButterKnife and registers on EventBus before the setup hooks, so handlers are live
 * while prepareData starts its load. Shared state links the parts: root hosts the CourseHintUtils
 * page that network events rebuild, dialog is the one loading dialog the show and hide calls
 * share, and isData chooses between that page and a toast when the network drops.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.midanix.futia.mylib.rx.RxAppFragment;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.AcountEvent;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.LoginUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类,流程与 BaseAppActivity 相同:loadViewLayout 设置 view,注入控件,
 * 然后 setControlBasis、prepareData;同样提供标题栏、加载框与提示页的方法
 */
public abstract class BaseAppFragment extends RxAppFragment {
    public static final int RESULT_OK = Activity.RESULT_OK;

    /**
     * Must be assigned by loadViewLayout; each later step in onCreateView and the title-bar
     * helpers read it.
     */
    protected View view;
    /**
     * Stays null unless the layout has a RelativeLayout with id root; without it no hint page can
     * be shown.
     */
    public RelativeLayout root;
    protected CourseHintUtils courseHintUtils;
    public Dialog dialog;
    /**
     * 是否第一次取到了数据成功
     */
    public boolean isData = false;
    /**
     * True only between onResume and onPause.
     */
    public boolean isFront = false;

    protected abstract void loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void setControlBasis();

    protected abstract void prepareData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadViewLayout(inflater, container);
        ViewUtils.inject(this, view);
        ButterKnife.bind(this, view);
        View rootView = view.findViewById(R.id.root);
        // The instanceof check also covers a missing view, since null is not an instance, leaving
        // root null.
        if (rootView instanceof RelativeLayout) {
            root = (RelativeLayout) rootView;
        }
        // Paired with the unregister in onDestroyView, so a view recreated from the back stack
        // registers again without EventBus rejecting a duplicate registration.
        EventBus.getDefault().register(this);
        setControlBasis();
        prepareData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void setTitle(String text) {
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    /**
     * Shows the right-side container and its text; each view is skipped when the layout lacks its
     * id.
     */
    protected void rightVisible(String value) {
        LinearLayout ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        if (ll_right != null) {
            ll_right.setVisibility(View.VISIBLE);
        }
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        if (tv_right != null) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(value);
        }
    }

    /**
     * Same as the text version, but shows an image from resId.
     */
    protected void rightVisible(int resId) {
        LinearLayout ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        if (ll_right != null) {
            ll_right.setVisibility(View.VISIBLE);
        }
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
        if (iv_right != null) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(resId);
        }
    }

    /**
     * 网络错误导致加载失败
     */
    protected void loadingStateUI(int state) {
        // Only state 2 sets up the failure page; any other value makes no changes here.
        if (state == 2) {
            courseHintUtils.setNullIvText("连接失败,请检查网络");
            courseHintUtils.setIv(R.mipmap.fail);
            courseHintUtils.setAgain(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The retry button checks connectivity itself, reruns prepareData only when
                    // online, and otherwise just shows the network tip.
                    if (NetUtils.isNetwork(getActivity())) {
                        prepareData();
                    } else {
                        ToastUtils.showToast(getResources().getString(R.string.network_tip));
                    }
                }
            });
        }
    }

    public void removeCourseHintUtils() {
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
    }

    public void initCourseHintUtils(int state) {
        // Does nothing when a page already exists or root is null, so callers replace a page by
        // calling removeCourseHintUtils first.
        if (courseHintUtils == null) {
            if (root != null) {
                courseHintUtils = new CourseHintUtils(getActivity(), root);
                loadingStateUI(state);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent netWorkEvent) {
        if (netWorkEvent != null && netWorkEvent.netWorkState == NetUtils.NETWORK_NONE) {
            // When the first load had succeeded, the hint page is rebuilt with NO_NET_ERROR;
            // removing first matters because initCourseHintUtils keeps an existing page. Without a
            // successful load only a toast appears, and non-NETWORK_NONE events are ignored.
            if (isData) {
                removeCourseHintUtils();
                initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
            } else {
                ToastUtils.showToast(getResources().getString(R.string.network_tip));
            }
        }
    }

    /**
     * 刷新事件,需要的页面重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {

    }

    /**
     * 登录失效时去登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLogin(AcountEvent event) {
        LoginUtils.toLoginUI(getActivity());
    }

    public void showDialog() {
        // Created once with the default text and reused; after showDialog(String) the field holds
        // that text's dialog, so a later showDialog() shows the custom text again.
        if (dialog == null) {
            dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        }
        dialog.show();
    }

    public void showDialog(String text) {
        // The old dialog is dismissed before being replaced, since the field holds the only
        // reference this class has to it.
        hideDialog();
        dialog = BaseDialog.createLoadingDialog(getActivity(), text, true);
        dialog.show();
    }

    public void hideDialog() {
        // Dismisses without clearing the field, so the same dialog can be shown again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String text) {
        // Null or zero-length text is skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showToast(text);
        }
    }
}
