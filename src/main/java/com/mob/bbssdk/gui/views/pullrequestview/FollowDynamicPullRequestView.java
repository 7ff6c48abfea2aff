package com.mob.bbssdk.gui.views.pullrequestview;

import android.content.Context;
import android.util.AttributeSet;

import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.gui.views.ForumThreadListView;
import com.mob.bbssdk.model.ForumThread;

import java.util.ArrayList;

/**
 * The posts of the users the logged-in user follows, newest first.
 */
public class FollowDynamicPullRequestView extends ForumThreadListView {

	public FollowDynamicPullRequestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void requestThreads(int pageNum, APICallback<ArrayList<ForumThread>> callback) {
		BBSSDK.getApi(UserAPI.class).getFollowingsPostsList(pageNum, BasePagedItemAdapter.PAGE_SIZE, true, callback);
	}
}
