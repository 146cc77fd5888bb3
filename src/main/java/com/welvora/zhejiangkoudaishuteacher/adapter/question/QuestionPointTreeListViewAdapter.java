/*
 * Displays nodes as indented ListView rows and posts a SelectPointEvent when a row's select marker
 * is tapped. mInflater, mAllNodes and mVisibleNodes come from TreeListViewAdapter, and
 * getConvertView's position indexes mVisibleNodes. A row shows its select marker only for a leaf
 * or a type 2 node; other rows hide the marker. The add methods insert a child into mAllNodes
 * after a parent found by visible position, then rebuild mVisibleNodes so the tree and the list
 * agree.
 */
package com.welvora.zhejiangkoudaishuteacher.adapter.question;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.event.SelectPointEvent;
import com.welvora.zhejiangkoudaishuteacher.views.tree.adapter.TreeListViewAdapter;
import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;
import com.welvora.zhejiangkoudaishuteacher.views.tree.utils.TreeHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 知识点树形
 */
public class QuestionPointTreeListViewAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * Used to resolve the dimension and colour resources in getConvertView.
     */
    Context context;

    public QuestionPointTreeListViewAdapter(ListView mTree, Context context,
                                            List<T> datas, int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.context = context;
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView,
                               ViewGroup parent) {
        ViewHolder holder;
        // Only freshly inflated rows get findViewById lookups; recycled rows reuse the ViewHolder
        // stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_node_point, parent, false);
            holder = new ViewHolder();
            holder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.iv_point = (ImageView) convertView.findViewById(R.id.iv_point);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 1 rows show the point image, and all other rows show the arrow with node.getIcon().
        if (node.type == 1) {
            holder.iv_arrow.setVisibility(View.GONE);
            holder.iv_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
            holder.iv_arrow.setImageResource(node.getIcon());
            holder.iv_point.setVisibility(View.GONE);
        }
        holder.tv_point.setText(node.getName());
        // For example, a level 1 node whose dm040 is 20 px gets 20 px of left padding, with 3 px
        // on the other sides.
        holder.ll_container.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dm040) * node.getLevel(), 3, 3, 3);


        if (node.getLevel() == 0) {
            holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.grade_select_color));
        }

        // Both colour branches set a value, so a recycled row never keeps its old colour.
        if (node.isExpand()) {
            holder.tv_point.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.tv_point.setTextColor(context.getResources().getColor(R.color.black));
        }


        // Type 2 nodes get a marker even when they have children; any other inner node hides it,
        // and a GONE view receives no taps.
        if (node.isLeaf() || node.type == 2) {
            holder.iv_select.setVisibility(View.VISIBLE);
            if (node.selectType == 1) {
                holder.iv_select.setImageResource(R.mipmap.circle1);
            } else {
                holder.iv_select.setImageResource(R.mipmap.circle);
            }
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }

        // The second argument of the event is always 1 in this adapter.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                node.position = position;
                EventBus.getDefault().post(new SelectPointEvent(node, 1));
            }
        });

        return convertView;
    }

    /**
     * Creates a child with id -1 and the parent's id under the row at position; a bad position
     * throws IndexOutOfBoundsException.
     */
    public void addExtraNode(int position, String name) {
        Node pnode = mVisibleNodes.get(position);
        int indexOf = mAllNodes.indexOf(pnode);
        Node node = new Node(-1, pnode.getId(), name);
        node.setParent(pnode);
        pnode.getChildren().add(node);
        // Inserting at the parent's index plus one keeps the child directly below its parent in
        // the flat order.
        mAllNodes.add(indexOf + 1, node);
        //不展开子节点
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        // Redraws the ListView from the rebuilt visible list.
        notifyDataSetChanged();
    }

    /**
     * Adds a type 1 child that carries pointId and expands its parent.
     */
    public void addExtraNodes(int position, String name, int pointId, int selectType) {
        Node pnode = mVisibleNodes.get(position);
        int indexOf = mAllNodes.indexOf(pnode);
        Node node = new Node(pointId, pnode.getId(), name);
        node.setParent(pnode);
        node.type = 1;
        node.selectType = selectType;
        // A selected parent makes the child selected whatever selectType was passed.
        if (pnode.selectType == 1) {
            node.selectType = 1;
        }
        pnode.getChildren().add(node);
        pnode.setExpand(true);
        mAllNodes.add(indexOf + 1, node);
        // There is no redraw here, so the caller must call notifyDataSetChanged for the node to
        // appear.
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
    }

    private class ViewHolder {
        ImageView iv_arrow;
        ImageView iv_point;
        ImageView iv_select;
        TextView tv_point;
        LinearLayout ll_container;
        LinearLayout ll_bg;
    }


}
