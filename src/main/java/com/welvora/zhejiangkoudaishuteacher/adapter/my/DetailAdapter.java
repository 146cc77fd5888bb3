/*
 * Shows coin transaction rows with time, type and a signed, coloured amount. The constructor keeps
 * the list the base adapter holds, so addAll and clear edit the shown rows in place and then
 * redraw all of them.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.DetailBean;

import java.util.List;

/**
 * Describe: 消费记录
 */
public class DetailAdapter extends BaseQuickAdapter<DetailBean.DataBean.ListBean, BaseViewHolder> {
	private List<DetailBean.DataBean.ListBean> lists;

	public DetailAdapter(@LayoutRes int layoutResId, @Nullable List<DetailBean.DataBean.ListBean> data) {
		super(layoutResId, data);
		lists = getData();
	}

	@Override
	protected void convert(BaseViewHolder helper, DetailBean.DataBean.ListBean item) {
		helper.setText(R.id.time, item.getCreate_time());
		helper.setText(R.id.type, item.getType());
		TextView price = helper.getView(R.id.price);
		// A class of "1" marks a spend: an amount_coin of "20" shows as "-20" in green. Any other
		// class, null included because the literal is the receiver of equals, shows "+20" in the
		// price colour.
		if ("1".equals(item.getClassX())) {
			price.setTextColor(ContextCompat.getColor(price.getContext(), R.color.green));
			price.setText("-" + item.getAmount_coin());
		} else {
			price.setTextColor(ContextCompat.getColor(price.getContext(), R.color.price));
			price.setText("+" + item.getAmount_coin());
		}
	}

	/**
	 * Both methods change the adapter's list, the one passed to the constructor or its own when null.
	 */
	public void addAll(List<DetailBean.DataBean.ListBean> list) {
		lists.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		lists.clear();
		notifyDataSetChanged();
	}
}
