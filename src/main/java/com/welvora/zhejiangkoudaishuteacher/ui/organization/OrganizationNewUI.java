/*
 * Shows the teacher's organization invitations as a paged list and lets the teacher accept or
 * delete them. OrganizationNewP loads pages of pageSize items and reports back through
 * onOrgNewList, which fills the shared items list that the MultiTypeAdapter renders. onRefresh and
 * onLoadMore set page before each query. Accept and delete requests arrive as EventBus events, an
 * OrganizationNewBean or a DelGradeNewEvent, and go to the presenter. Its onAgree and onDel
 * callbacks update the stored user record or the list and post RefreshEvent(1), to which
 * OrganizationUI responds by refreshing its own list.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.organization;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.organization.OrgnaizationNewListViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationNewBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationNewResultBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.grade.DelGradeNewEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.presenter.OrganizationNewP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationNewUI extends BaseUI implements OrganizationNewP.Listener, MyRefreshLayoutListener {
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    MultiTypeAdapter adapter;
    Items items;
    AlertDialog alertDialog;
    OrganizationNewP p;
    /**
     * Adapter position of the invitation awaiting deletion, stored by del and used by onDel; -1
     * means none is pending.
     */
    int index = -1;
    /**
     * page is 1-based and reset to 1 by onRefresh; onLoadMore increments it, so after two
     * load-mores the query asks for page 3 of 10 items.
     */
    int page = 1, pageSize = 10;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organization_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("邀请通知");
        adapter = new MultiTypeAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_container.setLayoutManager(layoutManager);
        adapter.register(OrganizationNewBean.class, new OrgnaizationNewListViewBinder());
        rv_container.setAdapter(adapter);
        items = new Items();
        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);
        refresh_layout.setPullRefreshing();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    //查询邀请列表
    public void getInviteList() {
        // The presenter is built lazily here and reused; aggree and del call it directly, so they
        // expect a list query to have run first.
        if (p == null) {
            p = new OrganizationNewP(this, this);
        }
        p.query_invitelist(page, pageSize, 2);
    }

    @Override
    protected void loadingStateUI(int loadingState) {
        // Stops the refresh spinner and hides the list before the base class shows its hint view;
        // for NO_DATA the hint gets the empty-invitations text and image.
        refresh_layout.refreshComplete();
        rv_container.setVisibility(View.GONE);
        super.loadingStateUI(loadingState);
        switch (loadingState) {
            case CourseHintUtils.NO_DATA:
                courseHintUtils.setNullIvText("暂无邀请消息");
                courseHintUtils.setIv(R.mipmap.nojigou);
                break;
        }
    }

    @Override
    public void onOrgNewList(OrganizationNewResultBean resultBean) {
        super.removeCourseHintUtils();
        rv_container.setVisibility(View.VISIBLE);
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        // On page 1 items was already cleared by onRefresh, so appending gives a fresh list, and
        // an empty first page shows the empty state instead. Example: page 1 returns 10
        // invitations and items holds 10; a load-more returning 3 makes it 13.
        if (page == 1) {
            if (CommonUtils.checkList(resultBean.data.list)) {
                for (int i = 0; i < resultBean.data.list.size(); i++) {
                    items.add(resultBean.data.list.get(i));
                }
            } else {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        } else {
            // Later pages are appended as returned. An empty or null list adds nothing.
            if (resultBean.data.list != null) {
                items.addAll(resultBean.data.list);
            }
        }
        // The adapter gets the same items instance each time, so a full notify redraws everything
        // appended so far.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAgree(String messgae) {
        showToast(messgae);
        refresh_layout.setPullRefreshing();
        // Marks the locally stored user as linked (teacher_org_id = 1) and writes it back as JSON
        // under "userbean", so later reads through CommonUtils.getSharedUserBean see the change
        // without another request.
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        if (userBean != null) {
            userBean.teacher_org_id = 1;
            ShareUtils.put("userbean", JSONObject.toJSONString(userBean));
        }
        EventBus.getDefault().post(new RefreshEvent(1));
    }

    @Override
    public void onComplete() {
        refresh_layout.refreshComplete();
    }

    @Override
    public void onDel(String message) {
        // Removes the row recorded by del; when that leaves the list empty, the empty-state hint
        // replaces it.
        if (index >= 0 && adapter != null) {
            if (CommonUtils.checkList(adapter.getItems())) {
                adapter.getItems().remove(index);
                adapter.notifyItemRemoved(index);
                adapter.notifyDataSetChanged();
            }
            if (adapter.getItems().size() == 0) {
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        }
        // The toast and RefreshEvent are sent even when index was -1 and nothing was removed.
        showToast("删除成功");
        EventBus.getDefault().post(new RefreshEvent(1));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aggree(OrganizationNewBean dataBean) {
        if (dataBean != null) {
            // Accepting passes the invitation id to the presenter; a null event is ignored.
            p.agree_invite(dataBean.getId(), 1, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void del(DelGradeNewEvent event) {
        // Reset first, so a null event cannot leave a position from an earlier delete for onDel to
        // remove.
        index = -1;
        if (event != null) {
            index = event.index;
            p.delete_invite(event.id, 1);
        }
    }

    @Override
    public void onRefresh(View view) {
        // Clearing items here is what lets onOrgNewList append page 1 without duplicating rows.
        page = 1;
        if (items != null) {
            items.clear();
        }
        getInviteList();
    }

    @Override
    public void onLoadMore(View view) {
        // page advances before the query; an empty later page adds no rows, but page stays
        // advanced.
        page++;
        getInviteList();
    }

    /**
     * 显示全局对话框
     *
     * @param layout     布局
     * @param type       显示样式：0，1
     * @param strTitle   提示文字
     * @param strConfirm 确定文字
     */
    public void showAlertDialog(int layout, final int type, String strTitle, String strConfirm) {
        // One dialog instance is kept and reused; its content view, texts and listeners are set
        // again on each call.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        // show comes before setContentView because an AlertDialog builds its own content on first
        // show, which would replace a view set earlier.
        alertDialog.show();
        alertDialog.getWindow().setContentView(layout);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for input fields in the
        // custom layout.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm);
        // An empty or null text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(strTitle)) {
            tv_title.setText(strTitle);
        }
        if (!TextUtils.isEmpty(strConfirm)) {
            tv_confirm.setText(strConfirm);
        }
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
            }
        });
        // For type 0 the cancel view gets no listener; any non-zero type wires it to dismiss.
        if (type != 0) {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
        }
    }

    /**
     * 取消全局对话框
     */
    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
