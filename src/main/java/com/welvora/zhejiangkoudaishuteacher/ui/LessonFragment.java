/*
 * Shows one of three lists chosen from a type dropdown: mode 0 loads a server H5 page in the
 * embedded web view, while modes 1 and 2 fetch pages of videos or courses through LessonP and show
 * them in a pull-to-refresh RecyclerView. The mode, status filter and page number are fields
 * shared by the popups, the refresh callbacks and the EventBus handlers. Every reload goes through
 * swicthModelRequest, which picks the request for the current mode. Presenter results return
 * through the Listener callbacks, which replace the list on page 1 and append on later pages. The
 * web page reaches native code through a JavaScript bridge that opens a detail screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import butterknife.BindView;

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
import com.welvora.zhejiangkoudaishuteacher.views.CustomPopupWindow;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonFragment extends BaseAppFragment implements View.OnClickListener, MyRefreshLayoutListener, LessonP.Listener {
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.webview)
    X5WebView webview;
    /**
     * Created lazily by prepareData or swicthModelRequest, whichever runs first, so a RefreshEvent
     * arriving early still finds a presenter.
     */
    LessonP presenter;
    /**
     * Backing list for the adapter; null until the first swicthModelRequest creates it, cleared
     * whenever page 1 arrives.
     */
    Items items;
    MultiTypeAdapter adapter;
    CustomPopupWindow popupWindow1;
    CustomPopupWindow popupWindow2;
    CustomPopupWindow popupWindow3;
    String keyWord = "";
    /**
     * One-based page number: refresh, filter and type changes reset it to 1, and load-more
     * increments it before requesting.
     */
    int page = 1;
    final int limit = 10;
    TeacherCourseObject teacherCourseObject;
    /**
     * Content value of the chosen status entry, sent as the filter; reset to 0 whenever the type
     * changes because each mode numbers its statuses differently.
     */
    int videoStatus;
    /**
     * 0 = web page, 1 = video list, 2 = course list; it selects the request, the empty-state text
     * and the search extra.
     */
    int model = 0;
    int groupId;
    String httpUrl;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_lesson1, container, false);
    }

    @Override
    protected void setControlBasis() {
        // All three item classes are registered on one adapter, so whichever list the current mode
        // loaded can be shown without swapping adapters.
        rv_video.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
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
        // Stores 0 for both saved selections, matching the initial model and videoStatus values.
        ShareUtils.put("posi_video_type", 0);
        ShareUtils.put("posi_video_status", 0);
        // The fragment starts in mode 0, so the H5 page is loaded right away and the list is
        // hidden.
        showWebView(true);
        // The page's script reaches gotoDetail through the name "android".
        webview.addJavascriptInterface(new JavaScriptinterface(), "android");
    }

    @Override
    protected void prepareData() {
        if (presenter == null) {
            presenter = new LessonP(this, this);
        }
    }

    /**
     * Rebuilds the three type entries on each tap; their content values 0, 1 and 2 are the model
     * values they switch to. A second tap while the popup is open closes it instead.
     */
    private void initPopup1(View contaier) {
        List<Sortbean> list = new ArrayList<>();
        list.add(new Sortbean("解题视频", Sortbean.SORT_VIDEO_TYPE, 0));
        list.add(new Sortbean("教学视频", Sortbean.SORT_VIDEO_TYPE, 1));
        list.add(new Sortbean("教学课程", Sortbean.SORT_VIDEO_TYPE, 2));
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
                    ShareUtils.put("posi_video_status", 0);
                    // The status and page are reset before switching, so a status number from the
                    // old mode is never sent with the new one.
                    videoStatus = 0;
                    page = 1;
                    tv_type.setText(bean.name);
                    // Each case stores the new mode, swaps the web view and the list, starts a
                    // pull refresh and puts the status label back to its first entry.
                    switch (bean.content) {
                        case 0:
                            model = bean.content;
                            showWebView(true);
                            refresh_layout.setPullRefreshing();
                            ll_status.setVisibility(View.VISIBLE);
                            tv_status.setText("全部");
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
                // Dismissed even when no bean was found, so a tap always closes the popup.
                popupWindow1.dismiss();
            }
        });
        // The window is created only once and then reused on later taps.
        if (popupWindow1 == null) {
            popupWindow1 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        // Restores the arrow and text colour and shows the status bar again, which onClick hides
        // while the type popup is open in mode 0.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_type.setImageResource(R.mipmap.xia);
                tv_type.setTextColor(getResources().getColor(R.color.c_66));
                ll_status.setVisibility(View.VISIBLE);
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
            }
        });
        // Toggles: an open popup is closed, otherwise it drops below the anchor and the type
        // header is highlighted.
        if (popupWindow1.isShowing()) {
            popupWindow1.dismiss();
        } else {
            popupWindow1.showAsDropDown(contaier);
            iv_type.setImageResource(R.mipmap.shang);
            tv_type.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * The status entries depend on the mode. Mode 0 gets three entries (0–2), mode 1 keeps the two
     * shared entries and adds three (0–4), and mode 2 adds two (0–3). The same content value
     * therefore means a different status in each mode.
     */
    private void initPopup2(View container, int type) {
        List<Sortbean> list = new ArrayList<>();
        list.add(new Sortbean("全部", Sortbean.SORT_VIDEO_STATUS, 0));
        list.add(new Sortbean("在售", Sortbean.SORT_VIDEO_STATUS, 1));
        // Mode 0 uses none of the two shared entries, so the list is cleared before its own three
        // are added.
        if (type == 0) {
            list.clear();
            list.add(new Sortbean("全部", Sortbean.SORT_VIDEO_STATUS, 0));
            list.add(new Sortbean("已录制", Sortbean.SORT_VIDEO_STATUS, 1));
            list.add(new Sortbean("未录制", Sortbean.SORT_VIDEO_STATUS, 2));
        } else if (type == 1) {
            list.add(new Sortbean("下架", Sortbean.SORT_VIDEO_STATUS, 2));
            list.add(new Sortbean("审核", Sortbean.SORT_VIDEO_STATUS, 3));
            list.add(new Sortbean("驳回", Sortbean.SORT_VIDEO_STATUS, 4));
        } else if (type == 2) {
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
                    ShareUtils.put("posi_video_status", bean.content);
                    tv_status.setText(bean.name);
                    // The chosen status becomes the filter and the list reloads from page 1.
                    videoStatus = bean.content;
                    page = 1;
                    swicthModelRequest();
                }
                popupWindow2.dismiss();
            }
        });
        // The window is reused, but its content is swapped on each tap because the entries change
        // with the mode.
        if (popupWindow2 == null) {
            popupWindow2 = new CustomPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        } else {
            popupWindow2.setContentView(view);
        }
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
        if (popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        } else {
            popupWindow2.showAsDropDown(container);
            iv_status.setImageResource(R.mipmap.shang);
            tv_status.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Stops the refresh animation and hides the list before the base class shows the hint view.
     * For NO_DATA the hint text and image are then chosen by the current mode.
     */
    @Override
    protected void loadingStateUI(int state) {
        refresh_layout.refreshComplete();
        rv_video.setVisibility(View.GONE);
        super.loadingStateUI(state);
        switch (state) {
            case CourseHintUtils.NO_DATA:
                if (model == 0) {
                    courseHintUtils.setNullIvText("暂无解题视频");
                    courseHintUtils.setIv(R.mipmap.noclass);
                } else if (model == 1) {
                    courseHintUtils.setNullIvText("暂无教学视频");
                    courseHintUtils.setIv(R.mipmap.novideo);
                } else if (model == 2) {
                    courseHintUtils.setNullIvText("暂无教学课程");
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
                // initPopup1 toggles first, so isShowing already reflects the new state here; only
                // in mode 0 with the popup open is the status bar hidden.
                if (model == 0 && popupWindow1.isShowing()) {
                    ll_status.setVisibility(View.GONE);
                } else {
                    ll_status.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_status:
                initPopup2(ll_status, model);
                break;
            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchUI.class);
                // The search screen gets model + 2 (0→2, 1→3, 2→4); any other model falls back to
                // 2.
                int value = 2;
                switch (model) {
                    case 0:
                        value = 2;
                        break;
                    case 1:
                        value = 3;
                        break;
                    case 2:
                        value = 4;
                        break;
                }
                intent.putExtra("model", value);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        // A pull refresh always starts over from the first page.
        page = 1;
        swicthModelRequest();
    }

    @Override
    public void onLoadMore(View view) {
        // Page advances before the request. In mode 0 nothing is fetched and the spinner is simply
        // stopped.
        page++;
        swicthModelRequest();
    }

    /**
     * On page 1 the list is replaced, and an empty first page shows the no-data hint instead.
     * Later pages only append, so an empty page 3 leaves the list as it was. For example, page 2
     * with 10 entries grows a 10-row list to 20.
     */
    @Override
    public void onLessonVideo(List<CourseListBean.DataBeanX.DataBean> data) {
        super.removeCourseHintUtils();
        rv_video.setVisibility(View.VISIBLE);
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        if (page == 1) {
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

    /**
     * Same page-1 replace / later-page append flow as onLessonVideo, with the entries read from
     * bean.data.data.
     */
    @Override
    public void onTeachVideo(TeacherVideoBean bean) {
        super.removeCourseHintUtils();
        rv_video.setVisibility(View.VISIBLE);
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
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
    public void onCompelte() {
    }

    /**
     * Creates the presenter and items if absent, so it can run from a refresh event before the
     * lifecycle has prepared them. Mode 0 only reloads the web page and ends both spinners,
     * because no network callback will end them.
     */
    public void swicthModelRequest() {
        if (presenter == null) {
            presenter = new LessonP(this, this);
        }
        if (items == null) {
            items = new Items();
        }
        switch (model) {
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
                presenter.getLessonList(page, videoStatus);
                break;
        }
    }

    /**
     * Fills the shared request object as strings. For example, page 3 with status 2 gives page "3"
     * and type "2", while status 0 gives an empty type.
     */
    public void initTeacherVideoParams() {
        if (teacherCourseObject == null) {
            teacherCourseObject = new TeacherCourseObject();
        }
        teacherCourseObject.page = page + "";
        if (videoStatus == 0) {
            teacherCourseObject.type = "";
        } else {
            teacherCourseObject.type = videoStatus + "";
        }
    }

    /**
     * Sets the alpha of the whole activity window, not just this fragment.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event) {
        // The no-network hint appears only when the fragment is in front and no hint is already
        // showing. Its retry button restarts the pull refresh on the list.
        if (event != null && event.netWorkState == NetUtils.NETWORK_NONE) {
            if (isFront && courseHintUtils == null) {
                super.removeCourseHintUtils();
                super.initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
                courseHintUtils.setAgain(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refresh_layout.setPullRefreshing();
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event != null) {
            page = 1;
            swicthModelRequest();
        }
    }

    public void initHttpUrl() {
        // Both values are appended as they are, without URL encoding; for example, videoStatus 1
        // ends the URL with "&actionType=1".
        httpUrl = MyApplication.http_dev + "/h5/teacher-subject-explain.htm?keyword=" + keyWord + "&actionType=" + videoStatus;
        Log.e("xw", "webview:" + httpUrl);
        webview.loadUrl(httpUrl);
    }

    /**
     * Swaps which of the web view and the list is visible. Passing true also reloads the URL each
     * time, so choosing mode 0 again refreshes the page.
     */
    public void showWebView(boolean flag) {
        if (flag) {
            super.removeCourseHintUtils();
            initHttpUrl();
            webview.setVisibility(View.VISIBLE);
            refresh_layout.setVisibility(View.GONE);
        } else {
            super.removeCourseHintUtils();
            webview.setVisibility(View.GONE);
            refresh_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bridge object exposed to the page script. gotoDetail parses the JSON string it receives into
     * a JsBean and opens the detail screen with its id and two URLs. Source "kds" selects
     * MODEL_OWN; any other source selects 2.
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
                if ("kds".equals(bean.source)) {
                    intent.putExtra("model", ExamVideoDetailH5UI.MODEL_OWN);
                } else {
                    intent.putExtra("model", 2);
                }
                startActivity(intent);
            }
        }
    }
}
