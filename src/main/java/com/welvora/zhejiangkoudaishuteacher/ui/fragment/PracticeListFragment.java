/*
 * Shows the teacher's practice papers or their results, as chosen by the model argument, with
 * pull-to-refresh and paged loading of LIMIT rows per request. One page counter decides which page
 * is requested. In onList and onFinish, the same counter decides whether the reply replaces the
 * list and ends a refresh, or appends and ends a load-more. A RefreshEvent restarts from page 1.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.mzhy.http.okhttp.callback.Callback;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PracticeListiViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.home.EmptyItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeListBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.LoginUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 习题管理的一页:model 1 是我的习题(paper_list),点开进入习题页面;model 2 是练习结果
 * (result_paper_list),点开看各班结果。下拉刷新,上拉分页加载。
 */
public class PracticeListFragment extends BaseAppFragment implements MyRefreshLayoutListener {
    public static final String MODEL = "model";
    public static final int MODEL_PRACTICE = 1;
    public static final int MODEL_RESULT = 2;
    /**
     * Rows requested per page.
     */
    private static final int LIMIT = 10;

    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Taken from the arguments in setControlBasis; only MODEL_RESULT changes the request and the
     * empty-page text, and every other value behaves as MODEL_PRACTICE here.
     */
    private int model = MODEL_PRACTICE;
    private int page = 1;
    private MultiTypeAdapter adapter;
    private Items items = new Items();

    /**
     * Keeping the model in the arguments lets it survive the fragment being recreated.
     */
    public static PracticeListFragment newInstance(int model) {
        Bundle args = new Bundle();
        args.putInt(MODEL, model);
        PracticeListFragment fragment = new PracticeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_practice_list, container, false);
    }

    @Override
    protected void setControlBasis() {
        if (getArguments() != null) {
            model = getArguments().getInt(MODEL, MODEL_PRACTICE);
        }
        adapter = new MultiTypeAdapter();
        PracticeListiViewBinder practiceBinder = new PracticeListiViewBinder();
        practiceBinder.model = model;
        adapter.register(PracticeBean.class, practiceBinder);
        adapter.register(EmptyItem.class, new EmptyViewBinder());
        // The adapter shares items, so onList edits the list in place and then notifies.
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setIsLoadingMoreEnabled(true);
        refreshLayout.setMyRefreshLayoutListener(this);
    }

    @Override
    protected void prepareData() {
        // Shows the indicator itself because this path, unlike a pull, does not start from the
        // gesture.
        refreshLayout.setPullRefreshing();
        page = 1;
        loadList();
    }

    @Override
    public void onRefresh(View refreshView) {
        page = 1;
        loadList();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Advanced before the request; the offline check steps it back too, for example from 3 to
        // 2.
        page++;
        loadList();
    }

    /**
     * 发送、保存习题后刷新列表
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        prepareData();
    }

    private void loadList() {
        // 没有网络时不会有回调,直接结束刷新
        if (!NetUtils.isNetwork(getContext())) {
            onFinish();
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(getResources().getString(R.string.network_tip));
            return;
        }
        Callback<PracticeListBean> callback = new Callback<PracticeListBean>() {
            @Override
            public PracticeListBean parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), PracticeListBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onFinish();
                // 加载更多失败时退回原来的页数,下次还加载这一页
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(PracticeListBean bean, int id) {
                // Stops the indicator before any check, so a null or failed reply still ends the
                // refresh or load-more.
                onFinish();
                if (bean == null) {
                    return;
                }
                if (bean.code == Result.SUCCESS) {
                    // A success with no data counts as an empty list, which on page 1 shows the
                    // empty page.
                    onList(bean.data == null ? null : bean.data.list);
                } else if (bean.code == 20002) {
                    LoginUtils.toLoginUI(getActivity());
                } else {
                    ToastUtils.showToast(bean.message);
                }
            }
        };
        // Only the endpoint differs between the two models; page and LIMIT are passed the same
        // way.
        if (model == MODEL_RESULT) {
            NetWorkUtils.getNetworkUtils().getPaperResultList(0L, 0L, page, LIMIT, callback);
        } else {
            NetWorkUtils.getNetworkUtils().getPaperList(0L, 0L, page, LIMIT, callback);
        }
    }

    /**
     * 第1页替换列表,为空时显示空页面;以后的页追加在后面
     */
    private void onList(List<PracticeBean> list) {
        // Page 1 replaces the list and later pages append; for example, a second page of 10 rows
        // becomes rows 11 to 20.
        if (page == 1) {
            items.clear();
            // isData lets a lost network cover the screen with the retry page: only an empty
            // first page wants that, a loaded list keeps showing and gets a toast
            isData = list == null || list.isEmpty();
            if (isData) {
                items.add(new EmptyItem(model == MODEL_RESULT ? "暂无练习结果" : "暂无习题", R.mipmap.noxiti, 1));
            }
        }
        // An empty or null later page leaves the rows as they are.
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private void onFinish() {
        // Picks the indicator by page, so page must still hold the requested value here; the error
        // paths call this before stepping page back.
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            refreshLayout.loadMoreComplete();
        }
    }
}
