/*
 * Shows a course introduction in a WebView, loading the URL carried by the latest
 * CourseDetailEvent. The fragment listens on the default EventBus from onCreate to onDestroy,
 * which is longer than its view lives. A URL that arrives while no WebView exists is kept in url
 * and loaded when onCreateView next builds one. A URL that arrives while the view exists loads at
 * once.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程简介页:收到 CourseDetailEvent 后在网页里打开它带的简介地址
 */
public class CourseIntrocFragment extends Fragment {
    private View view;
    private WebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_introc, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Replays a URL that came before the view existed, or the last one shown when the view is
        // recreated.
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseDetailSuccess(CourseDetailEvent courseDetailEvent) {
        url = courseDetailEvent.url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Blanks the page before destroying it, and the field is nulled so later events only
            // store the URL.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; without it, events would keep being delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
