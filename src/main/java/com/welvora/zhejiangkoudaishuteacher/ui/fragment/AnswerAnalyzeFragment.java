package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.AnswerAnalyzeAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.AnswerAnalyzeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.AnswerAnalyzeP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the answer analysis list for one PraxisDetailParams. Pull-down reloads the whole list, and
 * there is no paging.
 */
public class AnswerAnalyzeFragment extends BaseAppFragment implements AnswerAnalyzeP.AnswerAnalyzeListener {
    private AnswerAnalyzeP p;
    private PraxisDetailParams params;
    AnswerAnalyzeAdapter adapter;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;

    /**
     * The "params" key must stay the same as the one read in setControlBasis.
     */
    public static AnswerAnalyzeFragment newInstance(PraxisDetailParams params) {
        Bundle b = new Bundle();
        b.putSerializable("params", params);
        AnswerAnalyzeFragment fragment = new AnswerAnalyzeFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_answer_analyze, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Needs the arguments bundle, so the fragment must be built with newInstance.
        params = (PraxisDetailParams) getArguments().getSerializable("params");
        // The presenter must exist before any refresh, because prepareData calls p directly.
        p = new AnswerAnalyzeP(this, this);
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                prepareData();
            }

            @Override
            public void onLoadMore(View view) {

            }
        });
        refreshLayout.setIsLoadingMoreEnabled(false);
        adapter = new AnswerAnalyzeAdapter(getActivity());
        // The adapter shares the same params object as the fragment.
        adapter.params = params;
        listView.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {
        p.getAnswerAnalyze(params);
    }

    @Override
    protected void loadingStateUI(int state) {
        // Whatever the loading state, the refresh spinner is stopped first.
        refreshLayout.refreshComplete();
        super.loadingStateUI(state);
        switch (state) {
            // For state 1, the default hint is replaced with the no-answer-analysis text and
            // image.
            case CourseHintUtils.NO_DATA:
                courseHintUtils.setNullIvText("暂无答题分析");
                courseHintUtils.setIv(R.mipmap.noxiti);
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event) {
        if (event != null) {
            // The offline hint (type 2) replaces the current one only when state -1 arrives while
            // the fragment is in front and nothing has loaded.
            if (event.netWorkState == NetUtils.NETWORK_NONE && isFront && !isData) {
                removeCourseHintUtils();
                initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
            }
        }
    }

    @Override
    public void onComplete() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void onAnswerAnalyze(List<AnswerAnalyzeBean.DataBean.ListBean> list) {
        refreshLayout.refreshComplete();
        // If checkList rejects the list, the items already shown stay as they are.
        if (CommonUtils.checkList(list) && adapter != null) {
            adapter.clear();
            adapter.addAll(list);
        }
    }
}
