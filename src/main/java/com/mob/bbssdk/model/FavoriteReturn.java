/*
 * Serializable pair returned by a favourite: its favid and the thread's tid.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * The result of favouriting a post.
 */
public class FavoriteReturn implements Serializable {
	private static final long serialVersionUID = 1L;

	public long favid;
	public long tid;
}
