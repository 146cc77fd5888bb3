/*
 * Shows a teacher's content in one of three modes chosen from a drop-down. Mode 0 loads an H5 page
 * into an X5 web view. Modes 1 and 2 hide the web view and fill a refreshable RecyclerView through
 * LessonP. The fields model, page and videoStatus are shared state: the two popups and the refresh
 * and load-more callbacks change them, then call swicthModelRequest, which picks the request for
 * the current model. LessonP reports back through onExamList, onTeachVideo, onLessonVideo or
 * onFail, and each success callback either replaces items on page 1 or appends to them on later
 * pages.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.PolicyPopAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.ExamVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.Sortbean;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherVideoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.JsBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.tbs.utils.X5WebView;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.ExamVideoDetailH5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲题视频 并有一个跳转H5的链接
 */

public class LessonFragment1 extends BaseAppFragment implements View.OnClickListener, MyRefreshLayoutListener, LessonP.Listener {

    @ViewInject(R.id.ll_type)
    LinearLayout ll_type;
    @ViewInject(R.id.iv_type)
    ImageView iv_type;
    @ViewInject(R.id.tv_type)
    TextView tv_type;
    @ViewInject(R.id.ll_status)
    LinearLayout ll_status;
    @ViewInject(R.id.iv_status)
    ImageView iv_status;
    @ViewInject(R.id.tv_status)
    TextView tv_status;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;


    @ViewInject(R.id.rv_video)
    RecyclerView rv_video;
    @ViewInject(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @ViewInject(R.id.webview)
    MultiTypeAdapter adapter;
    CustomPopupWindow popupWindow1;
    CustomPopupWindow popupWindow2;

    /**
     * Backing list handed to the adapter; it is created lazily in swicthModelRequest, so the
     * result callbacks rely on a request having gone through there first.
     */
    Items items;
    LessonP presenter;
    TeacherCourseObject teacherCourseObject;
    /**
     * Appended as the keyword query value of the H5 URL every time initHttpUrl runs.
     */
    String keyWord="";
    /**
     * 1-based page number: reset to 1 by refresh and by any filter change, and incremented by
     * load-more.
     */
    int page = 1;
    final int limit = 10;
    /**
     * Drives which view is visible, which request swicthModelRequest sends, which empty text
     * loadingStateUI shows and which value the search screen receives.
     */
    int model = 0;//0讲题视频；1讲课视频；2课程
    int groupId;
    /**
     * Content value of the chosen status entry, where 0 is the first entry "全部" in every list; the
     * same number can mean different statuses per model, e.g. 2 is "下架" for model 1 but "审核" for
     * model 2.
     */
    int videoStatus;//讲课类型

    @ViewInject(R.id.webview)
    X5WebView webview;
    /**
     * Last URL handed to the web view by initHttpUrl.
     */
    String httpUrl;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_lesson1, container, false);
    }

    @Override
    protected void setControlBasis() {
        rv_video.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        // One binder per bean type, so the single items list can hold rows of whichever mode is
        // active and the adapter picks the binder from each item's class.
        adapter.register(ExamVideoBean.class, new ExamVideoViewBinder());
        adapter.register(TeacherVideoBean.Data.VideoData.class, new TeacherVideoViewBinder());
        adapter.register(CourseListBean.DataBeanX.DataBean.class, new LessonVideoViewBinder());
        rv_video.setAdapter(adapter);

        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);

        ll_type.setOnClickListener(this);
        ll_status.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        // Both saved positions start at 0, matching the initial model 0 and status 0.
        ShareUtils.put("posi_video_type", 0);
        ShareUtils.put("posi_video_status", 0);
        // The fragment starts in mode 0, so the H5 page is loaded and shown immediately while the
        // list area stays hidden.
        showWebView(true);

        // Exposes JavaScriptinterface to page scripts under the name "android", which is how the
        // H5 page reaches gotoDetail.
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
    }

    @Override
    protected void prepareData() {
        // Created only once; swicthModelRequest repeats this check because a refresh or event can
        // arrive before prepareData has run.
        if (presenter == null) {
            presenter = new LessonP(this);
        }
    }

    //分类:讲题视频，讲课视频，课程
    private void initPopup1(final View contaier) {

        // The content values 0, 1 and 2 are the same codes stored in model, so the chosen bean can
        // be assigned to model directly.
        final List<Sortbean> list = new ArrayList<>();
        list.add(new Sortbean("讲题视频", Sortbean.SORT_VIDEO_TYPE, 0));
        list.add(new Sortbean("讲课视频", Sortbean.SORT_VIDEO_TYPE, 1));
        list.add(new Sortbean("课程", Sortbean.SORT_VIDEO_TYPE, 2));

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);

        listview.setAdapter(new PolicyPopAdapter(list, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sortbean bean = list.get(position);
                if (bean != null) {
                    ShareUtils.put("posi_video_type", bean.content);
                    // Switching type resets the status to 0 and the page to 1, because the old
                    // status number has no meaning in the new type's status list.
                    ShareUtils.put("posi_video_status", 0);
                    videoStatus = 0;
                    page = 1;
                    tv_type.setText(bean.name);
                    // In each branch model is set before setPullRefreshing, so any refresh that
                    // call starts requests the newly chosen mode.
                    switch (bean.content) {//0讲题视频；1讲课视频；2课程
                        case 0:
                            model = bean.content;
                            showWebView(true);
                            refresh_layout.setPullRefreshing();
                            // The status filter is hidden for mode 0 because that mode shows the
                            // web page, which has no status list here.
                            ll_status.setVisibility(View.GONE);
                            break;
                        case 1:
                            showWebView(false);
                            model = bean.content;
                            refresh_layout.setPullRefreshing();
                            ll_status.setVisibility(View.VISIBLE);
                            tv_status.setText("全部");
                            break;
                        case 2:
                            showWebView(false);
                            model = bean.content;
                            refresh_layout.setPullRefreshing();
                            ll_status.setVisibility(View.VISIBLE);
                            tv_status.setText("全部");
                            break;
                    }
                }

                popupWindow1.dismiss();
            }
        });


        // The window is built on the first call only and keeps that first content view; this works
        // because the type list never changes between calls.
        if (popupWindow1 == null) {
            popupWindow1 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // Giving the popup a background drawable lets touches outside the window dismiss it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, whether by item pick, cancel or outside touch, puts the arrow and
                // text colour back to their closed state.
                iv_type.setImageResource(R.mipmap.xia);
                tv_type.setTextColor(getResources().getColor(R.color.c_66));
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });

        // Tapping the header while the popup is open closes it instead of opening it again.
        if (popupWindow1.isShowing()) {
            popupWindow1.dismiss();
        } else {
            popupWindow1.showAsDropDown(contaier);
            iv_type.setImageResource(R.mipmap.shang);
            tv_type.setTextColor(getResources().getColor(R.color.blue));
        }

    }

    /**
     * type is the current model: model 1 gets five entries with values 0 to 4, model 2 gets four
     * with values 0 to 3, and model 0 gets only "全部" and "在售".
     */
    private void initPopup2(final View container, int type) {
        final List<Sortbean> list = new ArrayList<>();
        list.add(new Sortbean("全部", Sortbean.SORT_VIDEO_STATUS, 0));
        list.add(new Sortbean("在售", Sortbean.SORT_VIDEO_STATUS, 1));
        if (type == 1) {//1讲课视频
            list.add(new Sortbean("下架", Sortbean.SORT_VIDEO_STATUS, 2));
            list.add(new Sortbean("审核", Sortbean.SORT_VIDEO_STATUS, 3));
            list.add(new Sortbean("驳回", Sortbean.SORT_VIDEO_STATUS, 4));
        } else if (type == 2) {//2课程
            list.add(new Sortbean("审核", Sortbean.SORT_VIDEO_STATUS, 2));
            list.add(new Sortbean("驳回", Sortbean.SORT_VIDEO_STATUS, 3));
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_recycle, null);
        ListView listview = view.findViewById(R.id.listview);
        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);

        listview.setAdapter(new PolicyPopAdapter(list, getActivity()));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sortbean bean = list.get(position);
                if (bean != null) {
                    // Unlike the type popup, a status pick keeps the model and sends the request
                    // directly through swicthModelRequest instead of starting a pull refresh.
                    ShareUtils.put("posi_video_status", bean.content);
                    tv_status.setText(bean.name);
                    videoStatus = bean.content;
                    page = 1;
                    swicthModelRequest();
                }

                popupWindow2.dismiss();
            }
        });

        if (popupWindow2 == null) {
            popupWindow2 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            // the status list depends on the current model, so show the freshly built one
            popupWindow2.setContentView(view);
        }
        // Listeners are reattached on each call; the rl_cancel listener has to be, because each
        // call inflates a new content view.
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_status.setImageResource(R.mipmap.xia);
                tv_status.setTextColor(getResources().getColor(R.color.c_66));
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });

        // Same toggle as the type popup: a second tap on the status header closes it.
        if (popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        } else {
            popupWindow2.showAsDropDown(container);
            iv_status.setImageResource(R.mipmap.shang);
            tv_status.setTextColor(getResources().getColor(R.color.blue));
        }

    }


    @Override
    protected void loadingStateUI(int state) {
        // The spinner is stopped and the list hidden before the base class shows its hint view, so
        // the hint is not covered by the list.
        refresh_layout.refreshComplete();
        rv_video.setVisibility(View.GONE);
        super.loadingStateUI(state);
        // Only NO_DATA gets a mode-specific text and image; other states keep whatever the base
        // class shows.
        switch (state) {
            case CourseHintUtils.NO_DATA:
                if (model == 0) {
                    courseHintUtils.setNullIvText("暂无讲题视频");
                    courseHintUtils.setIv(R.mipmap.noclass);
                } else if (model == 1) {
                    courseHintUtils.setNullIvText("暂无讲课视频");
                    courseHintUtils.setIv(R.mipmap.novideo);
                } else if (model == 2) {
                    courseHintUtils.setNullIvText("暂无课程");
                    courseHintUtils.setIv(R.mipmap.noclass);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                initPopup1(ll_type);
                // Re-applies the status header's visibility from the current model; a choice made
                // in the popup that just opened updates it again in the item handler.
                if (model == 0) {
                    ll_status.setVisibility(View.GONE);
                } else {
                    ll_status.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_status:
                initPopup2(ll_status, model);
                break;
            case R.id.iv_search:
                Intent intent=new Intent(getActivity(),SearchUI1.class);
                // The search screen gets the mode shifted by two: 0 becomes 2, 1 becomes 3 and 2
                // becomes 4, with 2 kept as the default.
                int value=2;
                switch (model){
                    case 0:
                        value=2;
                        break;
                    case 1:
                        value=3;
                        break;
                    case 2:
                        value=4;
                        break;
                }
                intent.putExtra("model",value);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRefresh(View view) {
        // Pull-down always restarts from the first page, so the result callback clears the list.
        page = 1;
        swicthModelRequest();
    }

    @Override
    public void onLoadMore(View view) {
        // The page is advanced before the request, so the next result is appended to items instead
        // of replacing them.
        page++;
        swicthModelRequest();
    }

    @Override
    public void onExamList(List<ExamVideoBean> data) {
        // Any hint from a previous state is removed first so that new rows are not hidden behind
        // it.
        super.removeCourseHintUtils();
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        // On page 1 the list is replaced, and an empty first page shows the NO_DATA hint; on later
        // pages an empty result leaves the existing rows untouched.
        if (this.page == 1) {
            items.clear();
            if (CommonUtils.checkList(data)) {
                items.addAll(data);
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(data)) {
                items.addAll(data);
            }
        }

        // The adapter is reset to the same items instance and fully redrawn, so both replace and
        // append paths share one refresh step.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLessonVideo(List<CourseListBean.DataBeanX.DataBean> data) {
        // Same page-1-replace and later-page-append flow as onExamList, for course rows.
        super.removeCourseHintUtils();
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        if (this.page == 1) {
            items.clear();
            if (CommonUtils.checkList(data)) {
                items.addAll(data);
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(data)) {
                items.addAll(data);
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTeachVideo(TeacherVideoBean bean) {
        super.removeCourseHintUtils();
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        // Rows come from the nested bean.data.data list; for example, page 1 with an empty list
        // clears items and shows "暂无讲课视频" because model is 1.
        if (page == 1) {
            items.clear();
            if (CommonUtils.checkList(bean.data.data)) {
                items.addAll(bean.data.data);
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            if (CommonUtils.checkList(bean.data.data)) {
                items.addAll(bean.data.data);
            }
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        // Both indicators are stopped so neither refresh nor load-more keeps spinning, and the
        // rows already shown are kept; an empty message gives no toast.
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void toLogin() {

    }

    //切换类型请求
    public void swicthModelRequest() {
        // Lazily creates the presenter and list so that a refresh or event can call this method at
        // any time.
        if (presenter == null) {
            presenter = new LessonP(this);
        }
        if (items == null) {
            items = new Items();
        }
        switch (model) {
            // Mode 0 sends no list request: showWebView reloads the H5 page and the refresh
            // indicators are simply closed.
            case 0:
                showWebView(true);
                refresh_layout.refreshComplete();
                refresh_layout.loadMoreComplete();
                break;
            case 1:
                showWebView(false);
                initTeacherVideoParams();
                presenter.getTeacherVideoList(teacherCourseObject);
                break;
            case 2:
                showWebView(false);
                // Courses take page and status as plain ints, while teacher videos go through the
                // string fields of teacherCourseObject.
                presenter.getLessonList(page, videoStatus);
                break;
        }
    }

    //默认讲课视频TeacherVideoList参数
    public void initTeacherVideoParams() {
        // The parameter object is reused across requests and only page and type are rewritten
        // here; for example, page 3 with status 2 gives page "3" and type "2".
        if (teacherCourseObject == null) {
            teacherCourseObject = new TeacherCourseObject();
        }
        teacherCourseObject.page = page + "";
        if (videoStatus == 0) {
            // Status 0 ("全部") is sent as an empty type, so no status filter is applied.
            teacherCourseObject.type = "";
        } else {
            teacherCourseObject.type = videoStatus + "";
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Sets the opacity of the whole activity window, where 0.0 is fully transparent and 1.0
        // fully opaque.
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event) {
        // The no-network hint appears only when the event reports no network, the fragment is in
        // front and no hint is currently shown; its retry button starts a pull refresh.
        if (event != null && NetUtils.NETWORK_NONE == event.netWorkState && isFront && null == courseHintUtils) {
            super.removeCourseHintUtils();
            super.initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
            courseHintUtils.setAgain(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh_layout.setPullRefreshing();
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Reloads from page 1.
        if (event != null) {
            // An event of any content reloads the current mode from the first page.
            page = 1;
            swicthModelRequest();
        }
    }

    public void initHttpUrl() {
        // The page is reloaded every time showWebView(true) runs, so returning to mode 0 always
        // fetches the H5 list again.
        httpUrl = MyApplication.http_dev + "/h5/teacher-subject-explain.htm?keyword="+keyWord;
        webview.loadUrl(httpUrl);
    }


    public void showWebView(boolean flag) {
        if (flag) {
            // Both branches remove any hint first, so a stale empty or no-network hint does not
            // cover the view being shown.
            super.removeCourseHintUtils();
            initHttpUrl();
            webview.setVisibility(View.VISIBLE);
            // The web view and the refresh layout are never visible together: each branch shows
            // one and hides the other.
            refresh_layout.setVisibility(View.GONE);
        } else {
            super.removeCourseHintUtils();
            webview.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.VISIBLE);
        }
    }

    public class JavaScriptinterface {

        @JavascriptInterface
        public void gotoDetail(String data) {
            // The page sends a JSON string; Gson returns null for null or empty input, which the
            // null check covers so that no screen is opened then.
            JsBean bean = new Gson().fromJson(data, JsBean.class);
            if (bean != null) {
                // Opens the exam video detail screen with the question id, both URLs from the page
                // and model 2.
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
