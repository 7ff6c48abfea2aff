/*
 * Serializable follower record: uid, name, avatar and followTime, the same fields as Following.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A user who follows the given user.
 */
public class Follower implements Serializable {
	private static final long serialVersionUID = 1L;

	public long uid;
	public String userName;
	public String avatar;
	public long followTime;
}
