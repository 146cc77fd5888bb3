/*
 * Fills the side menu with the seven fixed titles in TITLES. A tap position is an index into that
 * array, so inserting or moving a title shifts every later position. Rows come from item_draw
 * through CommonViewHolder, which reuses the inflated view and its cached TextView.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;

/**
 * 侧滑菜单的条目。顺序与 TabActivity.toActivity 的位置一一对应:
 * 0 认证、1 班级、2 机构、3 订单、4 钱包、5 邀请码、6 草稿箱
 */
public class DrawAdapter extends BaseAdapter {

    private static final String[] TITLES = new String[]{"我的认证", "我的班级", "关联机构", "我的订单", "我的钱包", "邀请码", "草稿箱"};

    private Context context;

    public DrawAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder cvh = CommonViewHolder.createCVH(convertView, parent, R.layout.item_draw);
        TextView title = cvh.getTv(R.id.draw_tv);
        title.setText(TITLES[position]);
        // Returns the holder's view, which is the newly inflated row or the recycled one.
        return cvh.convertView;
    }
}
