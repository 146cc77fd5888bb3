/*
 * User agreement page that shows the agreement text from the app config in a WebView. prepareData
 * fetches the config behind a progress bar. A value starting with http is loaded as a URL, and any
 * other value is rendered as inline HTML with UTF-8 encoding.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.webkit.WebView;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ConfigBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

import butterknife.BindView;

/**
 * 用户协议:显示系统配置里的协议,是网址时打开该网址,否则当作网页内容显示
 */
public class AgreeMentUI extends BaseUI {
    @BindView(R.id.agree_wv)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("用户协议");
    }

    @Override
    protected void prepareData() {
        RetrofitHelper.getApiService().getConfig()
                .compose(RxHelper.<ConfigBean>applyProgressBar(this, true))
                .subscribe(new RxDefaultObserver<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean bean) {
                        String agreement = bean.getData().getAgreement();
                        // A null agreement leaves the page blank and shows no message.
                        if (agreement == null) {
                            return;
                        }
                        // Only the http prefix decides the case, so https URLs also load directly,
                        // while text that merely contains a link is shown as HTML.
                        if (agreement.startsWith("http")) {
                            webView.loadUrl(agreement);
                        } else {
                            // With no base URL, relative links and images inside the HTML will not
                            // resolve.
                            webView.loadDataWithBaseURL(null, agreement, "text/html", "utf-8", null);
                        }
                    }
                });
    }

    @Override
    public void onLoadOver() {

    }
}
