package com.mob.bbssdk.gui.views;

/**
 * What a ForumThreadListView lists.
 */
public enum ForumThreadViewType {
	/** The forum's threads, newest first. */
	FORUM_SUBJECT
}
