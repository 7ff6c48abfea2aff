/*
 * Tracks paging state for a list adapter. getView binds each row. When the last row is shown while
 * more pages may exist and none is loading, it marks a load in flight, tells the subclass through
 * onLoadStateChanged and asks for page + 1. The loading flag stops repeated requests while that
 * page is fetched.
 */
package com.valberen.health.thyroid.widget.amazinglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Base of the paged list adapters. Pages hold PAGE_SIZE rows, as the queries give them. A subclass
 * loads page 1 itself, then calls showLoading() while more pages may exist; showing the last row then
 * asks loadPage for the next page, whose result the subclass appends before calling updatePaging()
 * and then showLoading() or showEnd().
 */
public abstract class AmazingListAdapter extends BaseAdapter implements SectionIndexer {
    public static final int PAGE_SIZE = 15;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;

    /**
     * Number of the last page appended; it starts at 1 because the subclass loads page 1 itself.
     */
    private int page = 1;
    private boolean hasMore = false;
    private boolean loading = false;

    public AmazingListAdapter() {
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public abstract void onItemBind(View view, int position, int alpha);

    protected abstract void loadPage(int page);

    protected abstract void onLoadStateChanged(View itemView, int state, boolean isTop);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        // Rows are always bound with full alpha, 255.
        onItemBind(view, position, 255);
        if (position == getCount() - 1 && hasMore && !loading) {
            loading = true;
            onLoadStateChanged(view, STATE_LOADING, false);
            loadPage(page + 1);
        }
        return view;
    }

    /** More pages may exist. A list of one page or less has just been (re)loaded from page 1. */
    protected void showLoading() {
        // With PAGE_SIZE rows or fewer, the list holds at most one page, so the counter restarts.
        // For example, after a reload of 12 rows the next request asks for page 2.
        if (getCount() <= PAGE_SIZE) page = 1;
        hasMore = true;
        loading = false;
    }

    /** The last page has been loaded. */
    protected void showEnd() {
        hasMore = false;
        loading = false;
    }

    /** A page has been appended. */
    protected void updatePaging() {
        page++;
    }
}
