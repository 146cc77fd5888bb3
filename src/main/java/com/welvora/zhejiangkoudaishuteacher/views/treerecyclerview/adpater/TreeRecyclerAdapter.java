/*
 * RecyclerView adapter that flattens TreeItems into on-screen rows. setDatas lists each top-level
 * item, followed for groups by the rows from getExpandChild. Clicks are wired in
 * onCreateViewHolder: they call the item's own onClick and then toggle a group, which splices its
 * child rows in or out with ranged notifications. Each item supplies its layout id as the view
 * type and its own grid span.
 */
package com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.adpater;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.base.ViewHolder;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItem;
import com.welvora.zhejiangkoudaishuteacher.views.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the top-level rows and the rows of every expanded group below them. A click on a group row
 * expands or collapses it; the rows read their beans on each bind, so notifyDataSetChanged shows
 * changed selections.
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Kept as given, not copied; getDatas returns this same list.
     */
    private List<TreeItem> datas = new ArrayList<>();
    /** The rows on screen, in order. */
    private List<TreeItem> showItems = new ArrayList<>();

    public List<TreeItem> getDatas() {
        return datas;
    }

    public void setDatas(List<TreeItem> datas) {
        this.datas = datas != null ? datas : new ArrayList<TreeItem>();
        // showItems is rebuilt from scratch, so rows toggled earlier are recomputed from the
        // groups' current state.
        showItems = new ArrayList<>();
        for (TreeItem item : this.datas) {
            showItems.add(item);
            if (item instanceof TreeItemGroup) {
                showItems.addAll(((TreeItemGroup) item).getExpandChild());
            }
        }
        notifyDataSetChanged();
    }

    public TreeItem getItem(int position) {
        return showItems.get(position);
    }

    @Override
    public int getItemCount() {
        return showItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is the view type, so onCreateViewHolder inflates viewType directly and
        // items with the same layout share holders.
        return showItems.get(position).initLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows move when groups toggle.
                // NO_POSITION (-1), which occurs during a pending layout, is ignored.
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= showItems.size()) {
                    return;
                }
                TreeItem item = showItems.get(position);
                // The item handles its own click before a group is toggled.
                item.onClick(holder);
                if (item instanceof TreeItemGroup) {
                    toggle(position, (TreeItemGroup) item);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        showItems.get(position).onBindViewHolder(holder);
    }

    /**
     * Expands a collapsed group (its shown rows are inserted after it) or collapses an expanded one
     * (they are removed), then rebinds the group row so its arrow follows.
     */
    private void toggle(int position, TreeItemGroup group) {
        if (group.isExpand()) {
            // count is read before setExpand(false), while the group is still expanded. Each
            // remove at position + 1 shifts the next row up, so count removals delete the count
            // rows right after the group.
            int count = group.getExpandChild().size();
            group.setExpand(false);
            for (int i = 0; i < count; i++) {
                showItems.remove(position + 1);
            }
            notifyItemRangeRemoved(position + 1, count);
        } else {
            group.setExpand(true);
            List<TreeItem> childs = group.getExpandChild();
            // Example: for a group at row 2 with 3 children, rows 3 to 5 are inserted and the old
            // row 3 moves to row 6.
            showItems.addAll(position + 1, childs);
            notifyItemRangeInserted(position + 1, childs.size());
        }
        // Rebinds the group row so its own view shows the new state.
        notifyItemChanged(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span sizes outside 1..spanCount, and unknown positions, take a full row.
                    // With spanCount 3, a size of 1 stays 1, while 0 and 5 become 3.
                    int spanCount = gridLayoutManager.getSpanCount();
                    if (position < 0 || position >= showItems.size()) {
                        return spanCount;
                    }
                    int spanSize = showItems.get(position).getSpanSize();
                    return spanSize <= 0 || spanSize > spanCount ? spanCount : spanSize;
                }
            });
        }
    }
}
