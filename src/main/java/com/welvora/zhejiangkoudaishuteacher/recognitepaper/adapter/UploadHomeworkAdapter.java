/*
 * Lists picked image files for upload and treats the last position as an add button. qrFaild
 * stores the positions whose QR code could not be read and triggers a rebind; getView then draws
 * those rows with a red frame and a message. Taps on the close icon and on the row go to the
 * listeners by position, and the row tap also says whether the add slot was tapped.
 */
package com.welvora.zhejiangkoudaishuteacher.recognitepaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.MBaseAdapter;
import com.welvora.zhejiangkoudaishuteacher.utils.GlideUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadHomeworkAdapter extends MBaseAdapter<File> {

	private static final String TAG = "UploadHomeworkAdapter";
	DeleteListener deleteListener;
	OnItemClickListener itemClickListener;
	private List<Integer> failPosition = new ArrayList<>();


	public UploadHomeworkAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final ViewHolder holder;
		// Holders are reused through the view tag, so each branch below resets visibility, and a
		// recycled row keeps nothing from its previous file.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_upload_homework, viewGroup, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 最后一项为添加按钮
		if (position == getCount() - 1) {
			GlideUtil.loadImage(getContext(), R.mipmap.tianjia, holder.pictureIv);
			holder.closeIv.setVisibility(View.INVISIBLE);
			holder.rectabfularIv.setVisibility(View.INVISIBLE);
			holder.tv.setVisibility(View.INVISIBLE);
		} else {
			GlideUtil.loadImage(getContext(), getItem(position), holder.pictureIv);
			holder.closeIv.setVisibility(View.VISIBLE);
			holder.rectabfularIv.setVisibility(View.VISIBLE);
			holder.rectabfularIv.setBackgroundResource(R.drawable.rectangular);
			holder.tv.setVisibility(View.INVISIBLE);
		}

		// Runs after the default styling so that a failed position overrides it with the red frame
		// and a visible message. If the add slot's position is in the list, the add slot gets the
		// red frame as well.
		for (Integer i : failPosition) {
			if (i == position) {
				holder.rectabfularIv.setVisibility(View.VISIBLE);
				holder.rectabfularIv.setBackgroundResource(R.drawable.rectangular_red);
				holder.tv.setVisibility(View.VISIBLE);
				holder.tv.setText("（无法识别二维码）");
			}
		}

		holder.closeIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is captured when the row is bound, so it holds only until the data
				// changes and getView runs again.
				deleteListener.delete(position);
			}
		});

		holder.itemRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isAdd is true only for the last position, which lets the listener tell the add
				// button apart from a picked file.
				itemClickListener.onClick(position == getCount() - 1, position);
			}
		});

		return convertView;
	}

	/**
	 * Replaces the stored positions rather than merging them, so passing an empty list clears
	 * every red frame on the next bind.
	 */
	public void qrFaild(List<Integer> position) {
		failPosition = position;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView pictureIv, closeIv, rectabfularIv;
		RelativeLayout itemRl;

		TextView tv;

		ViewHolder(View convertView) {
			pictureIv = (ImageView) convertView.findViewById(R.id.picture_iv);
			closeIv = (ImageView) convertView.findViewById(R.id.close_iv);
			rectabfularIv = (ImageView) convertView.findViewById(R.id.iv_rectangular);
			tv = (TextView) convertView.findViewById(R.id.tv);
			itemRl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
		}
	}

	public void setDeleteListener(DeleteListener listener) {
		deleteListener = listener;
	}

	public interface DeleteListener {
		void delete(int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onClick(boolean isAdd, int position);
	}

}
