/*
 * Shows an invite page in an X5WebView whose address comes from the server. prepareData asks
 * InviteP for the invite data, loads the returned URL and keeps the returned code. The page can
 * call copyCode on the object registered as "android" to put that code on the clipboard. The web
 * view is destroyed in onDestroy.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.QrBean;
import com.welvora.zhejiangkoudaishuteacher.screencap.TDevice;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class InviteUI extends BaseUI {

    private String H5Url;
    private String inviteCode="";
    @BindView(R.id.webView)
    X5WebView webView;

    public static final String TAG = "InviteUI";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("邀请码");
        initWebview();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_ui;
    }

    @Override
    protected void prepareData() {
        // If the URL is empty, nothing loads and the base dialog is dismissed when present;
        // inviteCode then stays "".
        new InviteP(this, new InviteP.Listener() {
            @Override
            public void onSuccess(QrBean.DataBean data) {
                H5Url = data.getInvite_url();
                if (!TextUtils.isEmpty(H5Url)) {
                    webView.loadUrl(H5Url);
                    inviteCode = data.getCode();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }).getQR();
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destoryWebView();
        }
    }

    private void initWebview() {
        // A page sees the object only in loads after it is registered, so this must run before the
        // invite URL is loaded.
        webView.addJavascriptInterface(new JavaScriptinterface(), "android");
    }

    public class JavaScriptinterface {
        @JavascriptInterface
        public void copyCode(String code) {
            // Copies inviteCode from the server response, not the code argument passed by the
            // page.
            TDevice.copyTextToBoard(InviteUI.this, inviteCode);
        }
    }
}
