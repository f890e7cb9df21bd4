/*
 * A ListView that listens to its own scrolling and calls the loading-more listener when the last
 * item is on screen. The loadingMore flag is set here before the callback and blocks further calls
 * until setLoadingMore(false). setIsLoadAll(true) stops calls until it is cleared.
 */
package com.iflytek.lab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时自动加载下一页的列表：加载中或已全部加载时不再触发。
 */
public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadingMoreListener {
        void onLoading();
    }

    private OnLoadingMoreListener onLoadingMoreListener;
    private boolean loadingMore;
    private boolean loadAll;

    public AutoLoadMoreListView(Context context) {
        this(context, null);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener listener) {
        this.onLoadingMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setIsLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, firstVisibleItem 6 with 4 visible of 10 items gives 10 >= 10 and loads. An
        // empty list never triggers.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !loadingMore && !loadAll && onLoadingMoreListener != null) {
            // Set before the callback, so that the many onScroll events of one scroll or layout
            // start a single load.
            loadingMore = true;
            onLoadingMoreListener.onLoading();
        }
    }
}
