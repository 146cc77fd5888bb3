/*
 * Hosts a practice-paper HTML page in a bridge WebView, started from a serialized question bean
 * whose page URL, id and model decide what loads and how sending works. Before the first load
 * every cookie is cleared, the page's host is registered, and the stored cookie string is written
 * for it; each later request the WebView makes to a registered host re-syncs those cookies. Page
 * script calls the object exposed as "android" to confirm, send, save, share, view images or
 * close. Those calls either open other screens directly or go through a lazily created
 * NewPracticeP, which reports back through this activity's listener methods.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ImageListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeH5Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeH5SendBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.event.ReturnMessageEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.ImageShowActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.NewPracticeP;
import com.welvora.zhejiangkoudaishuteacher.utils.DeviceUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NewPracticeUI extends BaseAppCompatActivity implements NewPracticeP.NewPracticeListener{

    @BindView(R.id.webview)
    BridgeWebView webview;

    String url;
    /**
     * Starts as bean.id and is replaced by the id from onSend; only values above zero open the
     * class-selection screen.
     */
    int pager_id;
    /**
     * Copied from the bean; in sendPaper, 1 opens class selection directly, and any other value
     * asks the presenter to send the paper.
     */
    int model;
    /**
     * Loading dialog shown in initViews and dismissed in onPageFinished.
     */
    Dialog dialog;

    QuestionDataBean.DataBean bean;

    /**
     * Lower-cased hosts that should get the stored cookies; it is synchronized because
     * shouldInterceptRequest runs on a WebView background thread while hosts are added from other
     * callbacks.
     */
    private final Set<String> cookieHosts = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Skips empty URLs and URLs without a host; lower-casing with Locale.ROOT makes "Example.COM"
     * and "example.com" the same entry.
     */
    private void addCookieHost(String pageUrl) {
        if (!TextUtils.isEmpty(pageUrl)) {
            String host = Uri.parse(pageUrl).getHost();
            if (host != null) {
                cookieHosts.add(host.toLowerCase(Locale.ROOT));
            }
        }
    }

    /**
     * A null Uri or a Uri without a host yields false, so such requests never get cookies.
     */
    private boolean isCookieHost(Uri uri) {
        String host = uri == null ? null : uri.getHost();
        return host != null && cookieHosts.contains(host.toLowerCase(Locale.ROOT));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_h5_ui;
    }

    @SuppressLint({"JavascriptInterface", "JavascriptInterface"})
    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent in = getIntent();
        if (in != null) {
            String client_Id = DeviceUtils.getUniqueId(this);
            // When the "bean" extra is absent, url, pager_id and model keep their defaults and the
            // load below is skipped.
            bean = (QuestionDataBean.DataBean) in.getSerializableExtra("bean");
            if (bean != null) {
                url = bean.page_url+"?client_Id="+client_Id;
                pager_id = bean.id;
                model = bean.model;
            }

        }
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", true);
        dialog.show();

        // Page script reaches JavaScriptinterface as window.android; Android calls these methods
        // on a background JavaBridge thread, not the UI thread.
        webview.addJavascriptInterface(new JavaScriptinterface(),"android");
        webview.setWebViewClient(new WebViewClient(){
            // This overload exists only from API 21, so older devices never reach the cookie
            // re-sync here.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requesetUrl = request.getUrl().toString();
                // Only registered hosts get the cookie string rewritten, so other hosts the page
                // loads resources from do not receive it.
                if (isCookieHost(request.getUrl())) {
                    synCookies(NewPracticeUI.this, requesetUrl);
                }
                // Passing on to the default handler returns null, so the WebView still fetches the
                // resource itself.
                return super.shouldInterceptRequest(view, requesetUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Order matters: all cookies are wiped first, then the host is registered and the stored
        // cookies are written, and only then is the page (with client_Id) loaded so its first
        // request carries them.
        if (bean != null && !TextUtils.isEmpty(bean.page_url)) {
            removeCookie(this);
            addCookieHost(bean.page_url);
            synCookies(this, bean.page_url);
            webview.loadUrl(url);
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * Presenter result of sureSend: the returned page URL gets its host registered and cookies
     * synced before it is loaded; a null result is ignored.
     */
    @Override
    public void onConfirm(PracticeH5Bean.DataBean data) {
        //确认
        if (data!=null){
            addCookieHost(data.page_url);
            synCookies(NewPracticeUI.this, data.page_url);
            webview.loadUrl(data.page_url);
        }
    }

    /**
     * Closes the two earlier screens registered under those names, posts a ReturnMessageEvent for
     * subscribers, then finishes this one.
     */
    @Override
    public void onSave(String data) {
        //保存
        MyApplication.getInstance().destoryActivity("SelectPracticeNumsUI");
        MyApplication.getInstance().destoryActivity("NewPraxUI");
        EventBus.getDefault().post(new ReturnMessageEvent("保存成功"));
        finish();
    }

    /**
     * Created on the first bridge call that needs it and then shared by sureSend, sendPaper and
     * savePaper.
     */
    NewPracticeP p;
    @Override
    public void onSend(PracticeH5SendBean.DataBean data) {
        if (data!=null) {
            pager_id = data.id;
        }
        if (pager_id>0){
            Intent in = new Intent(NewPracticeUI.this, SelectPracticeClassUI.class);
            MyApplication.getInstance().addDestoryActivity(NewPracticeUI.this, "NewPracticeUI");
            in.putExtra("paper_id", pager_id);
            startActivity(in);
        }

    }

    @Override
    public void onFail(String msg) {

    }

    /**
     * Methods the page calls; sureSend, sendPaper and savePaper ignore their data argument and use
     * bean.id, while backFn, stamp and stampForanswer need no presenter.
     */
    public class JavaScriptinterface{
        @JavascriptInterface
        public void sureSend(String data){
            if (p == null) {
                p = new NewPracticeP(NewPracticeUI.this);
            }

            if (bean != null) {
                // bean.id+"" turns the int into text, for example 42 becomes "42"; the outcome
                // arrives through this activity's listener methods.
                p.determine_paper(bean.id+"");
            }

        }
        @JavascriptInterface
        public void sendPaper(String data){
            if (p == null) {
                p = new NewPracticeP(NewPracticeUI.this);
            }

            if (bean != null) {
                // Model 1 skips the network and opens class selection with the current pager_id;
                // other models send by bean.id, not pager_id.
                if (model == 1) {
                    if (pager_id>0){
                        Intent in = new Intent(NewPracticeUI.this, SelectPracticeClassUI.class);
                        MyApplication.getInstance().addDestoryActivity(NewPracticeUI.this, "NewPracticeUI");
                        in.putExtra("paper_id", pager_id);
                        startActivity(in);
                    }
                }else {
                    p.send_paper(bean.id+"");
                }

            }

        }

        @JavascriptInterface
        public void savePaper(String data){
            if (p == null) {
                p = new NewPracticeP(NewPracticeUI.this);
            }

            if (bean != null) {
                p.save_paper(bean.id+"");
            }

        }

        @JavascriptInterface
        public void backFn(String data){
            // Closes the page whatever data the script passes.
            finish();
        }

        @JavascriptInterface
        public void stamp(String data){
            // Share data uses an empty cover, a fixed title, the current pager_id and the bean's
            // share_url; stampForanswer builds the same bean.
            ShareBean shareBean=new ShareBean();
            shareBean.cover="";
            shareBean.title="习题";
            shareBean.paperId=pager_id;
            shareBean.url=bean.share_url;
            Intent intent = new Intent(NewPracticeUI.this, MyShareActivity.class);
            intent.putExtra("share_bean",shareBean);
            startActivity(intent);
        }

        @JavascriptInterface
        public void stampForanswer(String data){
            ShareBean shareBean=new ShareBean();
            shareBean.cover="";
            shareBean.title="习题";
            shareBean.url=bean.share_url;
            shareBean.paperId=pager_id;
            Intent intent = new Intent(NewPracticeUI.this, MyShareActivity.class);
            intent.putExtra("share_bean",shareBean);
            startActivity(intent);
        }

        /**
         * 打开图片列表，定位到页面传入的页码
         * @param data
         */
        @JavascriptInterface
        public void viewImage(String data){
            // data is JSON for an ImageListBean holding an imgUrl array and a 1-based page; no
            // screen opens when the string or the array is empty.
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                ImageListBean listBean = gson.fromJson(data, ImageListBean.class);
                Intent in = new Intent(getActivity(), ImageShowActivity.class);

                ArrayList<String> urls = new ArrayList<>();
                if (listBean.imgUrl!=null && listBean.imgUrl.length>0) {
                    for (int i = 0; i < listBean.imgUrl.length; i++) {
                        urls.add(listBean.imgUrl[i]);
                    }
                    in.putExtra("urls", urls);
                    // Converts the 1-based page to a list index: page 3 of 5 images gives index 2,
                    // and page 7 of 5 falls back to 0.
                    if (listBean.page<=urls.size()) {
                        in.putExtra("index", listBean.page-1);//页码是从1开始的，角标是从0开始的
                    }else {
                        in.putExtra("index", 0);
                    }
                    startActivity(in);
                }

            }

        }
    }

    /**
     * 同步cookie方法
     * @param context
     * @param url
     */
    public void synCookies(Context context, String url) {

        // The stored "cookie" value is split on ";" and each part is set against url, so "a=1;b=2"
        // gives two setCookie calls; session cookies are removed before these are written.
        if (!TextUtils.isEmpty(url)) {
            String strCookie = ShareUtils.getString("cookie");
            // On devices below API 21 the sync manager has to be created before getInstance is
            // called further down.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(this);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();//移除

            //多个cookie用;分隔
            String[] cookies = strCookie.split(";");
            for (int i = 0; i < cookies.length; i++) {
                cookieManager.setCookie(url, cookies[i]);
            }

            // Persists the cookies so the WebView's next request sees them; API 21 and up flush
            // the CookieManager, older devices sync through CookieSyncManager.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.getCookie(url);
        }
    }

    /**
     * Wipes every cookie, persistent ones included, so the page starts with only what synCookies
     * writes.
     */
    private void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        // The interface is removed before destroy, and the field is nulled so later code hitting
        // the null check skips the WebView.
        if (webview != null) {
            webview.removeJavascriptInterface("android");
            webview.destroy();
        }
        webview = null;
        super.onDestroy();
    }
}
