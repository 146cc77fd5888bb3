/*
 * Order detail screen that shows one order as a single-column RecyclerView. setControlBasis reads
 * the order id from the "id" extra, registers a binder for each of two row types and sets up the
 * layout; prepareData then asks OrderDetailP for the detail. onSuccess builds three blocks of rows
 * in order: five label/value header rows, one row per goods item, and then the label/value payment
 * rows. Labels come from the fixed arrays, values go into parallel lists, and index i of a label
 * must match index i of its value.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.OrderGoodsViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.my.OrderViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderDetailItem;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderItem;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class OrderDetailUI extends BaseUI implements OrderDetailP.Listener {

    @BindView(R.id.order_detail_rv)
    RecyclerView orderRv;

    private static final String ID = "id";
    /**
     * One column, so every row spans the full width.
     */
    private static final int SPAN_COUNT = 1;
    /**
     * Labels pair with values by index, so this order must match how onSuccess fills
     * headerValues and paymentValues.
     */
    private String[] headerLabelArray = new String[]{"订单编号", "课程名称", "课程类别", "购买人    ", "订单商品"};
    /**
     * onSuccess adds payment values in this same order: create time, paid time, status, amount,
     * discount, paid amount, method.
     */
    private String[] paymentLabelArray = new String[]{"下单时间", "付款时间", "订单状态", "订单金额", "优惠金额", "支付金额", "付款方式"};
    List<String> headerLabels = Arrays.asList(headerLabelArray);
    List<String> headerValues = new ArrayList<>();
    List<String> goodsNames = new ArrayList<>();
    List<String> goodsDays = new ArrayList<>();
    List<String> goodsPrices = new ArrayList<>();
    List<String> paymentLabels = Arrays.asList(paymentLabelArray);
    List<String> paymentValues = new ArrayList<>();
    private String id;
    private OrderDetailP orderDetailP;
    private MultiTypeAdapter adapter;
    private Items items;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("订单详情");
        id = getIntent().getStringExtra(ID);
        orderDetailP = new OrderDetailP(this, this);
        adapter = new MultiTypeAdapter();
        adapter.register(OrderItem.class, new OrderViewBinder());
        adapter.register(OrderDetailItem.class, new OrderGoodsViewBinder());
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        // Returns SPAN_COUNT (1) for both registered row types, so each row fills the single
        // column. It reads items, which onSuccess sets before the adapter gets any rows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object o = items.get(position);
                return (o instanceof OrderItem || o instanceof OrderDetailItem) ? SPAN_COUNT : 0;
            }
        });
        orderRv.setLayoutManager(layoutManager);
        orderRv.setAdapter(adapter);
    }

    @Override
    protected void prepareData() {
        // Nothing is listed until the result reaches onSuccess.
        orderDetailP.getDetail(id);
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context,String id) {
        Intent starter = new Intent(context, OrderDetailUI.class);
        starter.putExtra(ID,id);
        context.startActivity(starter);
    }

    @Override
    public void onSuccess(OrderDetailBean.DataBean data) {
        // A new Items list is built for each result and handed to the adapter at the end.
        items = new Items();
        // Four fields are added here and the goods count last, giving the five values that pair
        // with headerLabelArray.
        headerValues.add(data.getNo());
        headerValues.add(data.getCourse_name());
        headerValues.add(data.getClassX());
        headerValues.add(data.getTeacher_name());
        paymentValues.add(data.getCreate_time());
        // Only an empty paid_time string shows as "未支付"; any other value, null included, is added
        // unchanged.
        if("".equals(data.getPaid_time())){
            paymentValues.add("未支付");
        }else{
            paymentValues.add(data.getPaid_time());
        }
        // Only the string "0" counts as unfinished; any other is_paid value, null included, shows
        // "已完成".
        if("0".equals(data.getIs_paid())){
            paymentValues.add("未完成");
        }else{
            paymentValues.add("已完成");
        }
        Double amount = data.getAmount();
        Double amount_paid = data.getAmount_paid();
        // Both amounts are unboxed here, so they must be non-null. Rounding is HALF_UP to two
        // places from the double's exact binary value: 12.5 gives "¥12.50", while 1.005 is stored
        // just below 1.005 and gives "¥1.00".
        BigDecimal bd = new BigDecimal(amount);
        bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
        BigDecimal bd2 = new BigDecimal(amount_paid);
        bd2 = bd2.setScale(2,BigDecimal.ROUND_HALF_UP);
        paymentValues.add("¥"+bd);
        // The discount is not rounded; a value of 5 shows as "-¥5".
        paymentValues.add("-¥"+data.getDiscount_price());
        paymentValues.add("¥"+bd2);
        // The payment codes "0" to "4" and "99" each map to a method name.
        if("0".equals(data.getPaid_class())){
            paymentValues.add("支付宝");
        }else if("1".equals(data.getPaid_class())){
            paymentValues.add("微信");
        }else if("2".equals(data.getPaid_class())){
            paymentValues.add("网银");
        }else if("3".equals(data.getPaid_class())){
            paymentValues.add("鼠币");
        }else if("4".equals(data.getPaid_class())){
            paymentValues.add("报名");
        }else if("99".equals(data.getPaid_class())){
            paymentValues.add("未支付");
        }
        List<OrderDetailBean.DataBean.GoodsBean> goods = data.getGoods();
        // goods must be non-null; with three items this adds "(共3件商品)".
        headerValues.add("(共"+goods.size()+"件商品)");

        // Header rows come first, pairing headerLabels[i] with headerValues[i].
        for (int i = 0; i < headerLabels.size(); i++) {
            OrderItem orderItem = new OrderItem();
            orderItem.setText(headerLabels.get(i));
            orderItem.setResultText(headerValues.get(i));
            items.add(orderItem);
        }

        // Copies each goods item's name, days and amount into three parallel lists, which the next
        // loop reads by the same index.
        for (OrderDetailBean.DataBean.GoodsBean goodsBean : goods) {
            goodsNames.add(goodsBean.getVideo_name());
            goodsDays.add(goodsBean.getDays());
            goodsPrices.add(goodsBean.getAmount());
        }

        for (int i = 0; i < goodsNames.size(); i++) {
            OrderDetailItem orderDetailItem = new OrderDetailItem();
            orderDetailItem.setCourse(goodsNames.get(i));
            // For days "30" and amount "99" the row shows "有效期:30天" and "¥99".
            orderDetailItem.setTime("有效期:"+goodsDays.get(i)+"天");
            orderDetailItem.setPrice("¥"+goodsPrices.get(i));
            items.add(orderDetailItem);
        }

        // Payment rows come last, pairing paymentLabels[i] with paymentValues[i].
        for (int i = 0; i < paymentLabels.size(); i++) {
            OrderItem orderItem = new OrderItem();
            orderItem.setText(paymentLabels.get(i));
            orderItem.setResultText(paymentValues.get(i));
            items.add(orderItem);
        }

        // Replacing the adapter's list and notifying it redraws every row.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {

    }
}
