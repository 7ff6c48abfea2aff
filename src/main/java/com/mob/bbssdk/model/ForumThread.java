/*
 * Serializable thread record used both in lists and in detail views; list items leave message
 * unset, and FavoriteThread extends it. tid, pid and fid are ids, and replies, views and likes are
 * counters.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A forum thread; "message" (the first post's text) is filled only by the detail call.
 */
public class ForumThread implements Serializable {
	private static final long serialVersionUID = 1L;

	public long tid;
	/** The first post (for a post search hit: the matching post), the one to like or favourite. */
	public long pid;
	public long fid;
	public String forumName;
	public String subject;
	public String summary;
	public String message;
	public long authorId;
	public String author;
	public int replies;
	public int views;
	public int likes;
	public long dateline;
	public long lastpost;
}
