package com.mob.bbssdk.gui.pages.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.BBSSDK;
import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.gui.ReadHistoryManager;
import com.mob.bbssdk.gui.pages.BasePageWithTitle;
import com.mob.bbssdk.gui.utils.ToastUtils;
import com.mob.bbssdk.model.ForumThread;

/**
 * A thread's detail: what the list knew at once, then the thread as the server gives it. Opening it records
 * the thread as read.
 */
public class PageForumThreadDetail extends BasePageWithTitle {
	private ForumThread forumThread;
	private TextView textViewSubject;
	private TextView textViewAuthor;
	private TextView textViewMessage;

	/** The thread to show; set it before show. */
	public void setForumThread(ForumThread forumThread) {
		this.forumThread = forumThread;
	}

	@Override
	protected View onCreateContentView(Context context) {
		return LayoutInflater.from(context).inflate(getLayoutId("bbs_page_forum_thread_detail"), null);
	}

	@Override
	protected void onViewCreated(View view) {
		titleBar.setLeftImageResource(getDrawableId("bbs_titlebar_back_black"));
		titleBar.setTitle(getStringRes("bbs_thread_detail_title"));
		textViewSubject = (TextView) view.findViewById(getIdRes("textViewSubject"));
		textViewAuthor = (TextView) view.findViewById(getIdRes("textViewAuthor"));
		textViewMessage = (TextView) view.findViewById(getIdRes("textViewMessage"));
		showThread(forumThread);
		ReadHistoryManager.getInstance().addReadedThread(forumThread);
		BBSSDK.getApi(ForumAPI.class).getThreadDetail(forumThread.tid, true, new APICallback<ForumThread>() {
			@Override
			public void onSuccess(API api, int action, ForumThread result) {
				forumThread = result;
				showThread(result);
			}

			@Override
			public void onError(API api, int action, int errorCode, Throwable details) {
				ToastUtils.showToast(getContext(), details == null ? String.valueOf(errorCode) : details.getMessage());
			}
		});
	}

	private void showThread(ForumThread thread) {
		textViewSubject.setText(thread.subject);
		textViewAuthor.setText(thread.author);
		textViewMessage.setText(thread.message != null ? thread.message : thread.summary);
	}
}
