package com.mob.bbssdk.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.gui.views.pullrequestview.BasePagedItemAdapter;
import com.mob.bbssdk.gui.views.pullrequestview.BasePullToRequestView;
import com.mob.bbssdk.model.ForumThread;

import java.util.ArrayList;

/**
 * A list of forum threads from the server, page by page: subject, then author and replies. A tap reports
 * the thread to the OnItemClickListener.
 */
public class ForumThreadListView extends BasePullToRequestView {
	private ForumThreadViewType type = ForumThreadViewType.FORUM_SUBJECT;

	public interface OnItemClickListener {
		void onItemClick(int position, ForumThread thread);
	}

	public ForumThreadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBasePagedItemAdapter(new BasePagedItemAdapter<ForumThread>(this) {
			@Override
			protected void onRequest(int pageNum, final RequestCallback<ForumThread> callback) {
				requestThreads(pageNum, new APICallback<ArrayList<ForumThread>>() {
					@Override
					public void onSuccess(API api, int action, ArrayList<ForumThread> result) {
						callback.onFinished(result);
					}

					@Override
					public void onError(API api, int action, int errorCode, Throwable details) {
						callback.onFinished(null);
					}
				});
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
				}
				ForumThread thread = getItem(position);
				((TextView) convertView.findViewById(android.R.id.text1)).setText(thread.subject);
				((TextView) convertView.findViewById(android.R.id.text2)).setText(thread.author + " · " + thread.forumName);
				return convertView;
			}
		});
	}

	public void setType(ForumThreadViewType type) {
		this.type = type;
	}

	public void startLoadData() {
		getBasePagedItemAdapter().onRefresh();
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(position, (ForumThread) getBasePagedItemAdapter().getItem(position));
			}
		});
	}

	/** Asks the server for page pageNum of the threads this list shows. */
	protected void requestThreads(int pageNum, APICallback<ArrayList<ForumThread>> callback) {
		BBSSDK.getApi(ForumAPI.class).getThreadList(type.getThreadType(), pageNum, BasePagedItemAdapter.PAGE_SIZE, true, callback);
	}
}
