/*
 * Lets the user pick a class to move up a grade. GradeP's query_classlist loads the classes page
 * by page, with pull-refresh and load-more from MyRefreshLayout. An empty first page shows a
 * BlankBean placeholder row. A GradeUpSelectEvent stores the chosen ClassBean and enables the
 * confirm button. Confirm calls up_grade, and onUp then opens GradeDetailUI in model 1.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.grade.GradeUpListViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.EmptyGradeViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassListBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.grade.GradeUpSelectEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeUpListUI extends BaseUI implements View.OnClickListener , GradeP.Listener, MyRefreshLayoutListener {
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    GradeP p;
    MultiTypeAdapter adapter;
    Items items;
    GradeUpListViewBinder gradeUpListViewBinder;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_up_list_ui;
    }

    @Override
    protected void setControlBasis() {
        // Registered under this key so GradeDetailUI's back can destroy this screen after a
        // grade-up.
        MyApplication.getInstance().addDestoryActivity(this, "GradeUpListUI");
        setTitle("选择班级");
        btn_confirm.setOnClickListener(this);
        rv_container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        gradeUpListViewBinder = new GradeUpListViewBinder();
        adapter.register(ClassBean.class, new GradeUpListViewBinder());
        adapter.register(BlankBean.class, new EmptyGradeViewBinder());
        rv_container.setAdapter(adapter);
        if (items == null) {
            items = new Items();
        }
        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);
        // prepareData loads nothing; onRefresh and onLoadMore are the only paths to getData here.
        refresh_layout.setPullRefreshing();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * One-based page counter: onRefresh resets it to 1 and onLoadMore increments it.
     */
    int page = 1;

    public void getData() {
        // Created lazily here and in onClick; whichever runs first creates the presenter.
        if (p == null) {
            p = new GradeP(this, this);
        }
        p.query_classlist(0, page, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (p == null) {
                    p = new GradeP(this, this);
                }
                // Without a selected class the button does nothing, and selectClass keeps it
                // disabled until a positive selectId arrives.
                if (resultBean != null) {
                    p.up_grade(resultBean.id);
                }
                break;

        }
    }

    @Override
    public void onClassList(ClassListBean bean) {
        // Both spinners are ended because the same callback answers refresh and load-more.
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        // Page 1 fills the list or adds one blank placeholder. Later pages append only non-empty
        // lists. For example, a first page of 0 classes shows one blank row, and an empty page 3
        // adds nothing.
        if (page == 1) {
            if (bean.data != null) {
                if (CommonUtils.checkList(bean.data.list)) {
                    items.addAll(bean.data.list);
                } else {
                    BlankBean blankBean = new BlankBean();
                    items.add(blankBean);
                }

            } else {
                BlankBean blankBean = new BlankBean();
                items.add(blankBean);
            }

        } else if (bean.data != null && CommonUtils.checkList(bean.data.list)) {
            items.addAll(bean.data.list);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCount(int classCount) {

    }


    @Override
    public void onUp(int id) {
        // This event also reaches this class's refresh subscriber when it is registered, which
        // restarts the pull refresh.
        EventBus.getDefault().post(new RefreshEvent(1));
        if (resultBean != null) {
            Intent intent = new Intent(getActivity(), GradeDetailUI.class);
            // Role 1 passes through and any other role maps to 0. model 1 gives the detail screen
            // its grade-up title and one-time notice.
            if (resultBean.role == 1) {
                intent.putExtra("role", 1);
            } else {
                intent.putExtra("role", 0);
            }
            intent.putExtra("class_id", "" + id);

            intent.putExtra("model", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onComplete() {
        refresh_layout.refreshComplete();
    }

    ClassBean resultBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectClass(GradeUpSelectEvent event) {
        if (event != null) {
            if (adapter != null) {
                // Redraws every row so the binders can show the new selection.
                adapter.notifyDataSetChanged();
            }
            resultBean = event.bean;
            // A selectId above 0 enables confirm with the active background. 0 or below disables
            // it with the dimmed one.
            if (event.selectId > 0) {
                btn_confirm.setBackgroundResource(R.drawable.background_blue_radio);
                btn_confirm.setEnabled(true);
            } else {
                btn_confirm.setBackgroundResource(R.drawable.background_blue6_radio);
                btn_confirm.setEnabled(false);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        // Starts a pull refresh instead of loading directly, so the refresh layout drives the
        // reload.
        refresh_layout.setPullRefreshing();
    }

    @Override
    public void onRefresh(View view) {
        page = 1;
        if (items != null) {
            // Clearing before the fetch lets page 1 rebuild the list instead of appending to stale
            // rows.
            items.clear();
        }
        getData();
    }

    @Override
    public void onLoadMore(View view) {
        // The page advances before the fetch, and onClassList appends the new rows to the existing
        // items.
        page++;
        getData();
    }
}
