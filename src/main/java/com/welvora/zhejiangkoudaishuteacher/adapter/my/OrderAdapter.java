/*
 * Fills order rows. Whether the order is a single video decides the price view and the purchase
 * count, and the payment state picks the status text and colour. Course, teacher, buyer and cover
 * image fill the rest of the row. The adapter keeps the base adapter's list, so addAll and clear
 * change the shown rows in place.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.MyOrderBean;
import com.welvora.zhejiangkoudaishuteacher.utils.PicassoUtils;
import com.welvora.zhejiangkoudaishuteacher.views.XCRoundRectImageView;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<MyOrderBean.DataBeanX.DataBean, BaseViewHolder> {

	private List<MyOrderBean.DataBeanX.DataBean> lists;

	public OrderAdapter(@LayoutRes int layoutResId, @Nullable List<MyOrderBean.DataBeanX.DataBean> data) {
		super(layoutResId, data);
		lists = getData();
	}

	@Override
	protected void convert(BaseViewHolder helper, MyOrderBean.DataBeanX.DataBean item) {
		String sale_count = item.getSale_count();
		String video_count = item.getVideo_count();
		TextView price1 = helper.getView(R.id.order_price1);
		TextView price2 = helper.getView(R.id.order_price2);
		TextView buyNum = helper.getView(R.id.buy_num);
		// An is_alone_video of 0 shows the price in order_price2 plus a bought count: a sale_count
		// of "3" and a video_count of "10" read "已购买数量:3/10". Any other value uses order_price1
		// and hides the count.
		if (item.getIs_alone_video() == 0) {
			price1.setVisibility(View.GONE);
			price2.setVisibility(View.VISIBLE);
			price2.setText("¥" + item.getAmount());
			buyNum.setVisibility(View.VISIBLE);
			buyNum.setText("已购买数量:" + sale_count + "/" + video_count);
		} else {
			price1.setVisibility(View.VISIBLE);
			price2.setVisibility(View.GONE);
			price1.setText("¥" + item.getAmount());
			buyNum.setVisibility(View.GONE);
		}
		TextView status = helper.getView(R.id.order_status);
		// Only an is_paid of "1" counts as completed. Null or any other string shows the
		// unfinished text in blue.
		if ("1".equals(item.getIs_paid())) {
			status.setText("已完成");
			status.setTextColor(ContextCompat.getColor(status.getContext(), R.color.hint));
		} else {
			status.setText("未完成");
			status.setTextColor(ContextCompat.getColor(status.getContext(), R.color.blue));
		}
		helper.setText(R.id.order_time, "购买时间: " + item.getPaid_time());
		helper.setText(R.id.order_title, item.getCourse_name());
		// Setting empty text instead of skipping the call clears course text that a recycled row
		// kept from its previous order.
		if (!TextUtils.isEmpty(item.getCourse_class())) {
			helper.setText(R.id.order_course, item.getCourse_class());
		} else {
			helper.setText(R.id.order_course, "");
		}
		helper.setText(R.id.order_teacher, item.getTeacher_nickname());
		XCRoundRectImageView iv = helper.getView(R.id.order_iv);
		// With no image URL the drawable is cleared, so a recycled row does not keep the previous
		// order's cover when nothing is loaded.
		if (!TextUtils.isEmpty(item.getCourse_image())) {
			PicassoUtils.PicassoImg(iv.getContext(), item.getCourse_image(), iv);
		} else {
			iv.setImageDrawable(null);
		}
		helper.setText(R.id.pay_people, "购买人：" + item.getStudent_nickname());
	}

	/**
	 * Both methods change the adapter's list, the one passed to the constructor or its own when null.
	 */
	public void addAll(List<MyOrderBean.DataBeanX.DataBean> list) {
		lists.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		lists.clear();
		notifyDataSetChanged();
	}
}
