/*
 * Binds a title row in a multi-type list: the inflated item_title layout is wrapped in a holder
 * that caches its text view and divider, and each bind writes the title and decides whether the
 * divider shows.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.TitleItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Describe: 头部
 */
public class TitleViewBinder extends ItemViewBinder<TitleItem, TitleViewBinder.TitleHolder> {

	@Override
	@NonNull
	protected TitleHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.item_title, parent, false);
		return new TitleHolder(view);
	}

	@Override
	protected void onBindViewHolder(@NonNull TitleHolder holder, @NonNull TitleItem item) {
		holder.titleTv.setText(item.title);
		// A model of 1 shows the divider and any other value hides it. Both branches set
		// visibility because a recycled holder keeps whatever state its last item left behind.
		if (item.model == 1){
			holder.line.setVisibility(View.VISIBLE);
		}else {
			holder.line.setVisibility(View.GONE);
		}

	}

	static class TitleHolder extends RecyclerView.ViewHolder {

		private final TextView titleTv;
		View line;

		public TitleHolder(View itemView) {
			super(itemView);
			titleTv = (TextView) itemView.findViewById(R.id.title_tv);
			line = itemView.findViewById(R.id.line);
		}
	}
}
