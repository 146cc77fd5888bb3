/*
 * This screen hosts an X5WebView for a question paper and exposes a JavaScript bridge named
 * "android". The serializable "bean" extra supplies the page URL, with the device id appended,
 * along with the paper id and model. Page calls then drive the native side. sureSend confirms the
 * paper through ExamH5P, and onConfirm copies the saved cookie into CookieManager and loads the
 * returned page. sendPaper and savePaper open class selection, the share calls open the share
 * screen, and viewImage opens the image viewer.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ExamH5Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.DeviceUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;

import java.util.ArrayList;

public class ExamH5UI extends BaseUI implements ExamH5P.Listener {
    @BindView(R.id.webview)
    X5WebView webview;
    /**
     * Taken from the intent bean; it stays 0 when no bean was passed, which makes sendPaper and
     * savePaper do nothing.
     */
    int paper_id;
    int model;
    String url;
    Dialog dialog;
    QuestionDataBean.DataBean bean;
    ExamH5P p;

    @Override
    protected void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_practice_ui;
    }

    @Override
    protected void setControlBasis() {

        Intent intent = getIntent();
        if (intent != null) {
            String client_Id = DeviceUtils.getUniqueId(this);
            bean = (QuestionDataBean.DataBean) intent.getSerializableExtra("bean");
            if (bean != null) {
                // The device id is added as the first query parameter, using "?".
                url = bean.page_url+"?client_Id="+client_Id;
                paper_id = bean.id;
                model = bean.model;
            }
        }
        // Registered before any load, so the first page can already call the bridge.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");

        // With no bean or an empty page_url the WebView stays blank.
        if (bean != null && !TextUtils.isEmpty(bean.page_url)) {
            webview.loadUrl(url);
        }
    }


    @Override
    protected void prepareData() {

    }

    @Override
    public void onConfirm(ExamH5Bean.DataBean bean) {
        if (bean != null) {
            // Cookies are copied before loading so the request to the new page carries the stored
            // session.
            synCookies(this, bean.page_url);
            webview.loadUrl(bean.page_url);
        }

    }

    @Override
    public void onLoadOver() {

    }


    @JavascriptInterface
    public void backFn(final String message) {

        finish();
    }

    @JavascriptInterface
    public void stamp(String message) {
        ShareBean shareBean = new ShareBean();
        shareBean.cover = "";
        shareBean.title = "习题";
        shareBean.paperId = paper_id;
        // The share link comes from the intent bean.
        shareBean.url = bean.share_url;
        Intent intent = new Intent(this, MyShareActivity.class);
        intent.putExtra("share_bean", shareBean);
        startActivity(intent);
    }

    @JavascriptInterface
    public void stampForanswer(String message) {

        ShareBean shareBean = new ShareBean();
        shareBean.cover = "";
        shareBean.title = "习题";
        shareBean.url = bean.share_url;
        shareBean.paperId = paper_id;
        Intent intent = new Intent(this, MyShareActivity.class);
        intent.putExtra("share_bean", shareBean);
        startActivity(intent);
    }

    /**
     * Opens the viewer at the tapped image, where page is 1-based. With five URLs, page 3 gives
     * index 2, while page 7 exceeds the count and falls back to index 0. Empty input or no image
     * URLs launches nothing.
     */
    @JavascriptInterface
    public void viewImage(String imgData) {

        if (!TextUtils.isEmpty(imgData)) {

            ImageListBean imageListBean = new Gson().fromJson(imgData, ImageListBean.class);


            Intent intent = new Intent(getActivity(), ImageShowActivity.class);
            ArrayList<String> urls = new ArrayList<>();

            if (imageListBean.imgUrl != null && imageListBean.imgUrl.length > 0) {
                for (int i = 0; i < imageListBean.imgUrl.length; i++) {
                    urls.add(imageListBean.imgUrl[i]);
                }

                intent.putExtra("urls", urls);
                if (imageListBean.page <= urls.size()) {
                    intent.putExtra("index", imageListBean.page - 1);
                } else {
                    intent.putExtra("index", 0);
                }
                startActivity(intent);

            }
        }
    }

    /**
     * Splits the stored cookie string on ";" and sets each part for the URL after removing session
     * cookies. For example, "a=1; b=2" gives two setCookie calls, "a=1" and " b=2". The data is
     * then persisted by flush on API 21 and above, or by CookieSyncManager.sync below.
     */
    public void synCookies(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            String cookie = ShareUtils.getString("cookie");
            if (Build.VERSION.SDK_INT < 21) {
                // Before API 21, CookieSyncManager must be created before sync can be called on
                // it.
                CookieSyncManager.createInstance(this);

            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            String[] cookies = cookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                cookieManager.setCookie(url, cookies[i]);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.getCookie(url);
        }


    }


    /**
     * Clears every cookie and syncs immediately.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the view was bound.
        if (webview!=null){
            webview.destoryWebView();
        }
    }

    /**
     * This instance is the object registered as "android", so only its methods are reachable from
     * the page. Android calls them on a background thread, not the UI thread.
     */
    public class JavaScriptinterface {

        @JavascriptInterface
        public void backFn(String message) {
            finish();
        }

        @JavascriptInterface
        public void sureSend(String message) {
            // The presenter is created lazily on the first confirm, with this screen as both
            // activity and listener.
            if (p == null) {
                p = new ExamH5P(ExamH5UI.this, ExamH5UI.this);
            }
            if (bean != null) {
                p.determine_paper(bean.id + "");
            }

        }

        @JavascriptInterface
        public void sendPaper(String message) {
            if (paper_id > 0) {
                Intent intent = new Intent(getActivity(), SelectQuestionClassUI.class);
                // The screen is registered under the "ExamH5UI" key before SelectQuestionClassUI
                // is opened.
                MyApplication.getInstance().addDestoryActivity(getActivity(), "ExamH5UI");
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_type", 0);
                // Both paths open the same screen with paper_type 0; only model differs, 2 here
                // for sending and 1 in savePaper.
                intent.putExtra("model", 2);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void savePaper(String message) {
            if (paper_id > 0) {
                Intent intent = new Intent(getActivity(), SelectQuestionClassUI.class);
                MyApplication.getInstance().addDestoryActivity(getActivity(), "ExamH5UI");
                intent.putExtra("paper_id", paper_id);
                intent.putExtra("paper_type", 0);
                intent.putExtra("model", 1);
                startActivity(intent);
            }
        }

        // The page's share and image buttons reach the screen's own methods of the same names.
        @JavascriptInterface
        public void stamp(String message) {
            ExamH5UI.this.stamp(message);
        }

        @JavascriptInterface
        public void stampForanswer(String message) {
            ExamH5UI.this.stampForanswer(message);
        }

        @JavascriptInterface
        public void viewImage(String imgData) {
            ExamH5UI.this.viewImage(imgData);
        }
    }
}
