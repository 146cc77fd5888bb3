/*
 * Shows a paged, pull-to-refresh list of system notices loaded through SysP. The page field drives
 * everything: prepareData and pull to refresh reset it to 1, and load more raises it. onSuccess
 * appends each page but updates the empty hint only for page 1, and onFinish ends the refresh
 * animation for page 1 and the load-more animation otherwise. A CourseHintUtils overlay over root
 * shows either a no-network hint with retry or a no-notices hint.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.home.SysAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.home.SysBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

public class SysUI extends BaseUI implements MyRefreshLayoutListener, SysP.Listener {


    @BindView(R.id.sys_rv)
    RecyclerView sysRv;
    @BindView(R.id.sys_rl)
    MyRefreshLayout sysRl;
    private int page = 1;
    private SysP sysP;
    private SysAdapter adapter;
    @BindView(R.id.root)
    RelativeLayout root;
    private CourseHintUtils courseHintUtils;

    /**
     * 返回操作
     */
    @Override
    protected void back() {
        finish();
    }

    /**
     * 初始化布局资源id
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_ui;
    }

    /**
     * 控件设置基准操作
     */
    @Override
    protected void setControlBasis() {
        setTitle("系统通知");

        // Without network, and only if no overlay exists yet, a failure hint is shown; its retry
        // button runs prepareData again.
        if (!NetUtils.isNetwork(this) && courseHintUtils == null) {
            courseHintUtils = new CourseHintUtils(this, root);
            courseHintUtils.setNullIvText("连接失败,请检查网络");
            courseHintUtils.setIv(R.mipmap.fail);
            courseHintUtils.setAgain(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prepareData();
                }
            });
        }

        sysP = new SysP(this, this);

        sysRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SysAdapter(R.layout.item_sys, new ArrayList<SysBean.DataBeanX.DataBean>());
        sysRv.setAdapter(adapter);

        sysRl.setIsLoadingMoreEnabled(true);
        sysRl.setMyRefreshLayoutListener(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void prepareData() {
        // The failure hint is removed only when the network has returned; page 1 is requested
        // regardless.
        if (courseHintUtils != null) {
            if (NetUtils.isNetwork(this)) {
                courseHintUtils.removeView();
            }
        }
        page = 1;
        sysP.getSys(page);
    }


    /**
     * 加载完成
     */
    @Override
    public void onLoadOver() {

    }

    @Override
    public void onRefresh(View view) {
        page = 1;
        // Clearing before the request keeps the new page 1 from being appended after the old
        // items.
        adapter.clear();
        sysP.getSys(page);
    }

    @Override
    public void onLoadMore(View view) {
        page++;
        sysP.getSys(page);
    }

    @Override
    public void onSuccess(List<SysBean.DataBeanX.DataBean> data) {
        // Items are appended for every page. For page 1, an empty result replaces any hint with
        // the no-notices one, and a non-empty result removes the current hint.
        adapter.addAll(data);
        if (page == 1) {
            if (data.size() == 0) {
                if (courseHintUtils != null) {
                    courseHintUtils.removeView();
                }
                courseHintUtils = new CourseHintUtils(this, root);
                courseHintUtils.setNullIvText("暂无系统通知");
                courseHintUtils.setIv(R.mipmap.nonews);
            } else if (data.size() > 0) {
                if (courseHintUtils != null) {
                    courseHintUtils.removeView();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // E.g. page 1 ends with refreshComplete; after two load-more calls page is 3, and
        // loadMoreComplete is used.
        if (page == 1) {
            //下拉刷新完成
            sysRl.refreshComplete();
        } else {
            sysRl.loadMoreComplete();
        }
    }
}
