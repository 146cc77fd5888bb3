/*
 * Shows the whole-class result of one assignment as a title row, a class summary row and a sort
 * header row, followed by the students: either the finished ones in a chosen order or the
 * unfinished ones. setControlBasis registers one view binder per item type on a MultiTypeAdapter
 * and starts a pull refresh. prepareData asks PraxisResultP for the result, which returns in
 * onPraxisResult. A fresh result and a SortEvent both run the same two steps: sortFinishType
 * splits studentList by is_finish, then sortStudents rebuilds items from the split lists and the
 * sort fields. A RefreshEvent or a pull-down resets the sort choices and reloads.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PraxisDetailClassViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PraxisDetailStuListViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PraxisDetailStuViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PraxisDetailTitleViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisDetailStu;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PraxisResultTitle;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SortResult;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.event.NetWorkEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SortEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业全班结果
 */
public class PraxisDetailFragment extends BaseAppFragment implements PraxisResultP.PraxisResultListener {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private PraxisDetailParams params;
    private PraxisResultP p;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout refreshLayout;

    private MultiTypeAdapter adapter;

    private PraxisDetailStuListViewBinder stuListViewBinder;

    /**
     * Sort choices, all starting at 1. finishType 1 shows finished students and any other value
     * shows unfinished ones. rateSort and timeSort pick the direction of the rate order and the
     * time order. sortType picks which of the two applies: 3 means time and any other value means
     * rate.
     */
    private int rateSort = 1;
    private int timeSort = 1;
    private int finishType = 1;
    private int sortType = 1;//1作业按完成状态/未完成状态排序,2正确率排序,3用时排序
    /**
     * finishedStudents and unfinishedStudents are refilled from studentList by sortFinishType.
     * studentFinalList holds the rows that sortStudents appends after the three header rows.
     */
    List<PraxisResultBean.DataBean.InfoBean.StudentListBean> finishedStudents = new ArrayList<>();//已完成
    List<PraxisResultBean.DataBean.InfoBean.StudentListBean> unfinishedStudents = new ArrayList<>();//未完成
    List<PraxisResultBean.DataBean.InfoBean.StudentListBean> studentList = new ArrayList<>();//作业学生列表
    List<PraxisResultBean.DataBean.InfoBean.StudentListBean> studentFinalList = new ArrayList<>();

    /**
     * Last result received, kept so that a SortEvent can re-sort without a new request. It is null
     * until the first response arrives.
     */
    PraxisResultBean.DataBean.InfoBean data;
    Items items;

    public static PraxisDetailFragment newInstance(PraxisDetailParams params) {
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        PraxisDetailFragment fragment = new PraxisDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_praxis_detail, container, false);
    }

    @Override
    protected void setControlBasis() {
        params = (PraxisDetailParams) getArguments().getSerializable("params");
        p = new PraxisResultP(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MultiTypeAdapter();
        adapter.register(PraxisResultTitle.class, new PraxisDetailTitleViewBinder());
        adapter.register(PraxisResultBean.DataBean.InfoBean.class, new PraxisDetailClassViewBinder());
        PraxisDetailStuViewBinder praxisDetailStuViewBinder = new PraxisDetailStuViewBinder();
        // The student header binder gets the starting sort values, which are all 1.
        praxisDetailStuViewBinder.setSort(rateSort, timeSort, finishType);
        adapter.register(PraxisDetailStu.class, praxisDetailStuViewBinder);
        stuListViewBinder = new PraxisDetailStuListViewBinder();
        stuListViewBinder.finishType = finishType;
        adapter.register(PraxisResultBean.DataBean.InfoBean.StudentListBean.class, stuListViewBinder);
        recyclerView.setAdapter(adapter);

        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setMyRefreshLayoutListener(new MyRefreshLayoutListener() {
            @Override
            public void onRefresh(View view) {
                finishType = 1;
                rateSort = 1;
                timeSort = 1;
                prepareData();
            }

            @Override
            public void onLoadMore(View view) {

            }
        });
        refreshLayout.setIsLoadingMoreEnabled(false);
        // Starts in the refreshing state. refreshComplete in onPraxisResult, onComplete or
        // loadingStateUI ends it.
        refreshLayout.setPullRefreshing();
    }

    @Override
    protected void prepareData() {
        p.getPraxisResult(params);
    }

    @Override
    protected void loadingStateUI(int loadingType) {
        // The NO_DATA text and image are set after super.loadingStateUI has run, on the base
        // class's courseHintUtils.
        refreshLayout.refreshComplete();
        super.loadingStateUI(loadingType);
        switch (loadingType) {
            case CourseHintUtils.NO_DATA:
                courseHintUtils.setNullIvText("暂无全班结果");
                courseHintUtils.setIv(R.mipmap.noxiti);
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkState(NetWorkEvent event) {
        if (event != null) {
            // The no-network hint replaces any current hint only when the base isFront flag is set
            // and the isData flag is not.
            if (event.netWorkState == NetUtils.NETWORK_NONE && isFront && !isData) {
                super.removeCourseHintUtils();
                super.initCourseHintUtils(CourseHintUtils.NO_NET_ERROR);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        if (event != null) {
            // Same reset as a pull-down: finishType, rateSort and timeSort go back to 1, while
            // sortType keeps its value.
            finishType = 1;
            rateSort = 1;
            timeSort = 1;
            prepareData();
        }
    }

    @Override
    public void onPraxisResult(PraxisResultBean.DataBean.InfoBean data) {
        refreshLayout.refreshComplete();
        this.data = data;
        if (data != null) {
            stuListViewBinder.setId(data.getPaper_id(), data.getGroup_id());
            // getType must return a numeric string, because Integer.valueOf throws
            // NumberFormatException otherwise.
            stuListViewBinder.setPaperType(Integer.valueOf(data.getPaper().getType()));
            // A new Items list is set on the adapter, so the rows from an earlier result are
            // dropped.
            items = new Items();
            adapter.setItems(items);
            studentList = data.getStudent_list();

            // The split must run first, because sortStudents reads finishedStudents and
            // unfinishedStudents.
            sortFinishType();
            sortStudents(data);
        }
    }

    @Override
    public void onComplete() {
        refreshLayout.refreshComplete();
    }

    /**
     * Sorts the list in place: type 1 uses SortResult.SortRate and type 2 uses
     * SortResult.SortTime. Any other type leaves the list as it is.
     */
    public void sortList(int type, List<PraxisResultBean.DataBean.InfoBean.StudentListBean> studentList) {
        if (type == 1) {
            Collections.sort(studentList, new SortResult.SortRate());
        } else if (type == 2) {
            Collections.sort(studentList, new SortResult.SortTime());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sortData(SortEvent event) {
        if (event != null) {
            // sortType follows every event, but only the field matching event.type takes
            // event.sort. For example, type 3 with sort 2 sets timeSort to 2, so finished students
            // are shown in reversed time order.
            sortType = event.type;
            if (event.type == 1) {
                finishType = event.sort;
            } else if (event.type == 2) {
                rateSort = event.sort;
            } else if (event.type == 3) {
                timeSort = event.sort;
            }
        }

        // With no result loaded there is nothing to re-sort, so the new choices apply when the
        // next result arrives.
        if (data != null) {
            studentList = data.getStudent_list();
            sortFinishType();
            sortStudents(data);
        }
    }

    public void sortStudents(PraxisResultBean.DataBean.InfoBean data) {

        // items is null only if no result has set it yet. It is created here so that the clear and
        // the adds below have a target.
        if (items == null) {
            items = new Items();
            adapter.setItems(items);
        }

        items.clear();//先清空,再重新设置

        studentFinalList.clear();
        PraxisResultTitle title = new PraxisResultTitle();
        title.setTitle(data.getTitle());
        title.setTime(data.getCreate_time());
        items.add(title);
        items.add(data);
        items.add(new PraxisDetailStu());
        // For finished students with sortType 3, the list is sorted by SortTime and reversed when
        // timeSort is 2. With any other sortType it is sorted by SortRate and reversed when
        // rateSort is 1. The defaults (sortType 1, rateSort 1) therefore show the reverse of
        // SortRate's order. A rateSort or timeSort outside 1 and 2 leaves the list unsorted.
        if (finishType == 1) {//已完成的list
            if (CommonUtils.checkList(finishedStudents)) {
                if (sortType == 3) {//按耗时排序
                    if (timeSort == 2) {
                        sortList(2, finishedStudents);
                        // sortDaoXu returns a new list, so finishedStudents is replaced rather
                        // than reversed in place.
                        finishedStudents = sortDaoXu(finishedStudents);
                    } else if (timeSort == 1) {
                        sortList(2, finishedStudents);
                    }
                } else {//按正确率排序
                    if (rateSort == 2) {
                        sortList(1, finishedStudents);
                    } else if (rateSort == 1) {
                        sortList(1, finishedStudents);
                        finishedStudents = sortDaoXu(finishedStudents);
                    }
                }
                studentFinalList.addAll(finishedStudents);
            }

        } else {//未完成的list
            // Unfinished students are shown in the order they arrived, with no sort.
            if (CommonUtils.checkList(unfinishedStudents)) {
                studentFinalList.addAll(unfinishedStudents);
            }
        }
        items.addAll(studentFinalList);
        adapter.notifyDataSetChanged();
    }

    //将学生拆分成两个list,已完成/未完成
    public void sortFinishType() {
        // Both lists are cleared first, so repeated calls never duplicate students. A student
        // whose is_finish is neither 0 nor 1 goes into neither list.
        finishedStudents.clear();
        unfinishedStudents.clear();
        if (CommonUtils.checkList(studentList)) {
            for (PraxisResultBean.DataBean.InfoBean.StudentListBean bean : studentList) {
                if (bean.getIs_finish() == 0) {//未完成
                    unfinishedStudents.add(bean);
                } else if (bean.getIs_finish() == 1) {//已完成
                    finishedStudents.add(bean);
                }
            }
        }
    }

    //倒序
    public List<PraxisResultBean.DataBean.InfoBean.StudentListBean> sortDaoXu(List<PraxisResultBean.DataBean.InfoBean.StudentListBean> sortList) {
        // Builds a reversed copy: i runs from 1 to size and takes index size - i, so [a, b, c]
        // gives [c, b, a]. The input is not changed, and an input that fails CommonUtils.checkList
        // gives an empty list.
        List<PraxisResultBean.DataBean.InfoBean.StudentListBean> list = new ArrayList<>();
        if (CommonUtils.checkList(sortList)) {
            for (int i = 1; i <= sortList.size(); i++) {
                list.add(sortList.get(sortList.size() - i));
            }
        }
        return list;
    }
}
