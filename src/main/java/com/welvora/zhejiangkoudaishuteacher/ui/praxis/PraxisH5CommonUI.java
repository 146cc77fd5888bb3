/*
 * Hosts an X5 web page for choosing assignment questions and lets that page call back into the app
 * through a JavaScript object named "android". initViews reads the paper and material ids from the
 * launching intent and shows a loading dialog. It then registers the bridge and loads the page, so
 * the bridge exists before any page script runs. When the page finishes loading, the dialog is
 * dismissed and any stored "questionArray" is pushed into the page. The page's send and save
 * callbacks then hand the chosen question ids, with the material ids, to SelectQuestionClassUI.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkParams;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class PraxisH5CommonUI extends BaseAppCompatActivity {

    /**
     * Filled once in initViews from intent extras, with 0 when an extra is absent; the bridge
     * methods copy them into WorkParams.
     */
    int paper_id, materialId, materialVersionId;
    Dialog dialog;
    @BindView(R.id.webview)
    X5WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_practice_ui;
    }

    /**
     * Its public methods are reachable from page script as android.backFn, android.sendPaper,
     * android.savePaper and android.viewImage.
     */
    public class JavaScriptinterface {

        @JavascriptInterface
        public void backFn(String string) {
            finish();
        }

        /**
         * Builds the send flow (model 2) without a paper id; the page's data string is passed
         * through unchanged as question_ids.
         */
        @JavascriptInterface
        public void sendPaper(String data) {
            Intent i = new Intent(getActivity(), SelectQuestionClassUI.class);
            // Registers this screen under "PraxisH5UI" so it can later be closed by that name
            // through destoryActivity.
            MyApplication.getInstance().addDestoryActivity(PraxisH5CommonUI.this, "PraxisH5UI");
            i.putExtra("paper_type", 1);
            i.putExtra("model", 2);
            WorkParams workparams = new WorkParams();
            workparams.title = "";
            workparams.class_id = materialId;
            workparams.book_id = materialVersionId;
            workparams.question_ids = data;
            i.putExtra("workparams", workparams);
            startActivity(i);
        }

        /**
         * Same as sendPaper, but opens the save flow (model 1) and also passes paper_id.
         */
        @JavascriptInterface
        public void savePaper(String data) {
            Intent i = new Intent(getActivity(), SelectQuestionClassUI.class);
            MyApplication.getInstance().addDestoryActivity(PraxisH5CommonUI.this, "PraxisH5UI");
            i.putExtra("paper_id", paper_id);
            i.putExtra("paper_type", 1);
            i.putExtra("model", 1);
            WorkParams workparams = new WorkParams();
            workparams.title = "";
            workparams.class_id = materialId;
            workparams.book_id = materialVersionId;
            workparams.question_ids = data;
            i.putExtra("workparams", workparams);
            startActivity(i);
        }


        /**
         * Expects JSON with an imgUrl array and a page number; an empty string, or a null or empty
         * array, opens nothing.
         */
        @JavascriptInterface
        public void viewImage(String imgData) {
            if (!TextUtils.isEmpty(imgData)) {
                Gson gson = new Gson();
                ImageListBean bean = gson.fromJson(imgData, ImageListBean.class);
                Intent i = new Intent(getActivity(), ImageShowActivity.class);
                ArrayList<String> list = new ArrayList<>();
                if (bean.imgUrl != null && bean.imgUrl.length > 0) {
                    for (int j = 0; j < bean.imgUrl.length; j++) {
                        list.add(bean.imgUrl[j]);
                    }
                    i.putExtra("urls", list);
                    // Turns page into a zero-based index, falling back to the first image when
                    // page is past the end: with 5 urls, page 3 gives index 2 and page 7 gives
                    // index 0.
                    if (bean.page <= list.size()) {
                        i.putExtra("index", bean.page - 1);
                    } else {
                        i.putExtra("index", 0);
                    }
                    startActivity(i);
                }

            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Read from the "pager_id" extra, not "paper_id".
            paper_id = intent.getIntExtra("pager_id", 0);
            materialId = intent.getIntExtra("materialId", 0);
            materialVersionId = intent.getIntExtra("materialVersionId", 0);
        }
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        dialog.show();
        // Added before loadUrl so the page's calls to "android" resolve from its first script.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Stored question data is spliced into the script text as is, so it must already
                // be a valid JavaScript expression, such as a JSON array.
                String data = ShareUtils.getString("questionArray");
                if (!TextUtils.isEmpty(data)) {
                    webview.loadUrl("javascript:getAssignment(" + data + ")");
                }
            }
        });
        // Must run before loadUrl, because httpUrl is null until it does.
        initHttpUrl();
        webview.loadUrl(httpUrl);
    }

    String httpUrl;

    public void initHttpUrl() {
        httpUrl = MyApplication.http_dev + "h5/choose-assignment-complete.htm";
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Copies the stored "cookie" string into the WebView cookie store for url and returns early on
     * an empty url.
     */
    public void synCookies(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String cookie = ShareUtils.getString("cookie");
        if (Build.VERSION.SDK_INT < 21){
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Session cookies are cleared first, so only the stored pairs plus persistent cookies
        // remain.
        cookieManager.removeSessionCookie();
        //为url设置cookie  
        String[] allCookies = cookie.split(";");
        // Each ';'-separated piece goes in as its own cookie: "a=1;b=2" sets "a=1" and " b=2".
        for (int i = 0; i < allCookies.length; i++) {
            cookieManager.setCookie(url, allCookies[i]);//可以设置多个
        }
        // API 21 and up persist with flush; older versions need the CookieSyncManager created
        // above.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        String newCookie1 = cookieManager.getCookie(url);

    }

    /**
     * Wipes every cookie, then syncs through CookieSyncManager.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view may be null if binding never happened, so it is checked before being torn down.
        if (webview != null) {
            webview.destoryWebView();
        }
    }
}
