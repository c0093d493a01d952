package com.dorlaria.contact.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull-to-refresh around a list that also asks for more rows when the list is scrolled to its
 * end. Only a scroll asks: a layout that merely shows the end (a short list, new rows) does not.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /** true from onLoad until the load completes, so one end of the list asks once */
    private boolean loading;
    private int scrollState = SCROLL_STATE_IDLE;

    public RefreshLayout(Context context, ListView listView) {
        super(context);
        addView(listView);
        listView.setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollState != SCROLL_STATE_IDLE && !loading && !isRefreshing() && onLoadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }
}
