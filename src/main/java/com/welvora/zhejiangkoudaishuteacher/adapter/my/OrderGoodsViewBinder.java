/*
 * Binds order-linked goods rows from the item_order_goods layout, writing course, time and price
 * text and striping the row background by position. The holder looks up its four views once when
 * it is created, so each bind only sets text and a background.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.my;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.OrderDetailItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe: 关联商品
 */
public class OrderGoodsViewBinder extends ItemViewBinder<OrderDetailItem, OrderGoodsViewBinder.OrderGoodsHolder> {

	@Override
	@NonNull
	protected OrderGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_order_goods, parent, false);
		return new OrderGoodsHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull OrderGoodsHolder holder, @NonNull OrderDetailItem item) {
		holder.courseTv.setText(item.getCourse());
		holder.timeTv.setText(item.getTime());
		holder.priceTv.setText(item.getPrice());
		// Stripes alternate by layout position: position 0 gets white, 1 gets gray and 2 gets
		// white again. That position counts every row in the RecyclerView, so rows of other types
		// placed before these shift which colour a goods row starts on.
		if (holder.getLayoutPosition() % 2 == 0) {
			holder.goodsRl.setBackgroundResource(R.color.white);
		} else {
			holder.goodsRl.setBackgroundResource(R.color.gray_bg_default);
		}
	}

	static class OrderGoodsHolder extends RecyclerView.ViewHolder {

		private final RelativeLayout goodsRl;
		private final TextView courseTv;
		private final TextView timeTv;
		private final TextView priceTv;

		public OrderGoodsHolder(View itemView) {
			super(itemView);
			goodsRl = (RelativeLayout) itemView.findViewById(R.id.goods_rl);
			courseTv = (TextView) itemView.findViewById(R.id.course_tv);
			timeTv = (TextView) itemView.findViewById(R.id.time_tv);
			priceTv = (TextView) itemView.findViewById(R.id.price_tv);
		}
	}
}
