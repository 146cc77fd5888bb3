/*
 * Hosts an X5WebView that shows an exam paper, its answers or its analysis, picked by the PAGE_TAG
 * extra. setControlBasis reads the extras and prepareData loads the page. The page calls back
 * through the JavaScript bridge named "android" to close, send the paper to a class, share it,
 * open an explanation or leave question feedback. Non-video explanations ask for storage and
 * microphone permissions and then start screen recording. A RefreshEvent reloads whatever page the
 * tag selects.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ExplainBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapActivity3;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.JsonUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.RuntimeRationale;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试卷详情
 */
public class ViewWorkH5UI extends BaseUI {

    /**
     * Intent key for the page kind. Its value is VIEW, RESULT or ANALYZE, and a missing key means
     * VIEW.
     */
    public final static String PAGE_TAG = "page_tag";

    @BindView(R.id.webView)
    X5WebView webView;
    /**
     * url is loaded for RESULT and ANALYZE. params gives the page URL for VIEW, and the bridge
     * methods read the paper id, type, name and share URL from it.
     */
    private String url;
    private PraxisDetailParams params;
    /**
     * Created in setControlBasis. requestPermission() returns early while it is still null.
     */
    RxPermissions rxPermissions;

    //试卷类型
    public final static int VIEW = 0;
    public final static int RESULT = 1;
    public final static int ANALYZE= 2;
    /**
     * Source-only annotation whose default is VIEW; it is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageFlag {
        int flag() default VIEW;
    }

    private int pageTag;
    private AlertDialog alertDialog;
    private Dialog dialog;
    /**
     * Created on the first feedback submission and reused for later ones.
     */
    private ExamVideoDetailH5P p;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_work_ui;
    }

    @Override
    protected void prepareData() {
        // initWebview reads pageTag, params and url, so it depends on setControlBasis having
        // filled them first.
        initWebview();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        // Checks for null because destoryWebView sets the field to null.
        if (webView != null)
            webView.destoryWebView();
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = 23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on return from the write-settings screen opened by requestWriteSettings. Screen
        // capture starts only if the system now reports that settings can be written.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (Settings.System.canWrite(this)) { //安卓版本在23及以上需要对权限进行判断
                startScreenCap();
            }
        } else {
            ToastUtils.showToast("请设置权限");
        }
    }

    private void initWebview() {
        // Registered before any page loads, so scripts can reach the methods of
        // JavaScriptinterface as the global "android" object.
        webView.addJavascriptInterface(new JavaScriptinterface(), "android");
        switch (pageTag){
            case VIEW://查看
                // VIEW loads the paper page from params, while RESULT and ANALYZE both load the
                // url extra. Any other tag loads nothing.
                webView.loadUrl(params.getPage_url());
                break;
            case RESULT://答案
                webView.loadUrl(url);
                break;
            case ANALYZE://解析
                webView.loadUrl(url);
                break;
        }
    }

    int paper_id;

    @Override
    protected void setControlBasis() {
        rxPermissions = new RxPermissions(this);
        Intent intent = getIntent();
        // The VIEW case needs a non-null "params" extra because it reads the paper id at once.
        // paper_id is only set in that case.
        pageTag = intent.getIntExtra(PAGE_TAG, VIEW);
        switch (pageTag) {
            case VIEW://查看
                params = (PraxisDetailParams) intent.getSerializableExtra("params");
                paper_id = params.getPaper_id();
                break;
            case ANALYZE://解析
            case RESULT: //答案
                url = intent.getStringExtra("url");
                // The answer and analysis lists send the params under "paper_id"; the bridge
                // methods below dereference them.
                params = (PraxisDetailParams) intent.getSerializableExtra("paper_id");
                break;
        }
    }

    public class JavaScriptinterface {
        @JavascriptInterface
        public void backFn(String backUrl) {
            finish();
        }

        @JavascriptInterface
        public void makeSend(String data) {
            Intent intent = new Intent(getActivity(), SelectQuestionClassUI.class);
            // Registers this activity under "ExamH5UI" so a later screen can close it through
            // destoryActivity, the same pattern SendGradeUI uses.
            MyApplication.getInstance().addDestoryActivity(getActivity(), "ExamH5UI");
            // SelectQuestionClassUI receives the paper id, type and name, with model 2.
            intent.putExtra("paper_id", params.getPaper_id());
            intent.putExtra("paper_type", params.getPage_type());
            intent.putExtra("paper_name", params.getPage_name());
            intent.putExtra("model", 2);
            startActivity(intent);
        }

        @JavascriptInterface
        public void sendPaper(String url) {
            // Does exactly what makeSend does; the url argument is not read.
            Intent intent = new Intent(getActivity(), SelectQuestionClassUI.class);
            MyApplication.getInstance().addDestoryActivity(getActivity(), "ExamH5UI");
            intent.putExtra("paper_id", params.getPaper_id());
            intent.putExtra("paper_type", params.getPage_type());
            intent.putExtra("paper_name", params.getPage_name());
            intent.putExtra("model", 2);
            startActivity(intent);
        }

        /**
         * 分享试卷
         * @param urlstr
         */

        @JavascriptInterface
        public void stamp(String urlstr) {
            // The cover is empty and the title fixed, so only share_url decides whether sharing
            // can go ahead.
            ShareBean shareBean = new ShareBean();
            shareBean.cover = "";
            shareBean.title = "试卷";
            shareBean.paperId = params.getPaper_id();
            // A null or empty share URL shows a toast and opens no share screen.
            if (TextUtils.isEmpty(params.share_url)) {
                ToastUtils.showToast("分享链接为空");
            } else {
                shareBean.url = params.share_url;
                Intent intent = new Intent(ViewWorkH5UI.this, MyShareActivity.class);
                intent.putExtra("share_bean", shareBean);
                startActivity(intent);
            }

        }

        @JavascriptInterface
        public void makeExplain(String data) {
            // Keeps the parsed bean in a field so that startScreenCap can later attach its H5 URL
            // and question id.
            explainBean = JsonUtil.fromJson(data, ExplainBean.class);
            // A value of 1 opens the video detail screen with the H5 path prefixed by http_dev,
            // model 1 and the video URL. Any other value goes to recording.
            if (explainBean.getIsVideo() == 1) {
                Intent intent = new Intent(ViewWorkH5UI.this, ExamVideoDetailH5UI.class);
                intent.putExtra("question_id", Integer.valueOf(explainBean.getQuestion_id()));
                intent.putExtra("url", MyApplication.http_dev + explainBean.getH5Url());
                intent.putExtra("model", 1);
                intent.putExtra("videoUrl", explainBean.getVideoUrl());
                startActivity(intent);
            } else {
                // A grant of both permissions leads to startScreenCap through the onGranted
                // callback in requestPermission.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            }
        }

        @JavascriptInterface
        public void feedback(String q_id) {
            // An empty id is ignored. A non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            if (TextUtils.isEmpty(q_id)) {
                return;
            }
            final int question_id = Integer.valueOf(q_id);
            // Bridge calls come on the WebView's own thread; the dialog is built on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initDialog(question_id);
                }
            });
        }
    }

    public void initDialog(int question_id) {
        // One dialog is kept and reused; each call shows it again and rebinds its buttons.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this, R.style.dialog).create();
        }
        alertDialog.show();
        // The content view is set on the window after show(), because the dialog installs its own
        // layout when it is first shown.
        alertDialog.getWindow().setContentView(R.layout.dialog_question_feedback);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing this flag lets the EditText in the custom view bring up the soft keyboard
        // inside the AlertDialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The listener is rebound on every call, so confirm always submits the question_id of the
        // latest feedback request.
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et_content = alertDialog.getWindow().findViewById(R.id.et_content);
                String content = et_content.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // The presenter's success callback dismisses the dialog and shows a toast. A
                    // failed submission leaves the dialog open.
                    if (p == null) {
                        p = new ExamVideoDetailH5P(ViewWorkH5UI.this, new ExamVideoDetailH5P.Listener() {
                            @Override
                            public void onDel(Object o) {

                            }

                            @Override
                            public void feedBackSuccess(String string) {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                ToastUtils.showToast("反馈成功");
                            }
                        });
                    }
                    p.question_feedback(question_id, content);
                } else {
                    // Empty content only shows a toast and keeps the dialog open.
                    ToastUtils.showToast("请填写反馈内容");
                }
            }
        });
        alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    ExplainBean explainBean;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity straight away instead of stepping back through the
        // WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键退出
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // 申请权限
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        // rationale becomes true if any permission needs an explanation. In that case a dialog
        // explains first and its OK button makes the same request with code REQUEST_PERMISSIONS.
        boolean rationale = false;
        for (String permission : permissions) {
            rationale |= shouldShowRequestPermissionRationale(permission);
        }
        if (!rationale) {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage("Using your mic to record audio and your sd card to save video file")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(permissions, REQUEST_PERMISSIONS))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        }
    }

    private static final int REQUEST_PERMISSIONS = 2;

    // 检查权限
    private boolean hasPermissions() {
        boolean result = true;
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        // checkPermission returns 0 when granted and -1 when denied, so the OR is 0 only when both
        // are granted. For example, 0 | -1 = -1 gives false.
        int granted = pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName)
                | pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName);
        result = granted == 0;
        return result;
    }


    public void requestPermission() {
        // Guards against calls made before setControlBasis created rxPermissions.
        if (rxPermissions == null) {
            return;
        }
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) { // Always true pre-M
                    } else {
                    }
                });
    }


    public void destoryWebView() {
        if (webView != null) {
            // Clears history and cache, blanks the page, frees memory and pauses timers, then
            // drops the reference so the null check in onDestroy skips it.
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView = null;
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the return from the write-settings
     * screen.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 55555;


    public void startScreenCap() {
        // Stops with an "unsupported device" toast when TDevice reports a total memory size below
        // 1.
        if (!(TDevice.getTotalMemorySize(this) >= 1L)) {
            ToastUtils.showToast("该设备硬件规格不支持录屏");
            return;
        }
        //2.当前android版本
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Reached only on API 21 or newer. Older versions get the unsupported-version toast.
            Intent intent = new Intent(this, ScreenCapActivity3.class);
            // When no explanation has been parsed yet, the recorder starts without the URL and
            // question id extras.
            if (explainBean != null) {
                intent.putExtra("http_url", MyApplication.http_dev + explainBean.getH5Url());
                intent.putExtra("question_id", Integer.valueOf(explainBean.getQuestion_id()));
            }
            startActivity(intent);
        } else {
            ToastUtils.showToast("该手机版本不支持录屏");
        }
    }


    private void requestPermission(@android.support.annotation.NonNull String... permissions) {
        // When every permission is granted, screen capture starts. On denial, the settings dialog
        // appears only if AndPermission reports that some permission was denied permanently.
        AndPermission.with(this)
                .runtime()
                .permission(permissions)//添加需要申请的权限
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        startScreenCap();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@android.support.annotation.NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(ViewWorkH5UI.this, permissions)) {
                            showSettingDialog(ViewWorkH5UI.this, permissions);
                        }
                    }
                }).start();
    }

    public void showSettingDialog(Context context, final List<String> permissions) {
        // The permission names are turned into readable labels and joined one per line into the
        // string resource's message.
        final List<String> permissionNames = Permission.transformText(context, permissions);
        String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));
        new android.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's permission settings through AndPermission. Nothing
                        // happens when the user comes back from there.
                        setPermission();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    //android6.0以上动态权限
    private void setPermission() {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }

                })
                .start();
    }

    /**
     * 请求系统修改
     */
    private void requestWriteSettings() {
        //注意这里是 ACTION_MANAGE_WRITE_SETTINGS
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: URI opens this app's own entry on the write-settings screen, and the result
        // comes back under REQUEST_CODE_WRITE_SETTINGS.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent messageEvent) {
        // Ignores a null event, then reloads the same page initWebview chose. The null-params and
        // empty-url checks skip the reload when that page is not available.
        if (messageEvent == null) {
            return;
        }
        switch (pageTag) {
            case VIEW://查看
                if (params != null)
                    webView.loadUrl(params.getPage_url());
                break;
            case ANALYZE://解析
            case RESULT: //答案
                if (!TextUtils.isEmpty(url))
                    webView.loadUrl(url);
                break;
        }
    }


}
