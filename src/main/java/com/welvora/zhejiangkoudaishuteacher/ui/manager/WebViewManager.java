/*
 * Keeps one process-wide helper that configures BridgeWebView instances and tears them down.
 * initWebView allows universal access from file URLs and mixed content, exposes a Java object to
 * page scripts under the name "android", syncs cookies before each request, and reports page
 * completion to the caller's callback; destoryWebView clears a view once it is no longer needed.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.welvora.zhejiangkoudaishuteacher.utils.CookieUtils;

public class WebViewManager  {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object.
     */
    private volatile static WebViewManager singleton = null;

    /**
     * Taken from the first getInstance call and used for cookie syncing; contexts passed on later
     * calls are ignored.
     */
    private Context context;

    private WebViewManager(Context context){
        this.context = context;
    }

    public static final  WebViewManager getInstance(Context context) {
        if (singleton == null) {
            synchronized (WebViewManager.class) {
                if (singleton == null) {
                    singleton = new WebViewManager(context);
                }
            }
        }
        return singleton;

    }

    @SuppressLint("JavascriptInterface")
    public void initWebView(BridgeWebView webView, Object interfaceObject, final WebViewClientCallBack viewClientCallBack){
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Page scripts reach interfaceObject's methods through the global name android.
        webView.addJavascriptInterface(interfaceObject ,"android");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                viewClientCallBack.onPageFinished(view,url);
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String requesetUrl = request.getUrl().toString();
                // Called off the UI thread for every resource on Lollipop and later; after syncing
                // cookies it delegates to the String-URL overload so loading continues normally.
                CookieUtils.synCookies(context, requesetUrl);
                return super.shouldInterceptRequest(view, requesetUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
                // JavaScript is switched on here after the certificate error has been handled by
                // the default code.
                webView.getSettings().setJavaScriptEnabled(true);
            }
        });
    }

    public static void destoryWebView(BridgeWebView webView) {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            // pauseTimers is process-wide, pausing JavaScript timers and layout for every WebView,
            // so other live WebViews need resumeTimers afterward.
            webView.pauseTimers();
        }
    }

    public interface WebViewClientCallBack{
        void onPageFinished(WebView view, String url);
    }
}
