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

import butterknife.BindView;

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
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen for one of four content kinds, chosen by the "model" intent extra. It first shows
 * a history list: a clear row followed by the saved keywords, newest first. A keyboard search
 * action or a posted SearchBean saves the keyword where needed, hides the history, resets page to
 * 1 and calls requestModel. requestModel either asks SearchP for data or, for model 2, loads an H5
 * page in the web view. The presenter callbacks replace the result items on page 1 and append to
 * them on later pages, which onLoadMore reaches by incrementing page.
 */
public class SearchUI extends BaseUI implements View.OnClickListener, SearchP.Listener, MyRefreshLayoutListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.webview)
    X5WebView webview;

    MultiTypeAdapter adapterHistory,adapterContent;
    Items itemsHistory,itemsContent;
    SearchP presenter;
    /**
     * The current search term, read by every request path; it must be set before requestModel
     * runs.
     */
    String keyWord = "";
    /**
     * Reused across requests; this class sets only page, type and name, never course_id or limit.
     */
    TeacherCourseObject teacherCourseObject;
    /**
     * Starts at 1 and is reset to 1 by each new search, while onLoadMore increments it; the
     * callbacks compare it with 1 to decide between replacing and appending.
     */
    int page = 1;
    /**
     * 1 作业习题
     * 2 详解讲义
     * 3 教学视频
     * 4 课程视频
     */
    int model,videoStatus;
    String httpUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null){
            // A missing extra means model 1; if there is no intent, model stays 0 and requestModel
            // matches no case.
            model = intent.getIntExtra("model",1);

        }
        final List<SearchBean> listHistory = CommonUtils.getSharedSearchBean();
        rv_history.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapterHistory = new MultiTypeAdapter();
        adapterContent = new MultiTypeAdapter();
        // The history adapter holds the clear row plus saved keywords, and the content adapter has
        // a binder for each result type the callbacks can add.
        adapterHistory.register(BlankBean.class,new SearchTagViewBinder());
        adapterHistory.register(SearchBean.class,new SearchHistoryViewBinder());
        adapterContent.register(PraxisBean.class, new SearchPraxisViewBinder());
        adapterContent.register(PraxisGroupBean.class, new TabPraxisClassViewBinder());
        adapterContent.register(ExamVideoBean.class, new ExamVideoViewBinder());
        adapterContent.register(TeacherVideoBean.Data.VideoData.class, new TeacherVideoViewBinder());
        adapterContent.register(CourseListBean.DataBeanX.DataBean.class, new LessonVideoViewBinder());
        rv_history.setAdapter(adapterHistory);
        rv_content.setAdapter(adapterContent);
        // Pull-down is off and load-more is on, so paging is driven only by onLoadMore; onRefresh
        // is empty.
        refresh_layout.setPullDownRefreshEnable(false);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);
        if (itemsHistory == null){
            itemsHistory = new Items();
        }
        // The clear row is added first so that it always stays at the top of the history.
        itemsHistory.add(new BlankBean());
        adapterHistory.setItems(itemsHistory);
        if (CommonUtils.checkList(listHistory)){
            // Keywords are stored in the order they were added, so walking backwards shows the
            // newest first: stored [a, b, c] is shown as clear, c, b, a.
            for (int i = listHistory.size()-1;i >= 0;i--){
                itemsHistory.add(listHistory.get(i));
            }
            adapterHistory.setItems(itemsHistory);
            adapterHistory.notifyDataSetChanged();
        }

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default editor handling.
                if (actionId== EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) (et_search.getContext())
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    // 如果开启
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(((SearchUI) (et_search.getContext())).getCurrentFocus()
                                .getWindowToken(), 0);
                    }
                    //处理事件
                    keyWord = et_search.getText().toString().trim();

                    // An empty keyword is not saved, but the search below still runs with it.
                    if (!TextUtils.isEmpty(keyWord)){
                        List<SearchBean> list = CommonUtils.getSharedSearchBean();
                        if (CommonUtils.checkList(list)){
                            // A keyword already in history is neither added again nor moved to the
                            // end.
                            if (!checkAddList(list,keyWord)){
                                list.add(new SearchBean(keyWord));
                                CommonUtils.setSearchBean(list);
                            }
                        }else {
                            List<SearchBean> list1 = new ArrayList<>();
                            list1.add(new SearchBean(keyWord));
                            CommonUtils.setSearchBean(list1);
                        }
                    }
                    rv_history.setVisibility(View.GONE);
                    page = 1;
                    refresh_layout.setVisibility(View.VISIBLE);
                    // The history is hidden and page is reset before the request, so the callback
                    // takes the page-1 path and replaces old results.
                    requestModel();
                    return true;
                }
                return false;
            }
        });
        // Exposes JavaScriptinterface under the name "android" to the H5 page that model 2 loads.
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
        // Created only once, so repeated calls from the retry handler reuse the same presenter.
        if (presenter == null)
            presenter = new SearchP(this, this);
    }

    @Override
    protected void loadingStateUI(int state) {
        refresh_layout.refreshComplete();
        super.loadingStateUI(state);

        switch (state) {
            case CourseHintUtils.NO_DATA:
                // Ensures the hint view exists before the empty-result text and image are set on
                // it.
                if (courseHintUtils == null) {
                    super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                }
                courseHintUtils.setNullIvText("暂无搜索结果");
                courseHintUtils.setIv(R.mipmap.nosearch);
                break;
            default:
                break;
        }

    }

    @Override
    public void onWorkList(List<PraxisBean> list) {
        // Created on first use, because any of the three callbacks may be the first to arrive.
        if (itemsContent == null){
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        refresh_layout.setVisibility(View.VISIBLE);
        // Page 1 clears the old results; an empty first page shows the no-result hint instead of a
        // list.
        if (page == 1){
            itemsContent.clear();
            if (CommonUtils.checkList(list)) {
                // Each paper is followed directly by its group items. Each group item gets a copy
                // of the paper's id, page_url, type and share_url, so a tapped group item can reach
                // its paper.
                for (int i = 0; i < list.size(); i++) {
                    //试卷
                    itemsContent.add(list.get(i));

                    if (list.get(i) != null) {
                        if (CommonUtils.checkList(list.get(i).group_list)) {
                            //小题目

                            itemsContent.addAll(list.get(i).group_list);
                            // The group items were added above as the same objects, so the fields
                            // set here still appear, because the adapter refreshes only at the
                            // end.
                            for (int j = 0; j < list.get(i).group_list.size(); j++) {
                                //小题目都要加试卷id
                                list.get(i).group_list.get(j).paper_id = list.get(i).id;
                                list.get(i).group_list.get(j).page_url = list.get(i).page_url;
                                list.get(i).group_list.get(j).page_type = list.get(i).type;
                                list.get(i).group_list.get(j).share_url = list.get(i).share_url;
                            }
                        }
                    }
                }
            }else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                // Sets the no-result text and image on the hint that was just created.
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        }else {
            // Later pages append with the same paper-then-groups layout; an empty later page
            // leaves the list unchanged.
            if (CommonUtils.checkList(list)) {
                for (int i = 0; i < list.size(); i++) {
                    //试卷
                    itemsContent.add(list.get(i));

                    if (list.get(i) != null) {
                        if (CommonUtils.checkList(list.get(i).group_list)) {
                            //小题目

                            itemsContent.addAll(list.get(i).group_list);
                            for (int j = 0; j < list.get(i).group_list.size(); j++) {
                                //小题目都要加试卷id
                                list.get(i).group_list.get(j).paper_id = list.get(i).id;
                                list.get(i).group_list.get(j).page_url = list.get(i).page_url;
                                list.get(i).group_list.get(j).page_type = list.get(i).type;
                                list.get(i).group_list.get(j).share_url = list.get(i).share_url;
                            }
                        }
                    }
                }
            }

        }
        // Resets the same Items instance and redraws the whole list after every response.
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void onLessonVideo(List<CourseListBean.DataBeanX.DataBean> data) {
        if (itemsContent == null){
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        if (page == 1){
            itemsContent.clear();
            if (CommonUtils.checkList(data)){
                itemsContent.addAll(data);
            }else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }

        }else {
            if (CommonUtils.checkList(data)){
                itemsContent.addAll(data);
            }
        }
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void onTeachVideo(TeacherVideoBean bean) {
        if (itemsContent == null){
            itemsContent = new Items();
        }
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        super.removeCourseHintUtils();
        if (page == 1){
            itemsContent.clear();
            // The video list sits two levels inside the response.
            if (CommonUtils.checkList(bean.data.data)){
                itemsContent.addAll(bean.data.data);
            }else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }

        }else {
            if (CommonUtils.checkList(bean.data.data)){
                itemsContent.addAll(bean.data.data);
            }
        }
        adapterContent.setItems(itemsContent);
        adapterContent.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        // Only ends the pull refresh; the data callbacks also end load-more.
        refresh_layout.refreshComplete();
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
            // Tapping the search box brings the history back and hides the results.
            case R.id.et_search:
                rv_history.setVisibility(View.VISIBLE);
                refresh_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Exact, case-sensitive match over the whole list: for [math, english], "math" gives true and
     * "Math" gives false.
     */
    public boolean checkAddList(List<SearchBean> list, String name){
        boolean flag = false;
        for (int i = 0;i < list.size();i++){
            if (name.equals(list.get(i).name)){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Leaves only the clear row; the stored history was already emptied by the row's click
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearHistory(BlankBean event){
        if (event != null){
            itemsHistory.clear();
            itemsHistory.add(new BlankBean());
            adapterHistory.notifyDataSetChanged();
        }
    }

    /**
     * Runs a search for a posted keyword without saving it to history and without changing the
     * text in the search box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void search(SearchBean event){

        InputMethodManager manager = ((InputMethodManager) (et_search.getContext())
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        // 如果开启
        if (manager.isActive()) {
            // The keyboard is hidden even when the event is null.
            manager.hideSoftInputFromWindow(((SearchUI) (et_search.getContext())).getCurrentFocus()
                    .getWindowToken(), 0);
        }
        if (event != null){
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
                // The hint is built only while the screen is in front and only if no hint exists
                // yet, so an existing no-result hint is left as it is.
                if (isFront) {
                    if (courseHintUtils == null) {
                        courseHintUtils = new CourseHintUtils(getActivity(), root);
                        courseHintUtils.setNullIvText("连接失败,请检查网络");
                        courseHintUtils.setIv(R.mipmap.wxh);
                        courseHintUtils.setAgain(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry reruns the last request with the current keyword and page.
                                prepareData();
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
        // The page moves forward before the request, so the append path in the callbacks is used;
        // model 2 ignores the page and reloads the web page.
        page++;
        requestModel();
    }

    public void requestModel(){
        switch (model){
            case 1:
                showWebView(false);
                // Group id 0 is passed for every praxis search.
                presenter.getPraxisList(0,keyWord,page);
                break;
            case 2:
                // Model 2 makes no presenter call: the results come from the H5 page loaded with
                // the keyword.
                showWebView(true);

                break;
            case 3:
                showWebView(false);
                initTeacherVideoParams();
                presenter.getTeacherVideoList(teacherCourseObject);
                break;
            case 4:
                showWebView(false);
                presenter.getSearcheList(keyWord,page);
                break;
            default:
                break;
        }
    }
    public void initTeacherVideoParams() {
        if (teacherCourseObject == null) {
            teacherCourseObject = new TeacherCourseObject();
        }
        // The API takes the page as a string; type is sent empty.
        teacherCourseObject.page = ""+page;
        teacherCourseObject.type = "";
        teacherCourseObject.name = keyWord;
    }

    public void initHttpUrl() {
        // The keyword is percent-encoded, so "a b" is sent as "a%20b".
        httpUrl = MyApplication.http_dev + "/h5/teacher-subject-explain.htm?keyword="+Uri.encode(keyWord);
        webview.loadUrl(httpUrl);
    }

    public void showWebView(boolean flag) {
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
     * Bridge called by the H5 page: it parses the JSON argument into a JsBean and opens
     * ExamVideoDetailH5UI with the question id, both URLs and model 2; if parsing gives null,
     * nothing happens.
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
