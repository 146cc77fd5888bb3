/*
 * Shows locally stored exercise drafts in a pull-to-refresh list, and can pop up a reusable
 * confirm dialog. Setup registers one row binder per item class and puts the layout into its
 * refreshing state. onRefresh clears the shared items list, and getData refills it from
 * ExerciseDBUtils, adding a single placeholder row when there are no drafts. A RefreshEvent from
 * the event bus sets the refreshing state again. Loading more is turned off.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.draft;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.draft.DraftViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.organization.EmptyLayoutViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.ExerciseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ExerciseDBUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类描述：草稿箱
 */

public class DraftUI extends BaseUI implements View.OnClickListener, MyRefreshLayoutListener {

    @BindView(R.id.rv_container)
    RecyclerView rv_container;

    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;

    /**
     * One dialog is created lazily and reused by every showAlertDialog call.
     */
    AlertDialog alertDialog;
    MultiTypeAdapter adapter;
    /**
     * Rows shared by onRefresh and getData; getData only appends, so the list must be cleared
     * before each reload.
     */
    Items items;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draft_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("草稿箱");

        rv_container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();

        // Drafts and the empty-state placeholder are told apart by class, so both can sit in the
        // same Items list.
        adapter.register(ExerciseDetailBean.class, new DraftViewBinder());
        adapter.register(BlankBean.class, new EmptyLayoutViewBinder());

        rv_container.setAdapter(adapter);

        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(false);
        refresh_layout.setPullRefreshing();

        // getData repeats this null guard, so it never adds to a null list, whatever the call
        // order.
        if (items == null)
            items = new Items();
    }

    @Override
    protected void prepareData() {

    }

    //获取数据
    public void getData() {
        if (items == null)
            items = new Items();
        List<ExerciseDetailBean> datas = ExerciseDBUtils.init().getList();
        if (CommonUtils.checkList(datas)) {
            for (ExerciseDetailBean draft : datas) {
                if (draft != null) {
                    // Debug logging only; it reads each draft and changes nothing.
                    Log.e("xw", "id:" + draft.id);
                    Log.e("xw", "client_id:" + draft.client_id);
                    Log.e("xw", "questionId:" + draft.questionId);

                }
            }
        }
        // Both indicators are stopped before the rows are updated, whether or not any drafts were
        // found.
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();

        // Example: three stored drafts give three rows, and none gives one BlankBean row carrying
        // the no-drafts text.
        if (CommonUtils.checkList(datas)) {
            items.addAll(datas);
        } else {
            BlankBean blankBean = new BlankBean();
            blankBean.txt = "暂无草稿";
            items.add(blankBean);
        }
        // The whole list is handed over again and fully redrawn rather than diffed.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();

    }


    //加载结束的回调
    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

    @Override
    public void onRefresh(View refreshView) {
        // Clearing first stops repeated refreshes from stacking duplicate rows, because getData
        // appends.
        if (items != null)
            items.clear();
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {


    }

    /**
     * view is a layout resource id whose layout must contain tv_title and tv_confirm, plus
     * tv_cancel when type is nonzero.
     */
    public void showAlertDialog(int view, int type, String title, String confirm) {
        if (alertDialog == null)
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        alertDialog.show();
        // Content is set after show because showing an AlertDialog installs its own layout, which
        // would replace content set earlier.
        alertDialog.getWindow().setContentView(view);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing this flag lets the soft keyboard open for text fields inside the custom layout.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm);
        // A null or empty title or confirm keeps the text the layout already defines.
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);

        if (!TextUtils.isEmpty(confirm))
            tv_confirm.setText(confirm);

        // Confirm only closes the dialog; the caller gets no callback.
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });


        // With type 0 the cancel view gets no listener, so only confirm, back and outside touches
        // close the dialog.
        if (type != 0) {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
        }
    }

    public void dismissAlertDialog() {
        // Does nothing if no dialog has been created yet.
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Runs on the main thread because it changes the refresh_layout view.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        refresh_layout.setPullRefreshing();
    }


}
