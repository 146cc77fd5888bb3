/*
 * Callback pair for pull-to-refresh and load-more, each receiving the triggering view.
 */
package com.welvora.zhejiangkoudaishuteacher.views;

import android.view.View;

public interface MyRefreshLayoutListener {
    void onRefresh(View refreshView);
    void onLoadMore(View loadMoreView);
}
