package com.mob.bbssdk.gui.pages.forum;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.mob.bbssdk.gui.BBSViewBuilder;
import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.gui.views.ForumThreadListView;
import com.mob.bbssdk.gui.views.ForumThreadViewType;
import com.mob.bbssdk.model.ForumThread;

/**
 * The forum's main page: its thread list; a tap opens the thread's detail page.
 */
public class PageMain extends BasePageWithTitle {
	private Integer statusBarColor;
	private ForumThreadListView threadListView;

	/** Colours the status bar of the window the page opens in; set it before show. */
	public void setStatusBarColor(int color) {
		statusBarColor = color;
	}

	@Override
	protected View onCreateContentView(Context context) {
		threadListView = new ForumThreadListView(context, null);
		return threadListView;
	}

	@Override
	protected void onViewCreated(View view) {
		if (statusBarColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(statusBarColor);
		}
		titleBar.setLeftImageResource(getDrawableId("bbs_titlebar_back_black"));
		titleBar.setTitle(getStringRes("bbs_pagemain_title"));
		threadListView.setType(ForumThreadViewType.FORUM_SUBJECT);
		threadListView.setOnItemClickListener(new ForumThreadListView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, ForumThread thread) {
				PageForumThreadDetail page = BBSViewBuilder.getInstance().buildPageForumThreadDetail();
				page.setForumThread(thread);
				page.show(getContext());
			}
		});
		threadListView.startLoadData();
	}
}
