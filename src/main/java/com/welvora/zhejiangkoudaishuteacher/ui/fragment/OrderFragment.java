/*
 * Shows a paged, pull-to-refresh list of the teacher's orders, filtered by the id argument, and
 * opens an order's detail when it is tapped. setControlBasis must run before prepareData, because
 * it creates the adapter, reads id and builds the OrderP presenter that every load goes through.
 * Each load sets page and calls OrderP.getMyOrder. Results come back through onOrder, which
 * appends to both list and the adapter, and through onFinish, which uses page to end either the
 * refresh spinner or the load-more spinner. A CourseHintUtils overlay on root shows the offline
 * and empty states.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.OrderAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.my.MyOrderBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.my.OrderDetailUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetUtils;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表的Fragment
 */
public class OrderFragment extends BaseAppFragment implements OrderP.Listener, MyRefreshLayoutListener {
    /**
     * Overlay for the offline or empty state. It stays null until one of those states is shown, so
     * prepareData and onOrder check it for null before removing it.
     */
    CourseHintUtils courseHintUtils;
    @BindView(R.id.order_rv)
    RecyclerView orderRv;

    @BindView(R.id.order_rl)
    MyRefreshLayout refreshLayout;

    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Mirrors the adapter's items in the same order, so a tap position can index it directly. Both
     * are appended together in onOrder and cleared together in onRefresh.
     */
    private List<MyOrderBean.DataBeanX.DataBean> list = new ArrayList<>();

    public static final String ID = "id";
    private String id;//0全部订单
    /**
     * 1-based page number sent to the server. onOrder and onFinish also use it to tell a first
     * page from a load-more page.
     */
    private int page = 1;//页数

    private OrderAdapter orderAdapter;
    private OrderP orderP;

    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    protected void setControlBasis() {

        // The offline hint is built only once, and only if there is no network when the views are
        // set up. Its retry button runs prepareData again.
        if (!NetUtils.isNetwork(getContext()) && courseHintUtils==null){
            courseHintUtils = new CourseHintUtils(getContext(),root);
            courseHintUtils.setNullIvText("连接失败,请检查网络");
            courseHintUtils.setIv(R.mipmap.wxh);
            courseHintUtils.setAgain(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prepareData();
                }
            });
        }

        orderRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderAdapter = new OrderAdapter(R.layout.item_order, new ArrayList<>());
        orderRv.setAdapter(orderAdapter);

        refreshLayout.setIsLoadingMoreEnabled(true);
        refreshLayout.setMyRefreshLayoutListener(this);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailUI.start(getActivity(),list.get(position).getId());
            }
        });

        // The filter id comes from the ID argument. OrderP leaves out the is_paid filter when the
        // id is "0".
        id = getArguments().getString(ID);
        orderP = new OrderP(this, this);
    }

    @Override
    protected void prepareData() {
        refreshLayout.setRefreshing(true);
        // The offline hint is removed only once the network is back. Otherwise it stays in place
        // while the request is still sent.
        if (courseHintUtils!=null && NetUtils.isNetwork(getContext())){
            courseHintUtils.removeView();
        }
        page = 1;
        orderP.getMyOrder(id, page);
    }

    @Override
    public void onOrder(List<MyOrderBean.DataBeanX.DataBean> listData) {
        if (listData!=null && listData.size()!=0){
            list.addAll(listData);
            orderAdapter.addAll(listData);
        }

        // The empty hint is shown only for page 1. An empty later page leaves the list and the
        // hints unchanged.
        if (page == 1){
            if (courseHintUtils!=null){
                courseHintUtils.removeView();
            }
            if (listData==null || listData.size()==0){
                courseHintUtils = new CourseHintUtils(getActivity(),root);
                courseHintUtils.setNullIvText("暂无订单");
                courseHintUtils.setIv(R.mipmap.noorder);
            }
        }

    }

    @Override
    public void onFinish() {
        // Page 1 came from prepareData or a pull-down, so the refresh spinner ends here. Any later
        // page came from onLoadMore, so the load-more spinner ends instead.
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            refreshLayout.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh(View view) {
        // Both lists are cleared before the request so that page 1 replaces the old rows; onOrder
        // itself only ever appends.
        page = 1;
        list.clear();
        orderAdapter.clear();
        orderP.getMyOrder(id, page);
    }

    @Override
    public void onLoadMore(View view) {
        // The page is raised before the request. For example, after the first page it becomes 2,
        // and onFinish then sees that page is not 1 and ends load-more.
        page++;
        orderP.getMyOrder(id, page);
    }
}
