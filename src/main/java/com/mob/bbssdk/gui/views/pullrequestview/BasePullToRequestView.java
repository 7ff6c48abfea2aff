package com.mob.bbssdk.gui.views.pullrequestview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down from its top (unless locked) and loads the next page when its
 * end shows. Its subclass gives the adapter.
 */
public class BasePullToRequestView extends ListView {
	private BasePagedItemAdapter adapter;
	private boolean pullingDownLocked;
	private float downY;

	public BasePullToRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (adapter != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					adapter.onLoadMore();
				}
			}
		});
	}

	protected void setBasePagedItemAdapter(BasePagedItemAdapter adapter) {
		this.adapter = adapter;
		setAdapter(adapter);
	}

	public BasePagedItemAdapter getBasePagedItemAdapter() {
		return adapter;
	}

	public void lockPullingDown() {
		pullingDownLocked = true;
	}

	/** Refreshes the list as a pull down does. */
	public void performPullingDown(boolean showRefreshing) {
		adapter.onRefresh();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !pullingDownLocked && getFirstVisiblePosition() == 0
				&& ev.getY() - downY > getHeight() / 4) {
			performPullingDown(true);
		}
		return super.onTouchEvent(ev);
	}
}
