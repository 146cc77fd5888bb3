/*
 * Binds label-and-value order rows from item_orders and chooses the value's colour from the text
 * just set. The holder caches the label and value views, so binding only writes text and colour.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe: 订单item
 */
public class OrderViewBinder extends ItemViewBinder<OrderItem, OrderViewBinder.OrderHolder> {

	@Override
	@NonNull
	protected OrderHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_orders, parent, false);
		return new OrderHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull OrderHolder holder, @NonNull OrderItem item) {
		holder.tv.setText(item.getText());
		holder.resultTv.setText(item.getResultText());
		// The checks run in order: a value of exactly "已完成" gets blue even when the label is
		// "支付金额". Otherwise that label makes the value red, and everything else is grey. Each
		// branch sets a colour, so a recycled row never keeps an old one.
		if ("已完成".equals(holder.resultTv.getText().toString())) {
			holder.resultTv.setTextColor(ContextCompat.getColor(holder.resultTv.getContext(), R.color.blue));
		} else if ("支付金额".equals(holder.tv.getText().toString())){
			holder.resultTv.setTextColor(ContextCompat.getColor(holder.resultTv.getContext(), R.color.red));
		} else {
			holder.resultTv.setTextColor(ContextCompat.getColor(holder.resultTv.getContext(), R.color.grey));
		}

	}

	static class OrderHolder extends RecyclerView.ViewHolder {

		private final TextView tv;
		private final TextView resultTv;

		public OrderHolder(View itemView) {
			super(itemView);
			tv = (TextView) itemView.findViewById(R.id.title_tv);
			resultTv = (TextView) itemView.findViewById(R.id.result_tv);
		}
	}
}
