/*
 * Serializable user profile; uid is the key, credits decide the UserOperations, and followings and
 * followers are counts.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A forum user.
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	public long uid;
	public String userName;
	public String email;
	public String nickname;
	/** 0 unknown, 1 male, 2 female. */
	public int gender;
	public String sign;
	public String avatar;
	public String location;
	public int credits;
	public int followings;
	public int followers;
}
