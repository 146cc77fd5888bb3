/*
 * Top level of the three-level tree list: each entry of data.sub_point becomes a
 * PraxisPointBean1ItemParent group under this one, which in turn holds PraxisPointBean2Item
 * leaves. Binding shows the node's name and uses iv_select for icons driven by the selection flag
 * and the expand state.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.practice;

import android.content.Context;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.factory.ItemHelperFactory;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItemGroup;

import java.util.List;

public class PraxisPointBeanItemParent extends TreeItemGroup<PointBean> {
    public Context mContext;

    @Override
    public List<TreeItem> initChildList(PointBean data) {
        // Passing this group as parent ties the created middle-level groups to it, so they appear
        // only while it is expanded.
        return ItemHelperFactory.createTreeItemList(data.sub_point, PraxisPointBean1ItemParent.class, PraxisPointBeanItemParent.this);


    }

    @Override
    public int initLayoutId() {
        return R.layout.item_point_detail;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder) {
        holder.setText(R.id.tv_point, this.data.name);
        if (this.data.isSelect) {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle1);

        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.circle2);

        }

        holder.setVisible(R.id.iv_arrow, false);
        // The arrow view is hidden, so the expand/collapse icon is shown through iv_select.
        if (isExpand()) {
            holder.setImageResource(R.id.iv_select, R.mipmap.shouqi);
        } else {
            holder.setImageResource(R.id.iv_select, R.mipmap.xiala);
        }

    }

}
