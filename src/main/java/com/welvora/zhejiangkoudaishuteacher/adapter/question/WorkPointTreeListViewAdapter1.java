/*
 * Binds tree nodes to indented ListView rows and inserts new child nodes under an existing row.
 * getConvertView styles each row from the node's type, level, expand state and selectType. A tap
 * on a leaf point's select icon posts a SelectPointEvent on the default EventBus. Both add methods
 * take the parent from mVisibleNodes by row position, splice the child into mAllNodes right after
 * that parent, then rebuild mVisibleNodes with TreeHelper.filterVisibleNodes, so the two inherited
 * lists change together.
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

public class WorkPointTreeListViewAdapter1<T> extends TreeListViewAdapter<T> {

    /**
     * Used only for dimension and colour lookups while binding rows.
     */
    Context context;

    /**
     * Hands the tree, data and default expand level to the superclass; IllegalAccessException is
     * declared, so callers must catch or rethrow it.
     */
    public WorkPointTreeListViewAdapter1(ListView mTree, Context context, List<T> datas,
                                         int defaultExpandLeval) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLeval);
        this.context = context;
    }

    @Override
    public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a new row is inflated once with its child views cached in a
        // ViewHolder tag, a reused row takes that holder back, so every setting below sets both
        // states to wipe what the previous node left.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_node_point, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_arrow = (ImageView) convertView
                    .findViewById(R.id.iv_arrow);
            viewHolder.iv_point = (ImageView) convertView
                    .findViewById(R.id.iv_point);
            viewHolder.iv_select = (ImageView) convertView
                    .findViewById(R.id.iv_select);
            viewHolder.tv_point = (TextView) convertView
                    .findViewById(R.id.tv_point);
            viewHolder.ll_container= (LinearLayout) convertView
                    .findViewById(R.id.ll_container);
            viewHolder.ll_bg= (LinearLayout) convertView
                    .findViewById(R.id.ll_bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // type 1 is a point node
        if (node.type == 1){
            viewHolder.iv_arrow.setVisibility(View.GONE);
            viewHolder.iv_point.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_arrow.setVisibility(View.VISIBLE);
            viewHolder.iv_arrow.setImageResource(node.getIcon());
            viewHolder.iv_point.setVisibility(View.GONE);
        }

        viewHolder.tv_point.setText(node.getName());
        // Indents by level: if dm040 resolves to d pixels, a root gets 0 left padding and a
        // level-2 node 2d, with the other sides fixed at 3 px.
        viewHolder.ll_container.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dm040)*node.getLevel(),3,3,3);

        if (node.getLevel()==0){
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            viewHolder.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.grade_select_color));
        }
        if (node.isExpand()){
            viewHolder.tv_point.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            viewHolder.tv_point.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Only leaves of type 1 get the select circle; the else branch hides it, which also clears
        // a circle left on a recycled row.
        if (node.isLeaf()&& node.type==1){
            viewHolder.iv_select.setVisibility(View.VISIBLE);
            // selectType 1 shows the selected circle
            if (node.selectType==1){
                viewHolder.iv_select.setImageResource(R.mipmap.circle1);
            }else {
                viewHolder.iv_select.setImageResource(R.mipmap.circle);
            }

        }else {
            viewHolder.iv_select.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind, replacing the one from the row's previous node,
        // so a tap always reports the node now shown.
        viewHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                node.position = position;
                EventBus.getDefault().post(new SelectPointEvent(node, 2));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_arrow;
        ImageView iv_point;
        ImageView iv_select;
        TextView tv_point;
        LinearLayout ll_container;
        LinearLayout ll_bg;
    }

    /**
     * Adds a child with id -1 under the row at position and redraws at once; a position outside
     * mVisibleNodes throws IndexOutOfBoundsException, and a parent missing from mAllNodes gives
     * indexOf -1, putting the child at index 0.
     */
    public void addExtraNode(int position, String name) {
        Node pnode = mVisibleNodes.get(position);
        int indexOf = mAllNodes.indexOf(pnode);
        Node node = new Node(-1, pnode.getId(), name);
        node.setParent(pnode);
        pnode.getChildren().add(node);
        // Index indexOf + 1 puts the child directly after its parent in the flat list, ahead of
        // existing children, while getChildren() gets it at the end.
        mAllNodes.add(indexOf + 1, node);
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        notifyDataSetChanged();
    }

    /**
     * Adds a type 1 child with the given id and selection under the row at position and marks the
     * parent expanded, but does not notify the adapter, so callers must call notifyDataSetChanged
     * afterwards. Repeated calls for one parent each insert right after it: adding A then B leaves
     * parent, B, A in mAllNodes while getChildren() holds A, B.
     */
    public void addExtraNodes(int position, String name,int id,int select_type) {
        Node pnode = mVisibleNodes.get(position);
        int indexOf = mAllNodes.indexOf(pnode);
        Node node = new Node(id, pnode.getId(), name);
        node.setParent(pnode);
        node.type=1;
        node.selectType=select_type;
        // a selected parent selects the new child as well
        if (pnode.selectType==1){
            node.selectType=1;
        }
        pnode.getChildren().add(node);
        pnode.setExpand(true);
        mAllNodes.add(indexOf + 1, node);
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
    }
}
