/*
 * Builds and shows the app-update dialog and drives the install or download that follows. The
 * constructor inflates update_view. isUpgradeViewShow then reads the server's version info from
 * MyApplication and compares it with the installed versionName. When they differ and
 * isShowUpdateView is true, it opens the dialog as forced or optional, judged by major and minor
 * number. The later and update buttons use the customDialog and appInfo that isUpgradeViewShow
 * sets, so it must run before either button is tapped. Choosing update either installs through
 * UpdateManager or swaps the dialog to a progress view and downloads on a new thread.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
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

public class AppUpdateView implements View.OnClickListener {
    private Context context;

    public View updateView;
    public TextView versionNameTv;
    public TextView apkSize;
    private View bg;
    private TextView laterTv;
    private TextView updateTv;
    private LinearLayout container;
    /**
     * When this is false, isUpgradeViewShow only reports whether the versions differ and creates
     * no dialog.
     */
    private boolean isShowUpdateView;
    private AlertDialog customDialog;
    private ConfigBean.DataBean.AppVersionBean appInfo;

    public AppUpdateView(Context context, boolean isShowUpdateView) {
        this.context = context;
        this.isShowUpdateView = isShowUpdateView;
        initView();
    }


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


    /**
     * Each comma-separated part of the version note becomes a numbered row, so "fix login,new
     * icons" gives "1.fix login" and "2.new icons". Rows are appended to container, so a second
     * call adds a second set of rows.
     */
    public void isForceUpdateApp(boolean isForce, ConfigBean.DataBean.AppVersionBean appInfo) {
        String[] updateContent = appInfo.getLatest_version_note().split(",");
        for (int i = 0; i < updateContent.length; i++) {
            TextView tv = new TextView(context);
            tv.setText((i + 1) + "." + updateContent[i]);
            tv.setIncludeFontPadding(false);
            // getDimension already returns pixels, hence the px unit, so the size is not scaled a
            // second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dm026));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (context.getResources().getDimension(R.dimen.dm020));
            container.addView(tv, params);
        }
        apkSize.setText("版本大小：" + appInfo.getApk_size());
        // Forced mode hides bg and the later button, which leaves update as the only button.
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
            case R.id.later_tv:
                customDialog.dismiss();
                break;
            case R.id.update_tv:
                installApk();
                break;
        }
    }

    private void installApk() {
        // When the UpdateManager value for this context is at least the server's review field
        // parsed as an int, the package is installed without a download. Otherwise the dialog
        // switches to the download view. A review value that is not a number throws
        // NumberFormatException here.
        if (UpdateManager.instance().readNativeAPkInfo(context) >= Integer.parseInt(appInfo.getReview())) {
            UpdateManager.instance().installApk(context);
        } else {
            final View downLoadView = LayoutInflater.from(context).inflate(R.layout.download_view, null);
            downLoadView.setBackgroundResource(R.drawable.background_white_radio);
            final ProgressBar progressBar = (ProgressBar) downLoadView.findViewById(R.id.progress_bar);
            final TextView progressTv = (TextView) downLoadView.findViewById(R.id.progress_tv);
            TextView apkSizeTv = (TextView) downLoadView.findViewById(R.id.apk_size);
            apkSizeTv.setText(appInfo.getApk_size());
            customDialog.setContentView(downLoadView);
            customDialog.getWindow().setContentView(downLoadView);

            // The download runs off the UI thread, on a thread given its own Looper, so code
            // inside downLoadFile that needs a Looper on this thread can work. loop() then keeps
            // the thread running until its looper is quit.
            new Thread() {
                public void run() {
                    Looper.prepare();
                    UpdateManager.instance().downLoadFile(appInfo.getLatest_version_url(),
                            context, progressBar, progressTv);
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * Returns true whenever the server's latest version string differs from the installed
     * versionName, even when the server's version is lower: installed "1.3.0" against "1.2.9"
     * still shows a non-forced dialog. An exception is printed, and the flag as set up to that
     * point is returned.
     */
    public boolean isUpgradeViewShow() {
        boolean isNeedUpdate = false;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = info.versionCode;
            String versionName = info.versionName;

            appInfo = MyApplication.getInstance().getAppInfo();
            if (!appInfo.getLatest_version().equals(versionName)) {
                isNeedUpdate = true;
                if (isShowUpdateView) {
                    appInfo = MyApplication.getInstance().getAppInfo();
                    customDialog = new AlertDialog.Builder(context).create();
                    customDialog.show();
                    // The content view is set on the window after show(), so it replaces the
                    // layout AlertDialog installs when first shown. The transparent background set
                    // below lets update_view's own background show at the fixed dm580 width.
                    customDialog.getWindow().setContentView(updateView);
                    WindowManager.LayoutParams lp =
                            customDialog.getWindow().getAttributes();
                    lp.width = (int) (context.getResources().getDimension(R.dimen.dm580));
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    customDialog.getWindow().setAttributes(lp);
                    customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Only the major and minor numbers are compared: "1.2.5" gives 1 and 2, and
                    // "1.3.0" gives 1 and 3. A higher server value selects forced mode.
                    int[] versionFromNative = majorMinor(versionName);
                    int[] versionFromServices = majorMinor(appInfo.getLatest_version());
                    if (versionFromServices[0] > versionFromNative[0]
                            || (versionFromServices[0] == versionFromNative[0]
                            && versionFromServices[1] > versionFromNative[1])) {
                        isForceUpdateApp(true, appInfo);
                        // A forced dialog cannot be dismissed with the back key or an outside tap.
                        customDialog.setCancelable(false);
                    } else {
                        isForceUpdateApp(false, appInfo);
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

    /**
     * Keeps the first two dot-separated parts and cuts each one at its first non-digit. For
     * example, "2.10-beta" gives 2 and 10, "1" gives 1 and 0, and a part with no leading digits
     * gives 0.
     */
    private static int[] majorMinor(String version) {
        String[] parts = version.split("\\.");
        int[] result = new int[2];
        for (int i = 0; i < 2 && i < parts.length; i++) {
            String digits = parts[i].replaceAll("\\D.*", "");
            result[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return result;
    }
}
