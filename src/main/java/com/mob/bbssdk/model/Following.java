/*
 * Serializable record of a followed user, with the same fields as Follower: uid, userName, avatar
 * and followTime.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A user whom the given user follows.
 */
public class Following implements Serializable {
	private static final long serialVersionUID = 1L;

	public long uid;
	public String userName;
	public String avatar;
	public long followTime;
}
