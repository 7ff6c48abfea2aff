/*
 * Declares the forum thread calls, which return nothing and deliver results only through the
 * callback, tagged with one of these action numbers.
 */
package com.mob.bbssdk.api;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.ForumThread;

import java.util.ArrayList;

/**
 * Forum thread calls behind the thread list and detail views.
 */
public interface ForumAPI extends API {
	/** 帖子列表 */
	public static final int ACTION_GET_THREADLIST = 1;
	/** 帖子详情 */
	public static final int ACTION_GET_THREADDETAIL = 2;

	/**
	 * A page (from 1) of threads of the given kind.
	 */
	public void getThreadList(THREAD_TYPE type, int pageIndex, int pageSize, boolean async,
			APICallback<ArrayList<ForumThread>> apiCallbackAction);

	/**
	 * A thread with its first post's text in message.
	 */
	public void getThreadDetail(long tid, boolean async, APICallback<ForumThread> apiCallbackAction);

	/**
	 * getType gives the string that ForumAPIImpl sends as the request's "type" and folds into the
	 * job key.
	 */
	public enum THREAD_TYPE {
		/** Threads by their subject, newest first. */
		SUBJECT("subject");

		private THREAD_TYPE(String strType) {
			this.strType = strType;
		}

		private String strType;

		public String getType() {
			return strType;
		}
	}
}
