/*
 * Shows the web page for picking an assignment's questions and bridges it to native code as
 * "android". After each page load it passes the list saved under "questionArray" to the page's
 * getAssignment function, so earlier picks show again. The page returns the chosen question ids
 * through sendPaper or savePaper, which check them and open class selection with a WorkParams
 * built from the material ids read in initViews. Leaving through the back key or backFn posts
 * RefreshWebViewEvent before the screen closes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.WorkParams;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshWebViewEvent;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择题目H5
 */

public class PraxisH5UI extends BaseAppCompatActivity {

    @BindView(R.id.webview)
    X5WebView webview;
    String httpUrl;
    /**
     * paper_id comes from the "pager_id" extra, and materialId and materialVersionId become
     * class_id and book_id in WorkParams. Each one is 0 when its extra is absent.
     */
    int paper_id, materialId, materialVersionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_practice_ui;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            paper_id = intent.getIntExtra("pager_id", 0);
            materialId = intent.getIntExtra("materialId", 0);
            materialVersionId = intent.getIntExtra("materialVersionId", 0);
        }
        // The bridge and the client are installed before loadUrl, so the first page load already
        // goes through onPageFinished.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // questionArray is pasted into the script as raw JavaScript, so it has to be a
                // literal that is valid there, such as a JSON array. An empty value skips the call
                // entirely.
                String questionArray = ShareUtils.getString("questionArray");
                if (!TextUtils.isEmpty(questionArray)) {
                    webview.loadUrl("javascript:getAssignment(" + questionArray + ")");
                }
            }
        });
        initHttpUrl();
        webview.loadUrl(httpUrl);
    }

    public void initHttpUrl() {
        // The page URL is fixed and built on MyApplication.http_dev; no intent extra changes it.
        httpUrl = MyApplication.http_dev + "h5/choose-assignment-complete.htm";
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
        // Clears session cookies and then sets each ";"-separated piece of the saved "cookie"
        // string on targetUrl on its own. It flushes on API 21 and later and syncs through
        // CookieSyncManager below that, and does nothing for an empty URL.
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
        // Removes every stored cookie, for all URLs.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destoryWebView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts RefreshWebViewEvent before finishing. Returning true stops the
        // default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshWebViewEvent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 向H5暴露方法
     */
    public class JavaScriptinterface {
        /**
         * Does the same as the back key: it posts the refresh event, then closes the screen.
         */
        @JavascriptInterface
        public void backFn(String data) {
            EventBus.getDefault().post(new RefreshWebViewEvent());
            finish();
        }

        /**
         * data has to be a JSON int array such as "[12,15]"; an empty string or "[]" only shows a
         * toast. The raw string, not the parsed array, goes into question_ids. No paper id is
         * sent, and model is 2.
         */
        @JavascriptInterface
        public void sendPaper(String data) {
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showToast("题目不能为空");
            } else {
                int[] questionIds = new Gson().fromJson(data, int[].class);
                if (questionIds.length <= 0) {
                    ToastUtils.showToast("题目不能为空");
                } else {
                    Intent intent = new Intent(getActivity(), SelectQuestionClassUI.class);
                    MyApplication.getInstance().addDestoryActivity(PraxisH5UI.this, "PraxisH5UI");
                    intent.putExtra("paper_type", 1);
                    intent.putExtra("model", 2);
                    WorkParams workParams = new WorkParams();
                    workParams.title = "";
                    workParams.class_id = materialId;
                    workParams.book_id = materialVersionId;
                    workParams.question_ids = data;
                    intent.putExtra("workparams", workParams);
                    startActivity(intent);
                }
            }
        }

        /**
         * Runs the same checks as sendPaper, but also passes paper_id and uses model 1. The
         * activity is registered under "PraxisH5UI" with the application before class selection
         * opens.
         */
        @JavascriptInterface
        public void savePaper(String data) {
            if (TextUtils.isEmpty(data)) {
                ToastUtils.showToast("题目不能为空");
            } else {
                int[] questionIds = new Gson().fromJson(data, int[].class);
                if (questionIds.length <= 0) {
                    ToastUtils.showToast("题目不能为空");
                } else {
                    Intent intent = new Intent(getActivity(), SelectQuestionClassUI.class);
                    MyApplication.getInstance().addDestoryActivity(PraxisH5UI.this, "PraxisH5UI");
                    intent.putExtra("paper_id", paper_id);
                    intent.putExtra("paper_type", 1);
                    intent.putExtra("model", 1);
                    WorkParams workParams = new WorkParams();
                    workParams.title = "";
                    workParams.class_id = materialId;
                    workParams.book_id = materialVersionId;
                    workParams.question_ids = data;
                    intent.putExtra("workparams", workParams);
                    startActivity(intent);
                }
            }
        }

        /**
         * imgData carries an imgUrl array and a 1-based page number. With 4 URLs, page 2 opens at
         * index 1, while page 9 falls back to index 0. A missing or empty array opens nothing.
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
         * url is appended to MyApplication.http_dev and opened in the video detail page with model
         * 1. An empty value is ignored.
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
    }

}
