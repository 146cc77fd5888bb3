/*
 * Shows an exercise web page whose address comes from the launching intent's "url" extra, with a
 * loading dialog until the page finishes loading. The WebView runs JavaScript and exposes a
 * JavaScriptinterface object to the page under the name "android", so the page can close this
 * activity or open the share screen. Links stay inside the WebView because
 * shouldOverrideUrlLoading returns false.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppCompatActivity;
import com.welvora.zhejiangkoudaishuteacher.ui.MyShareActivity;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;

/**
 * 练习的h5
 */

public class PracticeH5UI extends BaseAppCompatActivity {

    @BindView(R.id.webview)
    WebView webview;
    String url;
    Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_practice_h5_ui;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // The same url field is later reused by stamp() as the address to share.
            url = intent.getStringExtra("url");
        }
        // Shown before loading starts and dismissed in onPageFinished.
        dialog = BaseDialog.createLoadingDialog(getActivity(), "加载中", false);
        dialog.show();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setUseWideViewPort(true);
        // SINGLE_COLUMN is applied only on API levels above JELLY_BEAN_MR2 (18).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setSupportZoom(true);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setHorizontalFadingEdgeEnabled(false);
        webview.setVerticalFadingEdgeEnabled(false);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        webview.setWebChromeClient(new WebChromeClient());
        // The page calls the methods below as window.android.<method>(), and WebView invokes them
        // on a background thread rather than the UI thread.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // An empty or missing url means nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);

        }

    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    public class JavaScriptinterface {
        @JavascriptInterface
        public void sureSend() {
            // sureSend, backFn and stampForanswer all just close the activity, and their string
            // arguments are ignored.
            finish();
        }

        @JavascriptInterface
        public void backFn(String str) {
            finish();
        }


        @JavascriptInterface
        public void stamp(String str) {
            // Shares the address held in url with a fixed title and an empty cover; the string
            // passed by the page is not used.
            ShareBean bean = new ShareBean();
            bean.cover = "";
            bean.title = "习题";
            bean.url = url;
            Intent intent = new Intent(PracticeH5UI.this, MyShareActivity.class);
            intent.putExtra("share_bean", bean);
            startActivity(intent);
        }
        @JavascriptInterface
        public void stampForanswer(String str) {
            finish();
        }
    }

}
