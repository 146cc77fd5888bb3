/*
 * Shows the teacher's drafts in a pull-to-refresh list, paged through CourseP like the course list
 * but with the draft requests. Each onResume, pull refresh or DraftEvent resets page to 1 and
 * clears both the adapter and the local list before requesting. onResume always loads the
 * unfiltered drafts, while refresh and load-more use the draft search when name is set. Results
 * return through the CourseListener callbacks, where page picks which spinner to stop and whether
 * an empty first page shows a hint over root.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CourseAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.event.DraftEvent;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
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

public class DraftFragment extends BaseAppFragment implements CourseP.CourseListener, MyRefreshLayoutListener {

    @ViewInject(R.id.draft_rv)
    RecyclerView draftRv;
    private CourseAdapter courseAdapter;
    /**
     * Mirror of the adapter rows, cleared together with it before every page-1 request.
     */
    private List<CourseListBean.DataBeanX.DataBean> list=new ArrayList<>();
    @ViewInject(R.id.draft_rl)
    MyRefreshLayout refreshLayout;
    @ViewInject(R.id.root)
    RelativeLayout root;

    /**
     * Current page, starting at 1; onFinish and the result callbacks read it to tell a fresh load
     * from a load-more.
     */
    private int page=1;
    private CourseP courseP;
    /**
     * Search text from the last DraftEvent; an empty value sends refresh and load-more to the
     * plain draft list.
     */
    private String name;




    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_draft, container, false);
    }

    @Override
    protected void setControlBasis() {
        courseP=new CourseP(this);
        draftRv.setLayoutManager(new LinearLayoutManager(getContext()));
        courseAdapter = new CourseAdapter(R.layout.item_course, new ArrayList<>());
        draftRv.setAdapter(courseAdapter);
        refreshLayout.setIsLoadingMoreEnabled(true);
        refreshLayout.setMyRefreshLayoutListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(DraftEvent draftEvent){
        page=1;
        courseAdapter.clear();
        list.clear();
        name=draftEvent.getName();
        courseP.getSearchDraft(name,page);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, page 1 of the unfiltered draft list is fetched again,
        // even if name holds an earlier search.
        page=1;
        courseAdapter.clear();
        list.clear();
        courseP.getDraftList(page);
    }

    @Override
    protected void prepareData() {
        // Starts the pull-refreshing state; the network hint's retry button calls this.
        refreshLayout.setPullRefreshing();
    }


    @Override
    public void onFinish() {
        // page belongs to the request that just ended: 1 stops the refresh spinner, and higher
        // values stop the load-more footer.
        if (page==1)
            refreshLayout.refreshComplete();
        else
            refreshLayout.loadMoreComplete();
    }

    @Override
    public void onSuccess(List<CourseListBean.DataBeanX.DataBean> data) {
        // The earlier hint is removed before each result, so a stale message never stays over
        // fresh rows.
        if (courseHintUtils!=null){
            courseHintUtils.removeView();
            courseHintUtils=null;
        }
        if (page==1) {
            // An empty first page shows the no-drafts hint in the c_66 text colour instead of an
            // empty list.
            if (!CommonUtils.checkList(data)){
                if (courseHintUtils==null){
                    courseHintUtils=new CourseHintUtils(getActivity(),root);
                }
                courseHintUtils.setNullIvText("暂无草稿");
                courseHintUtils.setIv(R.mipmap.noclass);
                courseHintUtils.setTextColor(R.color.c_66);
            }else {
                list.addAll(data);
                // list was emptied before the page-1 request, so adding list to the adapter adds
                // just this page.
                courseAdapter.addAll(list);
            }
        }else {
            // Empty later pages change nothing and keep the rows already shown.
            if (CommonUtils.checkList(data)){
                list.addAll(data);
                courseAdapter.addAll(data);
            }
        }
    }

    @Override
    public void onSearched(List<CourseListBean.DataBeanX.DataBean> data) {
        if (courseHintUtils!=null){
            courseHintUtils.removeView();
            courseHintUtils=null;
        }
        if (page==1) {

            if (!CommonUtils.checkList(data)){
                if (courseHintUtils==null){
                    courseHintUtils=new CourseHintUtils(getActivity(),root);
                }
                courseHintUtils.setNullIvText("暂无搜索结果");
                courseHintUtils.setIv(R.mipmap.nosearch);
                courseHintUtils.setTextColor(R.color.c_66);
            }else {
                list.addAll(data);
                courseAdapter.addAll(list);
            }
        }else {
            if (CommonUtils.checkList(data)){
                list.addAll(data);
                courseAdapter.addAll(data);
            }
        }
    }

    @Override
    public void onRefresh(View view) {
        // Resetting page first makes onFinish stop the refresh spinner when the response arrives.
        page=1;
        courseAdapter.clear();
        list.clear();
        if (TextUtils.isEmpty(name))
        courseP.getDraftList(page);
        else
        courseP.getSearchDraft(name,page);
    }

    @Override
    public void onLoadMore(View view) {
        // page rises before the request, so a third load-more after a refresh asks for page 4, and
        // onFinish then stops the load-more footer.
        page++;
        if (TextUtils.isEmpty(name))
        courseP.getDraftList(page);
        else
            courseP.getSearchDraft(name,page);
    }



    @Override
    public void toLogin(String message) {
        ToastUtils.showToast(message);
        // After the toast, opens the login screen from the host activity.
        AccountLoginUI.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event){
        // Acts only on a no-network NetWorkEvent while root is bound; other states are ignored.
        if (root != null) {
            if (event != null) {
                if (event.netWorkState == NetUtils.NETWORK_NONE) {
                    if (refreshLayout != null) {
                        // Stops a pending pull refresh at once.
                        refreshLayout.refreshComplete();
                    }
                    // While isFront is set, the failure hint with a retry button replaces any
                    // earlier hint even when rows are already loaded, unlike the course list,
                    // which only shows a toast once it has rows.
                    if (isFront) {
                        if (courseHintUtils != null) {
                            courseHintUtils.removeView();
                            courseHintUtils = null;
                        }
                        if (courseHintUtils == null) {
                            courseHintUtils = new CourseHintUtils(getActivity(), root);
                            courseHintUtils.setNullIvText("连接失败,请检查网络");
                            courseHintUtils.setIv(R.mipmap.fail);
                            courseHintUtils.setAgain(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry reloads through prepareData only if a connection is
                                    // back; otherwise it repeats the network tip.
                                    if (NetUtils.isNetwork(getActivity())) {
                                        prepareData();
                                    } else {
                                        ToastUtils.showToast(getActivity().getResources().getString(R.string.network_tip));
                                    }
                                }
                            });
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onFail(String message) {
        // Failures only show a toast, and the rows and any hint stay as they were.
        ToastUtils.showToast(message);
    }
}
