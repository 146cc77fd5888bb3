/*
 * Hosts a paper's web page in an X5WebView and gives it a JavaScript bridge named "android".
 * Through the bridge the page can close the screen, send the paper to classes, open explanations,
 * images and detail pages, and share the paper. initViews reads the paper id, name and type and
 * the page and share URLs from intent extras, and the bridge callbacks reuse them. Recording an
 * explanation needs both audio and storage permission: makeExplain parks the request in
 * pendingExplain when either is missing, and onRequestPermissionsResult resumes it once the user
 * answers.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ExplainBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.screencap.ScreenCapActivity3;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.JsonUtil;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 作业H5界面
 */

public class PraxisH5DetailUI extends BaseAppCompatActivity {

    @BindView(R.id.webview)
    X5WebView webview;
    Dialog dialog;
    String httpUrl, share_url, paper_name;
    /**
     * model is read from the same "paper_type" extra as paper_type, so the two always hold the
     * same value.
     */
    int model, paper_type, paper_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_practice_ui;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The paper id comes from the "pager_id" extra and is 0 when that extra is absent.
            paper_id = intent.getIntExtra("pager_id", 0);
            paper_name = intent.getStringExtra("paper_name");
            paper_type = intent.getIntExtra("paper_type", 0);
            model = intent.getIntExtra("paper_type", 0);
            httpUrl = intent.getStringExtra("paper_url");
            share_url = intent.getStringExtra("share_url");
        }
        // initHttpUrl leaves httpUrl as it came from the "paper_url" extra, so that extra alone
        // decides which page loads.
        initHttpUrl();
        webview.loadUrl(httpUrl);
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
    }

    public void initHttpUrl() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * webView同步cookie
     *
     * @param context
     * @param targetUrl
     */
    public void synCookies(Context context, String targetUrl) {
        // Copies the cookie string saved under "cookie" into the web view's cookie store for
        // targetUrl. Session cookies are cleared first, and then each ";"-separated piece is set
        // on its own, so "a=1; b=2" produces two calls, with "a=1" and " b=2". Nothing happens
        // when targetUrl is empty.
        if (!TextUtils.isEmpty(targetUrl)) {
            String value = ShareUtils.getString("cookie");
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            String[] cookies = value.split(";");
            for (int i = 0; i < cookies.length; i++) {
                cookieManager.setCookie(targetUrl, cookies[i]);
            }
            // On API 21 and later the cookies are written out through CookieManager.flush. Older
            // versions sync through the CookieSyncManager instance created at the start of the
            // method.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.getCookie(targetUrl);
        }
    }

    /**
     * 移除cookie
     *
     * @param context
     */
    private void removeCookie(Context context) {
        // Clears every cookie, not only those of one URL, and syncs through CookieSyncManager
        // whatever the API level.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destoryWebView is called only when the bound view exists, after the activity's own
        // teardown.
        if (webview != null) {
            webview.destoryWebView();
        }
    }

    /**
     * 向H5暴露方法
     */
    public class JavaScriptinterface {
        /**
         * Ignores its argument and closes this screen.
         */
        @JavascriptInterface
        public void backFn(String data) {
            finish();
        }

        /**
         * sendPaper and makeSend both open class selection with model 2 and send 1, passing this
         * paper's id, name and type. The data string from the page is not read by either.
         */
        @JavascriptInterface
        public void sendPaper(String data) {
            startActivity(new Intent(PraxisH5DetailUI.this, SelectQuestionClassUI.class).putExtra("paper_id", paper_id).putExtra("paper_name", paper_name)
                    .putExtra("paper_type", paper_type).putExtra("model", 2).putExtra("send", 1));
        }

        @JavascriptInterface
        public void makeSend(String data) {
            startActivity(new Intent(PraxisH5DetailUI.this, SelectQuestionClassUI.class).putExtra("paper_id", paper_id).putExtra("paper_name", paper_name)
                    .putExtra("paper_type", paper_type).putExtra("model", 2).putExtra("send", 1));
        }

        /**
         * Parses data as ExplainBean JSON. When isVideo is 1 it opens the video page with the
         * question id and video URL; any other value leads to the screen-capture recorder for the
         * bean's H5 URL.
         */
        @JavascriptInterface
        public void makeExplain(String data) {
            ExplainBean bean = JsonUtil.fromJson(data, ExplainBean.class);
            if (bean.getIsVideo() == 1) {//视频讲解
                Intent intent = new Intent(PraxisH5DetailUI.this, ExamVideoDetailH5UI.class);
                intent.putExtra("question_id", Integer.valueOf(bean.getQuestion_id()));
                intent.putExtra("url", bean.getVideoUrl());
                intent.putExtra("model", 1);
                startActivity(intent);
            } else {
                // On API 23 and later, if either permission is missing, the bean is stored and the
                // request begins. The check below then fails, so in that case the recorder is
                // opened from onRequestPermissionsResult instead.
                if (!hasPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingExplain = bean;
                    requestPermissions();
                }
                // The recorder starts here only on API 21 or later, and only when both permissions
                // are already granted.
                if (hasPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(PraxisH5DetailUI.this, ScreenCapActivity3.class);
                    intent.putExtra("http_url", bean.getH5Url());
                    intent.putExtra("question_id", Integer.valueOf(bean.getQuestion_id()));
                    startActivity(intent);
                }
            }
        }

        /**
         * imgData is JSON holding an imgUrl array and a 1-based page number. With 5 URLs, page 3
         * opens at index 2, while page 7 is past the end and falls back to index 0. An empty or
         * missing array opens nothing.
         */
        @JavascriptInterface
        public void viewImage(String imgData) {
            if (!TextUtils.isEmpty(imgData)) {
                ImageListBean imageListBean = new Gson().fromJson(imgData, ImageListBean.class);
                Intent intent = new Intent(getActivity(), ImageShowActivity.class);
                ArrayList<String> picList = new ArrayList<String>();
                if (imageListBean.imgUrl != null && imageListBean.imgUrl.length > 0) {
                    for (int i = 0; i < imageListBean.imgUrl.length; i++) {
                        picList.add(imageListBean.imgUrl[i]);
                    }
                    intent.putExtra("urls", picList);
                    if (imageListBean.page <= picList.size()) {
                        intent.putExtra("index", imageListBean.page - 1);//当前显示图片的位置
                    } else {
                        intent.putExtra("index", 0);//当前显示图片的位置
                    }
                    startActivity(intent);
                }
            }
        }

        /**
         * url is a path relative to MyApplication.http_dev and opens in the video detail page with
         * model 1. An empty path is ignored.
         */
        @JavascriptInterface
        public void gotoDetail(String url) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getActivity(), ExamVideoDetailH5UI.class);
                intent.putExtra("url", MyApplication.http_dev + url);
                intent.putExtra("model", 1);
                startActivity(intent);
            }
        }

        /**
         * stampjsonStr is not read; the share bean is built from paper_id and the share_url extra.
         * The share screen opens only when that URL is non-empty; otherwise a toast reports that
         * the link is empty.
         */
        @JavascriptInterface
        public void stamp(String stampjsonStr) {
            ShareBean shareBean = new ShareBean();
            shareBean.cover = "";
            shareBean.title = "试卷";
            shareBean.paperId = paper_id;
            if (!TextUtils.isEmpty(share_url)) {
                shareBean.url = share_url;
                Intent intent = new Intent(PraxisH5DetailUI.this, MyShareActivity.class);
                intent.putExtra("share_bean", shareBean);
                startActivity(intent);
            } else {
                ToastUtils.showToast("分享链接为空");
            }
        }
    }

    /**
     * Request code used by requestPermissions and checked in onRequestPermissionsResult to
     * recognise this request's answer.
     */
    private static final int REQUEST_PERMISSIONS = 2;

    /**
     * The explanation waiting for a permission answer. makeExplain sets it, and
     * onRequestPermissionsResult clears it before use, so a later result cannot reopen the same
     * explanation.
     */
    private ExplainBean pendingExplain;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Takes and clears the pending bean, then opens the recorder only if both permissions are
        // now held. After a denial the explanation is dropped, and the page has to call
        // makeExplain again.
        if (requestCode == REQUEST_PERMISSIONS && pendingExplain != null) {
            ExplainBean bean = pendingExplain;
            pendingExplain = null;
            if (hasPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(PraxisH5DetailUI.this, ScreenCapActivity3.class);
                intent.putExtra("http_url", bean.getH5Url());
                intent.putExtra("question_id", Integer.valueOf(bean.getQuestion_id()));
                startActivity(intent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // If the system asks for a rationale for either permission, a non-cancelable dialog is
        // shown first: OK starts the request and Cancel does nothing. Otherwise both permissions
        // are requested at once. The two-argument requestPermissions called here is the Activity
        // method, not this no-argument one.
        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        boolean showRationale = false;
        for (String perm : permissions) {
            showRationale |= shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
            return;
        }
        new AlertDialog.Builder(this).setMessage(
                "Using your mic to record audio and your sd card to save video file").setCancelable(
                false).setPositiveButton(android.R.string.ok,
                (dialogInterface, i) -> requestPermissions(permissions, REQUEST_PERMISSIONS)).setNegativeButton(
                android.R.string.cancel, null).create().show();
    }

    /**
     * checkPermission returns 0 for granted and -1 for denied. The bitwise OR of the two results
     * is therefore 0 only when both permissions are granted.
     */
    private boolean hasPermissions() {
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        int granted_voice = pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName);
        int granted_write = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName);
        return (granted_voice | granted_write) == PackageManager.PERMISSION_GRANTED;
    }
}
