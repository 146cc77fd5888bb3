/*
 * Shows the teacher's course list in a pull-to-refresh RecyclerView, paged through CourseP, and
 * switches between the full list and search results. A SearchEvent or a pull refresh resets page
 * to 1 and clears both the adapter and the local list. It then asks CourseP for the teacher list
 * or for search results, depending on whether name is empty, and load-more raises page and makes
 * the same choice. CourseP answers through the CourseListener callbacks, where page decides which
 * spinner stops and whether an empty result shows a hint view. list mirrors the adapter so that
 * item clicks can look up course ids by position.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CourseAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SearchEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.course.view.CourseCatalogUI;
import com.welvora.zhejiangkoudaishuteacher.ui.login.AccountLoginUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseAppFragment implements CourseP.CourseListener, MyRefreshLayoutListener {

    @ViewInject(R.id.course_rl)
    MyRefreshLayout refreshLayout;
    @ViewInject(R.id.course_rv)
    RecyclerView courseRv;
    private CourseAdapter courseAdapter;
    /**
     * Mirror of the rows in courseAdapter; every reset clears both together, and item clicks index
     * into it, so the two must keep the same rows in the same order.
     */
    private List<CourseListBean.DataBeanX.DataBean> list = new ArrayList<>();
    @ViewInject(R.id.root)
    RelativeLayout root;
    /**
     * Page number sent to the server, starting at 1; it also tells onFinish and the result
     * callbacks whether the last request was a fresh load or a load-more.
     */
    private int page = 1;
    private CourseP courseP;
    /**
     * Current empty or failure hint laid over root, or null when none is shown; each result
     * callback removes it before deciding whether to show a new one.
     */
    CourseHintUtils courseHintUtils;
    /**
     * Search text from the last SearchEvent; empty or null sends requests to the unfiltered
     * teacher list, anything else to the search request.
     */
    private String name;



    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_course, container, false);
    }

    @Override
    protected void setControlBasis() {
        // CourseP keeps this fragment as its listener, so every result comes back through the
        // callbacks below.
        courseP = new CourseP(this);
        courseRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with its own empty list, and rows are added later through addAll.
        courseAdapter = new CourseAdapter(R.layout.item_course, new ArrayList<>());
        courseRv.setAdapter(courseAdapter);
        refreshLayout.setIsLoadingMoreEnabled(true);
        refreshLayout.setMyRefreshLayoutListener(this);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(), CourseCatalogUI.class);
                // The clicked row's id is passed as a string under course_id; position comes from
                // the adapter, so list must hold the same rows at the same positions.
                intent.putExtra("course_id",""+list.get(position).getId());
                // Request code 1 is matched again in onActivityResult.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent searchEvent) {
        // A new search always starts over from page 1 with empty rows, so results of the previous
        // query never mix with the new ones.
        page = 1;
        courseAdapter.clear();
        list.clear();
        name = searchEvent.getName();
        if (TextUtils.isEmpty(name))
            courseP.getTeacherList(page);
        else
            courseP.getSearcheList(name, page);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the activity started with request code 1 triggers a reload, and
        // this reload calls getTeacherList whatever name holds.
        if (resultCode==2&&requestCode==1){
            page = 1;
            courseAdapter.clear();
            list.clear();
            courseP.getTeacherList(page);
        }
    }

    @Override
    protected void prepareData() {
        // Puts refreshLayout into its pull-refreshing state; the retry button of the network hint
        // calls this too.
        refreshLayout.setPullRefreshing();
    }

    @Override
    public void onFinish() {
        // page still holds the value of the request that just ended, so page 1 stops the
        // pull-refresh spinner and any later page stops the load-more footer.
        if (page == 1)
            refreshLayout.refreshComplete();
        else
            refreshLayout.loadMoreComplete();
    }

    @Override
    public void onSuccess(List<CourseListBean.DataBeanX.DataBean> data) {
        // Any earlier hint is dropped first, so a response with rows clears an empty-list or
        // network-failure message.
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        if (page == 1) {
            // On page 1 an empty or missing result shows the no-courses hint instead of rows.
            if (!CommonUtils.checkList(data)) {
                if (courseHintUtils == null) {
                    courseHintUtils = new CourseHintUtils(getActivity(), root);
                }
                courseHintUtils.setNullIvText("暂无课程");
                courseHintUtils.setIv(R.mipmap.noclass);
            } else {
                list.addAll(data);
                // list was cleared before every page-1 request, so after addAll(data) it holds
                // just this page, and that is what goes to the adapter.
                courseAdapter.addAll(list);
            }
        } else {
            // On later pages an empty result adds nothing and shows no hint, so the rows already
            // loaded stay in place.
            if (CommonUtils.checkList(data)) {
                list.addAll(data);
                courseAdapter.addAll(data);
            }
        }
    }

    /**
     * Same flow as onSuccess, but for search results, differing only in the empty-result text and
     * image.
     */
    @Override
    public void onSearched(List<CourseListBean.DataBeanX.DataBean> data) {
        if (courseHintUtils != null) {
            courseHintUtils.removeView();
            courseHintUtils = null;
        }
        if (page == 1) {

            if (!CommonUtils.checkList(data)) {
                if (courseHintUtils == null) {
                    courseHintUtils = new CourseHintUtils(getActivity(), root);
                }
                courseHintUtils.setNullIvText("暂无搜索结果");
                courseHintUtils.setIv(R.mipmap.nosearch);
            } else {
                list.addAll(data);
                courseAdapter.addAll(list);
            }
        } else {
            if (CommonUtils.checkList(data)) {
                list.addAll(data);
                courseAdapter.addAll(data);
            }
        }
    }

    @Override
    public void onFail(String message) {
        ToastUtils.showToast(message);
    }


    @Override
    public void toLogin(String message) {
        ToastUtils.showToast(message);
        // Shows the server's message and then opens the account login screen from the host
        // activity.
        AccountLoginUI.start(getActivity());
    }


    /**
     * Acts only on a NetWorkEvent that reports no network, and only while root is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event){
        if (root != null) {
            if (event != null) {
                if (event.netWorkState == NetUtils.NETWORK_NONE) {
                    if (refreshLayout != null) {
                        // Stops any pull refresh still waiting, since it would otherwise keep
                        // spinning.
                        refreshLayout.refreshComplete();
                    }
                    // Only while isFront is set: a full failure hint appears if no rows are
                    // loaded, and a plain toast appears if rows already exist.
                    if (isFront) {
                        if (!CommonUtils.checkList(list)) {
                            if (courseHintUtils != null) {
                                courseHintUtils.removeView();
                                courseHintUtils = null;
                            }
                            if (courseHintUtils == null) {
                                courseHintUtils = new CourseHintUtils(getActivity(), root);
                                courseHintUtils.setNullIvText("连接失败,请检查网络");
                                courseHintUtils.setIv(R.mipmap.fail);
                                // The retry button reloads through prepareData only when NetUtils
                                // reports a connection; otherwise it repeats the network tip
                                // toast.
                                courseHintUtils.setAgain(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (NetUtils.isNetwork(getActivity())) {
                                            prepareData();
                                        } else {
                                            ToastUtils.showToast(getActivity().getResources().getString(R.string.network_tip));
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtils.showToast(getActivity().getResources().getString(R.string.network_tip));
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Resetting page before the request makes onFinish stop the refresh spinner rather than
        // the load-more footer.
        page = 1;
        courseAdapter.clear();
        list.clear();
        if (TextUtils.isEmpty(name))
            courseP.getTeacherList(page);
        else
            courseP.getSearcheList(name, page);
    }

    @Override
    public void onLoadMore(View view) {
        // page is raised before the request, and onFinish and the result callbacks read it
        // afterwards; for example, after a refresh and two load-mores page is 3 and that
        // response's rows are appended.
        page++;
        if (TextUtils.isEmpty(name))
            courseP.getTeacherList(page);
        else
            courseP.getSearcheList(name, page);
    }
}
