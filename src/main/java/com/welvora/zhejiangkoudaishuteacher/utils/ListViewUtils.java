/*
 * Measures the total content height of a ListView and sets up an ExpandableListView through a
 * chained API on one shared instance. Callers get the instance from getInstance, bind a view with
 * with(), and then call groupClickable, expandGroup, measureHeight or setMeasureHeight, each of
 * which works on the view bound last. Since the instance lives for the whole process, a bound view
 * stays until the next with() replaces it.
 */
package com.welvora.zhejiangkoudaishuteacher.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    private ExpandableListView exListView;
    private ListView listView;
    private Context context;
    /**
     * volatile together with the double-checked locking in getInstance makes every thread see a
     * fully built instance.
     */
    private static volatile ListViewUtils singleton = null;

    private ListViewUtils(Builder builder) {
        this.context = builder.context;
    }

    public static ListViewUtils getInstance(Context context) {
        if (singleton == null) {
            synchronized (ListViewUtils.class) {
                if (singleton == null) {
                    // Only the first caller's Context is kept; the Context passed on later calls
                    // is ignored.
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    public ListViewUtils with(ListView listView) {
        // ExpandableListView is tested first because it is a ListView subclass; it is stored in
        // both exListView and listView, so measureHeight uses it too.
        if (listView instanceof ExpandableListView) {
            this.exListView = (ExpandableListView) listView;
            this.listView = listView;
        } else if (listView instanceof ListView) {
            this.listView = listView;
        }

        return this;
    }

    /**
     * Needs an ExpandableListView bound through with(). Returning true from the listener consumes
     * the click, so passing false stops groups from toggling.
     */
    public ListViewUtils groupClickable(final boolean groupClickable) {
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return (!groupClickable);
            }
        });
        return this;
    }

    /**
     * Expands groups 0 through size-1 of the bound ExpandableListView.
     */
    public ListViewUtils expandGroup(int size) {
        for (int i = 0; i < size; i++) {
            exListView.expandGroup(i);
        }
        return this;
    }

    // 获取高度
    public int measureHeight(int listViewWidth) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // AT_MOST lets each item wrap its content within the given width; the height spec 0 is
        // UNSPECIFIED, so items take their natural height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listViewWidth, View.MeasureSpec.AT_MOST);
        // 遍历加载出的ListView的item
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter create a new item view each time, so
            // the ListView's own views are never measured.
            View listItemView = adapter.getView(i, null, listView);
            listItemView.measure(widthMeasureSpec, 0);
            totalHeight += listItemView.getMeasuredHeight();
        }

        // Adds divider * (count - 1): 5 items with divider 2 add 8.
        int measureHeight = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        return measureHeight;
    }

    // 获取高度,无宽度
    public int measureHeight() {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // 遍历加载出的ListView的item
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItemView = adapter.getView(i, null, listView);
            // Both specs are 0 (UNSPECIFIED), so items are measured without any width limit.
            listItemView.measure(0, 0);
            totalHeight += listItemView.getMeasuredHeight();
        }

        int measureHeight = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        return measureHeight;
    }

    // 为ListView设置总高度
    public ListViewUtils setMeasureHeight() {
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Uses the measure without a width, then applies 10-pixel margins on every side.
        layoutParams.height = measureHeight();
        // The cast requires the layout params from the parent to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        marginLayoutParams.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * The builder only carries the Context that build passes to the constructor.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public ListViewUtils build() {
            return new ListViewUtils(this);
        }
    }
}
