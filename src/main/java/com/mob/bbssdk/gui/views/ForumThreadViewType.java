package com.mob.bbssdk.gui.views;

import com.mob.bbssdk.api.ForumAPI;

/**
 * What a ForumThreadListView lists.
 */
public enum ForumThreadViewType {
	/** The forum's threads by subject, newest first. */
	FORUM_SUBJECT(ForumAPI.THREAD_TYPE.SUBJECT);

	private final ForumAPI.THREAD_TYPE threadType;

	ForumThreadViewType(ForumAPI.THREAD_TYPE threadType) {
		this.threadType = threadType;
	}

	public ForumAPI.THREAD_TYPE getThreadType() {
		return threadType;
	}
}
