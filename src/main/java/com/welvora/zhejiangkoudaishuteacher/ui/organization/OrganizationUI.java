/*
 * Lists the organizations the teacher is linked to, with a count of pending invitations as the
 * first row, and lets the teacher unlink one. A refresh runs as a chain: onRefresh resets page and
 * clears items, and getData fetches and stores the user profile. Its completion calls
 * getApplyCount, onCount adds the count row and calls getOrgList, and onOrgList appends
 * organizations or a BlankBean placeholder. Unlink requests arrive as an OrganizationBean event,
 * are confirmed in a dialog and go to OrganizationP; onCancel then clears the stored link and
 * refreshes. A RefreshEvent, which OrganizationNewUI posts, also triggers a refresh.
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
import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.organization.EmptyLayoutViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.organization.OrganizationViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.GradNewViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.BlankBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean;
import com.welvora.zhejiangkoudaishuteacher.bean.login.LoginBean1;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationBean;
import com.welvora.zhejiangkoudaishuteacher.bean.organization.OrganizationResultBean;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.organization.presenter.OrganizationP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationUI extends BaseUI implements View.OnClickListener, OrganizationP.Listener, MyRefreshLayoutListener {
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    MultiTypeAdapter adapter;
    OrganizationP p;
    Items items;
    /**
     * The organization chosen for unlinking by cancelTeacher, read later when the dialog's confirm
     * is pressed.
     */
    OrganizationBean organizationBean;
    AlertDialog alertDialog;
    /**
     * Set to 1 when organization rows were added and to 2 when page 1 came back empty.
     */
    int hasData;
    /**
     * Page of the organization list to request, 10 items per page; onRefresh resets it to 1.
     */
    int page = 1;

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
        setTitle("关联机构");
        rv_container.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter();
        adapter.register(OrganizationBean.class, new OrganizationViewBinder());
        // Integer items, which hold the invitation count added by onCount, render through this
        // binder with model set to 1; BlankBean renders the empty placeholder.
        GradNewViewBinder gradNewViewBinder = new GradNewViewBinder();
        gradNewViewBinder.model = 1;
        adapter.register(Integer.class, gradNewViewBinder);
        adapter.register(BlankBean.class, new EmptyLayoutViewBinder());
        rv_container.setAdapter(adapter);
        refresh_layout.setPullDownRefreshEnable(true);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);
        refresh_layout.setPullRefreshing();
        if (items == null) {
            items = new Items();
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * 查询用户信息
     */
    public void getData() {
        RetrofitHelper.getApiService()
                .getAutoInfo()
                .compose(RxHelper.<LoginBean1>applyProgressBar(this, false))
                .subscribe(new RxDefaultObserver<LoginBean1>() {
                    @Override
                    public void onSuccess(LoginBean1 bean) {
                        // The fetched user is converted, saved as JSON under "userbean" and
                        // flagged as logged in, so the stored copy matches the server before the
                        // lists load.
                        LoginBean.DataBean.UserBean userBean = CommonUtils.setUser(bean.getData().getUser());
                        ShareUtils.put("isLogin", true);
                        ShareUtils.put("userbean", JSONObject.toJSONString(userBean));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The count query starts only from here, so the list is rebuilt in order:
                        // count row first, then organizations.
                        getApplyCount();
                    }
                });
    }

    //获取机构邀请数量
    public void getApplyCount() {
        if (p == null) {
            p = new OrganizationP(this, this);
        }
        p.get_orgnewapplycount();
    }

    //查询关联机构列表
    public void getOrgList() {
        if (p == null) {
            p = new OrganizationP(this, this);
        }
        // Uses the current page and a page size of 10.
        p.get_orgassociation(page, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onOrgList(OrganizationResultBean resultBean) {
        super.removeCourseHintUtils();
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        // On page 1, items was cleared and then given only the count row, so organizations go
        // after it; if none come back, a BlankBean row is added instead. Example: a count of 2 and
        // 3 organizations give items [2, org, org, org].
        if (page == 1) {
            if (CommonUtils.checkList(resultBean.data.list)) {
                hasData = 1;
                for (int i = 0; i < resultBean.data.list.size(); i++) {
                    items.add(resultBean.data.list.get(i));
                }
            } else {
                hasData = 2;
                items.add(new BlankBean());
            }
        } else {
            // Later pages only append; an empty or null page adds nothing and keeps the earlier
            // rows.
            hasData = 1;
            // Later pages are appended as returned. A null list adds nothing.
            if (resultBean.data.list != null) {
                items.addAll(resultBean.data.list);
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCount(int count) {
        // The count is added as an Integer row before the organization query is sent, which places
        // it at the top.
        items.add(count);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        getOrgList();
    }

    @Override
    public void onCancel(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("解绑成功");
        }
        // Sets teacher_org_id to 0 in the stored user, so other screens reading it see the teacher
        // as unlinked, then refreshes the whole list.
        LoginBean.DataBean.UserBean userBean = CommonUtils.getSharedUserBean();
        if (userBean != null) {
            userBean.teacher_org_id = 0;
            ShareUtils.put("userbean", JSONObject.toJSONString(userBean));
        }
        refresh_layout.setPullRefreshing();
    }

    @Override
    public void onComplete() {
        refresh_layout.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        refresh_layout.setPullRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelTeacher(OrganizationBean bean) {
        // The bean is kept because the confirm handler runs later; type 1 wires the cancel button
        // too.
        organizationBean = bean;
        showAlertDialog(R.layout.dialog_double_click, 1, "确认解除关联吗？", "确认");
    }


    @Override
    public void onRefresh(View view) {
        page = 1;
        if (items != null) {
            items.clear();
        }
        // A pull-down restarts the full chain from the user profile, not just the organization
        // query.
        getData();
    }

    @Override
    public void onLoadMore(View view) {
        // Loading more skips the profile and count steps and asks only for the next organization
        // page.
        page++;
        getOrgList();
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
        // One dialog is reused, and each call reapplies the layout, texts and listeners. show must
        // come before setContentView because AlertDialog installs its own content on first show.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        alertDialog.show();
        alertDialog.getWindow().setContentView(layout);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) alertDialog.getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm);
        // An empty or null text keeps the layout's default.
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
                // Confirm unlinks the organization saved by cancelTeacher; with none saved it only
                // closes the dialog. The presenter is created here if no query has built it yet.
                if (organizationBean != null) {
                    if (p == null) {
                        p = new OrganizationP(OrganizationUI.this, OrganizationUI.this);
                    }
                    p.cancel_teacher(organizationBean.getId(), 1);
                }
            }
        });
        // type 0 leaves the cancel view without a listener.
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
