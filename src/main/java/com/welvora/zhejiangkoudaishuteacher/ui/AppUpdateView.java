/*
 * Builds and shows an in-app update dialog from the version info held by MyApplication.
 * isUpgradeViewShow is the entry point: it compares the installed package's version with the
 * server's. When an update is due and the view was asked for, it creates the dialog, fills the
 * inflated update layout through bindUpdateInfo and decides whether the update is forced. Tapping
 * update runs installApk, which either installs an already stored package through UpdateManager or
 * swaps the dialog content for a download layout and downloads on a background thread.
 * customDialog and appInfo are set only inside isUpgradeViewShow, so the click handlers and
 * installApk rely on it having run first.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.UpdateManager;

public class AppUpdateView implements View.OnClickListener {
    private Context context;
    private AlertDialog customDialog;
    private LinearLayout container;
    //判断是否要显示更新界面
    private boolean isShowUpdateView = false;
    private View bg;
    private TextView laterTv;
    private TextView updateTv;
    /**
     * Notified from the dialog's own dismiss listener, so it fires for the later button, for
     * dismissDialog and for a back press while the dialog is cancelable.
     */
    private DialogDismissListener dismissListener;


    private ConfigBean.DataBean.AppVersionBean appInfo;

    public View updateView;

    public TextView apkSize;

    public TextView versionNameTv;
    boolean versionFlag = false;

    /**
     * Passing false lets a caller only ask whether an update is due, without building or showing
     * the dialog.
     */
    public AppUpdateView(Context context, boolean isShowUpdateView) {
        this.context = context;
        this.isShowUpdateView = isShowUpdateView;
        initView();
    }

    /**
     * Inflates the update layout once with no parent; it only becomes visible when
     * isUpgradeViewShow sets it as the dialog window's content.
     */
    private void initView() {
        updateView = LayoutInflater.from(context).inflate(R.layout.update_view, null);
        updateView.setBackgroundResource(R.drawable.background_white_radio);
        versionNameTv = (TextView) updateView.findViewById(R.id.version_name);
        apkSize = (TextView) updateView.findViewById(R.id.apk_size);
        bg = updateView.findViewById(R.id.bg);
        laterTv = (TextView) updateView.findViewById(R.id.later_tv);
        updateTv = (TextView) updateView.findViewById(R.id.update_tv);
        container = (LinearLayout) updateView.findViewById(R.id.container);
        updateTv.setOnClickListener(this);
        laterTv.setOnClickListener(this);
    }

    public void bindUpdateInfo(boolean isForce, ConfigBean.DataBean.AppVersionBean appInfo) {

        // The release note is one comma-separated string and each piece becomes a numbered row, so
        // "fix login,new theme" gives "1.fix login" and "2.new theme".
        String[] updateContent = appInfo.getLatest_version_note().split(",");
        for (int i = 0; i < updateContent.length; i++) {
            TextView tv = new TextView(context);
            tv.setText((i + 1) + "." + updateContent[i]);
            tv.setIncludeFontPadding(false);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dm026));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) context.getResources().getDimension(R.dimen.dm020);
            container.addView(tv, params);
        }

        apkSize.setText("版本大小：" + appInfo.getApk_size());
        // A forced update hides the later button and its background, leaving update as the only
        // action in the dialog.
        if (isForce) {
            bg.setVisibility(View.GONE);
            laterTv.setVisibility(View.GONE);
        } else {
            bg.setVisibility(View.VISIBLE);
            laterTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_tv:
                installApk();
                break;
            case R.id.later_tv:
                customDialog.dismiss();
                break;
            default:
                break;
        }
    }

    public void installApk() {
        UpdateManager.instance().readNativeAPkInfo(context);
        // The review string loses its dots before parsing, so "2.3.1" becomes 231; that number is
        // compared with what UpdateManager reports for the locally stored package.
        String versionCode = appInfo.getReview().replace(".", "");

        if (UpdateManager.instance().readNativeAPkInfo(context) >= Integer.parseInt(versionCode)) {
            UpdateManager.instance().installApk(context);
        } else {
            final View downLoadView = LayoutInflater.from(context).inflate(R.layout.download_view, null);
            downLoadView.setBackgroundResource(R.drawable.background_white_radio);
            final ProgressBar progressBar = (ProgressBar) downLoadView.findViewById(R.id.progress_bar);
            final TextView progressTv = (TextView) downLoadView.findViewById(R.id.progress_tv);
            TextView apkSizeTv = (TextView) downLoadView.findViewById(R.id.apk_size);
            apkSizeTv.setText(appInfo.getApk_size());
            // The same dialog is reused: its content changes from the update layout to the
            // download layout, and the progress views are handed to the downloader.
            customDialog.setContentView(downLoadView);
            customDialog.getWindow().setContentView(downLoadView);

            new Thread() {
                @Override
                public void run() {
                    // Looper.prepare gives this worker thread a message queue, and Looper.loop
                    // keeps the thread running after downLoadFile returns until the looper is
                    // quit.
                    Looper.prepare();
                    UpdateManager.instance().downLoadFile(appInfo.getLatest_version_url(), context, progressBar, progressTv);
                    Looper.loop();
                }
            }.start();

        }


    }


    /**
     * Returns true when the server's latest version name differs from the installed one and its
     * review number is greater than the installed versionCode. For example, installed 12 with
     * "2.3.0" against server "2.4.0" with review "13" gives true. Any exception, such as a review
     * that is not a plain integer, is caught and the value reached so far is returned.
     */
    public boolean isUpgradeViewShow() {
        boolean isNeedUpdate = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = pi.versionCode;
            String versionName = pi.versionName;
            int appReview = 0;
            appInfo = MyApplication.getInstance().getAppInfo();
            // An empty review leaves appReview at 0, so no update is reported for any positive
            // versionCode.
            if (!TextUtils.isEmpty(appInfo.getReview())) {
                appReview = Integer.parseInt(appInfo.getReview());
            }
            if (!appInfo.getLatest_version().equals(versionName) && appReview > versionCode) {
                isNeedUpdate = true;
                if (isShowUpdateView) {
                    appInfo = MyApplication.getInstance().getAppInfo();
                    customDialog = new AlertDialog.Builder(context).create();
                    customDialog.show();
                    customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                        }
                    });
                    // The window's content and width are set after show(), replacing the default
                    // dialog content with updateView at the fixed dm580 width.
                    customDialog.getWindow().setContentView(updateView);
                    WindowManager.LayoutParams lp = customDialog.getWindow().getAttributes();
                    lp.width = (int) context.getResources().getDimension(R.dimen.dm580);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    customDialog.getWindow().setAttributes(lp);
                    // A transparent window background lets the rounded background of updateView
                    // show at its corners.
                    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    //用主次版本号比较大小，服务端版本更高时强制更新
                    // Only the major and minor parts are compared as integers, e.g. "2.10.3" gives
                    // 2 and 10, "2.3.0" gives 2 and 3. A missing minor part counts as 0, so "2"
                    // gives 2 and 0. A non-numeric part throws and is caught below.
                    int[] versionFromNative = majorMinor(versionName);
                    int[] versionFromServices = majorMinor(appInfo.getLatest_version());

                    // The update is forced when the server is ahead in major, or equal in major
                    // and ahead in minor. Server "2.4.0" against installed "2.3.5" is forced;
                    // "2.3.9" against "2.3.0" is not forced and the dialog stays cancelable.
                    if (versionFromServices[0] > versionFromNative[0]
                            || (versionFromServices[0] == versionFromNative[0] && versionFromServices[1] > versionFromNative[1])) {
                        bindUpdateInfo(true, appInfo);
                        customDialog.setCancelable(false);
                    } else {
                        bindUpdateInfo(false, appInfo);
                        customDialog.setCancelable(true);
                    }
                    versionNameTv.setText("最新版本：" + appInfo.getLatest_version());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNeedUpdate;
    }

    private static int[] majorMinor(String name) {
        String[] parts = name.split("\\.");
        int major = Integer.parseInt(parts[0]);
        int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return new int[]{major, minor};
    }

    public void setUpdateDialogDismissListener(DialogDismissListener dismissListender) {
        this.dismissListener = dismissListender;
    }

    public void dismissDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    public void showDialog() {
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public interface DialogDismissListener {
        void onDismiss();
    }

}
