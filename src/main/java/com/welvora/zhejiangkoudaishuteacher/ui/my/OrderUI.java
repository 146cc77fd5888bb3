/*
 * Shows orders in three swipeable tabs: setControlBasis fills parallel title and id lists, gives
 * both to OrderTabAdapter for the ViewPager, then links the TabLayout to that pager.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.OrderTabAdapter;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.TabUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderUI extends BaseUI {

    @BindView(R.id.order_tabs)
    TabLayout orderTabs;
    @BindView(R.id.order_vp)
    ViewPager orderVp;

    /**
     * Tab titles, where entry i pairs with entry i of ids, so both lists must keep the same order
     * and length; they are only appended to, giving three entries each after one setup.
     */
    private List<String>list=new ArrayList<>();
    private List<String>ids=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ui;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        setTitle("订单");
        list.add("全部");
        list.add("已完成");
        list.add("未完成");
        ids.add("0");
        ids.add("1");
        ids.add("2");
        // Posted to the view's queue so the indicator change runs after this method has returned
        // rather than in the middle of setup.
        orderTabs.post(new Runnable() {

            @Override
            public void run() {
                //调用工具类
                TabUtils.setIndicator(orderTabs, 30, 30);
            }
        });

        OrderTabAdapter orderTabAdapter=new OrderTabAdapter(getSupportFragmentManager(),list,ids);

        orderVp.setAdapter(orderTabAdapter);
        // Called after setAdapter so the tabs are built from this adapter's pages and stay in step
        // with swipes.
        orderTabs.setupWithViewPager(orderVp);
    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Launches this screen from any Context with an Intent that carries no extras.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,OrderUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void back() {
        finish();
    }
}
