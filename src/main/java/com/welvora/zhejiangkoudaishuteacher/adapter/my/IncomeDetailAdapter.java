/*
 * Shows income rows with time, type and a signed, coloured amount. The adapter keeps the base
 * adapter's own list, so addAll and clear change the displayed rows in place and redraw the whole
 * list.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.IncomeDetailBean;

import java.util.List;

/**
 * Describe: 收益
 */
public class IncomeDetailAdapter extends BaseQuickAdapter<IncomeDetailBean.DataBeanX.DataBean, BaseViewHolder> {
	private List<IncomeDetailBean.DataBeanX.DataBean> lists;

	public IncomeDetailAdapter(@LayoutRes int layoutResId, @Nullable List<IncomeDetailBean.DataBeanX.DataBean> data) {
		super(layoutResId, data);
		lists = getData();
	}

	@Override
	protected void convert(BaseViewHolder helper, IncomeDetailBean.DataBeanX.DataBean item) {
		helper.setText(R.id.time, item.getCreate_time());
		helper.setText(R.id.type, item.getType());
		TextView price = helper.getView(R.id.price);
		// A status of 1 counts as money in: an amount of "50" shows "+50" in the price colour.
		// Every other status, 0 included, shows "-50" in green, so the sign and colour always
		// change together.
		if (item.getStatus() == 1) {
			price.setTextColor(ContextCompat.getColor(price.getContext(), R.color.price));
			price.setText("+" + item.getAmount());
		} else {
			price.setTextColor(ContextCompat.getColor(price.getContext(), R.color.green));
			price.setText("-" + item.getAmount());
		}

	}

	/**
	 * Both methods change the adapter's list, the one passed to the constructor or its own when null.
	 */
	public void addAll(List<IncomeDetailBean.DataBeanX.DataBean> list) {
		lists.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		lists.clear();
		notifyDataSetChanged();
	}
}
