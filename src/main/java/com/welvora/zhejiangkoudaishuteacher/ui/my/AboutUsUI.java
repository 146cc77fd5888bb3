/*
 * About page that shows the about text from the app config in a WebView. prepareData fetches the
 * config with a progress bar. A value starting with http is opened as a URL, and anything else is
 * rendered as HTML. onDestroy destroys the WebView before the activity goes away.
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
 * 关于我们:显示系统配置里的 about,是网址时打开该网址,否则当作网页内容显示
 */
public class AboutUsUI extends BaseUI {
    @BindView(R.id.about_wv)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us_ui;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("关于我们");
    }

    @Override
    protected void prepareData() {
        RetrofitHelper.getApiService().getConfig()
                .compose(RxHelper.<ConfigBean>applyProgressBar(this, true))
                .subscribe(new RxDefaultObserver<ConfigBean>() {
                    @Override
                    public void onSuccess(ConfigBean bean) {
                        // A null about value leaves the WebView blank, with no error shown.
                        String about = bean.getData().getAbout();
                        if (about == null) {
                            return;
                        }
                        // The prefix check catches both http and https addresses. It is case
                        // sensitive, so HTTP in capitals is treated as HTML content.
                        if (about.startsWith("http")) {
                            webView.loadUrl(about);
                        } else {
                            // A null base URL means relative links in the HTML do not resolve
                            // against any site.
                            webView.loadDataWithBaseURL(null, about, "text/html", "utf-8", null);
                        }
                    }
                });
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onDestroy() {
        // WebView 不再使用时销毁
        if (webView != null) {
            // destroy is called before super.onDestroy so the WebView is released while the
            // activity is still present. The null check covers a binding that never took place.
            webView.destroy();
        }
        super.onDestroy();
    }
}
