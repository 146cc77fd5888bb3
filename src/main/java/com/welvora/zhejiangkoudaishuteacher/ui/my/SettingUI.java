/*
 * Runs the settings screen: each bound row either opens another screen or shows a centered
 * confirmation popup, and the screen also shows the cache size and checks for app updates.
 * setControlBasis registers the activity with MyApplication, creates the SettingP presenter,
 * attaches this class as click listener to the bound rows and fills in the cache size, so the
 * bound fields must already be set when it runs. Logout goes from the popup to
 * SettingP.getExitLogin, and the presenter answers through setExitSuccess or setFailed. Each popup
 * dims the window through backgroundAlpha and restores it on dismiss.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.event.AppUpdateEvent;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.AppUpdateView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.DataCleanManager;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */

public class SettingUI extends BaseUI implements View.OnClickListener, SettingP.Listener {
    @BindView(R.id.modify_rl)
    RelativeLayout modify;
    @BindView(R.id.notice_rl)
    RelativeLayout notice;
    @BindView(R.id.wifi_rl)
    RelativeLayout wifi;
    @BindView(R.id.clear_rl)
    RelativeLayout clear;
    @BindView(R.id.about_rl)
    RelativeLayout about;
    @BindView(R.id.logoff)
    RelativeLayout logoff;
    @BindView(R.id.cache_tv)
    TextView cacheTv;
    @BindView(R.id.modify_tel)
    RelativeLayout modifyTel;
    @BindView(R.id.agreement_rl)
    RelativeLayout agree;
    @BindView(R.id.check_rl)
    RelativeLayout check;
    @BindView(R.id.last_tv)
    TextView lastTv;
    @BindView(R.id.check_iv)
    ImageView checkIv;
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;

    /**
     * Set to the stored user's telephone on each click of the modify-phone row, then passed to
     * ModifyOldTelUI.
     */
    private String tel;
    /**
     * Presenter built in setControlBasis with this activity as both context and listener; its
     * logout result comes back through setExitSuccess or setFailed.
     */
    private SettingP settingP;
    /**
     * A separate inflation of the screen layout, used only as the anchor view for showAtLocation
     * in the popups.
     */
    private View rootView;
    /**
     * Replaced on every checkVersion call; null until the first check and again after
     * setControlBasis clears it.
     */
    private AppUpdateView appUpdateView;
    /**
     * Request code sent with the CALL_PHONE request and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;


    @Override
    protected void back() {
        // Removes the entry registered under the same "SettingUI" key in setControlBasis, so the
        // two strings must match.
        MyApplication.getInstance().destoryActivity("SettingUI");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_ui;
    }

    @Override
    protected void prepareData() {


    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addDestoryActivity(SettingUI.this, "SettingUI");
        setTitle("设置");
        // The presenter takes this activity twice, once as Context and once as its Listener.
        settingP = new SettingP(this, this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_setting_ui, null);
        modify.setOnClickListener(this);
        notice.setOnClickListener(this);
        clear.setOnClickListener(this);
        about.setOnClickListener(this);
        logoff.setOnClickListener(this);
        modifyTel.setOnClickListener(this);
        agree.setOnClickListener(this);
        check.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        // checkVersion(false) builds an AppUpdateView and reports whether it shows an upgrade
        // view; the check_iv indicator is visible only when it does.
        boolean flag = checkVersion(false);
        if (flag) {
            checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.GONE);
        }
        // Drops the reference that checkVersion just stored, so the next checkVersion skips
        // dismissDialog and builds a fresh view.
        appUpdateView = null;
        try {
            // The size string loses its last character before display, so a string of length 6
            // shows as its first 5 characters; an empty string makes substring throw, which the
            // catch swallows, leaving the label unchanged.
            String str = DataCleanManager.getTotalCacheSize(this);
            String cache = str.substring(0, str.length() - 1);
            cacheTv.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadOver() {
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.modify_tel:
                // Reads the logged-in user saved by CommonUtils; its telephone is the number
                // passed on to the phone-change screen.
                LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
                tel = userBean.getTelephone();
                ModifyOldTelUI.start(this, tel);
                break;
            case R.id.modify_rl:
                ModifyMMUI.start(this);
                break;
            case R.id.notice_rl:
                NoticeSettingUI.start(this);
                break;
            case R.id.clear_rl:
                initPop();
                break;
            case R.id.rl_feedback://意见反馈
                // The feedback page address is read from ShareUtils under "help_url" and passed to
                // FeedBackH5UI as the "url" extra.
                String url = ShareUtils.getString("help_url");
                Intent feedbackIntent = new Intent(this, FeedBackH5UI.class);
                feedbackIntent.putExtra("url",url);
                startActivity(feedbackIntent);
                break;
            case R.id.about_rl:
                Intent intent = new Intent(this, AboutUsUI.class);
                startActivity(intent);
                break;
            case R.id.agreement_rl:
                Intent agreementIntent = new Intent(this, AgreeMentUI.class);
                startActivity(agreementIntent);
                break;
            case R.id.check_rl:
                // The instance created here is dismissed and replaced inside checkVersion, which
                // always builds a new view with flag true.
                if (appUpdateView == null) {
                    appUpdateView = new AppUpdateView(this, true);
                }
                // When no upgrade view is shown, the user gets the "already latest version" toast.
                boolean isNeedUpdate = checkVersion(true);
                if (!isNeedUpdate){
                    ToastUtils.showToast("当前已是最新版本");
                }
                break;
            case R.id.logoff:
                initExitLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void initExitLogin() {
        // Reuses the pop_customer layout and relabels its message and confirm text for logout.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_customer, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView.findViewById(R.id.confirm);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        final TextView messageTv = (TextView) popView.findViewById(R.id.tv_tel);
        messageTv.setText("要注销登录吗?");
        tvConfirm.setText("退出");
        messageTv.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts the logout request; closing activities and posting the LoginEvent
                // happen later in setExitSuccess or setFailed.
                settingP.getExitLogin();
                popupWindow.dismiss();
            }
        });
        // The popup takes focus, and outside touches don't close it, so only its buttons or a
        // dismissal the platform performs close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the activity window to 0.9 before showing; the dismiss listener restores 1.0
        // whichever way the popup closes.
        backgroundAlpha(0.9f);
        // 设置背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindow_style);
        // Centered on rootView with zero x and y offsets.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }


    /**
     * 拨打电话
     */
    private void initPopTel() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_customer, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView.findViewById(R.id.confirm);
        final TextView telNum = (TextView) popView.findViewById(R.id.tv_tel);
        // The number is whatever text tv_tel holds in the layout, because this method never sets
        // it; it is read once when the popup is built.
        final String num = telNum.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            // Activity.requestPermissions needs API 23, hence the M requirement on this handler.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                //检查权限，如果有权限，则执行电话拨打。没有权限申请权限
                if (ActivityCompat.checkSelfPermission(SettingUI.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        backgroundAlpha(0.9f);
        // 设置背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindow_style);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: // 如果请求被取消，那么结果数组就是空的。
                // A cancelled request gives an empty array, so the length check prevents an index
                // error; a grant does nothing here, so the user must tap confirm again to place
                // the call.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast("获取权限失败，无法拨打电话");
                }
                return;
            default:
                // Any other request code is passed to the base activity unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 清除缓存
     */
    private void initPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_customer, null);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView.findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView.findViewById(R.id.confirm);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        final TextView messageTv = (TextView) popView.findViewById(R.id.tv_tel);
        messageTv.setText("要清除缓存吗?");
        tvConfirm.setText("清除");
        messageTv.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After clearing, the size is read again and the new string is shown in full; a
                // failed read leaves the old text and still shows the "done" toast.
                DataCleanManager.clearAllCache(SettingUI.this);
                try {
                    cacheTv.setText(DataCleanManager.getTotalCacheSize(SettingUI.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showToast("清除完成...");
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        backgroundAlpha(0.9f);
        // 设置背景透明
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindow_style);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window: 0.9 while a popup is open and 1.0 after it
     * closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Launches this screen from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingUI.class);
        context.startActivity(intent);
    }

    @Override
    public void setExitSuccess() {
        // Closes every activity MyApplication tracks, tells subscribers through a LoginEvent with
        // login false, then finishes this one.
        MyApplication.getInstance().destoryAllActivity();
        LoginEvent event = new LoginEvent();
        event.setLogin(false);
        EventBus.getDefault().post(event);

        finish();
    }

    @Override
    public void setFailed() {
        //退出登录

        MyApplication.getInstance().destoryAllActivity();
        LoginEvent event = new LoginEvent();
        event.setLogin(false);
        EventBus.getDefault().post(event);

        finish();
    }
    /**
     * Runs on the main thread for each non-null AppUpdateEvent that EventBus posts to this
     * activity and rechecks with flag true; the result is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showUpdateView(AppUpdateEvent event) {
        if (event != null){
            checkVersion(true);
        }
    }
    /**
     * Dismisses any current update view, builds a new AppUpdateView with the given flag, and
     * returns whether that view reports an upgrade view as shown.
     */
    public boolean checkVersion(boolean flag){

        //更新
        if(appUpdateView!=null){
            appUpdateView.dismissDialog();
            appUpdateView = null;
        }
        if(appUpdateView==null){
            appUpdateView = new AppUpdateView(this, flag);
        }
        boolean isNeedUpdate = appUpdateView.isUpgradeViewShow();
        return isNeedUpdate;
    }

}
