/*
 * Help and feedback screen that loads the "url" intent extra in a bridge WebView, with a loading
 * dialog until a page finishes. Requested .htm pages are recorded in urlList, and requests to the
 * start page's host first get the saved cookie string copied into the WebView cookie store. The
 * back button walks that list, reloading the previous page or finishing. urlList is used from the
 * WebView request thread and the UI thread, so both lock on it.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedBackH5UI extends BaseAppCompatActivity{
    @BindView(R.id.webview)
    BridgeWebView webview;
    @BindView(R.id.back)
    RelativeLayout back;
    String url;
    Dialog dialog;
    /**
     * Distinct .htm URLs in the order first requested; the last entry is treated as the page on
     * screen.
     */
    List<String> urlList=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_h5_ui;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("帮助与反馈");
        Intent intent=getIntent();
        if(intent!=null){
            url=intent.getStringExtra("url");
        }
        dialog = BaseDialog.createLoadingDialog(getActivity(),"加载中", true);
        dialog.show();

        webview.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requesetUrl = request.getUrl().toString();
                boolean isSame=false;
                // shouldInterceptRequest runs off the UI thread, hence the lock; a URL already
                // listed is not added again, so a revisited page keeps its old position.
                if(!TextUtils.isEmpty(requesetUrl)&&requesetUrl.contains(".htm")) synchronized (urlList) {
                    if(CommonUtils.checkList(urlList)){
                        for(int i=0;i<urlList.size();i++){
                            if(requesetUrl.equals(urlList.get(i))){
                                isSame=true;
                            }
                        }
                        if(!isSame){
                            urlList.add(requesetUrl);
                        }

                    }else {
                        urlList.add(requesetUrl);
                    }
                }

                // Cookies are set only for the start page's host, before the request goes out.
                if (isPageHost(requesetUrl)) {
                    synCookies(FeedBackH5UI.this,requesetUrl);
                }
                // Handing the URL string to super keeps the default handling, so nothing is
                // intercepted.
                return super.shouldInterceptRequest(view, requesetUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismissed on every finished page; the dialog was shown once in initViews.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        });

        webview.loadUrl(url);

    }

    int flag=0;

    @Override
    public void initData() {
    }
    String currentUrl;
    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tempUrl=webview.getUrl();
                if(TextUtils.isEmpty(tempUrl)){
                    finish();
                }else synchronized (urlList) {
                    if(CommonUtils.checkList(urlList)){
                        // Example: list [a.htm, b.htm] with b.htm showing removes b.htm and loads
                        // a.htm; that reload is not re-added because a.htm is already listed. A
                        // single entry, or a current URL other than the last entry, finishes the
                        // activity.
                        if(urlList.size()>1){
                            if(tempUrl.equals(urlList.get(urlList.size()-1))){
                                urlList.remove(urlList.size()-1);
                                webview.loadUrl(urlList.get(urlList.size()-1));
                            }else {
                                finish();
                            }
                        }else {
                            finish();
                        }

                    }else {
                        finish();
                    }
                }


            }
        });

    }


    public void synCookies(Context context, String url) {

        if(!TextUtils.isEmpty(url)){
            String cookie = ShareUtils.getString("cookie");
            // Before API 21 the sync manager has to be created before CookieManager is used.
            if (Build.VERSION.SDK_INT < 21) CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are cleared first, then each ";"-separated piece of the saved cookie
            // is set for this URL.
            cookieManager.removeSessionCookie();// 移除
            String[] cookies=cookie.split(";");
            for(int i=0;i<cookies.length;i++){
                cookieManager.setCookie(url,cookies[i]);
            }
            // flush on API 21 and later, or sync before that, persists the new cookies.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }


            cookieManager.getCookie(url);

        }
    }

    private boolean isPageHost(String requestUrl) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        // Hosts are compared case-insensitively; a URL with no host on either side never matches.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(requestUrl).getHost());
    }

    private void removeCookie(Context context) {
        // Clears every cookie through the pre-API-21 sync manager.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed so it does not outlive the window, and the WebView is destroyed
        // to release its resources.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (webview != null) {
            webview.destroy();
        }
        webview=null;
        super.onDestroy();
    }
}
