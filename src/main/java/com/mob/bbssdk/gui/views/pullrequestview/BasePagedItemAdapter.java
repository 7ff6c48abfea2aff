package com.mob.bbssdk.gui.views.pullrequestview;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a BasePullToRequestView: loads its items page by page through onRequest. A refresh loads
 * page 1 in place of the list; an answer to an older request than the latest one is dropped.
 */
public abstract class BasePagedItemAdapter<T> extends BaseAdapter {
	public static final int PAGE_SIZE = 10;

	private final ListView listView;
	private final ArrayList<T> dataSet = new ArrayList<T>();
	private int pageNum;
	private int requests;
	private boolean loading;
	private boolean hasMore;

	public interface RequestCallback<T> {
		/** items is null when the request failed. */
		void onFinished(List<T> items);
	}

	public BasePagedItemAdapter(ListView listView) {
		this.listView = listView;
	}

	/** Asks for page pageNum (from 1) of PAGE_SIZE items and hands the answer to callback. */
	protected abstract void onRequest(int pageNum, RequestCallback<T> callback);

	public void onRefresh() {
		request(1);
	}

	public void onLoadMore() {
		if (hasMore && !loading) {
			request(pageNum + 1);
		}
	}

	private void request(final int page) {
		final int request = ++requests;
		loading = true;
		onRequest(page, new RequestCallback<T>() {
			@Override
			public void onFinished(List<T> items) {
				if (request != requests) {
					return;
				}
				loading = false;
				if (items == null) {
					return;
				}
				if (page == 1) {
					dataSet.clear();
				}
				dataSet.addAll(items);
				pageNum = page;
				hasMore = items.size() >= PAGE_SIZE;
				notifyDataSetChanged();
			}
		});
	}

	public List<T> getDataSet() {
		return dataSet;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	public int getCount() {
		return dataSet.size();
	}

	@Override
	public T getItem(int position) {
		return dataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
