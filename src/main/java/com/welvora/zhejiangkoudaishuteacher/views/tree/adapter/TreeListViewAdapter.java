/*
 * Base ListView adapter for a collapsible tree built from annotated data. The constructor uses
 * TreeHelper to turn the data into nodes in preorder and to filter the visible ones. It then
 * installs an item click listener on the ListView that toggles the clicked node and notifies
 * OnTreeNodeClickListener. The rows are mVisibleNodes, which is rebuilt from mAllNodes after each
 * toggle; subclasses only render one node per row.
 */
package com.welvora.zhejiangkoudaishuteacher.views.tree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.welvora.zhejiangkoudaishuteacher.views.tree.bean.Node;
import com.welvora.zhejiangkoudaishuteacher.views.tree.utils.TreeHelper;

import java.util.List;

/**
 * 树形 ListView 的适配器:点击一行时展开或收起该节点,再把点击的节点回调给 OnTreeNodeClickListener;
 * 子类在 getConvertView 中绘制每一行
 *
 * @param <T> 带 TreeNodeId / TreeNodePid 等注解的数据类型
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * 全部节点,按树的先序排列
     */
    public List<Node> mAllNodes;
    /**
     * 当前显示的节点
     */
    public List<Node> mVisibleNodes;
    protected LayoutInflater mInflater;
    protected ListView mTree;

    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * 节点点击回调,position 为点击的可见行
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * @param mTree              显示树的 ListView,行点击由本适配器接管
     * @param context            上下文
     * @param datas              数据
     * @param defaultExpandLevel 默认展开的层数
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mContext = context;
        this.mTree = mTree;
        // Order matters: the filter relies on the expansion flags that sorting sets.
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        mInflater = LayoutInflater.from(context);

        // Replaces any item click listener already set on the ListView.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去列表头,得到可见节点中的下标
                int index = position - TreeListViewAdapter.this.mTree.getHeaderViewsCount();
                // Header rows, footer rows and out-of-range positions map to no node.
                if (index < 0 || index >= mVisibleNodes.size()) {
                    return;
                }
                // The node is read after the toggle. index still points at it, because toggling
                // only inserts or removes rows after it.
                expandOrCollapse(index);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mVisibleNodes.get(index), index);
                }
            }
        });
    }

    /**
     * 展开或收起可见行 position 上的节点,叶子节点不变
     */
    public void expandOrCollapse(int position) {
        Node node = mVisibleNodes.get(position);
        // Collapsing goes through Node.setExpand, which also collapses every descendant, so a
        // later expand shows just one level.
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // Visibility is recomputed over the whole list, which also refreshes the arrow on
            // every visible row.
            mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Reports zero rows while mVisibleNodes is null.
        return mVisibleNodes == null ? 0 : mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the visible row, so it changes when rows above it are expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        return getConvertView(node, position, convertView, parent);
    }

    /**
     * 绘制一行
     *
     * @param node     该行的节点
     * @param position 可见行的下标
     */
    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
