/*
 * Lists payment-account rows, marks the row whose id matches the public id field and reports taps
 * through EventBus. The adapter never writes id itself: code outside sets it and refreshes the
 * list. Each bind then recomputes the item's check flag from id, so any flag stored on an item is
 * overwritten on every bind.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.PayListBean;
import com.welvora.zhejiangkoudaishuteacher.event.PayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 支付宝账号列表
 */
public class AlipayAdapter extends BaseQuickAdapter<PayListBean.DataBean, BaseViewHolder> {

	/**
	 * Id of the selected account. While it is null every row stays unchecked, because equals
	 * against null returns false.
	 */
	public String id;
	private List<PayListBean.DataBean> data;

	public AlipayAdapter(@LayoutRes int layoutResId, @Nullable List<PayListBean.DataBean> data) {
		super(layoutResId, data);
		this.data = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, PayListBean.DataBean item) {
		helper.setText(R.id.alipay_account, item.getUsername());
		final ImageView checked = helper.getView(R.id.checked);
		if (item.getId().equals(id)) {
			item.setCheck(true);
		}else {
			item.setCheck(false);
		}
		if (item.isCheck()) {
			checked.setVisibility(View.VISIBLE);
		} else {
			checked.setVisibility(View.GONE);
		}
		// A tap only posts a PayEvent with the row's id and username. The check mark does not move
		// until id is changed and the list is rebound.
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PayEvent payEvent = new PayEvent(item.getId(), item.getUsername());
				EventBus.getDefault().post(payEvent);
			}
		});
	}

	public void addAll(List<PayListBean.DataBean> listBeen) {
		data.addAll(listBeen);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

}
