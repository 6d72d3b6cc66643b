package com.belraren.zingpoll.ui.views;

import android.widget.AbsListView;

/**
 * Asks for the next page once the last row of the list is visible. The loading flag is set before
 * LoadMore runs and stays set until the caller clears it with setLoadingFlag(false).
 */
public class DynamicScrollListener implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void LoadMore();
    }

    private OnLoadMoreListener mLoadMoreListener;
    private boolean mIsLoading = false;

    public void SetLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadingFlag(boolean loading) {
        mIsLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastItemVisible && !mIsLoading && mLoadMoreListener != null) {
            mIsLoading = true;
            mLoadMoreListener.LoadMore();
        }
    }
}
