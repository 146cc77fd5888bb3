/*
 * Adds load-more to SwipeRefreshLayout. When a RecyclerView or AbsListView child is added, a
 * scroll listener is attached that calls loadMore on reaching the bottom. loadMore sends
 * onLoadMore only while load-more is enabled, no load is pending, no refresh is running and a
 * listener is set. After that it blocks further calls until refreshComplete or loadMoreComplete
 * clears isLoadingMore.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * 下拉刷新、滑到底部加载更多的布局,内容是一个列表;结果通过 MyRefreshLayoutListener 回调
 */
public class MyRefreshLayout extends SwipeRefreshLayout {
    private MyRefreshLayoutListener listener;
    private boolean isLoadingMoreEnabled = false;
    /**
     * Set by loadMore; if the caller never reports completion, onLoadMore is not sent again.
     */
    private boolean isLoadingMore = false;

    public MyRefreshLayout(Context context) {
        this(context, null);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(MyRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Fires only while scrolling down, once the list cannot scroll any further
                    // down.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (child instanceof AbsListView) {
            ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // firstVisibleItem > 0 stops a list that fits on screen, or has not been
                    // scrolled, from triggering; setOnScrollListener replaces any listener already
                    // set on the list.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && firstVisibleItem > 0) {
                        loadMore();
                    }
                }
            });
        }
    }

    private void loadMore() {
        if (isLoadingMoreEnabled && !isLoadingMore && !isRefreshing() && listener != null) {
            isLoadingMore = true;
            listener.onLoadMore(this);
        }
    }

    public void setMyRefreshLayoutListener(MyRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void setIsLoadingMoreEnabled(boolean enabled) {
        isLoadingMoreEnabled = enabled;
    }

    public void setPullDownRefreshEnable(boolean enabled) {
        // Disabling the layout turns off the pull-down gesture.
        setEnabled(enabled);
    }

    /**
     * 显示刷新状态并开始刷新
     */
    public void setPullRefreshing() {
        // setRefreshing(true) does not call the OnRefreshListener, so onRefresh is called here
        // directly.
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /**
     * 刷新或加载更多结束
     */
    public void refreshComplete() {
        setRefreshing(false);
        isLoadingMore = false;
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
    }
}
