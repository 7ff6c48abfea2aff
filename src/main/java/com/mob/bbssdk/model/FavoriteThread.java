/*
 * A ForumThread plus its favourite id and the time it was favourited.
 */
package com.mob.bbssdk.model;

/**
 * A favourited thread.
 */
public class FavoriteThread extends ForumThread {
	private static final long serialVersionUID = 1L;

	public long favid;
	public long favoriteTime;
}
