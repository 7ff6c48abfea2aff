package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A forum thread; "message" (the first post's text) is filled only by the detail call.
 */
public class ForumThread implements Serializable {
	private static final long serialVersionUID = 1L;

	public long tid;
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
	public long createdOn;
	public long lastPost;
}
