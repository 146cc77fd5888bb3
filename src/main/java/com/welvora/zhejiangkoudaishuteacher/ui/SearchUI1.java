/*
 * Runs the search screen. It reads a module number from the launching intent, shows saved keywords
 * as a history list, and starts a search when the keyboard's search action fires or a history row
 * posts a SearchBean event. requestModel sends each search either to the presenter SearchP, which
 * answers through the Listener callbacks, or to an H5 page in the web view. The keyword, the page
 * number and the content item list are shared by every callback: page 1 replaces the results, and
 * later pages append to them. requestModel needs the presenter that prepareData creates.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.SearchPraxisViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabPraxisClassViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.ExamVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisBean;
import com.welvora.zhejiangkoudaishuteacher.bean.PraxisGroupBean;
import com.welvora.zhejiangkoudaishuteacher.bean.SearchBean;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.JsBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamVideoDetailH5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's listener to receive results, and as the refresh layout's listener so
 * that load-more can request the next page.
 */
@ContentView(R.layout.activity_search1)
public class SearchUI1 extends BaseAppActivity implements View.OnClickListener,
        SearchP.Listener, MyRefreshLayoutListener {
    @ViewInject(R.id.rv_history)
    RecyclerView rv_history;
    @ViewInject(R.id.rv_content)
    RecyclerView rv_content;
    @ViewInject(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.root)
    RelativeLayout root;
    /**
     * The history adapter shows saved keywords; the content adapter shows search results for
     * whichever module is active.
     */
    MultiTypeAdapter adapterHistory, adapterContent;
    /**
     * itemsContent builds up across pages; each result callback clears it only when page is 1.
     */
    Items itemsHistory, itemsContent;
    SearchP p;
    /**
     * Set on every search, whether typed or picked from history, and reused by load-more and by
     * the network retry.
     */
    String keyWord = "";   //搜索关键字
    /**
     * Reset to 1 for each new search, raised by onLoadMore and lowered by onFail, so it always
     * names the page last asked for.
     */
    int page = 1;
    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Selects the branch in requestModel; only 1 to 4 trigger a request.
     */
    int model;//搜索的模块

    //模块2的搜索使用h5页面，webview
    @ViewInject(R.id.webview)
    X5WebView webview;
    /**
     * Built by initHttpUrl from the keyword each time module 2 searches.
     */
    String httpUrl;
    int videoStatus;
    /**
     * Created on first use and then reused, with its page and keyword overwritten before each
     * module 3 request.
     */
    TeacherCourseObject teacherCourseObject;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        // Without the "model" extra the screen falls back to module 1.
        if (intent != null) {
            model = intent.getIntExtra("model", 1);
        }
        List<SearchBean> listHistory = CommonUtils.getSharedSearchBean();
        rv_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterHistory = new MultiTypeAdapter();
        adapterContent = new MultiTypeAdapter();

        // BlankBean is the fixed first row of the history list; the same type is the event that
        // clearHistory listens for.
        adapterHistory.register(BlankBean.class, new SearchTagViewBinder());
        adapterHistory.register(SearchBean.class, new SearchHistoryViewBinder());

        // Every result type any module can return is registered here, so one adapter can render
        // all of them.
        adapterContent.register(PraxisBean.class, new SearchPraxisViewBinder());
        adapterContent.register(PraxisGroupBean.class, new TabPraxisClassViewBinder());
        adapterContent.register(ExamVideoBean.class, new ExamVideoViewBinder());
        adapterContent.register(TeacherVideoBean.Data.VideoData.class, new TeacherVideoViewBinder());
        adapterContent.register(CourseListBean.DataBeanX.DataBean.class, new LessonVideoViewBinder());

        rv_history.setAdapter(adapterHistory);
        rv_content.setAdapter(adapterContent);

        // Only load-more is enabled, because results are paged forward from page 1 and onRefresh
        // does nothing.
        refresh_layout.setPullDownRefreshEnable(false);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);

        if (itemsHistory == null) {
            itemsHistory = new Items();
        }
        // The header row goes in first, and saved keywords are added after it in reverse order, so
        // stored [a, b, c] shows as header, c, b, a and the newest keyword is listed first.
        itemsHistory.add(new BlankBean());
        if (CommonUtils.checkList(listHistory)) {
            for (int i = listHistory.size() - 1; i >= 0; i--) {
                itemsHistory.add(listHistory.get(i));
            }
            adapterHistory.setItems(itemsHistory);
            adapterHistory.notifyDataSetChanged();
        }
        //搜索生效
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager manager = ((InputMethodManager) et_search.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(((SearchUI1) et_search.getContext()).
                                getCurrentFocus().getWindowToken(), 0);
                    }
                    //要做的事情
                    keyWord = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyWord)) {
                        // A new keyword is appended to the stored list only when checkAddList
                        // finds no equal name. An empty store is replaced by a one-item list.
                        List<SearchBean> list = CommonUtils.getSharedSearchBean();
                        if (CommonUtils.checkList(list)) {
                            if (!checkAddList(list, keyWord)) {
                                list.add(new SearchBean(keyWord));
                                CommonUtils.setSearchBean(list);
                            }
                        } else {
                            List<SearchBean> newList = new ArrayList<>();
                            newList.add(new SearchBean(keyWord));
                            CommonUtils.setSearchBean(newList);
                        }
                    }
                    // Switches from history to results and restarts paging before the request is
                    // sent.
                    rv_history.setVisibility(View.GONE);
                    page = 1;
                    refresh_layout.setVisibility(View.VISIBLE);
                    requestModel();
                    return true;
                }
                return false;
            }
        });
        //设置此方法后，网页中的JS才可以和java交互
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void prepareData() {
        // The presenter is created once and reused by every later request.
        if (p == null) {
            p = new SearchP(this);
        }
    }

    @Override
    protected void loadingStateUI(int state) {
        // Stops the refresh indicator before the base class handles the state. For NO_DATA it
        // makes sure the hint exists, then gives it the empty-result text and image.
        refresh_layout.refreshComplete();
        super.loadingStateUI(state);
        switch (state) {
            case CourseHintUtils.NO_DATA:
                if (courseHintUtils == null)
                    initCourseHintUtils(CourseHintUtils.NO_DATA);
                courseHintUtils.setNullIvText("暂无搜索结果");
                courseHintUtils.setIv(R.mipmap.nosearch);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWorkList(List<PraxisBean> list) {
        if (itemsContent == null) {
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        refresh_layout.setVisibility(View.VISIBLE);
        if (page == 1) {
            itemsContent.clear();
            if (CommonUtils.checkList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    itemsContent.add(list.get(i));
                    if (list.get(i) != null && CommonUtils.checkList(list.get(i).group_list)) {
                        itemsContent.addAll(list.get(i).group_list);
                        for (int j = 0; j < list.get(i).group_list.size(); j++) {
                            list.get(i).group_list.get(j).paper_id = list.get(i).id;
                            list.get(i).group_list.get(j).page_url = list.get(i).page_url;
                            list.get(i).group_list.get(j).page_type = list.get(i).type;
                        }
                    }
                }
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    itemsContent.add(list.get(i));
                    if (list.get(i) != null && CommonUtils.checkList(list.get(i).group_list)) {
                        itemsContent.addAll(list.get(i).group_list);
                        for (int j = 0; j < list.get(i).group_list.size(); j++) {
                            list.get(i).group_list.get(j).paper_id = list.get(i).id;
                            list.get(i).group_list.get(j).page_url = list.get(i).page_url;
                            list.get(i).group_list.get(j).page_type = list.get(i).type;
                        }
                    }
                }
            }

        }
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showToast(message);
        refresh_layout.loadMoreComplete();
        if (page > 1) page--;
    }

    @Override
    public void onExamList(List<ExamVideoBean> data) {
        if (itemsContent == null) {
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        if (page == 1) {
            itemsContent.clear();
            if (CommonUtils.checkList(data)) {
                itemsContent.addAll(data);
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(data)) {
                itemsContent.addAll(data);
            }
        }
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void onLessonVideo(List<CourseListBean.DataBeanX.DataBean> data) {
        if (itemsContent == null) {
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        if (page == 1) {
            itemsContent.clear();
            if (CommonUtils.checkList(data)) {
                itemsContent.addAll(data);
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(data)) {
                itemsContent.addAll(data);
            }
        }
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void onTeachVideo(TeacherVideoBean bean) {
        if (itemsContent == null) {
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        if (page == 1) {
            itemsContent.clear();
            if (CommonUtils.checkList(bean.data.data)) {
                itemsContent.addAll(bean.data.data);
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(bean.data.data)) {
                itemsContent.addAll(bean.data.data);
            }
        }
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void toLogin() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.et_search:
                rv_history.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Scans every saved entry and returns true if any name equals the keyword exactly, with case
     * counted. name must not be null.
     */
    public boolean checkAddList(List<SearchBean> list, String name) {
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i).name)) {
                flag = true;
            }
        }
        return flag;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearHistory(BlankBean event) {
        if (event != null) {
            itemsHistory.clear();
            itemsHistory.add(new BlankBean());
            adapterHistory.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(SearchBean event) {
        //隐藏键盘
        InputMethodManager manager = ((InputMethodManager) et_search.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(((SearchUI1) et_search.getContext()).
                    getCurrentFocus().getWindowToken(), 0);
        }
        if (event != null) {
            keyWord = event.name;
            rv_history.setVisibility(View.GONE);
            page = 1;
            refresh_layout.setVisibility(View.VISIBLE);
            requestModel();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event) {
        if (event != null) {
            if (event.netWorkState == NetUtils.NETWORK_NONE) {
                if (isFront) {
                    if (courseHintUtils == null) {
                        courseHintUtils = new CourseHintUtils(getActivity(), root);
                        courseHintUtils.setNullIvText("连接失败,请检查网络");
                        courseHintUtils.setIv(R.mipmap.wxh);
                        courseHintUtils.setAgain(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                prepareData();
                                removeCourseHintUtils();
                                requestModel();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh(View view) {
    }

    @Override
    public void onLoadMore(View view) {
        page++;
        requestModel();
    }

    /**
     * Module 1 asks for practice lists (first argument 0), module 2 loads the H5 page, module 3
     * asks for teacher videos through the parameter object, and module 4 asks for lesson videos.
     * Results arrive later through the matching callback.
     */
    public void requestModel() {
        switch (model) {
            case 1:
                showWebView(false);
                p.getPraxisList(0, keyWord, page);
                break;
            case 2:
                showWebView(true);
                break;
            case 3:
                showWebView(false);
                initTeacherVideoParams();
                p.getTeacherVideoList(teacherCourseObject);
                break;
            case 4:
                showWebView(false);
                p.getSearcheList(keyWord, page);
                break;
            default:
                break;
        }
    }

    public void initTeacherVideoParams() {
        if (teacherCourseObject == null) teacherCourseObject = new TeacherCourseObject();
        // The page goes in as text, and type is left empty so that only the keyword filters the
        // results.
        teacherCourseObject.page = page + "";
        teacherCourseObject.type = "";
        teacherCourseObject.name = keyWord;
    }
    //webview用的h5
    public void initHttpUrl() {
        // The keyword is URL-encoded and appended to the query string.
        httpUrl = MyApplication.http_dev + "/h5/teacher-subject-explain.htm?keyword=" + Uri.encode(keyWord);
        // Loaded every time a module 2 search runs, so each new keyword reloads the page from the
        // start.
        webview.loadUrl(httpUrl);
    }

    //控制webView/列表展示
    public void showWebView(boolean flag) {
        // The web view and the result list are never shown together; true shows the H5 page, and
        // false shows the list.
        if (flag) {
            initHttpUrl();
            webview.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * gotoDetail is called from page script through the "android" bridge, not on the main thread.
     * The data argument is a JSON string that is parsed into JsBean. A null result is ignored.
     * Otherwise the question id, the detail and explain URLs and module 2 are passed to the exam
     * video detail screen.
     */
    public class JavaScriptinterface {
        @JavascriptInterface
        public void gotoDetail(String data) {
            JsBean bean = new Gson().fromJson(data, JsBean.class);
            if (bean != null) {
                Intent intent = new Intent(getActivity(), ExamVideoDetailH5UI.class);
                intent.putExtra("question_id", bean.questionId);
                intent.putExtra("url", bean.detail_url);
                intent.putExtra("explain_url", bean.explain_url);
                intent.putExtra("model", 2);
                startActivity(intent);
            }
        }
    }
}
