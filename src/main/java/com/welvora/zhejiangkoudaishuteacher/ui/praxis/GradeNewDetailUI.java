/*
 * Shows new class applications in a one-column list and lets the user approve or delete them.
 * Approve and delete requests arrive as EventBus events and go to GradeNewDetailP. The presenter's
 * callbacks then update the list and post a RefreshEvent so other screens reload. The row index of
 * a pending delete is kept in a field between the event and the callback.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.grade.GradeNewAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeNewBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.grade.DelGradeNewEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeNewDetailUI extends BaseUI implements GradeNewDetailP.Listener {
    private static final int SPAN_COUNT = 1;

    @BindView(R.id.detail_rv)
    RecyclerView detailRv;

    private GradeNewAdapter adapter;
    GradeNewDetailP p;
    Items items;
    /**
     * Row position waiting to be deleted. A value of -1 means none, which makes onDel skip the
     * removal.
     */
    int index = -1;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_new_detail_ui;
    }

    @Override
    protected void setControlBasis() {

        setTitle("新的申请");

        adapter = new GradeNewAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        detailRv.setLayoutManager(layoutManager);
        detailRv.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {
        p = new GradeNewDetailP(this, this);
        p.getAuthList();
        // The loaded rows are also collected here, apart from the list the adapter shows.
        items = new Items();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onGradeNewDetail(List<GradeNewBean> list) {
        if (CommonUtils.checkList(list)) {
            items.addAll(list);
        }
        // The adapter gets the list as received, even when checkList rejected it.
        adapter.setList(list);
    }

    @Override
    public void onAdded(String msg) {
        ToastUtils.showToast("申请成功");
        if (p == null) {
            p = new GradeNewDetailP(this, this);
        }

        p.getAuthList();
        // After an approval the whole list is fetched again and the collected items start over,
        // instead of removing the approved row.
        items = new Items();
        EventBus.getDefault().post(new RefreshEvent(1));
    }

    @Override
    public void onDel(String msg) {
        // Example: a delete event with index 2 removes the third row. A callback arriving with
        // index -1 only shows the toast and posts the refresh.
        if (index >= 0 && adapter != null && CommonUtils.checkList(adapter.data)) {
            adapter.data.remove(index);
            adapter.notifyItemRemoved(index);
            adapter.notifyDataSetChanged();
        }
        showToast("删除成功");
        EventBus.getDefault().post(new RefreshEvent(1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void auth(GradeNewBean dataBean) {
        if (dataBean != null) {
            // The application id is turned into a string for the request.
            p.authClass("1", dataBean.id + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void del(DelGradeNewEvent event) {
        // Reset first, so a null event leaves no stale position from an earlier delete.
        index = -1;
        if (event != null) {
            index = event.index;
            p.del_class_apply(event.id);
        }
    }
}
